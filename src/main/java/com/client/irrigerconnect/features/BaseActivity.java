/*
 * Subclasses use realm between onCreate and onDestroy, add their subscriptions to ds, and pass
 * Retrofit calls through autoCancelCall to have them cancelled.
 */
package com.client.irrigerconnect.features;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.client.irrigerconnect.common.util.CallTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import retrofit2.Call;

/**
 * Gives each screen a Realm open from onCreate to onDestroy, subscriptions cleared in onDestroy
 * and calls cancelled in onStop.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Realm realm;
    protected final CompositeDisposable ds = new CompositeDisposable();
    private final CallTracker calls = new CallTracker();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onStop() {
        // Only calls passed through autoCancelCall are cancelled here, and this happens every time
        // the screen stops, not only at its end.
        calls.cancelAll();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ds.clear();
        // Subscriptions are cleared first, so none is left running against a closed Realm.
        realm.close();
        super.onDestroy();
    }

    protected <T> Call<T> autoCancelCall(Call<T> call) {
        return calls.track(call);
    }
}
