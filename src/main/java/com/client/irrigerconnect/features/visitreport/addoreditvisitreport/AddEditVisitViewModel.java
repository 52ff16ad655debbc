/*
 * Holds the state of the add/edit visit flow for its step screens. A visit subject holds the
 * working copy of the visit, a state subject steps through VISIT_TYPE, ACTIVITIES, PHOTOS and
 * ENDED, and two observable UI models serve data binding. startNewVisit or startEditVisit loads
 * the visit, and visitTypeSelected creates or retypes it and moves to activities. The list getters
 * re-query whenever the visit subject emits, and goToNextState moves to photos, then ends the
 * visit and requests a sync.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport;

import androidx.databinding.ObservableInt;

import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.features.BaseViewModel;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.VisitSystemActivityPair;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.VisitPicturePair;
import com.client.irrigerconnect.model.data.SystemVisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.helper.LocaleUtils;
import com.client.irrigerconnect.model.repositories.UserRepository;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;
import com.client.irrigerconnect.sync.SyncManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import timber.log.Timber;

/**
 * Shared by the steps of the add/edit visit flow: the visit type, its activities, its photos, then
 * the end of the visit. The visit is kept as an unmanaged copy.
 */
public class AddEditVisitViewModel extends BaseViewModel {

    public enum State { VISIT_TYPE, ACTIVITIES, PHOTOS, ENDED }

    public static class VisitTypeUiModel {
        /**
         * Holds the visit type code, set both when a visit is loaded and after a type is chosen.
         */
        public final ObservableInt visitType = new ObservableInt();
    }

    public static class PhotosUiModel {
        public final ObservableInt photosSize = new ObservableInt();
    }

    private final VisitReportRepository visitReportRepository;
    private final UserRepository userRepository;
    private final VisitTypeUiModel visitTypeUiModel = new VisitTypeUiModel();
    private final PhotosUiModel photosUiModel = new PhotosUiModel();
    /**
     * Empty until a visit is loaded or created. Until then the list getters emit nothing, while
     * createPhotos and goToNextState read its value directly.
     */
    private final BehaviorSubject<VisitReport> visit = BehaviorSubject.create();
    private final BehaviorSubject<State> state = BehaviorSubject.createDefault(State.VISIT_TYPE);
    /**
     * Set by startNewVisit and overwritten from the visit in setVisit; visitTypeSelected uses it
     * only when creating a visit.
     */
    private long farmId;

    @Inject
    public AddEditVisitViewModel(VisitReportRepository visitReportRepository, UserRepository userRepository) {
        this.visitReportRepository = visitReportRepository;
        this.userRepository = userRepository;
    }

    /** A new visit resumes the farm's started (not ended) visit, if there is one. */
    public void startNewVisit(long farmId) {
        this.farmId = farmId;
        disposable.add(visitReportRepository.searchForStartedVisit(farmId)
                .subscribe(started -> {
                    // Only a loaded, valid Realm result is taken; otherwise the visit stays empty
                    // and choosing a type creates a new visit.
                    if (started.isLoaded() && started.isValid()) {
                        setVisit(started);
                    }
                }, Timber::e));
    }

    public void startEditVisit(String visitIdUuid) {
        // Takes only the first emission; if the stream completes without one, the error is logged
        // and no visit is set.
        disposable.add(visitReportRepository.getVisitById(visitIdUuid).firstOrError()
                .subscribe(this::setVisit, Timber::e));
    }

    private void setVisit(VisitReport visitReport) {
        // Works on the result of RealmUtils.copyFromRealm. The farm id is taken from the visit, so
        // an edit needs no farm extra.
        VisitReport copy = RealmUtils.copyFromRealm(visitReport);
        farmId = copy.getFarmId();
        visitTypeUiModel.visitType.set(copy.getVisitType());
        visit.onNext(copy);
    }

    public Observable<State> getState() {
        // Repeated equal states are dropped, so the activity does not redo a step.
        return state.distinctUntilChanged();
    }

    public VisitTypeUiModel getVisitTypeUiModel() {
        return visitTypeUiModel;
    }

    public PhotosUiModel getPhotosUiModel() {
        return photosUiModel;
    }

