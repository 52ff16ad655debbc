package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.Scheduling;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

/**
 * data.status false: a scheduling already started on data.date; the request may be resent with
 * isContinuing true.
 */
public class ScheduleRegisterResponse extends Default<ScheduleRegisterResponse.Data> {

    public static class Data {
        @Expose
        public boolean status;

        @Expose
        public List<Scheduling> scheduling;

        @Expose
        public long farmId;

        @Expose
        public Date date;
    }
}
