/*
 * Keeps a photo row in sync with its PhotoItemViewModel. setModel, invalidateAll or a whole-object
 * change on a watched observable raises the single mDirty flag and asks for a rebind.
 * executeBindings then clears the flag and subscribes to the model's photo and description
 * observables in listener slots 0 and 1. It passes the photo value to the SimpleDraweeView through
 * BindingUtils.loadImage and the text to the description view. The delete icon is only located
 * here and is not bound.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.PhotoItemViewModel;

public class AdapterRvVisitReportAddeditvisitPhotoRowBindingImpl extends AdapterRvVisitReportAddeditvisitPhotoRowBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Places the delete icon at slot 3 of the array mapBindings fills, which is where the
        // private constructor reads it.
        sViewsWithIds.put(R.id.iv_visit_photo_delete, 3);
    }

    public AdapterRvVisitReportAddeditvisitPhotoRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root at 0 and the three row views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AdapterRvVisitReportAddeditvisitPhotoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 listener slots, one per observable that executeBindings registers.
        super(bindingComponent, root, 2
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.ivVisitPhoto.setTag(null);
        this.tvVisitPhotoDescription.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first rebind writes the model's state, or nulls when
        // there is no model yet, into the views.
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
            setModel((PhotoItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable PhotoItemViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported as BR._all marks the row dirty; a change naming one property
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
            // Cleared before the model is read, so a change that arrives during the pass sets the
            // flag again for the next pass.
            mDirty = false;
        }
        PhotoItemViewModel model = mModel;
        updateRegistration(0, model != null ? model.photo : null);
        updateRegistration(1, model != null ? model.description : null);
        com.client.irrigerconnect.common.util.BindingUtils.loadImage(this.ivVisitPhoto, model != null ? model.photo.get() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitPhotoDescription,
                model != null ? model.description.get() : null);
    }

    private boolean mDirty = true;
}
