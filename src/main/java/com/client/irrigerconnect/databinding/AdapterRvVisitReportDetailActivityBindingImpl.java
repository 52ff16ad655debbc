/*
 * Binds an activity row's name to its ActivityItemUiModel and prepares the description stub.
 * setModel, invalidateAll and whole-object changes on the name observable raise one mDirty flag
 * and request a rebind. executeBindings clears the flag, watches model.name in listener slot 0 and
 * writes its value to the name text view. The stub's content is not written by this class.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemUiModel;

public class AdapterRvVisitReportDetailActivityBindingImpl extends AdapterRvVisitReportDetailActivityBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Puts the ViewStub at slot 2 of the 3-slot array, where the private constructor wraps it
        // in a ViewStubProxy.
        sViewsWithIds.put(R.id.vs_visit_details_activity_description, 2);
    }

    public AdapterRvVisitReportDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AdapterRvVisitReportDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot, for model.name.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        ((View) bindings[0]).setTag(null);
        this.tvVisitDetailsActivityName.setTag(null);
        // Links the proxy to this binding, so whatever the stub later inflates is bound with this
        // binding's component.
        this.vsVisitDetailsActivityDescription.setContainingBinding(this);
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
        if (BR.model == variableId) {
            setModel((ActivityItemUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable ActivityItemUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications mark the row dirty; for any other property id the method
        // returns false, and no rebind is requested.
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
        updateRegistration(0, mModel != null ? mModel.name : null);
        // A null model writes null text to the name view.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitDetailsActivityName, mModel != null ? mModel.name.get() : null);
    }

    private boolean mDirty = true;
}
