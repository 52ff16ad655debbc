/*
 * Base for creators of BaseViewHolders under a parent; the Context given at construction is kept
 * for subclasses.
 */
package com.client.irrigerconnect.common.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewHolderFactory {

    protected final Context context;

    public ViewHolderFactory(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);
}