    /**
     * Starts the visit with this type, or changes the type of the visit being edited: activities
     * belong to a type, so a change drops the ones already recorded.
     */
    public Completable visitTypeSelected(VisitReport.VisitType visitType) {
        VisitReport current = visit.getValue();
        Completable save;
        // With no visit yet, the logged-in user's first value is used to start one, and its copy
        // becomes the visit.
        if (current == null) {
            save = userRepository.getUserLoggedIn().firstOrError()
                    .flatMap(user -> visitReportRepository.startVisit(farmId, user.getUserId(), user.getUserTyp(), visitType))
                    .map(RealmUtils::copyFromRealm)
                    .doOnSuccess(visit::onNext)
                    .ignoreElement();
        } else if (current.getVisitType() != visitType.getCode()) {
            // The held visit is retyped in place and its activities are deleted before it is
            // saved. Only then is it pushed again, so the activity list reloads for the new type.
            current.setVisitType(visitType.getCode());
            save = visitReportRepository.deleteActivitiesOfVisit(current.getIdUuid())
                    .andThen(visitReportRepository.upsertVisitReport(current))
                    .doOnComplete(() -> visit.onNext(current));
        } else {
            // For the same type nothing is saved, yet the flow still moves on to the activities
            // step.
            save = Completable.complete();
        }
        // In all three cases, the UI model and the ACTIVITIES state are set on the main thread
        // only after the save completes; on error neither is set.
        return save.observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    visitTypeUiModel.visitType.set(visitType.getCode());
                    state.onNext(State.ACTIVITIES);
                });
    }

    /** The system activities of the visit's type and language, each with the visit's activity for it. */
    public Flowable<List<DisplayableItem<VisitSystemActivityPair>>> getVisitSystemActivitiesPair() {
        // Each new visit value restarts both queries; combineLatest waits for one list from each
        // and emits again when either changes.
        return visit.toFlowable(BackpressureStrategy.LATEST)
                .switchMap(visitReport -> Flowable.combineLatest(
                        visitReportRepository.getSystemActivityByLang(LocaleUtils.getFormattedLocal(), visitReport.getVisitType())
                                .map(RealmUtils::copyFromRealm),
                        visitReportRepository.getVisitActivities(visitReport.getIdUuid())
                                .map(RealmUtils::copyFromRealm),
                        (systemActivities, activities) -> wrap(visitReport, systemActivities, activities)));
    }

    private static List<DisplayableItem<VisitSystemActivityPair>> wrap(VisitReport visitReport,
                                                                        List<SystemVisitReportActivity> systemActivities,
                                                                        List<VisitReportActivity> activities) {
        prepareSystemActivitiesForWrapping(systemActivities);
        List<DisplayableItem<VisitSystemActivityPair>> items = new ArrayList<>();
        for (SystemVisitReportActivity systemActivity : systemActivities) {
            VisitReportActivity done = null;
            // Matches on system activity id. If several visit activities match, the last one is
            // kept, and a system activity with no match is paired with null.
            for (VisitReportActivity activity : activities) {
                if (activity.getSystemActivityId() == systemActivity.getIdSystemActivity()) {
                    done = activity;
                }
            }
            items.add(DisplayableItem.toDisplayableItem(new VisitSystemActivityPair(systemActivity, done, visitReport), 0));
        }
        return items;
    }

    /** Hook of SystemActivitiesWrapFunction: the list is wrapped as it comes. */
    public static void prepareSystemActivitiesForWrapping(List items) {
    }

    public Flowable<List<DisplayableItem<VisitPicturePair>>> getVisitPhotosPair() {
        return visit.toFlowable(BackpressureStrategy.LATEST)
                .switchMap(visitReport -> visitReportRepository.getVisitPhotos(visitReport.getIdUuid())
                        .map(RealmUtils::copyFromRealm)
                        .map(photos -> {
                            // Updates the photo count on each emission, as a side effect of the
                            // mapping.
                            photosUiModel.photosSize.set(photos.size());
                            List<DisplayableItem<VisitPicturePair>> items = new ArrayList<>();
                            for (VisitReportPhoto photo : photos) {
                                items.add(DisplayableItem.toDisplayableItem(new VisitPicturePair(visitReport, photo), 0));
                            }
                            return items;
                        }));
    }

    /** A photo of the visit from a picked or captured image file. */
    public Completable createPhotos(URI uri) {
        VisitReportPhoto photo = new VisitReportPhoto();
        // Needs a visit already set, since its id is read at call time.
        photo.setVisitReportId(visit.getValue().getIdUuid());
        photo.setPhoto(uri.toString());
        photo.setUploadNeeded(true);
        return visitReportRepository.upsertPhoto(photo);
    }

    /** Activities → photos; from the photos the visit ends and is marked for upload. */
    public void goToNextState() {
        // From VISIT_TYPE or ENDED this does nothing.
        if (state.getValue() == State.ACTIVITIES) {
            state.onNext(State.PHOTOS);
        } else if (state.getValue() == State.PHOTOS) {
            VisitReport current = visit.getValue();
            // Passes whether the visit already has an end date. On completion a sync is requested
            // and ENDED is set on the main thread, which closes the activity; on error the state
            // stays PHOTOS.
            disposable.add(visitReportRepository.endVisitReport(current, current.getEndDate() != null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(SyncManager::requestSync)
                    .subscribe(() -> state.onNext(State.ENDED), Timber::e));
        }
    }
}
