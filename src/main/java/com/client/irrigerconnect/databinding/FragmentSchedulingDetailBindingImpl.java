/*
 * Finds the 22 id-addressed views of the scheduling detail layout and hands them to the base
 * constructor, keeping the root LinearLayout separately in mboundView0. No variables or
 * observables are bound, so the rebind cycle only sets and clears a dirty mask. invalidateAll sets
 * bit 0, hasPendingBindings tests the mask and executeBindings resets it to 0.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;

public class FragmentSchedulingDetailBindingImpl extends FragmentSchedulingDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a binding index from 1 to 22, and index 0 is the root, so mapBindings
        // gets 23 slots. To add a view, add an entry here, raise that count and insert the cast at
        // the matching position in the super call.
        sViewsWithIds.put(R.id.bt_edit, 1);
        sViewsWithIds.put(R.id.bt_edit_cancel, 2);
        sViewsWithIds.put(R.id.bt_save, 3);
        sViewsWithIds.put(R.id.iv_scheduling_days_indicator, 4);
        sViewsWithIds.put(R.id.iv_scheduling_detail_back, 5);
        sViewsWithIds.put(R.id.iv_scheduling_equipments_indicator, 6);
        sViewsWithIds.put(R.id.iv_scheduling_fields_indicator, 7);
        sViewsWithIds.put(R.id.iv_scheduling_start_date_indicator, 8);
        sViewsWithIds.put(R.id.rv_fragment_scheduling_items, 9);
        sViewsWithIds.put(R.id.schedule_irrigation_excess_alert, 10);
        sViewsWithIds.put(R.id.sp_scheduling_days, 11);
        sViewsWithIds.put(R.id.sp_scheduling_equipments, 12);
        sViewsWithIds.put(R.id.sp_scheduling_fields, 13);
        sViewsWithIds.put(R.id.sp_scheduling_start_date, 14);
        sViewsWithIds.put(R.id.tv_scheduling_date_0, 15);
        sViewsWithIds.put(R.id.tv_scheduling_date_1, 16);
        sViewsWithIds.put(R.id.tv_scheduling_date_2, 17);
        sViewsWithIds.put(R.id.tv_scheduling_date_3, 18);
        sViewsWithIds.put(R.id.tv_scheduling_date_4, 19);
        sViewsWithIds.put(R.id.tv_scheduling_date_5, 20);
        sViewsWithIds.put(R.id.tv_scheduling_date_6, 21);
        sViewsWithIds.put(R.id.tv_equipment_type, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSchedulingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 23-element array using the indices from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSchedulingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved because nothing in this layout is observed. The
        // casts follow the base constructor's parameter order, which here matches index order 1 to
        // 22.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag served only for view lookup and is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, which only resets the dirty mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only mapped flag, so 0x1L marks the whole binding dirty.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so no field change can need a rebind.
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
