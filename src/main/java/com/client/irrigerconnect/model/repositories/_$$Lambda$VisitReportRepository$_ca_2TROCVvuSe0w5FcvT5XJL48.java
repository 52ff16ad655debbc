package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stateless, so one shared instance serves every subscriber, and the private constructor keeps it
 * the only one.
 */
public final class _$$Lambda$VisitReportRepository$_ca_2TROCVvuSe0w5FcvT5XJL48 implements Function {
    public static final _$$Lambda$VisitReportRepository$_ca_2TROCVvuSe0w5FcvT5XJL48 INSTANCE = new _$$Lambda$VisitReportRepository$_ca_2TROCVvuSe0w5FcvT5XJL48();

    private _$$Lambda$VisitReportRepository$_ca_2TROCVvuSe0w5FcvT5XJL48() {
    }

    /**
     * Calls the repository hook for its side effect, then returns the same list, so the stream's
     * value passes through unchanged.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        VisitReportRepository._lambda$syncModifiedVisitReports$36(list);
        return list;
    }
}
