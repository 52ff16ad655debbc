/*
 * Keeps the description EditText and the model's observable description in step in both
 * directions. setModel or invalidateAll marks the binding dirty and asks for a rebind.
 * executeBindings then registers the description observable in local slot 0 and copies its value
 * into the EditText only when the text differs. It also attaches one text watcher that writes each
 * edit back to the model. A single dirty flag, guarded by synchronized blocks, records whether a
 * rebind is pending.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.SystemActivityItemUiModel;

public class AlertVisitReportActivityDescriptionBindingImpl extends AlertVisitReportActivityDescriptionBinding {

    public AlertVisitReportActivityDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: the root at index 0 and the EditText at index 1. No id
        // table is used, so both are found through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private AlertVisitReportActivityDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, which executeBindings uses for the model's description
        // observable.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // The tag was needed only to locate the view during mapBindings, so it is cleared.
        this.etVisitReportActivityDescription.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the initial model state.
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
        if (BR.model == variableId) {
            setModel((SystemActivityItemUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable SystemActivityItemUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (BR._all), which ObservableField sends on set, marks the
        // binding dirty. Any other property id returns false.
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
            // The flag is cleared before the model is read, so a change that arrives during this
            // pass sets it again and schedules another rebind.
            mDirty = false;
        }
        androidx.databinding.ObservableField<String> description = mModel != null ? mModel.description : null;
        // Re-registering slot 0 moves the listener to the current model's description. A null
        // model unregisters it.
        updateRegistration(0, description);
        // Comparing first avoids re-setting identical text, which would notify the watcher again.
        // Example: the user types "abc", the watcher stores "abc", and the rebind sees equal
        // strings and leaves the EditText alone.
        if (!java.util.Objects.equals(description != null ? description.get() : null,
                androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.etVisitReportActivityDescription))) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVisitReportActivityDescription,
                    description != null ? description.get() : null);
        }
        // mWatching makes sure the watcher is attached once per binding, so later rebinds do not
        // add duplicate write-backs.
        if (!mWatching) {
            mWatching = true;
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVisitReportActivityDescription, null, null,
                    s -> {
                        // mModel is read at each edit, so after setModel the edits go to the
                        // current model. With no model, edits stay only in the view.
                        if (mModel != null) {
                            mModel.description.set(s.toString());
                        }
                    }, null);
        }
    }

    private boolean mDirty = true;
    /**
     * Becomes true once the text watcher has been attached.
     */
    private boolean mWatching;
}
