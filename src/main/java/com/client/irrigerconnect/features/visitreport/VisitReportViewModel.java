/*
 * Supplies the visit report screen with the selected farm's reports, a network flag and a flag
 * saying whether a visit can be started. The selected farm lives in a BehaviorSubject: start and
 * changeFarm push into it, and getVisitReports and startedVisitIdOrEmpty read from it, so nothing
 * is emitted before a farm is pushed. Subscriptions made in start go into one CompositeDisposable,
 * which onCleared clears while also stopping the network state stream.
 */
package com.client.irrigerconnect.features.visitreport;

import android.util.SparseArray;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.common.util.Preconditions;
import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.features.visitreport.visits.VisitItemViewModel;
import com.client.irrigerconnect.features.visitreport.visits.VisitItemViewModelFactory;
import com.client.irrigerconnect.features.visitreport.visits.VisitViewModelFactory;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.helper.LocaleUtils;
import com.client.irrigerconnect.model.repositories.UserRepository;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;
import com.client.irrigerconnect.network.NetworkHandler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VisitReportViewModel extends ViewModel implements VisitViewModelFactory {

    /**
     * Both flags stay false until the subscriptions made in start set them.
     */
    public final ObservableBoolean networkOnline = new ObservableBoolean(false);
    public final ObservableBoolean canStartVisit = new ObservableBoolean(false);

    private final NetworkHandler networkHandler;
    private final UserRepository userRepository;
    private final VisitReportRepository visitReportRepository;
    private VisitItemViewModelFactory factory;
    private CompositeDisposable disposables;
    /**
     * Keeps the latest farm and replays it to each new subscriber, so a later call to
     * getVisitReports still gets the current farm.
     */
    private BehaviorSubject<Farm> farm = BehaviorSubject.create();
    /**
     * Item ViewModels keyed by list position, filled by createVisitItemViewModel.
     */
    private SparseArray<VisitItemViewModel> vms = new SparseArray<VisitItemViewModel>();

    @Inject
    VisitReportViewModel(NetworkHandler networkHandler, UserRepository userRepository,
                         VisitReportRepository visitReportRepository, VisitItemViewModelFactory factory) {

        Preconditions.get(networkHandler);
        this.networkHandler = networkHandler;
        this.userRepository = userRepository;
        this.visitReportRepository = visitReportRepository;
        this.factory = factory;
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
        this.networkHandler.stopNetworkStateStream();
    }

    public void start(Farm farm) {
        disposables.add(networkHandler.startNetworkStateStream().subscribe(online -> networkOnline.set(online)));
        changeFarm(farm);

        // The user value is ignored and the chain only waits for the first logged-in user.
        // canStartVisit becomes true when at least one activity of all visit types exists for the
        // current locale, so 3 activities give true and 0 give false.
        disposables.add(userRepository.getUserLoggedIn().firstOrError()
                .flatMapPublisher(user -> visitReportRepository.getSystemActivityByLang(LocaleUtils.getFormattedLocal(), VisitReport.VisitType.ALL.getCode()))
                .subscribe(activities -> canStartVisit.set(activities.size() > 0), Timber::e)
        );
    }

    public void changeFarm(Farm selectedFarm) {
        farm.onNext(selectedFarm);
    }

    public Flowable<List<DisplayableItem<VisitReport>>> getVisitReports() {
        // LATEST keeps only the newest farm under backpressure, and switchMap drops the previous
        // farm's query when a new farm arrives, so a late result for the old farm never reaches
        // the list.
        return farm.toFlowable(BackpressureStrategy.LATEST)
                .switchMap(selectedFarm -> visitReportRepository.getFarmVisits(selectedFarm.getFarmId()))
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::wrapInDisplayableItems);
    }

    private List<DisplayableItem<VisitReport>> wrapInDisplayableItems(List<VisitReport> visitReports) {
        // Runs synchronously on the calling thread, which is the main thread after observeOn; it
        // copies the Realm results, wraps each report with view type 0 and keeps the input order.
        return Observable.just(visitReports)
                .map(RealmUtils::copyFromRealm)
                .flatMapIterable(items -> items)
                .map(visitReport -> DisplayableItem.toDisplayableItem(visitReport, 0))
                .toList()
                .blockingGet();
    }

    @Override
    public VisitItemViewModel createVisitItemViewModel(int position) {
        // A reused position clears its old item ViewModel and gets a fresh one, so at most one is
        // kept per position.
        VisitItemViewModel cached = vms.get(position);
        if (cached != null) {
            cached.onCleared();
        }
        cached = factory.create();
        vms.put(position, cached);
        return cached;
    }

    public Single<String> startedVisitIdOrEmpty() {
        // Uses the current farm; a search result that is not loaded or not valid gives an empty
        // string instead of an id.
        return farm.firstOrError()
                .flatMap(selectedFarm -> visitReportRepository.searchForStartedVisit(selectedFarm.getFarmId()))
                .map(visitReport -> (visitReport.isLoaded() && visitReport.isValid()) ? visitReport.getIdUuid() : "");
    }
}
