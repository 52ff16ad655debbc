/*
 * Builds the week-long scheduling row binding by mapping its 32 views into an array and handing
 * the 31 non-root ones to the parent constructor in a fixed order. It observes no fields and holds
 * no variables, so its binding cycle comes down to one flag: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;

public class AdapterRvSchedulingDataFcBindingImpl extends AdapterRvSchedulingDataFcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the parent's parameter order: 1 to 7 are the status images, 8 to 14 the day
        // containers, 15 the label, 16 and 17 the units, 18 to 24 the first value series and 25 to
        // 31 the second; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_scheduling_status_day_1, 1);
        sViewsWithIds.put(R.id.iv_scheduling_status_day_2, 2);
        sViewsWithIds.put(R.id.iv_scheduling_status_day_3, 3);
        sViewsWithIds.put(R.id.iv_scheduling_status_day_4, 4);
        sViewsWithIds.put(R.id.iv_scheduling_status_day_5, 5);
        sViewsWithIds.put(R.id.iv_scheduling_status_day_6, 6);
        sViewsWithIds.put(R.id.iv_scheduling_status_day_7, 7);
        sViewsWithIds.put(R.id.layout_container_day_1, 8);
        sViewsWithIds.put(R.id.layout_container_day_2, 9);
        sViewsWithIds.put(R.id.layout_container_day_3, 10);
        sViewsWithIds.put(R.id.layout_container_day_4, 11);
        sViewsWithIds.put(R.id.layout_container_day_5, 12);
        sViewsWithIds.put(R.id.layout_container_day_6, 13);
        sViewsWithIds.put(R.id.layout_container_day_7, 14);
        sViewsWithIds.put(R.id.tv_scheduling_label, 15);
        sViewsWithIds.put(R.id.tv_scheduling_unit_1, 16);
        sViewsWithIds.put(R.id.tv_scheduling_unit_2, 17);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_1, 18);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_2, 19);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_3, 20);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_4, 21);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_5, 22);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_6, 23);
        sViewsWithIds.put(R.id.tv_scheduling_value_1_day_7, 24);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_1, 25);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_2, 26);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_3, 27);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_4, 28);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_5, 29);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_6, 30);
        sViewsWithIds.put(R.id.tv_scheduling_value_2_day_7, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterRvSchedulingDataFcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots, the root plus 31 views with ids; the count must cover the highest index, 31,
        // or that view would have no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private AdapterRvSchedulingDataFcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is registered; for example, slot 18 holds
        // tv_scheduling_value_1_day_1, which is the eighteenth view argument and becomes
        // tvSchedulingValue1Day1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules one bind pass, which, with nothing bound, only clears the flag.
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

    /**
     * Reports true from construction until the first bind pass, since the field starts with every
     * bit set and invalidateAll then sets 0x1.
     */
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
        // There are no variables here, so the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so there is never a change to record.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The holder of the binding fills the views directly, so a bind pass only clears the flag,
        // after which hasPendingBindings reports false.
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
