package com.wangjie.androidinject.annotation.core.base;

import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;
import com.wangjie.androidinject.annotation.present.AIPresent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for AndroidInject's AnnotationManager (the library is not served by a registry). Scans
 * the host's own class: hands the class, each declared method and each declared field to the
 * host's parser callbacks, and fills every AIPresenter field with a new presenter whose
 * setViewer/setInteractor receive the host and a new interactor.
 */
public class AnnotationManager {
    private final AIPresent present;

    public AnnotationManager(AIPresent present) {
        this.present = present;
    }

    public void initAnnotations() throws Exception {
        Class<?> clazz = present.getClass();
        present.parserTypeAnnotations(clazz);
        for (Field field : clazz.getDeclaredFields()) {
            AIPresenter annotation = field.getAnnotation(AIPresenter.class);
            if (annotation != null) {
                Object presenter = annotation.presenter().newInstance();
                call(presenter, "setViewer", present);
                call(presenter, "setInteractor", annotation.interactor().newInstance());
                field.setAccessible(true);
                field.set(present, presenter);
            }
            present.parserFieldAnnotations(field);
        }
        for (Method method : clazz.getDeclaredMethods()) {
            present.parserMethodAnnotations(method);
        }
    }

    private static void call(Object target, String name, Object argument) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(argument)) {
                method.invoke(target, argument);
                return;
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
