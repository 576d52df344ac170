/*
 * Keeps one process-wide map from each tag to its live subjects. register adds a new subject under
 * the tag, post pushes into every subject listed at that moment, and unregister drops one,
 * removing the tag once its list is empty. An event posted to a tag with no subscribers is
 * dropped, and a subscriber sees only events posted after it registered.
 */
package com.calravel.yezhan.mvp.rxbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: events are posted under a tag and reach every observable registered for
 * that tag.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return instance;
    }

    /**
     * Each call makes a new subject, so registering one tag twice gives two observables, and each
     * post reaches both.
     */
    public Observable<Object> register(Object tag) {
        // SerializedSubject lets onNext be called from several threads without overlapping calls.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            // The observable passed must be the one register returned, since removal matches it
            // against the listed subjects.
            list.remove(observable);
            if (list.isEmpty()) subjects.remove(tag);
        }
    }

    public void post(Object tag, Object event) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            // CopyOnWriteArrayList iterates a snapshot, so registering or unregistering during
            // delivery does not disturb this loop.
            for (Subject<Object, Object> subject : list) {
                subject.onNext(event);
            }
        }
    }

    /** Posts under the event's class name. */
    public void post(Object event) {
        // event must not be null; a String event, for example, goes under "java.lang.String" and
        // reaches only that exact tag, not the tags of superclasses.
        post(event.getClass().getName(), event);
    }
}
