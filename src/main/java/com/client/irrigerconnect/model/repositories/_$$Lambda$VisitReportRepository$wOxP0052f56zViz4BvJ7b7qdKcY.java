package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;
import io.realm.RealmResults;

/**
 * Stateless, so one shared instance serves every subscriber, and the private constructor keeps it
 * the only one.
 */
public final class _$$Lambda$VisitReportRepository$wOxP0052f56zViz4BvJ7b7qdKcY implements Function {
    public static final _$$Lambda$VisitReportRepository$wOxP0052f56zViz4BvJ7b7qdKcY INSTANCE = new _$$Lambda$VisitReportRepository$wOxP0052f56zViz4BvJ7b7qdKcY();

    private _$$Lambda$VisitReportRepository$wOxP0052f56zViz4BvJ7b7qdKcY() {
    }

    /**
     * Calls the repository hook only for its side effect, then returns the same results object, so
     * the stream's value passes through unchanged.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        RealmResults realmResults = (RealmResults) obj;
        VisitReportRepository._lambda$getVisitActivities$84(realmResults);
        return realmResults;
    }
}
