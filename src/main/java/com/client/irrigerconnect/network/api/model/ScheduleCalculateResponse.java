/*
 * Answer to a schedule calculation: data holds an int alert, the computed SchedulingData list and
 * a uid string.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.SchedulingData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ScheduleCalculateResponse extends Default<ScheduleCalculateResponse.Data> {

    public static class Data {
        @Expose
        public int alert;

        @Expose
        public List<SchedulingData> scheduling;

        @Expose
        public String uid;
    }
}
