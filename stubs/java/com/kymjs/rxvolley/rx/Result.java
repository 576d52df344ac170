package com.kymjs.rxvolley.rx;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for RxVolley's Result (the library is not served by a registry): one finished HTTP
 * exchange, as the app's VolleyBuilder reads it.
 */
public class Result {
    public final Map<String, List<String>> headers;
    public final byte[] data;

    public Result(Map<String, List<String>> headers, byte[] data) {
        this.headers = headers;
        this.data = data;
    }
}
