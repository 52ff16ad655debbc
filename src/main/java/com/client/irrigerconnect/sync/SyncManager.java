package com.client.irrigerconnect.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;
import com.client.irrigerconnect.model.repositories.VisitReportRepository_Factory;
import com.client.irrigerconnect.network.api.VisitReportApi;

import io.reactivex.Completable;
import io.realm.Realm;
import timber.log.Timber;

public class SyncManager {

    /**
     * Asks the system for an immediate sync of the user's account; without a logged-in user
     * (no account yet) there is nothing to sync.
     */
    public static void requestSync() {
        Account account = App.getAndroidAccount();
        if (account == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account,
                App.getGlobalContext().getString(R.string.auth_content_authority), extras);
        syncVisitReports();
    }

    /**
     * Uploads the visits, activities and photos changed on the device, sends their deletions and
     * stores the server's copies. Runs on the main thread, where the repository's Realm lives.
     */
    static void syncVisitReports() {
        Realm realm = Realm.getDefaultInstance();
        VisitReportRepository repository = VisitReportRepository_Factory.newInstance(realm,
                App.getRetrofit().create(VisitReportApi.class));
        Completable.concatArray(
                repository.syncModifiedVisitReports(),
                repository.syncModifiedActivities(),
                repository.syncModifiedPhotos(),
                repository.syncDeletedActivities(),
                repository.syncDeletedPhotos(),
                repository.syncDeletedVisitReports())
                .doFinally(realm::close)
                .subscribe(() -> { }, Timber::e);
    }
}
