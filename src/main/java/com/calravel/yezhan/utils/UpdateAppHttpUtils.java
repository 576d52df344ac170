/*
 * Each request runs on its own new thread and opens its connection through open, which rejects
 * status 400 and above. Every outcome is posted to the main looper, so callbacks never run on the
 * worker. asyncGet reads the whole body as UTF-8 text, and download streams the body to the file.
 */
package com.calravel.yezhan.utils;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update check's HTTP client: HttpURLConnection on a background thread, answers on the main
 * thread.
 */
public class UpdateAppHttpUtils implements HttpManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(final String url, final Callback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = open(url);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    final String text = body.toString("UTF-8");
                    // onResponse runs on the main thread with the full body.
                    mainHandler.post(() -> callback.onResponse(text));
                } finally {
                    conn.disconnect();
                }
            } catch (final IOException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }

    /** Reports progress each time another whole percent has arrived. */
    @Override
    public void download(final String url, final File target, final FileCallback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = open(url);
                // A failed mkdirs surfaces as the FileOutputStream's IOException.
                target.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    // -1 when the server sends no length; total is then not positive and no
                    // progress is posted.
                    final long total = conn.getContentLength();
                    long done = 0;
                    int percent = -1;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Posts only when the whole percent changes. With a total of 1000000
                        // bytes, done at 40960 and at 49152 both give 4, so the second posts
                        // nothing. percent starts at -1, so the first chunk always posts.
                        if (total > 0 && done * 100 / total != percent) {
                            percent = (int) (done * 100 / total);
                            // onProgress gets a fraction from 0 to 1, not the percent.
                            final float progress = (float) done / total;
                            mainHandler.post(() -> callback.onProgress(progress, total));
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                // Runs after the streams close and the connection is released, so the file is
                // complete.
                mainHandler.post(() -> callback.onResponse(target));
            } catch (final IOException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // This sends the request, so connect failures and 15 s timeouts are raised here.
        int code = conn.getResponseCode();
        if (code >= 400) {
            // Disconnected here because callers only disconnect connections they received.
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }
}
