/*
 * Backs the visit report details screen. start(id) opens three repository flows, for the report,
 * its activities and its photos, and shares each one through replay(1). It fills
 * VisitDetailsUiModel with the dates, type label, comment, empty-list flags and the edit button's
 * visibility. getActivities and getPhotos reuse the shared lists, wrapped as DisplayableItems for
 * the adapters, so they need start to have run. connectAt builds one item view model per adapter
 * row and keeps it by position. The user and both date formatters are read once, in the
 * constructor.
 */
package com.client.irrigerconnect.features.visitreport.visits.details;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemViewModel;
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemViewModelConnector;
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemViewModelFactory;
import com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemViewModel;
import com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemViewModelConnector;
import com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemViewModelFactory;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.internal.ManagableObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class VisitReportDetailsViewModel extends ViewModel implements ActivityItemViewModelConnector, PhotoItemViewModelConnector {

    // item view types of the displayable items
    private static final int ACTIVITY = 0;
    private static final int PHOTO = 1;

    private final VisitReportRepository visitReportRepository;
    private VisitDetailsUiModel uiModel;
    /**
     * Assigned by start; getActivities and getPhotos dereference these fields, so they must not be
     * called before start.
     */
    private Flowable<List<VisitReportActivity>> activities;
    private Flowable<List<VisitReportPhoto>> photos;
    /**
     * Holds the upstream connections and the UI-model subscriptions made by start; it is cleared
     * on each start and in onCleared.
     */
    private CompositeDisposable disposable;

    private final ActivityItemViewModelFactory activityItemFactory;
    private final PhotoItemViewModelFactory photoItemFactory;

    /**
     * Item view models keyed by adapter position; a put on a position already present replaces the
     * older one.
     */
    private SparseArray<ActivityItemViewModel> activitiesViewModel;
    private SparseArray<PhotoItemViewModel> photosViewModel;
    private final BaseResourceProvider resourceProvider;

    private final SimpleDateFormat utcDateFormatter;
    private final SimpleDateFormat utcDateFormatterWithTime;
    private final User user;

    public VisitReportDetailsViewModel(@NonNull VisitReportRepository visitReportRepository,
                                       @NonNull BaseResourceProvider resourceProvider,
                                       @NonNull ActivityItemViewModelFactory activityItemFactory,
                                       @NonNull PhotoItemViewModelFactory photoItemFactory) {
        this.visitReportRepository = visitReportRepository;
        this.resourceProvider = resourceProvider;
        uiModel = new VisitDetailsUiModel();
        disposable = new CompositeDisposable();

        this.activityItemFactory = activityItemFactory;
        this.photoItemFactory = photoItemFactory;

        activitiesViewModel = new SparseArray<>();
        photosViewModel = new SparseArray<>();

        UserPreference userPreferences;

        // The Realm instance is closed when the block ends; the user reference is kept in a field
        // for the author check in start.
        try (Realm realm = Realm.getDefaultInstance()) {
            user = UserDAO.getUserFromRealm(realm);
            userPreferences = new UserPreference(user);
        }

        // Date-and-time formatter in UTC with Locale.US, for the start and end dates.
        utcDateFormatterWithTime = DateUtils.getUTCDateFormatter(userPreferences.getDateFormat(true, true), Locale.US);
        // Date-only UTC formatter, built with the DateUtils overload that takes no locale, for the
        // header date.
        utcDateFormatter = DateUtils.getUTCDateFormatter(userPreferences.getDateFormat(false, true));

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing also disposes the upstream connections, since autoConnect handed them to this
        // composite.
        disposable.clear();
    }

    public VisitDetailsUiModel getUiModel() {
        return uiModel;
    }

    public void start(String visitReportId) {
        // A recreated activity starts the retained view model again: the queries of the earlier
        // start end here.
        disposable.clear();
        // replay(1).autoConnect shares each query between the empty-list flags here and the
        // adapter streams. Subscribers that arrive later, from the activity, receive the last list
        // at once. Their connections end with the disposable.
        activities = visitReportRepository.getVisitActivities(visitReportId)
                .replay(1).autoConnect(1, disposable::add);
        photos = visitReportRepository.getVisitPhotos(visitReportId)
                .replay(1).autoConnect(1, disposable::add);

        // filter(ManagableObject::isValid) drops report objects that are no longer valid, e.g.
        // after deletion, so the getters in the subscribers below never run on them.
        Flowable<VisitReport> reportFlowable = visitReportRepository.getVisitById(visitReportId)
                .filter(ManagableObject::isValid)
                .replay(1).autoConnect(1, disposable::add);

        disposable.add(reportFlowable.
                subscribe(visitReport -> {
                    // The header date is date-only, while startDate below uses the formatter with
                    // time.
                    uiModel.date.set(utcDateFormatter.format(visitReport.getStartDate()));
                    // Codes other than INITIAL and FOLLOWUP leave the previous visitType text in place.
                    if (visitReport.getVisitType() == VisitReport.VisitType.INITIAL.getCode()) {
                        uiModel.visitType.set(resourceProvider.getString(R.string.visit_report_type_visit_initial));
                    } else if (visitReport.getVisitType() == VisitReport.VisitType.FOLLOWUP.getCode()) {
                        uiModel.visitType.set(resourceProvider.getString(R.string.visit_report_type_visit_followup));
                    }
                    uiModel.startDate.set(utcDateFormatterWithTime.format(visitReport.getStartDate()));
                    // A visit without an end date shows "--".
                    if (visitReport.getEndDate() == null) {
                        uiModel.endDate.set("--");
                    } else {
                        uiModel.endDate.set(utcDateFormatterWithTime.format(visitReport.getEndDate()));

                    }
                    uiModel.generalComment.set(visitReport.getDescription());
                    // commentAvailable is true when the description is null or empty.
                    uiModel.commentAvailable.set(TextUtils.isEmpty(visitReport.getDescription()));

                }, Timber::e)
        );

        // only the author of the visit may edit it
        disposable.add(reportFlowable.subscribe(visitReport -> {
            // The double negation means VISIBLE only when both the user id and the user type code
            // match the current user; no branch here hides the button again.
            if (!(visitReport.getUserId() != user.getUserId() || visitReport.getUserType() != user.getUserTypeCode())) {
                uiModel.editVisitVisibility.set(View.VISIBLE);

            }
        }, Timber::e));

        disposable.add(activities
                .map(List::size)
                .subscribe(size -> uiModel.activityAvailable.set(size == 0), Timber::e));

        disposable.add(photos
                .map(List::size)
                .subscribe(size -> uiModel.photoAvailable.set(size == 0), Timber::e));
    }


    @Override
    public ActivityItemViewModel connectAt(int position, VisitReportActivity activity) {
        // Called with an adapter position: builds the item view model from the activity through
        // the injected factory and records it under that position.
        ActivityItemViewModel activityItemViewModel = activityItemFactory.create(activity);
        activitiesViewModel.put(position, activityItemViewModel);
        return activityItemViewModel;
    }

    public Flowable<List<DisplayableItem<VisitReportActivity>>> getActivities() {
        return activities.map(this::wrapActivities);
    }

    private List<DisplayableItem<VisitReportActivity>> wrapActivities(List<VisitReportActivity> activities) {
        // Runs synchronously on the thread the shared flow emits on. RealmUtils.copyFromRealm is
        // applied to the whole list, each element is wrapped with view type ACTIVITY, and
        // blockingGet returns the collected list. For example, three activities give three items
        // in the same order.
        return Observable.just(activities).map(RealmUtils::copyFromRealm)
                .flatMapIterable(items -> items)
                .map(activity -> DisplayableItem.toDisplayableItem(activity, ACTIVITY))
                .toList().blockingGet();
    }

    @Override
    public PhotoItemViewModel connectAt(int position, VisitReportPhoto photo) {
        // Same as the activity connectAt, for photo rows.
        PhotoItemViewModel photoItemViewModel = photoItemFactory.create(photo);
        photosViewModel.put(position, photoItemViewModel);
        return photoItemViewModel;
    }

    public Flowable<List<DisplayableItem<VisitReportPhoto>>> getPhotos() {
        return photos.map(this::wrapPhotos);
    }

    private List<DisplayableItem<VisitReportPhoto>> wrapPhotos(List<VisitReportPhoto> photos) {
        // Same steps as wrapActivities, tagging each photo with view type PHOTO.
        return Observable.just(photos).map(RealmUtils::copyFromRealm)
                .flatMapIterable(items -> items)
                .map(photo -> DisplayableItem.toDisplayableItem(photo, PHOTO))
                .toList().blockingGet();
    }
}
