/*
 * Observable row state of one visit in the list: start date and type as text, activity and photo
 * counts as text, and an int for the photo upload status.
 */
package com.client.irrigerconnect.features.visitreport.visits;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class VisitItemUiModel {
    public final ObservableField<String> startDate = new ObservableField<>();
    public final ObservableField<String> visitType = new ObservableField<>();
    public final ObservableField<String> activitiesSize = new ObservableField<>();
    public final ObservableField<String> photosSize = new ObservableField<>();
    public final ObservableInt drawableStatusPhotoUploading = new ObservableInt();
}
