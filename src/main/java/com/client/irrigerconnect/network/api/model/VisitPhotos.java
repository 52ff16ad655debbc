/*
 * Envelope whose data holds a list of VisitReportPhoto records, left null when absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.google.gson.annotations.Expose;

import java.util.List;

public class VisitPhotos extends Default<VisitPhotos.Data> {

    public static class Data {
        @Expose
        public List<VisitReportPhoto> photos;
    }
}
