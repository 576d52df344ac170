package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureMimeType (the library is not served by a registry): the
 * media-kind code for images.
 */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
