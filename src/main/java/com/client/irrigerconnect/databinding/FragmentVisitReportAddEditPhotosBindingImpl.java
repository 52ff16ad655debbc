/*
 * Shows the empty-photos text only when the model reports no photos. setModel or invalidateAll
 * sets the dirty flag and requests a rebind. executeBindings registers the model's photosSize
 * observable in slot 0, so later count changes reach onFieldChange and trigger another pass.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel.PhotosUiModel;

public class FragmentVisitReportAddEditPhotosBindingImpl extends FragmentVisitReportAddEditPhotosBinding {

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only three views are found by id. The empty text at index 4 is found through its binding
        // tag, and the root is index 0, which gives 5 slots.
        sViewsWithIds.put(R.id.iv_visit_photo_capture, 1);
        sViewsWithIds.put(R.id.iv_visit_photo_select, 2);
        sViewsWithIds.put(R.id.rv_visit_photos, 3);
    }

    public FragmentVisitReportAddEditPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentVisitReportAddEditPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // The empty text's binding tag was needed only for lookup, so it is removed.
        this.tvVisitPhotosEmpty.setTag(null);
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
            setModel((PhotosUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable PhotosUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value notifications (BR._all), which ObservableInt sends on set, mark the
        // binding dirty.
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
            // The flag is cleared before reading, so a count change during this pass requests
            // another one.
            mDirty = false;
        }
        androidx.databinding.ObservableInt size = mModel != null ? mModel.photosSize : null;
        // Re-registering slot 0 follows a swapped model, and a null model drops the listener.
        updateRegistration(0, size);
        // Example: a size of 0 or no model shows the text (VISIBLE), while a size of 3 hides it
        // with GONE so it takes no space.
        this.tvVisitPhotosEmpty.setVisibility(size != null && size.get() > 0 ? View.GONE : View.VISIBLE);
    }

    private boolean mDirty = true;
}
