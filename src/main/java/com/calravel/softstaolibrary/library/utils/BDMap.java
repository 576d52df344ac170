package com.calravel.softstaolibrary.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Device location through Android's {@link LocationManager} (GPS and network providers). Each
 * {@code getmLocationClient().start()} hands the next fix to the listener set before it, on the
 * main thread, with the city from {@link Geocoder} when it answers (else null); callers that start
 * while a fix is pending all get that fix. Callers hold the location permissions before starting.
 */
public class BDMap {

    public interface OnLocationListener {
        void onLocation(Double latitude, Double longitude, String city);
    }

    /**
     * Holds the application context only, which the constructor takes, so no activity is kept
     * alive.
     */
    @SuppressLint("StaticFieldLeak") // the application context only
    private static BDMap instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationClient mLocationClient = new LocationClient();
    private OnLocationListener listener;

    private BDMap(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized BDMap getInstance(Context context) {
        if (instance == null) {
            instance = new BDMap(context);
        }
        return instance;
    }

    /** The listener that the next start() hands its fix to. */
    public void setListener(OnLocationListener listener) {
        // Read at each start(). A listener set after a start() is not added to that start's
        // pending fix.
        this.listener = listener;
    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }

    /** Asks the providers for one fix per start(); stop() cancels the request. */
    public class LocationClient implements LocationListener {
        /**
         * True from start() until the first fix or stop(). It keeps a second start() from
         * requesting updates again.
         */
        private boolean waiting;
        private final List<OnLocationListener> started = new ArrayList<>();

        @SuppressLint("MissingPermission")
        public void start() {
            // A listener started twice is told only once.
            if (listener != null && !started.contains(listener)) {
                started.add(listener);
            }
            // A start() while a fix is pending only queues its listener for that fix.
            if (waiting) {
                return;
            }
            waiting = true;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Zero time and distance mean the first update from either provider ends the
                    // wait. Updates arrive on the main looper.
                    manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    // Keeps the newest last-known fix of the two providers. It is handed on at
                    // once, so a cached fix can win over a live one.
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            if (last != null) {
                final Location fix = last;
                // Posted so that start() returns before any listener runs. It passes the same
                // waiting check as a live fix.
                mainHandler.post(() -> onLocationChanged(fix));
            }
        }

        /**
         * Listeners already queued stay queued and get the fix of the next start().
         */
        public void stop() {
            waiting = false;
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Ignores every fix after the first, such as a live update arriving after a posted
            // last-known fix.
            if (!waiting) {
                return;
            }
            stop();
            // Copied before clearing, so listeners queued by a new start() during geocoding wait
            // for their own fix.
            final List<OnLocationListener> fixed = new ArrayList<>(started);
            started.clear();
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            // Geocoder may go to the network, so it runs off the main thread.
            new Thread(() -> {
                String city = city(latitude, longitude);
                mainHandler.post(() -> {
                    for (OnLocationListener each : fixed) {
                        each.onLocation(latitude, longitude, city);
                    }
                });
            }).start();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private String city(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // At most one address.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                // getLocality can itself be null, so city may be null even when an address is
                // found.
                return addresses.get(0).getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no city
        }
        return null;
    }
}
