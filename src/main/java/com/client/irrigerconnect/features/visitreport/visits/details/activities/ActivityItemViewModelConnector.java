/*
 * Gives the view model for the activity row at a position, given that activity.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.activities;

import com.client.irrigerconnect.model.data.VisitReportActivity;

public interface ActivityItemViewModelConnector {

    ActivityItemViewModel connectAt(int position, VisitReportActivity activity);
}
