/*
 * Feeds an NvdiImage's date, cloud coverage, field id and vegetation image address into the shared
 * satellite row logic, so the row displays the vegetation image.
 */
package com.client.irrigerconnect.features.satellite.nvdi;

import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.features.satellite.SatelliteImageItemViewModel;
import com.client.irrigerconnect.model.data.NvdiImage;
import com.client.irrigerconnect.model.repositories.FieldRepository;

public class NvdiImageItemViewModel extends SatelliteImageItemViewModel {

    public NvdiImageItemViewModel(NvdiImage nvdiImage, FieldRepository fieldRepository,
                                  BaseResourceProvider resourceProvider, UserPreference userPreference) {
        // The values are taken once, here; the row is not told of later changes to the NvdiImage.
        super(nvdiImage.getDate(), nvdiImage.getCloudCoverage(), nvdiImage.getFieldId(),
                nvdiImage.getVegetationImageUri(), fieldRepository, resourceProvider, userPreference);
    }
}
