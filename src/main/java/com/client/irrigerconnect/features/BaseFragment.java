/*
 * Subscriptions added to disposables are disposed in onDestroy, not when the fragment's view is
 * destroyed.
 */
package com.client.irrigerconnect.features;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
