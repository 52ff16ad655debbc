/*
 * Envelope whose data holds a list of VisitReportActivity records, left null when absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.google.gson.annotations.Expose;

import java.util.List;

public class VisitActivities extends Default<VisitActivities.Data> {

    public static class Data {
        @Expose
        public List<VisitReportActivity> activities;
    }
}
