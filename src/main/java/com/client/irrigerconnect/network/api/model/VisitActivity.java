/*
 * Envelope whose data holds one VisitReportActivity, in a field named activity.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.google.gson.annotations.Expose;

public class VisitActivity extends Default<VisitActivity.Data> {

    public static class Data {
        @Expose
        public VisitReportActivity activity;
    }
}
