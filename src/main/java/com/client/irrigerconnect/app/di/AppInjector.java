/*
 * Wires dagger-android into the app lifecycle. init builds the graph and injects App. A callback
 * on each activity creation then injects Injectable activities and attaches a fragment callback
 * that injects Injectable fragments. Activities created before init runs are never handled.
 */
package com.client.irrigerconnect.app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.client.irrigerconnect.app.App;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;

/**
 * Builds the DI graph, injects App, then injects every Injectable activity and fragment when it
 * is created.
 */
public class AppInjector {

    private AppInjector() {
    }

    public static void init(App app) {
        // inject(app) runs before the callbacks are registered, so App's injected members are in
        // place before any activity, whose injection goes through the Application, is handled.
        DaggerAppComponent.builder().application(app).build().inject(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // This callback is dispatched from within the activity's super.onCreate, so an
                // Injectable activity has its fields set once that call returns.
                handleActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private static void handleActivity(Activity activity) {
        if (activity instanceof Injectable) {
            AndroidInjection.inject(activity);
        }
        // Fragments are handled for every FragmentActivity, Injectable or not, while a plain
        // Activity gets no fragment callback. The registration's true argument makes it recursive,
        // so fragments nested inside other fragments are covered too.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                      @Nullable Bundle savedInstanceState) {
                            // onFragmentCreated fires after the fragment's own onCreate has
                            // returned, so an Injectable fragment's fields are not yet set inside
                            // onCreate itself.
                            if (f instanceof Injectable) {
                                AndroidSupportInjection.inject(f);
                            }
                        }
                    }, true);
        }
    }
}
