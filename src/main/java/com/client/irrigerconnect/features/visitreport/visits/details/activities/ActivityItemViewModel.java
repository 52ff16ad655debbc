/*
 * Fills an ActivityItemUiModel for one visit activity: the description and its flag come straight
 * from the activity, and the name comes later from a repository lookup of the system activity in
 * the current locale.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.activities;

import com.client.irrigerconnect.common.util.TextUtils;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.helper.LocaleUtils;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * One done activity of a visit: the name of its system activity in the user's language and its
 * observations.
 */
public class ActivityItemViewModel {

    private final VisitReportActivity activity;
    private final VisitReportRepository visitReportRepository;
    private final ActivityItemUiModel uiModel = new ActivityItemUiModel();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ActivityItemViewModel(VisitReportActivity activity, VisitReportRepository visitReportRepository) {
        this.activity = activity;
        this.visitReportRepository = visitReportRepository;
    }

    public ActivityItemUiModel getUiModel() {
        return uiModel;
    }

    /**
     * Each call sets the fields again and adds another lookup to disposables.
     */
    public void start() {
        uiModel.description.set(activity.getDescription());
        uiModel.descriptionAvailable.set(!TextUtils.isEmpty(activity.getDescription()));
        // The name stays unset until this lookup emits; a failed lookup is only logged and leaves
        // it empty.
        disposables.add(visitReportRepository.getSystemVisitActivityById(activity.getSystemActivityId(), LocaleUtils.getFormattedLocal())
                .subscribe(systemActivity -> uiModel.name.set(systemActivity.getName()), Timber::e));
    }
}
