package com.client.irrigerconnect.common.util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps calls so that the unfinished ones can be cancelled together, e.g. when a screen stops.
 */
public class CallTracker {

    private final List<Call<?>> calls = new ArrayList<>();

    public <T> Call<T> track(Call<T> call) {
        calls.add(call);
        return call;
    }

    public void cancelAll() {
        for (Call<?> call : calls) {
            if (call != null && call.isExecuted() && !call.isCanceled()) {
                call.cancel();
            }
        }
        calls.clear();
    }
}
