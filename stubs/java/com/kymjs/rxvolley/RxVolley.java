package com.kymjs.rxvolley;

import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.rx.Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Stand-in for RxVolley (the library is not served by a registry): runs one GET or form POST
 * through HttpURLConnection on an IO thread, never from a cache, and emits the reply as a Result.
 */
public class RxVolley {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public static class Builder {
        private String url;
        private int method = Method.GET;
        private HttpParams params = new HttpParams();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder httpMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Observable<Result> getResult() {
            return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
        }

        private Result execute() throws IOException {
            String query = params.encode();
            String target = url;
            if (method == Method.GET && !query.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            try {
                conn.setUseCaches(false);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (method == Method.POST) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(query.getBytes("UTF-8"));
                    }
                }
                int code = conn.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                in.close();
                // header names are matched whatever their case (the status line has a null name)
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) headers.put(h.getKey(), h.getValue());
                }
                return new Result(headers, body.toByteArray());
            } finally {
                conn.disconnect();
            }
        }
    }
}
