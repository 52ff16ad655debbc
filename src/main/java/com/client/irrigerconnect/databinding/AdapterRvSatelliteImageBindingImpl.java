/*
 * Binds a SatelliteImageItemUiModel to one image and three text views and tracks changes as bits,
 * so a rebind only rewrites affected views. setModel marks the whole model dirty; executeBindings
 * registers each of the model's four ObservableField values as a local field, so a later change to
 * one reaches onFieldChange and sets only that field's bit.
 */
package com.client.irrigerconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.common.util.BindingUtils;
import com.client.irrigerconnect.features.satellite.SatelliteImageItemUiModel;

public class AdapterRvSatelliteImageBindingImpl extends AdapterRvSatelliteImageBinding {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id; each
     * view is reached through its binding index instead.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public AdapterRvSatelliteImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an array of five views: index 0 is the root layout and 1
        // to 4 are the image and the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterRvSatelliteImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Scheduling a bind here makes the views show the current model state, all null at first,
        // without the caller doing anything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x20 bit; every mask in executeBindings includes
                // 0x20, so the next pass rewrites all four views.
                mDirtyFlags = 0x20L;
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
        if (BR.model == variableId) {
            setModel((SatelliteImageItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable SatelliteImageItemUiModel Model) {
        // Bit 0x10 is in all four masks, so replacing the model refreshes every view even when
        // none of its fields changed.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notices for local fields 0 to 3 count; for example, a change to
        // cloudCoverage (local field 2) sets 0x4, which only the 0x34 mask matches, so only that
        // text view is rewritten.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 4) {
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
            // Taking and clearing the bits under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SatelliteImageItemUiModel model = mModel;
        // 0x31 joins the invalidate-all, model and date bits; a null model or a null date field
        // sets the text to null.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, read(0, model == null ? null : model.date));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, read(1, model == null ? null : model.fieldName));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, read(2, model == null ? null : model.cloudCoverage));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingUtils.loadImage(this.mboundView1, read(3, model == null ? null : model.image));
        }
    }

    /**
     * Registering before reading makes a later set on that field call onFieldChange; a null field
     * clears whatever was registered in that slot, so fields of a replaced model stop triggering
     * rebinds.
     */
    private String read(int localFieldId, @Nullable ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        return field == null ? null : field.get();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.date
        flag 1 (0x2L): model.fieldName
        flag 2 (0x4L): model.cloudCoverage
        flag 3 (0x8L): model.image
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
