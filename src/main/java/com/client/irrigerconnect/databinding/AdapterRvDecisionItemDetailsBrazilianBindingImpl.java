/*
 * Binds a decision-details row: a DecisionItemViewModel and a User are turned into formatted
 * strings and pushed into twelve included title/value bindings, grouped under four FlexboxLayouts
 * (main info, root zone, irrigation, evapotranspiration). Setting the user or the view model, or a
 * full invalidation, sets bits in mDirtyFlags and requests a rebind. executeBindings later reads
 * and clears those bits and computes only the strings whose inputs changed. It adds derived bits
 * for the irrigation-time and barnot branches, then runs each child binding so the new text
 * reaches its TextViews. The view model is also observed through registration slot 0, so its
 * all-properties notification schedules the same pass.
 */
package com.client.irrigerconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.client.irrigerconnect.BR;
import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.decision.DecisionItemViewModel;
import com.client.irrigerconnect.model.data.Decision;
import com.client.irrigerconnect.model.data.User;

public class AdapterRvDecisionItemDetailsBrazilianBindingImpl extends AdapterRvDecisionItemDetailsBrazilianBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-four binding slots: 0 is the root ConstraintLayout, 1–4 are the four
        // FlexboxLayouts, 5–16 hold the included title/value layouts and 17–23 are the id-only
        // views listed below.
        sIncludes = new IncludedLayouts(24);
        // Each setIncludes call says which container slot holds which included layouts: the three
        // under slot 1 (main info) land in slots 5–7, which the constructor assigns to
        // mboundView1, mboundView11 and mboundView12.
        sIncludes.setIncludes(1, 
            new String[] {"adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value"},
            new int[] {5, 6, 7},
            new int[] {R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value});
        // Root-zone group: slots 8 and 9 become mboundView2 and mboundView21.
        sIncludes.setIncludes(2, 
            new String[] {"adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value"},
            new int[] {8, 9},
            new int[] {R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value});
        // Irrigation group: slots 10–14 become mboundView3 and mboundView31 through mboundView34.
        sIncludes.setIncludes(3, 
            new String[] {"adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value"},
            new int[] {10, 11, 12, 13, 14},
            new int[] {R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value});
        // Evapotranspiration group: slots 15 and 16 become mboundView4 and mboundView41.
        sIncludes.setIncludes(4, 
            new String[] {"adapter_rv_decision_items_details_title_value", "adapter_rv_decision_items_details_title_value"},
            new int[] {15, 16},
            new int[] {R.layout.adapter_rv_decision_items_details_title_value, R.layout.adapter_rv_decision_items_details_title_value});
        // Views that have an id but no expressions; mapBindings stores each in the slot given
        // here, so the constructor can hand the dividers, group titles and barrier to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_adapter_rv_details_group_root_zone, 17);
        sViewsWithIds.put(R.id.divider_adapter_rv_details_group_irrigation, 18);
        sViewsWithIds.put(R.id.divider_adapter_rv_details_group_evapotranspiration, 19);
        sViewsWithIds.put(R.id.tv_adapter_rv_details_group_root_zone, 20);
        sViewsWithIds.put(R.id.tv_adapter_rv_details_group_irrigation, 21);
        sViewsWithIds.put(R.id.tv_adapter_rv_details_group_evapotranspiration, 22);
        sViewsWithIds.put(R.id.buttonsBarrier, 23);
    }
    // views
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView1;
    /**
     * The twelve child bindings are final and set once in the constructor; invalidateAll,
     * hasPendingBindings, setLifecycleOwner and executeBindings each forward to every one of them.
     */
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView11;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView12;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView2;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView21;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView3;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView31;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView32;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView33;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView34;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView4;
    @NonNull
    private final com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding mboundView41;

    /**
     * Inflation entry point: mapBindings walks the root view and fills a 24-slot array using
     * sIncludes and sViewsWithIds, which the private constructor then unpacks.
     */
    public AdapterRvDecisionItemDetailsBrazilianBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AdapterRvDecisionItemDetailsBrazilianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding registers, used only by the view
        // model (slot 0); the casts depend on the slot layout built in the static block.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[17]
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.clAdapterDecisionRvDetails.setTag(null);
        this.fblAdapterRvDetailsEvapotranspiration.setTag(null);
        this.fblAdapterRvDetailsIrrigation.setTag(null);
        this.fblAdapterRvDetailsMainInfo.setTag(null);
        this.fblAdapterRvDetailsRootZone.setTag(null);
        // setContainedBinding makes each child a nested binding of this one, so the child's rebind
        // requests go through this binding.
        this.mboundView1 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[7];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[8];
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[9];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[10];
        setContainedBinding(this.mboundView3);
        this.mboundView31 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[11];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[12];
        setContainedBinding(this.mboundView32);
        this.mboundView33 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[13];
        setContainedBinding(this.mboundView33);
        this.mboundView34 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[14];
        setContainedBinding(this.mboundView34);
        this.mboundView4 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[15];
        setContainedBinding(this.mboundView4);
        this.mboundView41 = (com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBinding) bindings[16];
        setContainedBinding(this.mboundView41);
        // Tags the root with this binding so it can be retrieved from the view; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: after invalidation only bit 0x10 is set, and 0x10
                // falls inside both the 0x15 and 0x11 masks used in executeBindings, so every text
                // is recomputed and the titles are set.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so each child's own executeBindings reapplies both of its
        // texts on the next pass.
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        mboundView3.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView33.invalidateAll();
        mboundView34.invalidateAll();
        mboundView4.invalidateAll();
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending change in this binding or in any child counts; the own flags are checked
            // first, then the children in declaration order, stopping at the first that has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView33.hasPendingBindings()) {
            return true;
        }
        if (mboundView34.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the four variable ids handled here, so a caller can tell whether
        // this layout declares the variable.
        boolean variableSet = true;
        if (BR.traco == variableId) {
            // The cast unboxes, so a null passed for traco throws NullPointerException.
            setTraco((boolean) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.client.irrigerconnect.model.data.User) variable);
        }
        else if (BR.decision == variableId) {
            setDecision((com.client.irrigerconnect.model.data.Decision) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.client.irrigerconnect.features.decision.DecisionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTraco(boolean Traco) {
        this.mTraco = Traco;
    }
    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x4 marks the user as changed; since 0x4 is in the 0x15 mask but not in 0x11, a
            // new user reformats every number and unit text except the date and effective
            // irrigation.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.user);
        // The rebind is scheduled, not run here; several setters called in a row are coalesced
        // into one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setDecision(@Nullable Decision Decision) {
        this.mDecision = Decision;
    }
    @Override
    public void setViewModel(@Nullable DecisionItemViewModel ViewModel) {
        // Registers the view model in observable slot 0, replacing any earlier one, so later
        // notifications from it reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in both the 0x15 and 0x11 masks, so a new view model refreshes every
            // value text, including date and effective irrigation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every child so they share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView32.setLifecycleOwner(lifecycleOwner);
        mboundView33.setLifecycleOwner(lifecycleOwner);
        mboundView34.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot and holds the view model; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.client.irrigerconnect.features.decision.DecisionItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DecisionItemViewModel ViewModel, int fieldId) {
        // BR._all is the all-properties notification. Notifications for single properties do not
        // mark the binding dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same bit as setViewModel, so the rebind that follows a true return
                    // recomputes the values from the view model's current getters.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every computation in this pass sees the same
        // user and view model.
        com.client.irrigerconnect.model.data.User user = mUser;
        com.client.irrigerconnect.features.decision.DecisionItemViewModel viewModel = mViewModel;
        java.lang.String viewModelIrrigationTime = null;
        boolean viewModelIrrigationTimeIsDash = false;
        boolean viewModelBarnotZero = false;
        java.lang.String dayNumberText = null;
        java.lang.String dateText = null;
        java.lang.String daysToStressText = null;
        java.lang.String allowableDepletionText = null;
        java.lang.String soilMoisturePctText = null;
        java.lang.String itnText = null;
        java.lang.String irrigationAccumText = null;
        java.lang.String effectiveIrrigationText = null;
        java.lang.String etcText = null;
        java.lang.String accumRedEtpcText = null;

        // Runs when the view model, the user or invalidate-all changed (0x1|0x4|0x10); for a null
        // user or view model the getters are skipped and the locals keep their zero or null
        // defaults.
        if ((dirtyFlags & 0x15L) != 0) {
            int userGetUnitMMPol = 0;
            double viewModelGetAccumRedEtpc = 0.0;
            double viewModelGetSoilMoisturePct = 0.0;
            double viewModelGetDaysToStress = 0.0;
            double viewModelGetDayNumber = 0.0;
            double viewModelGetIrrigationAccum = 0.0;
            double viewModelGetAllowableDepletion = 0.0;
            double viewModelGetEtc = 0.0;
            double viewModelGetItn = 0.0;
            int viewModelBarnot = 0;

                if (user != null) {
                    // string resource of the length unit (mm or inch)
                    userGetUnitMMPol = user.getUnitMM_Pol();
                }
                if (viewModel != null) {
                    viewModelGetAccumRedEtpc = viewModel.getAccumRedEtpc();
                    viewModelGetSoilMoisturePct = viewModel.getSoilMoisturePct();
                    viewModelGetDaysToStress = viewModel.getDaysToStress();
                    viewModelGetDayNumber = viewModel.getDayNumber();
                    viewModelIrrigationTime = viewModel.getIrrigationTime();
                    viewModelGetIrrigationAccum = viewModel.getIrrigationAccum();
                    viewModelGetAllowableDepletion = viewModel.getAllowableDepletion();
                    viewModelGetEtc = viewModel.getEtc();
                    viewModelGetItn = viewModel.getItn();
                    viewModelBarnot = viewModel.barnot;
                }
                // The unit label resolved here is appended to the four length values below (itn,
                // irrigationAccum, allowableDepletion and etc).
                java.lang.String unitText = getRoot().getContext().getString(userGetUnitMMPol);

                // reference comparison with the "-" placeholder
                viewModelIrrigationTimeIsDash = viewModelIrrigationTime == "-";
                // barnot decides below whether the irrigation time is shown raw or joined with the
                // user's hour unit.
                viewModelBarnotZero = viewModelBarnot == 0;
            // These derived bits exist only in the local copy: 0x40 or 0x20 records whether
            // irrigationTime is the "-" placeholder, and 0x100 or 0x80 whether barnot is zero, so
            // the later blocks build only the branch that will be shown. The inner checks repeat
            // the outer mask and always pass here.
            if ((dirtyFlags & 0x15L) != 0) {
                if(viewModelIrrigationTimeIsDash) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if(viewModelBarnotZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            java.lang.String accumRedEtpcFormatted = null;
            java.lang.String soilMoisturePctFormatted = null;
            java.lang.String daysToStressFormatted = null;
            java.lang.String dayNumberFormatted = null;
            java.lang.String irrigationAccumFormatted = null;
            java.lang.String allowableDepletionFormatted = null;
            java.lang.String etcFormatted = null;
            java.lang.String itnFormatted = null;
                // Percent and count values use formatDecimals; the four length values use
                // convert_MM_to_Pol_IfNeeded, and only these are later paired with unitText. With
                // a null user all eight stay null.
                if (user != null) {
                    accumRedEtpcFormatted = user.formatDecimals(viewModelGetAccumRedEtpc, 2, 1);
                    soilMoisturePctFormatted = user.formatDecimals(viewModelGetSoilMoisturePct, 1, 0);
                    daysToStressFormatted = user.formatDecimals(viewModelGetDaysToStress, 0);
                    dayNumberFormatted = user.formatDecimals(viewModelGetDayNumber, 0);
                    irrigationAccumFormatted = user.convert_MM_to_Pol_IfNeeded(viewModelGetIrrigationAccum, 2, 2);
                    allowableDepletionFormatted = user.convert_MM_to_Pol_IfNeeded(viewModelGetAllowableDepletion, 2, 2);
                    etcFormatted = user.convert_MM_to_Pol_IfNeeded(viewModelGetEtc, 2, 2);
                    itnFormatted = user.convert_MM_to_Pol_IfNeeded(viewModelGetItn, 2, 2);
                }

                // Each formatted number is wrapped in a resource pattern:
                // convertable_number_format takes a number and a unit (a literal "%" for
                // percentages), while no_unit_number_format takes only the number.
                accumRedEtpcText = getRoot().getResources().getString(R.string.convertable_number_format, accumRedEtpcFormatted, "%");
                soilMoisturePctText = getRoot().getResources().getString(R.string.convertable_number_format, soilMoisturePctFormatted, "%");
                daysToStressText = getRoot().getResources().getString(R.string.no_unit_number_format, daysToStressFormatted);
                dayNumberText = getRoot().getResources().getString(R.string.no_unit_number_format, dayNumberFormatted);
                irrigationAccumText = getRoot().getResources().getString(R.string.convertable_number_format, irrigationAccumFormatted, unitText);
                allowableDepletionText = getRoot().getResources().getString(R.string.convertable_number_format, allowableDepletionFormatted, unitText);
                etcText = getRoot().getResources().getString(R.string.convertable_number_format, etcFormatted, unitText);
                itnText = getRoot().getResources().getString(R.string.convertable_number_format, itnFormatted, unitText);
            // Date and effective irrigation depend only on the view model, so the narrower 0x11
            // mask skips them when only the user changed.
            if ((dirtyFlags & 0x11L) != 0) {
                java.lang.String viewModelGetDate = null;
                double viewModelGetEffectiveIrrigation = 0.0;
                if (viewModel != null) {
                    viewModelGetDate = viewModel.getDate();
                    viewModelGetEffectiveIrrigation = viewModel.getEffectiveIrrigation();
                }
                dateText = getRoot().getResources().getString(R.string.no_unit_number_format, viewModelGetDate);
                effectiveIrrigationText = getRoot().getResources().getString(R.string.convertable_number_format, viewModelGetEffectiveIrrigation, "%");
            }
        }
        java.lang.String irrigationTimeText = null;
        // 0x80 means barnot is not zero: the time text is the irrigation time joined with the
        // user's hour unit through non_convertable_number_format.
        if ((dirtyFlags & 0x80L) != 0) {
            java.lang.String userGetUnitHs = null;
                if (user != null) {
                    userGetUnitHs = user.getUnitHs();
                }
                irrigationTimeText = getRoot().getResources().getString(R.string.non_convertable_number_format, viewModelIrrigationTime, userGetUnitHs);
        }
        java.lang.String speedText = null;
        // 0x20 means irrigationTime is not "-"; only then is the speed read and formatted, since
        // otherwise the placeholder is shown.
        if ((dirtyFlags & 0x20L) != 0) {
            double viewModelSpeed = 0.0;
            java.lang.String speedFormatted = null;
                if (viewModel != null) {
                    viewModelSpeed = viewModel.getSpeed();
                }
                if (user != null) {
                    speedFormatted = user.formatDecimals(viewModelSpeed, 0);
                }
                speedText = getRoot().getResources().getString(R.string.convertable_number_format, speedFormatted, "%");
        }
        java.lang.String speedValue = null;
        if ((dirtyFlags & 0x15L) != 0) {
                // Example: irrigationTime "-" sets 0x40, so speedText stays null and the speed row
                // shows "-"; barnot 0 sets 0x100, so the raw irrigation time is shown instead of
                // the unit-suffixed text that only 0x80 builds.
                speedValue = viewModelIrrigationTimeIsDash ? "-" : speedText;
                if (viewModelBarnotZero) {
                    irrigationTimeText = viewModelIrrigationTime;
                }
        }
        // Titles are fixed resources and are pushed only on invalidate-all; the setters mark each
        // child dirty, but nothing is drawn until executeBindingsOn below.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_managed_day));
            this.mboundView11.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_date));
            this.mboundView12.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_stress_days));
            this.mboundView2.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_allowable_depletion));
            this.mboundView21.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_umidity_pct));
            this.mboundView3.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_itn));
            this.mboundView31.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_speed));
            this.mboundView32.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_irrigation_time));
            this.mboundView33.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_total_irrigation));
            this.mboundView34.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_effective_irrigation));
            this.mboundView4.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_etc));
            this.mboundView41.setTitle(getRoot().getResources().getString(R.string.tv_decision_fragment_adapter_red_etpc));
        }
        // Ten values follow the 0x15 mask, and the date and effective irrigation follow the 0x11
        // mask, matching the blocks that computed them.
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView1.setValue(dayNumberText);
            this.mboundView12.setValue(daysToStressText);
            this.mboundView2.setValue(allowableDepletionText);
            this.mboundView21.setValue(soilMoisturePctText);
            this.mboundView3.setValue(itnText);
            this.mboundView31.setValue(speedValue);
            this.mboundView32.setValue(irrigationTimeText);
            this.mboundView33.setValue(irrigationAccumText);
            this.mboundView4.setValue(etcText);
            this.mboundView41.setValue(accumRedEtpcText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView11.setValue(dateText);
            this.mboundView34.setValue(effectiveIrrigationText);
        }
        // Runs each child's pending bindings in this same pass, so the titles and values set above
        // reach their TextViews before this method returns.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView33);
        executeBindingsOn(mboundView34);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView41);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): user
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.irrigationTime != "-"
        flag 6 (0x40L): viewModel.irrigationTime == "-"
        flag 7 (0x80L): viewModel.barnot != 0
        flag 8 (0x100L): viewModel.barnot == 0
    flag mapping end*/
}
