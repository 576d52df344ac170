package com.calravel.yezhan.mvp.rxbus;

import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.accept.AcceptScheduler;
import com.calravel.yezhan.accept.AcceptType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes the Accept methods of one target to RxBus. A method receives (tag, event) for each
 * tag it accepts: the AcceptType's tag, else its class's name; a bare Accept takes the name of the
 * method's event parameter class. An override without the annotation uses the one it overrides.
 */
public class RxBusAnnotationManager {
    private final Object target;
    private final Set<String> subscribedMethods = new HashSet<>();
    private final List<Object> tags = new ArrayList<>();
    private final List<Observable<Object>> observables = new ArrayList<>();
    private final List<Subscription> subscriptions = new ArrayList<>();

    public RxBusAnnotationManager(Object target) {
        this.target = target;
    }

    /**
     * Methods with no Accept on them or on a declaration they override are ignored.
     */
    public void parserObservableEventAnnotations(final Method method) throws Exception {
        Accept accept = findAccept(method);
        // The same method may arrive by name and through the annotation scan; subscribe it once.
        if (accept == null || !subscribedMethods.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
            return;
        }
        List<String> methodTags = new ArrayList<>();
        for (AcceptType type : accept.value()) {
            // An empty tag falls back to the class name; for example, clazz String gives the tag
            // "java.lang.String".
            methodTags.add(type.tag().isEmpty() ? type.clazz().getName() : type.tag());
        }
        if (methodTags.isEmpty()) {
            // With no AcceptType the event type is the second parameter, after the tag; a method
            // with fewer than two parameters throws ArrayIndexOutOfBoundsException here.
            methodTags.add(method.getParameterTypes()[1].getName());
        }
        // Lets invoke reach private and package-private methods of the target.
        method.setAccessible(true);
        for (final String tag : methodTags) {
            Observable<Object> observable = RxBus.get().register(tag);
            // tags and observables are appended together, so clear can pair them by index.
            tags.add(tag);
            observables.add(observable);
            // Each tag gets its own subscription, delivered on the scheduler the annotation names.
            subscriptions.add(observable.observeOn(scheduler(accept.acceptScheduler()))
                    .subscribe(event -> invoke(method, tag, event)));
        }
    }

    /** Ends every subscription made here; the manager can subscribe again afterwards. */
    public void clear() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        for (int i = 0; i < tags.size(); i++) {
            RxBus.get().unregister(tags.get(i), observables.get(i));
        }
        subscriptions.clear();
        tags.clear();
        observables.clear();
        // Forgetting the signatures lets a later parse subscribe the same methods again.
        subscribedMethods.clear();
    }

    private void invoke(Method method, String tag, Object event) {
        try {
            method.invoke(target, tag, event);
        } catch (InvocationTargetException e) {
            // Rethrows what the accepting method itself threw, not the reflection wrapper.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Accept findAccept(Method method) {
        // Walks up the superclasses for the same name and parameter types; interfaces are not
        // searched.
        for (Class<?> c = method.getDeclaringClass(); c != null; c = c.getSuperclass()) {
            try {
                Accept accept = c.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(Accept.class);
                if (accept != null) return accept;
            } catch (NoSuchMethodException ignored) {
                // not declared at this level
            }
        }
        return null;
    }

    private static Scheduler scheduler(AcceptScheduler acceptScheduler) {
        switch (acceptScheduler) {
            case NEW_THREAD:
                return Schedulers.newThread();
            case IO:
                return Schedulers.io();
            case COMPUTATION:
                return Schedulers.computation();
            case TRAMPOLINE:
                return Schedulers.trampoline();
            case IMMEDIATE:
                return Schedulers.immediate();
            default:
                // Any value not listed above delivers on the Android main thread.
                return AndroidSchedulers.mainThread();
        }
    }
}
