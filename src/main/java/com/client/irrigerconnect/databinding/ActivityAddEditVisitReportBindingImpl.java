/*
 * Concrete binding for the add/edit visit report layout, with no variables of its own; it mostly
 * forwards work to the included app bar binding. Dirty flags record whether the app bar changed
 * (0x1) or everything must rebind (0x2). invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the app bar, so it stays in step with this binding.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;

public class ActivityAddEditVisitReportBindingImpl extends ActivityAddEditVisitReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root, 1 is the app bar include tagged "appbar" under view
        // 0, and 2 is the content FrameLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"appbar"},
            new int[] {1},
            new int[] {com.client.irrigerconnect.R.layout.appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_fragment, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAddEditVisitReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 3-entry array indexed as in sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAddEditVisitReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the app bar binding, which arrives as localFieldId 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (com.client.irrigerconnect.databinding.AppbarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full rebind and replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        appbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and ignores the value; nothing in this binding reads a variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppbar((com.client.irrigerconnect.databinding.AppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppbar(com.client.irrigerconnect.databinding.AppbarBinding Appbar, int fieldId) {
        // Only a BR._all notice from the app bar marks flag 0x1; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a change arriving during the run sets a
        // fresh flag. The only work done is running the app bar's pending bindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appbar
        flag 1 (0x2L): null
    flag mapping end*/
}
