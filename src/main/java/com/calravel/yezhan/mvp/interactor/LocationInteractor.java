/*
 * Reports the member's coordinates and asks a separate host which city they lie in, each call
 * setting the shared builder's URL, type and callback.
 */
package com.calravel.yezhan.mvp.interactor;

import com.calravel.yezhan.model.home.Location;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class LocationInteractor extends BaseInteractor {

    /**
     * Reports the member's position; the reply is untyped.
     */
    public void setLocation(String latitude, String longitude, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "latitude", latitude,
                "longitude", longitude
        );
        // The builder is shared, so the type must be cleared here; otherwise a type left by an
        // earlier call would parse this untyped reply.
        builder.setAction(action)
                .setType(null)
                .setUrl("http://api.shop.example/api.php?app=member&act=set_location")
                .getVolley()
                .post(params);
    }

    /**
     * Resolves a position to its city. Takes longitude before latitude, as its caller does.
     */
    public void getLocation(String longitude, String latitude, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "longitude", longitude,
                "latitude", latitude
        );
        // Location.class makes Gson parse the reply into a Location; a null or empty payload
        // reaches the callback as null.
        builder.setAction(action)
                .setType(Location.class)
                .setUrl("https://api.example/api.php?app=other&act=get_location")
                .getVolley()
                .get(params);
    }
}
