package com.calravel.yezhan.global;

import com.google.gson.Gson;

/**
 * The one Gson instance, used to parse replies and to serialise goods lists into parameters.
 */
public class GsonManager {
    private static final GsonManager instance = new GsonManager();
    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    private final Gson gson = new Gson();

    public static GsonManager getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
