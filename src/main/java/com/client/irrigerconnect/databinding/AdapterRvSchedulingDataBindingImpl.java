/*
 * Builds the scheduling row binding by mapping the layout's views into an array and passing them
 * to the parent constructor in a fixed order. With no bound variables and no observed fields, its
 * binding cycle comes down to one flag, which invalidateAll sets, hasPendingBindings reports and
 * executeBindings clears.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;

public class AdapterRvSchedulingDataBindingImpl extends AdapterRvSchedulingDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with its slot in the bindings array; slot 0 is kept for the root
        // LinearLayout, so the nine views with ids fill slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_scheduling_label, 1);
        sViewsWithIds.put(R.id.tv_scheduling_unit, 2);
        sViewsWithIds.put(R.id.tv_scheduling_value_0, 3);
        sViewsWithIds.put(R.id.tv_scheduling_value_1, 4);
        sViewsWithIds.put(R.id.tv_scheduling_value_2, 5);
        sViewsWithIds.put(R.id.tv_scheduling_value_3, 6);
        sViewsWithIds.put(R.id.tv_scheduling_value_4, 7);
        sViewsWithIds.put(R.id.tv_scheduling_value_5, 8);
        sViewsWithIds.put(R.id.tv_scheduling_value_6, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterRvSchedulingDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterRvSchedulingDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing here observes a field; each cast relies on the slot
        // order matching the parameter order, e.g. slot 3 is tv_scheduling_value_0 and becomes
        // tvSchedulingValue0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is no variable or field to track on its own.
                mDirtyFlags = 0x1L;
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
        // There are no variables to store, so the value is ignored whatever the id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; clearing the flag is all that is needed for
        // hasPendingBindings to report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
