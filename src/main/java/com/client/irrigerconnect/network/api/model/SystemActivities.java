/*
 * Envelope whose data holds a list of SystemVisitReportActivity records, left null when absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.SystemVisitReportActivity;
import com.google.gson.annotations.Expose;

import java.util.List;

public class SystemActivities extends Default<SystemActivities.Data> {

    public static class Data {
        @Expose
        public List<SystemVisitReportActivity> activities;
    }
}
