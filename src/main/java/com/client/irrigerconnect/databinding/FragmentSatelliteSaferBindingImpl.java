/*
 * Connects the satellite layout's root LinearLayout and four id-addressed views to the base
 * binding's fields. No observables are registered: onFieldChange always returns false, and
 * setVariable ignores its arguments. Beyond that, the rebind cycle only manages a 64-bit dirty
 * mask: invalidateAll sets bit 0, hasPendingBindings tests it and executeBindings clears it.
 */
package com.client.irrigerconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.client.irrigerconnect.R;

public class FragmentSatelliteSaferBindingImpl extends FragmentSatelliteSaferBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to binding indices 1 to 4. Index 0 is the root, so mapBindings is given 5
        // slots.
        sViewsWithIds.put(R.id.Satellite_Safer_spFields, 1);
        sViewsWithIds.put(R.id.Satellite_Safer_spCloudCoverage, 2);
        sViewsWithIds.put(R.id.Satellite_Safer_tvNoItems, 3);
        sViewsWithIds.put(R.id.Satellite_Safer_rvImages, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSatelliteSaferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSatelliteSaferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not numeric order: RecyclerView
        // at 4, cloud spinner at 2, field spinner at 1, then the text at 3. Zero local field slots
        // are reserved.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in the mapping, so 0x1L is enough to mark the whole
                // binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, and the initial all-ones value counts too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
