/*
 * Observable description and photo path that EditPhotoViewModel fills from the loaded photo.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit;

import androidx.databinding.ObservableField;

public class EditPhotoUiModel {
    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableField<String> photoUri = new ObservableField<>();
}
