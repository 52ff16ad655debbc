/*
 * Shows the model's visit-type code as the selected state of two option pairs. setModel or
 * invalidateAll sets mDirty and requests a rebind. executeBindings registers the visitType
 * observable in slot 0 and applies the selection, so when the code changes, onFieldChange marks
 * the binding dirty and the selection is recomputed.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel.VisitTypeUiModel;

public class FragmentVisitReportAddEditVisitTypeBindingImpl extends FragmentVisitReportAddEditVisitTypeBinding {

    public FragmentVisitReportAddEditVisitTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is no id table: the root and all four option views are found through binding tags,
        // which gives 5 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentVisitReportAddEditVisitTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // Each tag served only for lookup and is cleared.
        this.ivVisitAddVisitReportTypeFollowup.setTag(null);
        this.ivVisitAddVisitReportTypeInitial.setTag(null);
        this.tvVisitAddVisitReportTypeFollowup.setTag(null);
        this.tvVisitAddVisitReportTypeInitial.setTag(null);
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
            setModel((VisitTypeUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable VisitTypeUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        androidx.databinding.ObservableInt type = mModel != null ? mModel.visitType : null;
        // Slot 0 follows the current model, and registering null detaches the old listener.
        updateRegistration(0, type);
        // A null model or observable gives code 0, which selects neither option.
        int code = type != null ? type.get() : 0;
        // Code 1 selects the initial pair and code 2 the follow-up pair. Any other value, such as
        // 3, clears both. The image and text of a pair always share the same state.
        this.tvVisitAddVisitReportTypeInitial.setSelected(code == 1);
        this.ivVisitAddVisitReportTypeInitial.setSelected(code == 1);
        this.tvVisitAddVisitReportTypeFollowup.setSelected(code == 2);
        this.ivVisitAddVisitReportTypeFollowup.setSelected(code == 2);
    }

    private boolean mDirty = true;
}
