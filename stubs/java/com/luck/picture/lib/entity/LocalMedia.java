package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia (the library is not served by a registry): one picked
 * picture, held as a file in the app's cache directory.
 */
public class LocalMedia {
    private final String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    /** Absolute path of the file to upload: the picked picture copied into the cache directory. */
    public String getCutPath() {
        // Always set in this stub, whereas PictureSelector sets the cut path only for a cropped
        // picture.
        return cutPath;
    }
}
