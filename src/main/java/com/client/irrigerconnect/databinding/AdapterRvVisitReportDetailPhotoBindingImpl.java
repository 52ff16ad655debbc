/*
 * Keeps a detail photo row in sync with its PhotoItemUiModel. setModel, invalidateAll and
 * whole-object changes on a watched observable raise one lock-guarded mDirty flag and request a
 * rebind. executeBindings subscribes to five observables in slots 0 to 4 and loads the photo
 * through BindingUtils.loadImage. It writes the field name and description, then shows or hides
 * each text view according to its matching availability flag.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemUiModel;

public class AdapterRvVisitReportDetailPhotoBindingImpl extends AdapterRvVisitReportDetailPhotoBinding {

    public AdapterRvVisitReportDetailPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then the image, field text and description text at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AdapterRvVisitReportDetailPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 listener slots, matching registrations 0 to 4 in executeBindings.
        super(bindingComponent, root, 5
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        this.ivVisitDetailsPhoto.setTag(null);
        this.tvVisitDetailsPhotoField.setTag(null);
        this.tvVisitDetailsPhotoDescription.setTag(null);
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
            setModel((PhotoItemUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable PhotoItemUiModel Model) {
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
        PhotoItemUiModel model = mModel;
        // With no model the pass ends here: nothing is registered or written, so the views keep
        // what they last showed.
        if (model == null) {
            return;
        }
        updateRegistration(0, model.photo);
        updateRegistration(1, model.fieldName);
        updateRegistration(2, model.description);
        // The availability flags are watched as well, so flipping one triggers a full rebind that
        // re-evaluates visibility.
        updateRegistration(3, model.fieldAvailable);
        updateRegistration(4, model.descriptionAvailable);
        com.client.irrigerconnect.common.util.BindingUtils.loadImage(this.ivVisitDetailsPhoto, model.photo.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitDetailsPhotoField, model.fieldName.get());
        // GONE rather than INVISIBLE, so a hidden field name takes no space in the row; its text
        // is still set before it is hidden.
        this.tvVisitDetailsPhotoField.setVisibility(model.fieldAvailable.get() ? View.VISIBLE : View.GONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitDetailsPhotoDescription, model.description.get());
        this.tvVisitDetailsPhotoDescription.setVisibility(model.descriptionAvailable.get() ? View.VISIBLE : View.GONE);
    }

    private boolean mDirty = true;
}
