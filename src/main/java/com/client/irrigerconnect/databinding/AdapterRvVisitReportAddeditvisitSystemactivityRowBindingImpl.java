/*
 * Keeps a system-activity row in sync with its SystemActivityItemUiModel. A single mDirty flag,
 * guarded by the instance lock, is raised by setModel, invalidateAll and whole-object observable
 * changes, and each raise asks for a rebind. executeBindings subscribes to the name, selected and
 * description-available observables in slots 0 to 2. It then writes the name text, the checkbox
 * state and the icon's selected state.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.SystemActivityItemUiModel;

public class AdapterRvVisitReportAddeditvisitSystemactivityRowBindingImpl extends AdapterRvVisitReportAddeditvisitSystemactivityRowBinding {

    public AdapterRvVisitReportAddeditvisitSystemactivityRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The final null means no view is looked up by id. Slot 0 holds the root, and slots 1 to 3
        // hold the checkbox, icon and name, in the order the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AdapterRvVisitReportAddeditvisitSystemactivityRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 listener slots, matching registrations 0 to 2 in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        this.cbAddEditVisitReportSystemActivitySelected.setTag(null);
        this.ivAddEditVisitReportSystemActivityDescription.setTag(null);
        this.tvAddEditVisitReportSystemActivityName.setTag(null);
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
        // A change naming a single property returns false, so no rebind is requested; only BR._all
        // raises the flag.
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
        SystemActivityItemUiModel model = mModel;
        updateRegistration(0, model != null ? model.activityName : null);
        updateRegistration(1, model != null ? model.activitySelected : null);
        updateRegistration(2, model != null ? model.descriptionAvailable : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddEditVisitReportSystemActivityName,
                model != null ? model.activityName.get() : null);
        // A null model gives false, so the box is unchecked; the && also keeps activitySelected
        // from being read when there is no model.
        this.cbAddEditVisitReportSystemActivitySelected.setChecked(model != null && model.activitySelected.get());
        // Description availability is shown only through the icon's selected state; a null model
        // leaves the icon unselected.
        this.ivAddEditVisitReportSystemActivityDescription.setSelected(model != null && model.descriptionAvailable.get());
    }

    private boolean mDirty = true;
}
