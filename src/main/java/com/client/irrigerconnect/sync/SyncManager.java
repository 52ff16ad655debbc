/*
 * Pushes Realm records marked on the device to the server, then rewrites or removes the local
 * copies for the ids the server confirms. requestSync runs an upload query and a delete query for
 * each of four record types, and an upload query only for Weather. Each query that returns records
 * becomes one asynchronous Retrofit call, and all calls share one Batch counter. A confirmed
 * answer leads confirm to rewrite the records in a new Realm transaction. Once the counter reaches
 * zero with at least one call confirmed, the Batch writes the last-sent time.
 */
package com.client.irrigerconnect.sync;

import android.accounts.Account;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.Precipitation;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.SyncRecord;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;
import com.client.irrigerconnect.model.repositories.VisitReportRepository_Factory;
import com.client.irrigerconnect.network.api.VisitReportApi;
import com.client.irrigerconnect.network.api.ClientApi;
import com.client.irrigerconnect.network.api.model.ChangeData;

import io.reactivex.Completable;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class SyncManager {

    /**
     * Gives every ClientApi upsert or delete method reference one shape: a list of records in, a
     * Call answering with ChangeData out.
     */
    interface Send<T> {
        Call<ChangeData> call(List<T> records);
    }

    /**
     * Sends every record marked for upload or deletion (soil moisture, irrigation, precipitation,
     * flags, weather), clears the marks the server confirms and then writes
     * last_time_sent_data. Without a logged-in user (no account yet) there is nothing to sync.
     */
    public static void requestSync() {
        Account account = App.getAndroidAccount();
        // With no account, the method returns before any Realm or network work, and the visit
        // report sync at the end is skipped too.
        if (account == null) {
            return;
        }
        ClientApi api = App.getApi();
        // The Batch starts with pending at 1. That extra count is released only at the
        // batch.done(false) below, so the counter cannot reach zero while this method is still
        // enqueuing calls.
        Batch batch = new Batch();
        // send copies each result out with copyFromRealm before enqueuing, so the callbacks do not
        // use this instance, which closes at the end of the block.
        try (Realm realm = Realm.getDefaultInstance()) {
            sendKind(realm, SoilMoisture.class, "soilMoistureId", api::upsertSoilMoisture, api::deleteSoilMoistures, batch);
            sendKind(realm, Irrigation.class, "irrigationId", api::upsertIrrigations, api::deleteIrrigations, batch);
            sendKind(realm, Precipitation.class, "precipitationId", api::upsertPrecipitations, api::deletePrecipitations, batch);
            sendKind(realm, Flag.class, "flagId", api::upsertFlags, api::deleteFlags, batch);
            // Weather gets only an upload pass, with no delete query and no filter on
            // isDeleteFromServerRequested.
            send(realm, realm.where(Weather.class).equalTo("isUploadNeeded", true), Weather.class, "weatherId", false, api::upsertWeathers, batch);
        }
        // Releases the initial count. If nothing was enqueued, pending reaches 0 here with sent
        // false, so no time is written. If, say, three calls were enqueued, pending goes from 4 to
        // 3 here, and the last callback to finish takes it to 0.
        batch.done(false);
        // Starts right after the calls are enqueued and does not wait for their answers or depend
        // on their outcome.
        syncVisitReports();
    }

    /**
     * Uploads the visits, activities and photos changed on the device, sends their deletions and
     * stores the server's copies. Runs on the main thread, where the repository's Realm lives.
     */
    static void syncVisitReports() {
        // This Realm is not in a try-with-resources because the chain finishes later. doFinally
        // closes it after completion, error or disposal.
        Realm realm = Realm.getDefaultInstance();
        VisitReportRepository repository = VisitReportRepository_Factory.newInstance(realm,
                App.getRetrofit().create(VisitReportApi.class));
        // concatArray subscribes to each step only after the previous one completes, so modified
        // visits, activities and photos upload before any deletion is sent. The first error skips
        // the remaining steps and goes to Timber::e.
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

    /**
     * Runs two passes per record type. The upload query excludes records that are also marked for
     * deletion, so a record with both marks is only deleted.
     */
    private static <T extends RealmObject & SyncRecord> void sendKind(Realm realm, Class<T> type, String idField,
            Send<T> upsert, Send<T> delete, Batch batch) {
        send(realm, realm.where(type).equalTo("isUploadNeeded", true).equalTo("isDeleteFromServerRequested", false),
                type, idField, false, upsert, batch);
        // The delete pass selects every record marked for deletion, whether or not it is also
        // marked for upload.
        send(realm, realm.where(type).equalTo("isDeleteFromServerRequested", true), type, idField, true, delete, batch);
    }

    private static <T extends RealmObject & SyncRecord> void send(Realm realm, RealmQuery<T> query, Class<T> type,
            String idField, boolean delete, Send<T> send, Batch batch) {
        // copyFromRealm detaches the results, so they can be serialized and later read in confirm
        // after this Realm is closed.
        List<T> records = realm.copyFromRealm(query.findAll());
        // An empty query sends no call and leaves the counter untouched.
        if (records.isEmpty()) {
            return;
        }
        // The count rises before enqueue, so it already covers this call when its answer arrives.
        batch.pending++;
        send.call(records).enqueue(new Callback<ChangeData>() {
            @Override
            public void onResponse(Call<ChangeData> call, Response<ChangeData> response) {
                ChangeData body = response.body();
                // A call counts as confirmed only with a non-null body, status "ok", non-null data
                // and a non-empty succeededIds list. Retrofit gives a null body for a non-2xx
                // answer, so such an answer counts as unconfirmed.
                boolean confirmed = body != null && "ok".equals(body.getStatus()) && body.getData() != null
                        && body.getData().succeededIds != null && !body.getData().succeededIds.isEmpty();
                if (confirmed) {
                    // Reconciliation runs before done, in confirm's own Realm on the callback's
                    // thread.
                    confirm(type, idField, delete, body.getData().succeededIds);
                }
                batch.done(confirmed);
            }

            @Override
            public void onFailure(Call<ChangeData> call, Throwable t) {
                // A transport failure counts as unconfirmed. The marks stay set, so the next
                // requestSync sends the same records again.
                batch.done(false);
            }
        });
    }

    /**
     * A confirmed upload becomes the synced record (id "x|date", no mark); a confirmed deletion
     * removes the pending and the synced record.
     */
    static <T extends RealmObject & SyncRecord> void confirm(Class<T> type, String idField, boolean delete, List<String> ids) {
        // Opens its own instance because the Realm from requestSync is already closed when answers
        // arrive.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The whole id list is handled in one transaction, so all of its changes commit
            // together.
            realm.executeTransaction(r -> {
                for (String id : ids) {
                    T pending = r.where(type).equalTo(idField, id).findFirst();
                    // Ids the server confirms that match no local record are skipped.
                    if (pending == null) {
                        continue;
                    }
                    // Each "||" in the pending id becomes "|". For example, "7||x" becomes "7|x".
                    // An id without "||" stays as it is.
                    String syncedId = id.replace("||", "|");
                    // The detached copy is taken first because the managed record cannot be read
                    // after deleteFromRealm.
                    T copy = r.copyFromRealm(pending);
                    pending.deleteFromRealm();
                    // Looks up the record already stored under the synced id, which may not exist.
                    T synced = r.where(type).equalTo(idField, syncedId).findFirst();
                    // For a confirmed deletion, both the pending record and any synced one are
                    // removed.
                    if (delete) {
                        if (synced != null) {
                            synced.deleteFromRealm();
                        }
                    } else {
                        // For a confirmed upload, the copy gets the synced id and its upload mark
                        // cleared. insertOrUpdate then replaces any record with the same primary
                        // key. When the id had no "||", this writes the same record back with only
                        // the mark cleared.
                        copy.setSyncId(syncedId);
                        copy.setUploadNeeded(false);
                        r.insertOrUpdate(copy);
                    }
                }
            });
        }
    }

    /** Counts the calls in flight; the last one to finish writes the send time if any was confirmed. */
    private static class Batch {
        /**
         * Starts at 1 so that requestSync's own done call, not a fast callback, can decide when
         * the batch is finished.
         */
        int pending = 1;
        /**
         * Becomes true on the first confirmed call and stays true.
         */
        boolean sent;

        /**
         * Merges the result first, then decrements. With pending at 3 and results false, true and
         * false in that order, the time is written at the third call.
         */
        void done(boolean confirmed) {
            sent |= confirmed;
            if (--pending == 0 && sent) {
                // Stores the current UTC time as a string in DATE_TIME_FORMAT.
                Preferences.getInstance().setPref(Preferences.Constants.KEY_LAST_TIME_DATA_SENT,
                        DateUtils.getUTCDateFormatter(Preferences.Constants.DATE_TIME_FORMAT)
                                .format(DateUtils.getUTCCalendarInstance().getTime()));
            }
        }
    }
}
