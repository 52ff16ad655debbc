package com.client.irrigerconnect.features.visitreport.addoreditvisitreport;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Hands the loaded system activities to the view model's wrapping step and passes the list on unchanged.
 */
public final class SystemActivitiesWrapFunction implements Function<List, List> {

    public static final SystemActivitiesWrapFunction INSTANCE = new SystemActivitiesWrapFunction();

    private SystemActivitiesWrapFunction() {}

    /**
     * Called only for its effect on the list; the same list instance is returned, so later steps
     * see any changes it made.
     */
    @Override public List apply(List items) throws Exception {

        AddEditVisitViewModel.prepareSystemActivitiesForWrapping(items);

        return items;
    }
}
