/*
 * Checks that `RxBusAnnotationManager` subscribes a target's `@Accept` methods to RxBus and that
 * `clear()` ends those subscriptions. A method declared with a tag receives posts made with that
 * tag. A method without one receives a `NotifyEvent` posted with no tag. The subclass overrides a
 * tagged handler without the annotation. The test expects the override to be called exactly once
 * even though the method is handed to the manager twice.
 */
package com.calravel.yezhan.mvp.rxbus;

import android.os.Looper;

import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.accept.AcceptType;
import com.calravel.yezhan.mvp.events.NotifyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RxBusAnnotationManagerTest {

    /**
     * Records each delivery in order, so the test can compare both what arrived and how many
     * times.
     */
    static class Screen {
        final List<Object> received = new ArrayList<>();

        /**
         * Subscribed to the "refresh-or-load-finish" tag for `String` events; the "base:" prefix
         * shows whether this declaration rather than the override ran.
         */
        @Accept(@AcceptType(tag = "refresh-or-load-finish", clazz = String.class))
        public void error(Object tag, Object event) {
            received.add("base:" + event);
        }

        /**
         * No tag given: the test posts a `NotifyEvent` without a tag and expects it here.
         */
        @Accept
        public void notifyEvent(Object tag, NotifyEvent event) {
            received.add(event);
        }
    }

    /** Overrides the handler without repeating its annotation, as six fragments do. */
    static class OverridingScreen extends Screen {
        @Override
        public void error(Object tag, Object event) {
            // The prefix "override:" marks delivery to the subclass body.
            received.add("override:" + event);
        }
    }

    @Test
    public void acceptMethodsReceiveTheirTagsOnceUntilCleared() throws Exception {
        OverridingScreen screen = new OverridingScreen();
        // The manager is bound to this instance; handlers are invoked on it.
        RxBusAnnotationManager manager = new RxBusAnnotationManager(screen);
        // error() arrives by name and through the scan: it must be subscribed once
        manager.parserObservableEventAnnotations(OverridingScreen.class.getMethod("error", Object.class, Object.class));
        // Both lookups resolve to `OverridingScreen.error`, which has no annotation of its own.
        manager.parserObservableEventAnnotations(OverridingScreen.class.getDeclaredMethod("error", Object.class, Object.class));
        manager.parserObservableEventAnnotations(Screen.class.getMethod("notifyEvent", Object.class, NotifyEvent.class));

        NotifyEvent event = new NotifyEvent(1, 0, 0, 0);
        RxBus.get().post("refresh-or-load-finish", "done");
        RxBus.get().post(event);
        // The assertion is made only after the main looper has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> expected = new ArrayList<>();
        expected.add("override:done");
        expected.add(event);
        // One "override:done" and no "base:done": the tagged post reached only the override, and
        // only once.
        assertEquals(expected, screen.received);

        // After `clear`, a post on the same tag must add nothing to the list.
        manager.clear();
        RxBus.get().post("refresh-or-load-finish", "again");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, screen.received);
    }
}
