package com.client.irrigerconnect.features.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.client.irrigerconnect.common.util.CallTracker;
import com.client.irrigerconnect.model.data.Farm;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import retrofit2.Call;

/**
 * A tab of the home screen: shows one farm, with a Realm open from onCreate to onDestroy,
 * subscriptions cleared in onDestroy and calls cancelled in onStop.
 */
public abstract class BaseHomeFragment extends Fragment {

    protected Realm realm;
    protected long farmId;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private final CallTracker calls = new CallTracker();

    public abstract void setFarm(Farm farm);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onStop() {
        calls.cancelAll();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        realm.close();
        super.onDestroy();
    }

    protected <T> Call<T> autoCancelCall(Call<T> call) {
        return calls.track(call);
    }
}
