/*
 * Envelope whose data holds one VisitReportPhoto, in a field named photo.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.google.gson.annotations.Expose;

public class VisitPhoto extends Default<VisitPhoto.Data> {

    public static class Data {
        @Expose
        public VisitReportPhoto photo;
    }
}
