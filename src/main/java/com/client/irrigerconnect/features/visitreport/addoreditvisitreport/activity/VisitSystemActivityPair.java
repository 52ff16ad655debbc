/*
 * Immutable holder that joins one system activity with the visit's own activity for it and the
 * visit report itself, so a single list row carries all it needs. PairComparator reads
 * systemActivity for row identity and activity for row content.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import androidx.annotation.Nullable;

import com.client.irrigerconnect.model.data.SystemVisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;

/**
 * A system activity with the visit's activity for it, null when the visit has none.
 */
public class VisitSystemActivityPair {

    private final SystemVisitReportActivity systemActivity;
    /**
     * The only nullable part; a null here is what marks a row without a visit activity.
     */
    private final VisitReportActivity activity;
    private final VisitReport visitReport;

    public VisitSystemActivityPair(SystemVisitReportActivity systemActivity, @Nullable VisitReportActivity activity,
                                   VisitReport visitReport) {
        this.systemActivity = systemActivity;
        this.activity = activity;
        this.visitReport = visitReport;
    }

    public SystemVisitReportActivity systemActivity() {
        return systemActivity;
    }

    @Nullable
    public VisitReportActivity activity() {
        return activity;
    }

    public VisitReport visitReport() {
        return visitReport;
    }
}
