package com.client.irrigerconnect.network.api.model

import com.client.irrigerconnect.model.data.InMemorySchedulingData
import com.google.gson.annotations.Expose

import java.util.Date

/**
 * changedDataType: 1 irrigation, 2 rainfall, 3 speed, 4 start time; 0 when saving.
 */
class ScheduleCalculateRequest(
        @Expose val scheduleUid: String,
        @Expose val fieldId: String,
        @Expose val schedulingDate: Date,
        @Expose val changedDataType: Int = 0,
        @Expose val scheduling: List<InMemorySchedulingData>
)
