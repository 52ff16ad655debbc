/*
 * Holds the state and saving logic for one system activity row of a visit report. start copies the
 * name into the UI model and either adopts the existing VisitReportActivity or builds a new one
 * linked to the system activity and the visit report. It then listens to selectedActivity, which
 * receives the requested state from activityChecked. Checking upserts the activity. Unchecking
 * deletes it at once when it has no description; otherwise the delete-request stream emits so that
 * the view can ask for confirmation and then call confirmDeleteActivity. onConfirmDescClicked
 * copies the edited text into the activity and upserts it.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import com.client.irrigerconnect.common.util.BindingUtils;
import com.client.irrigerconnect.common.util.TextUtils;
import com.client.irrigerconnect.features.BaseViewModel;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SystemActivityItemViewModel extends BaseViewModel {

    private final VisitSystemActivityPair vsa;
    private final VisitReportRepository visitReportRepository;

    /**
     * Assigned in start; before that it is null, which onConfirmDescClicked guards against.
     */
    private VisitReportActivity activity;
    private final BehaviorSubject<Boolean> selectedActivity = BehaviorSubject.create();
    /**
     * A PublishSubject does not replay, so a request made while nobody is subscribed is lost.
     */
    private final PublishSubject<Integer> deleteActivityPublisher = PublishSubject.create();

    private final SystemActivityItemUiModel uiModel;

    public SystemActivityItemViewModel(VisitSystemActivityPair vsa, VisitReportRepository visitReportRepository) {
        this.vsa = vsa;
        this.visitReportRepository = visitReportRepository;

        this.uiModel = new SystemActivityItemUiModel();
    }

    public void start() {

        uiModel.activityName.set(vsa.systemActivity().getName());

        // An existing record means the activity is already saved, so the row starts checked.
        if (vsa.activity() != null) {
            activity = vsa.activity();
            uiModel.activitySelected.set(true);

            setDescription(activity.getDescription());

        } else {
            // A new record is only persisted once the user checks the row.
            activity = new VisitReportActivity();
            activity.setSystemActivityId(vsa.systemActivity().getIdSystemActivity());
            activity.setVisitReportId(vsa.visitReport().getIdUuid());

            setDescription(null);
        }


        //noinspection ResultOfMethodCallIgnored
        BindingUtils.toFlowable(uiModel.description)
                .replay(1)
                .autoConnect();

        // Taps within 200 ms collapse into one request, and switchMapCompletable drops an
        // unfinished save or delete when a newer request arrives. Example: with the flag false,
        // two quick taps both push true, because the flag has not flipped yet, so only one upsert
        // runs.
        disposable.add(selectedActivity
                .debounce(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .switchMapCompletable(selected -> {

                    // The selected flag flips only after the repository call completes, so a
                    // failed save or delete leaves the flag as it was. Its error is logged here,
                    // so that later taps are still handled.
                    final Action action = () -> uiModel.activitySelected.set(!uiModel.activitySelected.get());

                    if (selected) {
                        return visitReportRepository.upsertActivity(activity)
                                .doOnComplete(action)
                                .doOnError(Timber::e).onErrorComplete();
                    } else {

                        // A described activity is not deleted without the user's confirmation.
                        if (TextUtils.notEmpty(activity.getDescription())) {
                            askToDelete();

                            return Completable.complete();
                        } else {

                            setDescription("");

                            return visitReportRepository.deleteActivity(activity).doOnComplete(action)
                                    .doOnError(Timber::e).onErrorComplete();
                        }

                    }
                })
                .subscribe(() -> {}, Timber::e));
    }

    /**
     * descriptionAvailable is false for null and "" and true for any non-empty text, such as "a".
     */
    private void setDescription(String description) {
        uiModel.description.set(description);
        uiModel.descriptionAvailable.set(description != null && description.length() > 0);
    }

    private void askToDelete() {
        deleteActivityPublisher.onNext(0);
    }

    public Observable<Integer> getDeleteActivityPublisherStream() {
        return deleteActivityPublisher;
    }

    /**
     * Errors are not handled here; the caller's subscriber receives them. The flag flips only on
     * success.
     */
    public Completable confirmDeleteActivity() {
        setDescription("");
        return visitReportRepository.deleteActivity(activity)
                .doOnComplete(() -> uiModel.activitySelected.set(!uiModel.activitySelected.get()));
    }



    public SystemActivityItemUiModel getUiModel() {
        return uiModel;
    }

    public void stop() {
        onCleared();
    }

    /**
     * Example: with the flag false this pushes true, which leads to an upsert once the debounce
     * passes.
     */
    public void activityChecked() {
        selectedActivity.onNext(!uiModel.activitySelected.get());
    }

    public Completable onConfirmDescClicked() {
        if (activity != null) {
            activity.setDescription(uiModel.description.get());
            // Keeps the availability flag in step with the text just saved; empty text clears it.
            uiModel.descriptionAvailable.set(!TextUtils.isEmpty(uiModel.description.get()));

            return visitReportRepository.upsertActivity(activity);
        } else {
            Timber.e("null activity value");
            return Completable.complete();
        }

    }
}
