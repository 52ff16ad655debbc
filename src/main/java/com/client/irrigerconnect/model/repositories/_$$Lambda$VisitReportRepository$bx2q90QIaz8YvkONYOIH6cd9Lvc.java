package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;
import io.realm.RealmResults;

/**
 * Stateless, so one shared instance serves every subscriber, and the private constructor keeps it
 * the only one.
 */
public final class _$$Lambda$VisitReportRepository$bx2q90QIaz8YvkONYOIH6cd9Lvc implements Function {
    public static final _$$Lambda$VisitReportRepository$bx2q90QIaz8YvkONYOIH6cd9Lvc INSTANCE = new _$$Lambda$VisitReportRepository$bx2q90QIaz8YvkONYOIH6cd9Lvc();

    private _$$Lambda$VisitReportRepository$bx2q90QIaz8YvkONYOIH6cd9Lvc() {
    }

    /**
     * Calls the repository hook only for its side effect, then returns the same results object, so
     * the stream's value passes through unchanged.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        RealmResults realmResults = (RealmResults) obj;
        VisitReportRepository._lambda$syncDeletedVisitReports$60(realmResults);
        return realmResults;
    }
}
