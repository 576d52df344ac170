package com.calravel.yezhan;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the stand-in server's replies have been handled. */
public final class Replies {
    private Replies() {
    }

    /** Lets the given time pass on the main looper's clock while replies come in. */
    public static void idleFor(long millis) {
        // Runs in 100 ms steps with short real sleeps, so replies from other threads can arrive
        // between steps. idleFor(250) runs three steps, 300 ms in all.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // fail throws, which ends the wait with a test failure.
            if (System.currentTimeMillis() > end) fail("no reply within 10 s");
            // Runs the tasks already posted without moving the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
