package com.client.irrigerconnect.common.widget.recyclerview;

import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Extension of BaseViewHolder that holds the ViewHolder's subscriptions and
 * disposes them when it gets unbound.
 */
public abstract class BaseBindingViewHolder extends BaseViewHolder {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public BaseBindingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called from RecyclerViewAdapter.onViewRecycled; clears every subscription this holder
     * added to disposables.
     */
    public void unbind() {
        disposables.clear();
    }
}
