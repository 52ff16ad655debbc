/*
 * Adapts a SaferImage to the shared satellite item view model by handing its date, cloud coverage,
 * field id and image URI, along with the given repository, resources and user preferences, to
 * SatelliteImageItemViewModel.
 */
package com.client.irrigerconnect.features.satellite.safer.images;

import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.features.satellite.SatelliteImageItemViewModel;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.model.repositories.FieldRepository;

public class SaferImageItemViewModel extends SatelliteImageItemViewModel {

    public SaferImageItemViewModel(SaferImage saferImage, FieldRepository fieldRepository,
                                   BaseResourceProvider resourceProvider, UserPreference userPreference) {
        super(saferImage.getDate(), saferImage.getCloudCoverage(), saferImage.getFieldId(),
                saferImage.getImageUri(), fieldRepository, resourceProvider, userPreference);
    }
}
