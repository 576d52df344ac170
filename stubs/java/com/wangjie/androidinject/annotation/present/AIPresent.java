package com.wangjie.androidinject.annotation.present;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for AndroidInject's host interface (the library is not served by a registry): what an
 * activity or fragment offers to AnnotationManager's scan.
 */
public interface AIPresent {
    Context getContext();

    void setContentView_(int layoutResID);

    View findViewById_(int resId);

    void parserTypeAnnotations(Class clazz) throws Exception;

    void parserMethodAnnotations(Method method) throws Exception;

    void parserFieldAnnotations(Field field) throws Exception;
}
