/*
 * Keeps the photo edit screen in step with an EditPhotoUiModel. model.photoUri is loaded into the
 * backdrop image through BindingUtils.loadImage, and model.description is shown in the observation
 * EditText and written back on each edit. setModel, onFieldChange and invalidateAll only set bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots those bits, re-reads just
 * the parts whose bits are set, and re-registers observation of the current ObservableFields. Flag
 * 0x8 marks a full rebind, the only case that installs the text listener.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;

public class ActivityEditPhotoBindingImpl extends ActivityEditPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes. Views found by id take slots 3 to 8, while slots 0 to 2 hold the
        // root, the backdrop and the EditText matched during mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.iv_edit_photo_observation, 6);
        sViewsWithIds.put(R.id.iv_edit_foto_equipment, 7);
        sViewsWithIds.put(R.id.sp_edit_photo_fields, 8);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etEditFotoObservationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText text changes and copies the text into model.description; if the
        // model or its description field is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of model.description.get()
            //         is model.description.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEditFotoObservation);
            // model
            com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoUiModel model = mModel;
            // model.description != null
            boolean modelDescriptionJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.description
            androidx.databinding.ObservableField<java.lang.String> modelDescription = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelDescription = model.description;

                modelDescriptionJavaLangObjectNull = (modelDescription) != (null);
                if (modelDescriptionJavaLangObjectNull) {




                    // Setting the field fires its registered observer, which marks flag 0x1 for
                    // the next rebind.
                    modelDescription.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityEditPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexed 0 to 8 as in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEditPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: model.description as id 0 and model.photoUri as id 1,
        // matching the updateRegistration calls.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.Spinner) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.backdrop.setTag(null);
        this.etEditFotoObservation.setTag(null);
        this.mainContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask in executeBindings (0x8 & 0xd, 0x8 & 0xe and 0x8 &
                // 0x8 are all non-zero), so a full rebind refreshes the text and image and
                // reinstalls the listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The model variable goes to setModel; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoUiModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model reloads the text and image. Because it
            // lacks 0x8, it does not reinstall the text listener.
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding's model property hear of the change.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPhotoUri((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelDescription(androidx.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        // Only a BR._all notice marks flag 0x1; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhotoUri(androidx.databinding.ObservableField<java.lang.String> ModelPhotoUri, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving during this run sets a fresh
            // flag and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoUiModel model = mModel;
        java.lang.String modelDescriptionGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelDescription = null;
        androidx.databinding.ObservableField<java.lang.String> modelPhotoUri = null;
        java.lang.String modelPhotoUriGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is description (0x1), model (0x4) and full (0x8). A lone description change,
            // 0x1, enters here but not the 0xe branch, so the image is not reloaded.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.description
                        modelDescription = model.description;
                    }
                    // Points observation slot 0 at the current description field, or clears it
                    // when there is none, so a replaced model stops reporting its old field.
                    updateRegistration(0, modelDescription);


                    if (modelDescription != null) {
                        // read model.description.get()
                        modelDescriptionGet = modelDescription.get();
                    }
            }
            // 0xe is photoUri (0x2), model (0x4) and full (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.photoUri
                        modelPhotoUri = model.photoUri;
                    }
                    // Same re-registration, for slot 1 and the photoUri field.
                    updateRegistration(1, modelPhotoUri);


                    if (modelPhotoUri != null) {
                        // read model.photoUri.get()
                        modelPhotoUriGet = modelPhotoUri.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives null when the model or its photoUri is missing.
            com.client.irrigerconnect.common.util.BindingUtils.loadImage(this.backdrop, modelPhotoUriGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Likewise receives null here when no description is available.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEditFotoObservation, modelDescriptionGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is set; the three null callbacks leave the before, on and
            // after text hooks unused.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEditFotoObservation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEditFotoObservationandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.description
        flag 1 (0x2L): model.photoUri
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
