package com.client.irrigerconnect;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the main looper (its clock too, for layout passes) until a condition holds. */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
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
        fail("condition not met in time");
    }

    /**
     * Unregisters the screens that tests left on the process-wide EventBus, so that their handlers
     * don't run in later tests.
     */
    public static void leftoverSubscribersGone() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
