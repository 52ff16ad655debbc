/*
 * Sets up DataRecordsFragment for precipitation: Precipitation records keyed by precipitationId,
 * with the precipitation check label, the precipitation delete title and the analytics name
 * "Precipitação".
 */
package com.client.irrigerconnect.features.data.precipitation;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.data.DataRecordsFragment;
import com.client.irrigerconnect.model.data.Precipitation;

public class DataPrecipitationFragment extends DataRecordsFragment<Precipitation> {

    public static DataPrecipitationFragment newInstance() {
        // Goes through withArguments, because onCreate throws when arguments are missing.
        return withArguments(new DataPrecipitationFragment());
    }

    @Override
    protected Class<Precipitation> recordClass() {
        return Precipitation.class;
    }

    @Override
    protected String idField() {
        // Field whose value the day query in DataRecordsFragment matches against its id pattern.
        return "precipitationId";
    }

    @Override
    protected Precipitation newRecord() {
        return new Precipitation();
    }

    @Override
    protected int checkLabel() {
        return R.string.data_precipitation_check;
    }

    @Override
    protected int deleteTitle() {
        return R.string.data_precipitation_alert_title_delete;
    }

    @Override
    protected String eventName() {
        return "Precipitação";
    }
}
