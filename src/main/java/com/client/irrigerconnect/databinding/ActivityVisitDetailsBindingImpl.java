/*
 * Concrete binding for the visit details layout. setModel stores the model, marks it dirty and
 * schedules a pass; executeBindings then watches nine of the model's observable fields and copies
 * their values into five texts and four visibilities. A later set on any watched field reaches
 * onFieldChange, which marks the binding dirty again so the next pass repeats the copy.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.visits.details.VisitDetailsUiModel;

public class ActivityVisitDetailsBindingImpl extends ActivityVisitDetailsBinding {

    /**
     * Lists only views with ids and no expressions, slots 1, 10 and 12; the others are found by
     * their layout tags, which the constructor then clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_visit_report_details_back, 1);
        sViewsWithIds.put(R.id.rv_visit_report_details_done_activities, 10);
        sViewsWithIds.put(R.id.rv_visit_report_details_photos, 12);
    }

    public ActivityVisitDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityVisitDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 local fields, one per updateRegistration slot 0 to 8 in executeBindings.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        this.ivVisitReportDetailsEdit.setTag(null);
        this.tvVisitReportDetailsDate.setTag(null);
        this.tvVisitReportDetailsType.setTag(null);
        this.tvVisitReportDetailsStart.setTag(null);
        this.tvVisitReportDetailsEnd.setTag(null);
        this.tvVisitReportDetailsComment.setTag(null);
        this.tvVisitReportDetailsNoComment.setTag(null);
        this.tvVisitReportDetailsNoActivities.setTag(null);
        this.tvVisitReportDetailsNoPhotos.setTag(null);
        setRootTag(root);
        // Marks dirty and schedules the first pass, which binds nothing until a model is set.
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
        // Only BR.model is known; false for any other id tells the caller the variable is not
        // here.
        if (BR.model == variableId) {
            setModel((VisitDetailsUiModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable VisitDetailsUiModel Model) {
        // The model is stored before the dirty mark, so the scheduled pass reads the new one.
        this.mModel = Model;
        synchronized(this) {
            mDirty = true;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Setting an ObservableField or observable primitive notifies with BR._all, so each set of
        // a watched field passes this check; other property ids are ignored.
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
            // Cleared first, so a change arriving while the pass runs marks it dirty again instead
            // of being lost.
            mDirty = false;
        }
        VisitDetailsUiModel model = mModel;
        // With no model nothing is written, and the views keep what they showed.
        if (model == null) {
            return;
        }
        // Each slot must stay below the constructor's 9; registering a different field in a slot,
        // as after setModel with a new model, stops watching the old one.
        updateRegistration(0, model.date);
        updateRegistration(1, model.visitType);
        updateRegistration(2, model.startDate);
        updateRegistration(3, model.endDate);
        updateRegistration(4, model.generalComment);
        updateRegistration(5, model.commentAvailable);
        updateRegistration(6, model.activityAvailable);
        updateRegistration(7, model.photoAvailable);
        updateRegistration(8, model.editVisitVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitReportDetailsDate, model.date.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitReportDetailsType, model.visitType.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitReportDetailsStart, model.startDate.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitReportDetailsEnd, model.endDate.get());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitReportDetailsComment, model.generalComment.get());
        // the *Available flags are true when there is nothing to show
        this.tvVisitReportDetailsNoComment.setVisibility(model.commentAvailable.get() ? View.VISIBLE : View.GONE);
        this.tvVisitReportDetailsNoActivities.setVisibility(model.activityAvailable.get() ? View.VISIBLE : View.GONE);
        this.tvVisitReportDetailsNoPhotos.setVisibility(model.photoAvailable.get() ? View.VISIBLE : View.GONE);
        // Unlike the boolean flags above, this field holds the visibility value itself and is
        // passed straight through.
        this.ivVisitReportDetailsEdit.setVisibility(model.editVisitVisibility.get());
    }

    /**
     * Starts true, so bindings are pending from construction; one flag covers the model and all
     * nine fields.
     */
    private boolean mDirty = true;
}
