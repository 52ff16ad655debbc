package com.client.irrigerconnect;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.features.TabTestSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

/**
 * The app under test (robolectric.properties names it). Robolectric keeps statics such as the
 * EventBus across tests, and screens' server answers arrive on background threads; after each
 * test this closes the home the test opened, lets those answers land and takes every subscriber
 * off the bus, so that nothing of one test runs in the next.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TabTestSupport.close();
        settle();
        leftoverSubscribersGone();
    }

    /** Runs the main looper until no background thread is busy in a call, for a few rounds. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quietRounds = 0;
        while (quietRounds < 3 && System.currentTimeMillis() < end) {
            quietRounds = backgroundBusy() ? 0 : quietRounds + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            if (thread.getKey() == Thread.currentThread() || name.startsWith("OkHttp ConnectionPool")
                    || name.startsWith("Okio Watchdog")) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String type = frame.getClassName();
                if (type.startsWith("okhttp3.") || type.startsWith("retrofit2.") || type.startsWith("io.reactivex.")
                        || type.startsWith("com.client.") || type.startsWith("server.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Unregisters what the test left on the process-wide EventBus (screens, this App). */
    private static void leftoverSubscribersGone() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
