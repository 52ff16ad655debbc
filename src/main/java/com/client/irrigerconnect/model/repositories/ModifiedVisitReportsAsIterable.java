/*
 * Singleton RxJava mapping step that hands a List to
 * VisitReportRepository.modifiedVisitReportsAsIterable, then emits the same List it was given.
 */
package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;

import java.util.List;

public final class ModifiedVisitReportsAsIterable implements Function {
    public static final ModifiedVisitReportsAsIterable INSTANCE = new ModifiedVisitReportsAsIterable();

    private ModifiedVisitReportsAsIterable() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Any input that is not a List fails here with ClassCastException.
        List list = (List) obj;
        VisitReportRepository.modifiedVisitReportsAsIterable(list);
        return list;
    }
}
