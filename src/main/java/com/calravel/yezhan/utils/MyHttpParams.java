package com.calravel.yezhan.utils;

import com.kymjs.rxvolley.client.HttpParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Request parameters. Values left null are not sent, so a condition object posts only the fields
 * that were set.
 */
public class MyHttpParams extends HttpParams {

    /** Alternating keys and values, e.g. ("id", id, "offset", 16). */
    public MyHttpParams(Object... keyValues) {
        // Bounded by i + 1, so a last key without a value is dropped: ("id", 3, "x") sends only
        // id=3.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            putValue(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
    }

    /** Every instance field of the model, under its field name, which is the API key; none for null. */
    public MyHttpParams(Object model) {
        // Walks up to Object, so inherited fields are sent as well.
        for (Class<?> c = model == null ? Object.class : model.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields and synthetic fields, such as an inner class's outer reference,
                // are not request parameters.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                try {
                    putValue(field.getName(), field.get(model));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public void put(String key, String value) {
        putValue(key, value);
    }

    public void put(String key, int value) {
        putValue(key, value);
    }

    private void putValue(String key, Object value) {
        if (value != null) {
            // Sent via toString(), so an int 16 goes out as "16".
            super.put(key, value.toString());
        }
    }
}
