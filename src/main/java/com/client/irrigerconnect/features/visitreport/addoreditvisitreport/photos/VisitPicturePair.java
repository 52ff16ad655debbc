/*
 * Immutable holder of a photo and the visit it belongs to; the visit supplies the farm id that
 * PhotoItemViewModel.edit passes to EditPhotoActivity.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos;

import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportPhoto;

public class VisitPicturePair {

    private final VisitReport visitReport;
    private final VisitReportPhoto photo;

    public VisitPicturePair(VisitReport visitReport, VisitReportPhoto photo) {
        this.visitReport = visitReport;
        this.photo = photo;
    }

    public VisitReport visitReport() {
        return visitReport;
    }

    public VisitReportPhoto photo() {
        return photo;
    }
}
