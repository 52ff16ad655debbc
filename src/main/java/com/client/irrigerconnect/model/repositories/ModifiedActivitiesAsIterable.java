/*
 * Singleton RxJava mapping step that gives a List to
 * VisitReportRepository.modifiedActivitiesAsIterable and then emits that same List unchanged.
 */
package com.client.irrigerconnect.model.repositories;

import io.reactivex.functions.Function;

import java.util.List;

public final class ModifiedActivitiesAsIterable implements Function {
    public static final ModifiedActivitiesAsIterable INSTANCE = new ModifiedActivitiesAsIterable();

    private ModifiedActivitiesAsIterable() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // Input that is not a List throws ClassCastException at this cast.
        List list = (List) obj;
        VisitReportRepository.modifiedActivitiesAsIterable(list);
        return list;
    }
}
