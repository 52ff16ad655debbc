/*
 * Keeps a visit row in sync with its VisitItemUiModel and redraws only the views whose inputs
 * changed. The mDirtyFlags bit mask records why a rebind is due. executeBindings takes and clears
 * the mask under the lock and re-registers the five observables. It then updates each view only if
 * that view's own bit, the model bit or the invalidate bit is set.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.features.visitreport.visits.VisitItemUiModel;

public class AdapterRvVisitReportVisitBindingImpl extends AdapterRvVisitReportVisitBinding  {

    public AdapterRvVisitReportVisitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private AdapterRvVisitReportVisitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        for (int i = 1; i < 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with the invalidate bit.
                // Every view's mask includes that bit, so all views redraw.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.model == variableId) {
            setModel((VisitItemUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable VisitItemUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ed in, so bits already waiting for observable changes survive; 0x20 is in every
            // view mask, so a new model redraws all views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The range check keeps the shift within the five observable bits. For example, startDate
        // in slot 0 sets 0x1, and visitType in slot 1 sets 0x2.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared together under the lock, so a change landing during the pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VisitItemUiModel model = mModel;
        ObservableField<String> startDate = model != null ? model.startDate : null;
        ObservableField<String> visitType = model != null ? model.visitType : null;
        ObservableField<String> activitiesSize = model != null ? model.activitiesSize : null;
        ObservableField<String> photosSize = model != null ? model.photosSize : null;
        ObservableInt drawable = model != null ? model.drawableStatusPhotoUploading : null;
        // Registering on each pass moves the listeners to the current model's observables; null
        // clears a slot when there is no model.
        updateRegistration(0, startDate);
        updateRegistration(1, visitType);
        updateRegistration(2, activitiesSize);
        updateRegistration(3, photosSize);
        updateRegistration(4, drawable);
        // 0x61 combines the invalidate, model and startDate bits; a lone startDate notification
        // leaves 0x01, which only this branch matches.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.tvVisitReportVisitStartDate, startDate != null ? startDate.get() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.tvVisitReportVisitType, visitType != null ? visitType.get() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.tvVisitReportVisitActivities, activitiesSize != null ? activitiesSize.get() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.tvVisitReportVisitPhotos, photosSize != null ? photosSize.get() : null);
        }
        // 0x70 uses bit 4, the drawable resource id.
        if ((dirtyFlags & 0x70L) != 0) {
            int res = drawable != null ? drawable.get() : 0;
            // A zero id skips setImageResource, so a null model or a zero status leaves the
            // previous image in place.
            if (res != 0) {
                this.ivVisitReportVisitPhotoStatus.setImageResource(res);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-4: model.startDate, visitType, activitiesSize, photosSize, drawableStatusPhotoUploading
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
