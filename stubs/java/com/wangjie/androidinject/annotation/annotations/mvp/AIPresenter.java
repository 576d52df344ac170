package com.wangjie.androidinject.annotation.annotations.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for AndroidInject's AIPresenter (the library is not served by a registry): marks a field
 * that AnnotationManager fills with a new presenter wired to its host and a new interactor.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AIPresenter {
    Class<?> presenter();

    Class<?> interactor();
}
