package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;
import io.realm.RealmResults;

/**
 * Stateless, so one shared instance serves every subscriber, and the private constructor keeps it
 * the only one.
 */
public final class _$$Lambda$VisitReportRepository$zurfTI6Gl_rkUJQszwEA3W2BD_Q implements Function {
    public static final _$$Lambda$VisitReportRepository$zurfTI6Gl_rkUJQszwEA3W2BD_Q INSTANCE = new _$$Lambda$VisitReportRepository$zurfTI6Gl_rkUJQszwEA3W2BD_Q();

    private _$$Lambda$VisitReportRepository$zurfTI6Gl_rkUJQszwEA3W2BD_Q() {
    }

    /**
     * Calls the repository hook only for its side effect, then returns the same results object, so
     * the stream's value passes through unchanged.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        RealmResults realmResults = (RealmResults) obj;
        VisitReportRepository._lambda$getFarmVisits$8(realmResults);
        return realmResults;
    }
}
