/*
 * Observable row state for one system activity in the activities step: its name, the visit's
 * description for it, whether it is ticked and whether it has a description.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class SystemActivityItemUiModel {
    public final ObservableField<String> activityName = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableBoolean activitySelected = new ObservableBoolean();
    public final ObservableBoolean descriptionAvailable = new ObservableBoolean();
}
