package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;
import io.realm.RealmResults;

/**
 * Stateless, so one shared instance serves every subscriber, and the private constructor keeps it
 * the only one.
 */
public final class _$$Lambda$VisitReportRepository$waK31Lh0rOkS436JxQrjgCqvQ10 implements Function {
    public static final _$$Lambda$VisitReportRepository$waK31Lh0rOkS436JxQrjgCqvQ10 INSTANCE = new _$$Lambda$VisitReportRepository$waK31Lh0rOkS436JxQrjgCqvQ10();

    private _$$Lambda$VisitReportRepository$waK31Lh0rOkS436JxQrjgCqvQ10() {
    }

    /**
     * Calls the repository hook only for its side effect, then returns the same results object, so
     * the stream's value passes through unchanged.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        RealmResults realmResults = (RealmResults) obj;
        VisitReportRepository._lambda$syncModifiedPhotos$52(realmResults);
        return realmResults;
    }
}
