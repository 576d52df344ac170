/*
 * Upload contract: send one file, then receive the resulting URL string.
 */
package com.calravel.yezhan.mvp.viewer.upload;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.io.File;

public interface UploadViewer extends BaseViewer {
    void upload(File file);
    void uploadResult(String url);
}
