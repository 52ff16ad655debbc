/*
 * Holds a satellite image row's four display strings as observable fields, which the row's data
 * binding reads and SatelliteImageItemViewModel fills.
 */
package com.client.irrigerconnect.features.satellite;

import androidx.databinding.ObservableField;

public class SatelliteImageItemUiModel {

    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> fieldName = new ObservableField<>();
    public final ObservableField<String> cloudCoverage = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
}
