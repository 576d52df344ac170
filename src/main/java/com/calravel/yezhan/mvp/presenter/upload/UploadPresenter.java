package com.calravel.yezhan.mvp.presenter.upload;

import com.calravel.softstaolibrary.library.widget.progressBar.RoundProgressBarWidthNumber;
import com.calravel.yezhan.mvp.interactor.upload.UploadInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.upload.UploadTargetViewer;

import java.io.File;

public class UploadPresenter extends BasePresenter<UploadInteractor> {

    /**
     * Uploads the file for one target of the screen. The request reports no intermediate
     * progress, so the bar goes from 0 to 100 when the URL arrives. The tag is passed to
     * uploadResult first, as every implementer reads it.
     */
    public void uploadForTarget(String tag, File file, RoundProgressBarWidthNumber progress) {
        // The bar is optional; without one only the viewer learns of the upload.
        if (progress != null) {
            progress.setProgress(0);
        }
        // tag and progress are captured by the callback, so several uploads in flight each report
        // to their own target and bar.
        interactor.upload(file, task(o -> {
            if (progress != null) {
                progress.setProgress(100);
            }
            ((UploadTargetViewer) viewer).uploadResult(tag, (String) o);
        }));
    }
}
