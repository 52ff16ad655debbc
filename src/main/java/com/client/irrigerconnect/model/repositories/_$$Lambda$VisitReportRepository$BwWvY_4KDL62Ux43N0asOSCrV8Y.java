package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless, so one shared instance serves every subscriber, and the private constructor keeps it
 * the only one.
 */
public final class _$$Lambda$VisitReportRepository$BwWvY_4KDL62Ux43N0asOSCrV8Y implements Function {
    public static final _$$Lambda$VisitReportRepository$BwWvY_4KDL62Ux43N0asOSCrV8Y INSTANCE = new _$$Lambda$VisitReportRepository$BwWvY_4KDL62Ux43N0asOSCrV8Y();

    private _$$Lambda$VisitReportRepository$BwWvY_4KDL62Ux43N0asOSCrV8Y() {
    }

    /**
     * Calls the repository hook for its side effect, then returns the same list, so the stream's
     * value passes through unchanged.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        VisitReportRepository._lambda$syncModifiedActivities$44(list);
        return list;
    }
}
