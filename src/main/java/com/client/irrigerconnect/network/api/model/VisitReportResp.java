/*
 * Envelope whose data holds one VisitReport, in a field named visitReport.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.VisitReport;
import com.google.gson.annotations.Expose;

public class VisitReportResp extends Default<VisitReportResp.Data> {

    public static class Data {
        @Expose
        public VisitReport visitReport;
    }
}
