/*
 * Sets up DataRecordsFragment for flags: Flag records keyed by flagId, with the flag check label,
 * the flag delete title and the analytics name "Flag".
 */
package com.client.irrigerconnect.features.data.flags;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.data.DataRecordsFragment;
import com.client.irrigerconnect.model.data.Flag;

public class DataFlagsFragment extends DataRecordsFragment<Flag> {

    public static DataFlagsFragment newInstance() {
        // Goes through withArguments so onCreate finds the arguments it requires.
        return withArguments(new DataFlagsFragment());
    }

    @Override
    protected Class<Flag> recordClass() {
        return Flag.class;
    }

    @Override
    protected String idField() {
        // The day query matches its id pattern against this field.
        return "flagId";
    }

    @Override
    protected Flag newRecord() {
        return new Flag();
    }

    @Override
    protected int checkLabel() {
        return R.string.data_flag_check;
    }

    @Override
    protected int deleteTitle() {
        return R.string.data_flag_alert_title_delete;
    }

    @Override
    protected String eventName() {
        return "Flag";
    }
}
