/*
 * Sets up DataRecordsFragment for irrigation: Irrigation records keyed by irrigationId, with the
 * irrigation check label, the irrigation delete title and the analytics name "Irrigação".
 */
package com.client.irrigerconnect.features.data.irrigation;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.data.DataRecordsFragment;
import com.client.irrigerconnect.model.data.Irrigation;

public class DataIrrigationFragment extends DataRecordsFragment<Irrigation> {

    public static DataIrrigationFragment newInstance() {
        // Goes through withArguments, because onCreate throws when arguments are missing.
        return withArguments(new DataIrrigationFragment());
    }

    @Override
    protected Class<Irrigation> recordClass() {
        return Irrigation.class;
    }

    @Override
    protected String idField() {
        // The day query matches its id pattern against this field.
        return "irrigationId";
    }

    @Override
    protected Irrigation newRecord() {
        return new Irrigation();
    }

    @Override
    protected int checkLabel() {
        return R.string.data_irrigation_check;
    }

    @Override
    protected int deleteTitle() {
        return R.string.data_irrigation_alert_title_delete;
    }

    @Override
    protected String eventName() {
        return "Irrigação";
    }
}
