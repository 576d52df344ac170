package com.vector.update_app.service;

import java.io.File;

/**
 * Stand-in for AppUpdate's DownloadService (the library is not served by a registry): the app only
 * uses its callback type; {@link com.vector.update_app.UpdateAppManager#download} runs the download.
 */
public class DownloadService {

    /** Progress of an APK download, called on the main thread. */
    public interface DownloadCallback {
        void onStart();

        /** progress is a 0..1 fraction of total bytes. */
        void onProgress(float progress, long total);

        /** Called once, with the size, before the first progress. */
        void setMax(long total);

        /** Return true to have the APK installed. */
        boolean onFinish(File file);

        void onError(String msg);

        /** Asked after onFinish returned true; return true if the app installs the APK itself. */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
