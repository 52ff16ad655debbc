/*
 * Supplies the view model for one visit-report photo at a list position.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.photos;

import com.client.irrigerconnect.model.data.VisitReportPhoto;

public interface PhotoItemViewModelConnector {

    PhotoItemViewModel connectAt(int position, VisitReportPhoto photo);
}
