/*
 * Wires the toolbar view for the appbar layout. There are no bound expressions, so the rebind
 * cycle only sets and clears a dirty flag. The constructor finds the toolbar by id through
 * sViewsWithIds, marks the binding dirty and requests a first rebind, and executeBindings
 * completes it by resetting mDirty.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;

public class AppbarBindingImpl extends AppbarBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps the toolbar id to binding index 1. Index 0 is the root, which gives the size of 2
        // passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    public AppbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AppbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any specific property id; only BR._all marks the binding dirty.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirty = true;
        }
        return true;
    }

    // Rebinds every expression whenever the model or one of its observables changes.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirty = false;
        }
    }

    /**
     * Starts true so hasPendingBindings reports a pending pass before the first executeBindings.
     */
    private boolean mDirty = true;
}
