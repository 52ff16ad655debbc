/*
 * Observable state of the visit details screen: date texts, visit type, general comment, three
 * flags for the comment, activity and photo sections, and the edit action's visibility, which
 * starts at View.GONE.
 */
package com.client.irrigerconnect.features.visitreport.visits.details;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * The *Available flags are true when the visit has no comment, activities or photos.
 */
public class VisitDetailsUiModel {
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> visitType = new ObservableField<>();
    public final ObservableField<String> startDate = new ObservableField<>();
    public final ObservableField<String> endDate = new ObservableField<>();
    public final ObservableField<String> generalComment = new ObservableField<>();
    public final ObservableBoolean commentAvailable = new ObservableBoolean();
    public final ObservableBoolean activityAvailable = new ObservableBoolean();
    public final ObservableBoolean photoAvailable = new ObservableBoolean();
    public final ObservableInt editVisitVisibility = new ObservableInt(View.GONE);
}
