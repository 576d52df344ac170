package com.vector.update_app;

import java.io.File;

/**
 * Stand-in for AppUpdate's HTTP hook (the library is not served by a registry): the app hands its
 * own implementation to {@link UpdateAppManager.Builder#setHttpManager}. Both calls are
 * asynchronous and answer on the main thread.
 */
public interface HttpManager {

    /** GETs url (which may already carry a query string) and answers with the body text. */
    void asyncGet(String url, Callback callback);

    /** Downloads url into target, reporting progress on the way. */
    void download(String url, File target, FileCallback callback);

    interface Callback {
        void onResponse(String body);

        void onError(String error);
    }

    interface FileCallback {
        /** progress is a 0..1 fraction of total bytes. */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
