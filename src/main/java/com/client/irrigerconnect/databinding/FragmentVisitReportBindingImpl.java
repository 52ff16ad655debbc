/*
 * Binds the visit report layout to a VisitReportViewModel, showing the start-visit icon and label
 * only while the view-model's canStartVisit is true. The constructor locates the views, and
 * invalidateAll then schedules the first pass. setViewModel and changes of the observed
 * ObservableBoolean set bits in mDirtyFlags. executeBindings reads and clears those bits under the
 * object's lock before it applies visibility.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.VisitReportViewModel;

public class FragmentVisitReportBindingImpl extends FragmentVisitReportBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views are found by id rather than by binding tag, each with its slot in the
        // bindings array: the list at 3 and the warning at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_visit_report_visits, 3);
        sViewsWithIds.put(R.id.tv_visit_report_warning_no_reports, 4);
    }

    public FragmentVisitReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 and 2 the tagged icon and label, and 3 and 4 the views
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentVisitReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which holds the canStartVisit ObservableBoolean.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        this.ivActivityVisitReportStartVisit.setTag(null);
        this.tvActivityVisitReportStartVisit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for everything, so the next pass recomputes visibility even with
                // no view-model set.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((VisitReportViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VisitReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableBoolean reports a change of its value as BR._all, so only that id on slot 0
        // marks bit 0x1.
        if (localFieldId == 0 && fieldId == BR._all) {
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
        synchronized(this) {
            // Reading and zeroing the flags together means a change that arrives during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelCanStartVisit = null;
        int visibility = View.GONE;
        VisitReportViewModel viewModel = mViewModel;

        // Mask 0x7 covers all three bits. Example: with a null view-model, canStartVisit stays
        // null, the registration on slot 0 is dropped and both views become GONE.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelCanStartVisit = viewModel.canStartVisit;
                }
                updateRegistration(0, viewModelCanStartVisit);
                if (viewModelCanStartVisit != null && viewModelCanStartVisit.get()) {
                    visibility = View.VISIBLE;
                }
            this.ivActivityVisitReportStartVisit.setVisibility(visibility);
            this.tvActivityVisitReportStartVisit.setVisibility(visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canStartVisit
        flag 1 (0x2L): viewModel
        flag 2 (0x3L): null
    flag mapping end*/
}
