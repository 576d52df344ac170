package com.calravel.softstaolibrary.library.utils;

import java.io.File;

/**
 * File-system helpers.
 */
public class FileUtils {

    /**
     * Deletes everything under {@code path}; the folder (or file) at {@code path} itself goes too
     * only when {@code deleteThisPath} is true.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        // null for a plain file or a folder that cannot be listed, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            // The result is not checked. A folder whose children could not all be deleted stays.
            file.delete();
        }
    }
}
