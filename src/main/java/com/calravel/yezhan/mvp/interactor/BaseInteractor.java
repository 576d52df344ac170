package com.calravel.yezhan.mvp.interactor;

import com.calravel.yezhan.mvp.api.VolleyBuilder;

/**
 * Base of every interactor: requests go through the shared builder, each call setting its own
 * URL, type and callback.
 */
public class BaseInteractor {
    /**
     * The same instance in every interactor, so isList set for one screen applies to all requests.
     */
    protected VolleyBuilder builder = VolleyBuilder.getInstance();
}
