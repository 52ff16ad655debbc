/*
 * Test helper that polls a condition while advancing the Robolectric main looper in 20 ms steps.
 * It sleeps 20 ms of real time between polls so background threads can post their results, and
 * fails the test after about ten seconds of wall-clock time.
 */
package com.client.irrigerconnect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper (its clock too, for layout passes) until a condition holds. */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline uses the real clock, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused looper's clock forward and runs every task due by then,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Throws AssertionError once the deadline passes without the condition ever holding.
        fail("condition not met in time");
    }
}
