/*
 * Base of the scheduling table's row holders: each subclass fills its row from one
 * SchedulingFieldData, the number of scheduling days, the edit mode and a set of values keyed by
 * date.
 */
package com.client.irrigerconnect.features.scheduling;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Map;

public abstract class BaseSchedulingDataViewHolder extends RecyclerView.ViewHolder {

    public BaseSchedulingDataViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(SchedulingFieldData data, int schedulingDays, boolean editMode,
                              Map<Date, String> irrigationValues);
}
