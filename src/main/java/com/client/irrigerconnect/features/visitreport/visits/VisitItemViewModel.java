/*
 * Fills the VisitItemUiModel of one visit-report row: its start date formatted with the user's
 * date preference, its type label, the number of activities and photos, and an icon that tells
 * whether a photo still waits to be sent. start reads the user from Realm once, then subscribes to
 * repository flows keyed by the report's UUID. The photo count and the icon share one photo flow.
 * The subscriptions stay in disposables until onCleared clears them.
 */
package com.client.irrigerconnect.features.visitreport.visits;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.TextUtils;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class VisitItemViewModel extends ViewModel {

    private final VisitReportRepository visitReportRepository;
    private final VisitItemUiModel uiModel;
    private final CompositeDisposable disposables;
    private final BaseResourceProvider resourceProvider;

    public VisitItemViewModel(VisitReportRepository visitReportRepository, BaseResourceProvider resourceProvider) {
        this.visitReportRepository = visitReportRepository;
        this.resourceProvider = resourceProvider;
        uiModel = new VisitItemUiModel();
        disposables = new CompositeDisposable();
    }

    public void start(VisitReport visitReport) {
        // replay(1).autoConnect() subscribes upstream once, at the first subscriber. The photo
        // count and the pending-photo check below therefore run on one query, and a late
        // subscriber still gets the last list.
        Flowable<List<VisitReportPhoto>> visitPhotos = visitReportRepository.getVisitPhotos(visitReport.getIdUuid())
                .replay(1).autoConnect();

        UserPreference userPreferences;

        // try-with-resources closes the Realm instance when the block ends; only the preference
        // object built from the user is kept.
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = UserDAO.getUserFromRealm(realm);
            userPreferences = new UserPreference(user);
        }

        // Formatter for UTC dates with a time part, in Locale.US.
        SimpleDateFormat utcDateFormatterWithTime = DateUtils.getUTCDateFormatter(userPreferences.getDateFormat(true, true), Locale.US);

        uiModel.startDate.set(utcDateFormatterWithTime.format(visitReport.getStartDate()));

        // Only the INITIAL and FOLLOWUP codes have a label. Any other code leaves visitType as it
        // was.
        if (visitReport.getVisitType() == VisitReport.VisitType.INITIAL.getCode()) {
            uiModel.visitType.set(resourceProvider.getString(R.string.visit_report_type_visit_initial));
        } else if (visitReport.getVisitType() == VisitReport.VisitType.FOLLOWUP.getCode()) {
            uiModel.visitType.set(resourceProvider.getString(R.string.visit_report_type_visit_followup));
        }

        disposables.add(visitReportRepository.getVisitActivities(visitReport.getIdUuid())
                .map(List::size)
                .subscribe(size -> uiModel.activitiesSize.set(size + ""), Timber::e));

        disposables.add(
                visitPhotos.map(List::size)
                        .subscribe(size -> uiModel.photosSize.set(size + ""), Timber::e));

        disposables.add(
                visitPhotos.map(this::photoPendingAvailable)
                        .subscribe(isPending -> {
                            if (isPending) {
                                uiModel.drawableStatusPhotoUploading.set(R.drawable.ic_photo_not_sent);

                            } else {
                                uiModel.drawableStatusPhotoUploading.set(R.drawable.ic_photo_sent);
                            }
                        }, Timber::e));
    }

    /**
     * Scans the list and returns true at the first photo that needs upload and whose URI scheme
     * does not contain "http", e.g. a file URI. A photo flagged for upload with an https URI is
     * skipped. An empty list, or one with no such photo, gives false.
     */
    boolean photoPendingAvailable(List<VisitReportPhoto> visitReportPhotos) {

        for (VisitReportPhoto photo : visitReportPhotos) {
            if (photo.isUploadNeeded()) {
                // a photo with an http(s) scheme is already on the server
                if (!TextUtils.contains(Uri.parse(photo.getPhoto()).getScheme(), "http")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    public VisitItemUiModel getUiModel() {
        return uiModel;
    }
}
