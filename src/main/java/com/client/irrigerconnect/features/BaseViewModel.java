/*
 * Subscriptions added to disposable live as long as the view-model and are disposed in onCleared.
 */
package com.client.irrigerconnect.features;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {

    protected final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCleared() {
        disposable.clear();
        super.onCleared();
    }
}
