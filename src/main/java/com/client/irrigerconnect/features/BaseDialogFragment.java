/*
 * Subscriptions that subclasses add to disposables are cleared when the dialog is destroyed; clear
 * leaves the set reusable.
 */
package com.client.irrigerconnect.features;

import androidx.fragment.app.DialogFragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseDialogFragment extends DialogFragment {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
