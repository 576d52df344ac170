package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureConfig (the library is not served by a registry): the
 * selection-mode constant the app passes.
 */
public final class PictureConfig {
    /** One picture only. */
    public static final int SINGLE = 1;
}
