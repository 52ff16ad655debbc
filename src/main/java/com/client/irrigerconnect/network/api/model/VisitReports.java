/*
 * Envelope whose data holds a list of VisitReport records, left null when absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.VisitReport;
import com.google.gson.annotations.Expose;

import java.util.List;

public class VisitReports extends Default<VisitReports.Data> {

    public static class Data {
        @Expose
        public List<VisitReport> visitReports;
    }
}
