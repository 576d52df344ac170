package com.calravel.yezhan.mvp.interactor.upload;

import android.util.Base64;

import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.utils.MyHttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;

public class UploadInteractor extends BaseInteractor {

    /**
     * The builder has no multipart requests, so the file goes as an ordinary POST: its content
     * Base64-encoded under "file" and its name under "name". The reply is the file's public URL.
     * An unreadable file is reported as an error, like a failed request.
     */
    public void upload(File file, Action1<Object> action) {
        String content;
        try {
            // The whole file is held in memory and grows by a third as Base64, e.g. 3,000,000
            // bytes become 4,000,000 characters; NO_WRAP keeps it on one line.
            content = Base64.encodeToString(read(file), Base64.NO_WRAP);
        } catch (IOException e) {
            // action is never called on this path; only the "error" event reports the failure.
            RxBus.get().post("error", "文件读取失败");
            return;
        }
        MyHttpParams params = new MyHttpParams(
                "file", content,
                "name", file.getName()
        );
        builder.setAction(action)
                .setType(String.class)
                .setUrl("http://api.shop.example/api.php?app=other&act=upload")
                .getVolley()
                .post(params);
    }

    private static byte[] read(File file) throws IOException {
        // try-with-resources closes the stream even when a read throws.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until end of stream; each pass copies only the n bytes actually read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
