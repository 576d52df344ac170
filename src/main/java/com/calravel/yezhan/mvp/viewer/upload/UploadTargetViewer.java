/*
 * Keyed upload contract, and unlike its sibling it does not extend BaseViewer.
 */
package com.calravel.yezhan.mvp.viewer.upload;

import java.io.File;

public interface UploadTargetViewer {
    void uploadForTarget(String key,File imageFile);
    void uploadResult(String key,String url);
}
