/*
 * Maps the integer equipment type codes 1 to 4 to localized names looked up through a
 * BaseResourceProvider. The codes are public constants so callers compare against the same values
 * the switch uses.
 */
package com.client.irrigerconnect.model.helper;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.util.BaseResourceProvider;

/**
 * Names of the irrigation equipment type codes.
 */
public class EquipmentNameHelper {

    public static final int TYPE_CENTER_PIVOT = 1;
    public static final int TYPE_LINEAR = 2;
    public static final int TYPE_DRIP = 3;
    public static final int TYPE_SPRINKLER = 4;

    /**
     * An unknown or missing code gives "".
     */
    public static String convertTypeToName(Integer idType, BaseResourceProvider resourceProvider) {
        // Checked first because switching on a null Integer would throw NullPointerException when
        // it is unboxed.
        if (idType == null) {
            return "";
        }
        switch (idType) {
            case TYPE_CENTER_PIVOT:
                return resourceProvider.getString(R.string.equipment_type_center_pivot);
            case TYPE_LINEAR:
                return resourceProvider.getString(R.string.equipment_type_linear);
            case TYPE_DRIP:
                return resourceProvider.getString(R.string.equipment_type_drip);
            case TYPE_SPRINKLER:
                return resourceProvider.getString(R.string.equipment_type_sprinkler);
            default:
                return "";
        }
    }
}
