/*
 * Stores visit reports, their activities and their photos in the Realm database and keeps them in
 * step with the server through VisitReportApi. The read methods return Realm-backed Flowables that
 * emit local rows first. When a per-key rate limiter allows, they then fetch the server list,
 * merge it with the local copies by idUuid and write the result back, which makes the live query
 * emit again. The write and delete methods change rows in async transactions, and the delete
 * methods and endVisitReport also set the sync flags; none of these methods call the server. The
 * syncModified* and syncDeleted* methods later read the flagged rows once and send them. After
 * that, they store the server copy, or remove the row once the server lists its idUuid in
 * succeededIds.
 */
package com.client.irrigerconnect.model.repositories;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.common.util.TextUtils;
import com.client.irrigerconnect.model.data.SystemVisitReportActivity;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.VisitReport;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.helper.RateLimiter;
import com.client.irrigerconnect.model.helper.RequestBodyHelper;
import com.client.irrigerconnect.network.api.VisitReportApi;
import com.client.irrigerconnect.network.api.model.ChangeData;
import com.client.irrigerconnect.network.api.model.VisitActivity;
import com.client.irrigerconnect.network.api.model.VisitPhoto;
import com.client.irrigerconnect.network.api.model.VisitReportResp;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps visit reports, their activities and their photos in Realm and syncs them with the server.
 * Records are matched by idUuid. isUploadNeeded and isDeleteFromServerRequested mark the work for
 * the sync methods. The realm field is used from the main thread, which is why the sync chains
 * subscribe and observe there.
 * One instance serves the app, so its rate limiters hold across screens.
 */
@Singleton
public class VisitReportRepository extends BaseRepository {
    /**
     * Managed rows read from this instance may only be touched on its own thread. For that reason,
     * results are copied with copyFromRealm before they reach Schedulers.io(), and background
     * transactions work on the separate db instance passed to executeTransactionAsync.
     */
    private final Realm realm;
    private final VisitReportApi api;

    /**
     * Keyed by farm id; getFarmVisits asks it before each server fetch, with the fifteen-minute
     * window given here.
     */
    private final RateLimiter<Long> visitRateLimiter = new RateLimiter<>(15, TimeUnit.MINUTES);
    /**
     * Keyed by the visitReportId passed to getVisitActivities, so each visit's activities have
     * their own window.
     */
    private final RateLimiter<String> activityRateLimiter = new RateLimiter<>(15, TimeUnit.MINUTES);
    /**
     * Keyed by the visitReportId passed to getVisitPhotos, one window per visit.
     */
    private final RateLimiter<String> photoRateLimiter = new RateLimiter<>(15, TimeUnit.MINUTES);
    /**
     * Keyed by language only, so getSystemActivityByLang shares one one-hour window across all
     * activity types of a language.
     */
    private final RateLimiter<String> systemActivityRateLimiter = new RateLimiter<>(1, TimeUnit.HOURS);

    /**
     * Both dependencies come from injection; the Realm given here fixes the thread on which
     * managed results from this repository can be read.
     */
    @Inject
    VisitReportRepository(Realm realm, VisitReportApi api) {
        this.realm = realm;
        this.api = api;
    }

    /**
     * Streams a farm's visits that are neither deleted nor awaiting server deletion, newest start
     * first and then newest end. Each time the live query emits, the limiter decides per farm id
     * whether to call the server; if it does not, the local results pass through unchanged. When
     * it does, startWith emits the local results first, then the merged list is written in a
     * main-thread transaction. That write makes the live query emit again, and the limiter decides
     * anew for that emission.
     */
    public Flowable<List<VisitReport>> getFarmVisits(long farmId) {
        // A failed request is replaced by the local results, which the equality filter then drops,
        // so an error writes nothing and the subscriber sees only the local list. The final filter
        // drops results the async query has not loaded yet, and map(o -> o) only widens
        // RealmResults to List.
        return realm.where(VisitReport.class)
                .equalTo("farmId", farmId)
                .equalTo("isDeleteFromServerRequested", false)
                .equalTo("deleted", 0)
                .sort("startDate", Sort.DESCENDING, "endDate", Sort.DESCENDING)
                .findAllAsync().asFlowable()
                .flatMap(results -> visitRateLimiter.shouldFetch(farmId)
                        ? api.getVisitReportsByFarm(farmId)
                        .subscribeOn(Schedulers.io())
                        .toFlowable()
                        .map(visitReportsResponse -> visitReportsResponse.getData().visitReports)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(results)
                        .filter(response -> !response.equals(results))
                        .map(remoteResults -> mergeVisits(results, remoteResults))
                        .flatMapCompletable(visitReports -> Completable.fromAction(() ->
                                realm.executeTransaction(realm -> realm.insertOrUpdate(visitReports))))
                        .startWith(Flowable.just(results))
                        : Flowable.just(results))
                .filter(o -> o.isLoaded() && o.isValid())
                .map(o -> o);
    }

    /**
     * Returns the results unchanged as a List; RealmResults implements List, so no copy is made
     * and the list stays live and bound to its thread.
     */
    static List<VisitReport> farmVisitsAsList(RealmResults<VisitReport> farmVisits) {
        return farmVisits;
    }

    /**
     * Builds the list written back after a server fetch: a visit found on both sides goes through
     * merge, and one found only on the server is taken as is. For local {A, B} and remote {B, C},
     * the result holds merge(local B, remote B) and C, and A's row is left as it is by
     * insertOrUpdate. Order follows HashMap iteration, not the query's sort; the live query
     * re-sorts after the write. If one side holds two entries with the same idUuid, the later one
     * replaces the earlier.
     */
    @NonNull
    private List<VisitReport> mergeVisits(@NonNull List<VisitReport> local, @NonNull List<VisitReport> remote) {
        List<VisitReport> merged = new ArrayList<>();

        // Pairs local and remote copies by their UUID
        Map<String, Pair<VisitReport, VisitReport>> joined = new HashMap<>(Math.max(local.size(), remote.size()));
        for (int i = 0, l = local.size(); i < l; i++) {
            VisitReport data = local.get(i);
            joined.put(data.getIdUuid(), new Pair<>(data, null));
        }

        for (int i = 0, l = remote.size(); i < l; i++) {
            VisitReport data = remote.get(i);
            Pair<VisitReport, VisitReport> cached = joined.get(data.getIdUuid());
            if (cached != null) {
                joined.put(data.getIdUuid(), new Pair<>(cached.first, data));
            } else {
                joined.put(data.getIdUuid(), new Pair<>(null, data));
            }
        }

        // Entries known only locally are left out
        for (String key : joined.keySet()) {
            Pair<VisitReport, VisitReport> visitPair = joined.get(key);
            if (visitPair.first != null && visitPair.second != null)
                merged.add(merge(visitPair.first, visitPair.second));
            else if (visitPair.second != null) {
                merged.add(visitPair.second);
            }
        }

        return merged;
    }

    /**
     * Starts from a copy of the server visit made by the VisitReport copy constructor. Local
     * values replace the server's only when the local modifiedAt is strictly later; with equal
     * timestamps the server values stay. The two sync flags come from the local row in both cases,
     * so a pending upload or a pending deletion survives a refresh from the server.
     */
    @NonNull
    private VisitReport merge(@NonNull VisitReport local, @NonNull VisitReport remote) {
        VisitReport merged = new VisitReport(remote);
        // Local edits win when they are newer than the server copy
        if (local.getModifiedAt().after(remote.getModifiedAt())) {
            merged.setModifiedAt(local.getModifiedAt());
            merged.setDescription(local.getDescription());
            merged.setEndDate(local.getEndDate());
            merged.setVisitType(local.getVisitType());
            merged.setLatitude(local.getLatitude());
            merged.setLongitude(local.getLongitude());
        }
        merged.setDeleteFromServerRequested(local.isDeleteFromServerRequested());
        merged.setUploadNeeded(local.isUploadNeeded());

        return merged;
    }

    /**
     * Emits the visit with this idUuid each time it changes, skipping rows marked deleted or
     * awaiting server deletion. findFirstAsync returns a placeholder that is filled in later, so
     * only loaded emissions pass, and the cast keeps the element type as VisitReport.
     */
    public Flowable<VisitReport> getVisitById(String idUuid) {
        return realm.where(VisitReport.class)
                .equalTo("idUuid", idUuid)
                .equalTo("isDeleteFromServerRequested", false)
                .equalTo("deleted", 0)
                .findFirstAsync()
                .asFlowable()
                .filter(RealmObject::isLoaded)
                .map(VisitReport.class::cast);
    }

    /**
     * Streams system activities for a language, matched without regard to case, and narrowed to
     * one type unless ALL's code is passed. The server is asked for the whole language list, not
     * per type, and the limiter is keyed by language, so one fetch covers every type of that
     * language within the hour. The fetched list is written as is, with no merge. Unlike in
     * getFarmVisits, a failed request is not replaced by the local results, so the error reaches
     * the subscriber and ends the stream.
     */
    public Flowable<List<SystemVisitReportActivity>> getSystemActivityByLang(String language, int activityType) {
        RealmQuery<SystemVisitReportActivity> query = realm.where(SystemVisitReportActivity.class)
                .equalTo("language", language, Case.INSENSITIVE).and();
        if (activityType != VisitReport.VisitType.ALL.getCode()) {
            query.equalTo("type", activityType);
        }

        return query.findAllAsync().asFlowable()
                .flatMap(results -> systemActivityRateLimiter.shouldFetch(language)
                        ? api.getSystemActivity(language)
                        .subscribeOn(Schedulers.io())
                        .toFlowable()
                        .map(modelDataResponse -> modelDataResponse.getData().activities)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> !response.equals(results))
                        .flatMapCompletable(systemActivities -> Completable.fromAction(() ->
                                realm.executeTransaction(realm -> realm.insertOrUpdate(systemActivities))))
                        .startWith(Flowable.just(results))
                        : Flowable.just(results))
                .filter(o -> o.isLoaded() && o.isValid())
                .map(o -> o);
    }

    /**
     * Same plain List view as farmVisitsAsList, for system activities; nothing is copied.
     */
    static List<SystemVisitReportActivity> systemActivitiesAsList(RealmResults<SystemVisitReportActivity> systemActivities) {
        return systemActivities;
    }

    /**
     * Emits the system activity with this id whose language matches without regard to case, once
     * the async query has loaded it.
     */
    public Flowable<SystemVisitReportActivity> getSystemVisitActivityById(long activityId, String language) {
        RealmQuery<SystemVisitReportActivity> query = realm.where(SystemVisitReportActivity.class)
                .equalTo("systemActivityId", activityId).and()
                .equalTo("language", language, Case.INSENSITIVE);

        return query.sort("systemActivityId", Sort.ASCENDING)
                .findFirstAsync()
                .asFlowable()
                .filter(RealmObject::isLoaded)
                .map(SystemVisitReportActivity.class::cast);
    }

    /**
     * Creates and stores a new open visit for the farm, with its created, modified and start times
     * set to the same moment and a fresh random idUuid. visitNotEnded true is what
     * searchForStartedVisit looks for. isUploadNeeded false keeps syncModifiedVisitReports from
     * sending the visit until something sets the flag, as endVisitReport does. The Single resolves
     * only after the async transaction has committed.
     */
    public Single<VisitReport> startVisit(long farmId, long userId, User.UserType farmerType, VisitReport.VisitType visitType) {
        return Single.create(emitter -> {
            VisitReport visitReport = new VisitReport();
            Date now = new Date();

            visitReport.setCreatedAt(now);
            visitReport.setModifiedAt(now);
            visitReport.setFarmId(farmId);
            visitReport.setVisitType(visitType.getCode());
            visitReport.setVisitNotEnded(true);
            visitReport.setUserId(userId);
            visitReport.setUserType(farmerType.getCode());
            visitReport.setStartDate(now);
            visitReport.setIdUuid(UUID.randomUUID().toString());
            visitReport.setUploadNeeded(false);

            // The transaction runs on a background Realm that writes the unmanaged visitReport
            // there; the success and error callbacks are delivered back on this repository's
            // thread.
            realm.executeTransactionAsync(db -> {
                db.copyToRealm(visitReport);
            }, () -> {
                // Emitted once committed, as this thread's realm holds it: the transaction's own
                // realm is closed by now and belongs to another thread.
                emitter.onSuccess(realm.where(VisitReport.class).equalTo("idUuid", visitReport.getIdUuid()).findFirst());
            }, emitter::onError);
        });
    }

    /**
     * Deletes a visit locally or schedules its deletion on the server; a null visit completes at
     * once without touching the database. A marked row is hidden from getFarmVisits, getVisitById
     * and searchForStartedVisit and is left to syncDeletedVisitReports. When no row matches the
     * idUuid, nothing in the database changes and the Completable still completes.
     */
    public Completable deleteVisit(@Nullable VisitReport visitReport) {
        if (visitReport == null) {
            return Completable.complete();
        }
        return Completable.create(emitter -> {
            // A managed visit may be read only on this thread, so the transaction, which runs on
            // another, finds its own copy by this id.
            String idUuid = visitReport.getIdUuid();
            realm.executeTransactionAsync(db -> {
                VisitReport persistedVisit = null;
                // Both branches look the row up by the same idUuid in the transaction's own Realm,
                // so the caller's object itself is never written to the database here.
                if (visitReport.isManaged()) {
                    persistedVisit = db.where(VisitReport.class).equalTo("idUuid", idUuid).findFirst();
                } else {
                    RealmQuery<VisitReport> query = db.where(VisitReport.class)
                            .equalTo("idUuid", visitReport.getIdUuid());
                    persistedVisit = query.findFirst();
                }
                // Visits never sent to the server are removed right away, others are marked for deletion
                if (persistedVisit != null) {
                    if (persistedVisit.getVisitReportId() == null) {
                        persistedVisit.deleteFromRealm();
                    } else {
                        persistedVisit.setUploadNeeded(true);
                        persistedVisit.setDeleteFromServerRequested(true);
                        persistedVisit.setModifiedAt(new Date());
                    }
                }

                // An unmanaged caller's object receives the same marks and loses its server id, so
                // code still holding it sees the deletion; a managed one changes only through the
                // row updated above.
                if (!visitReport.isManaged()) {
                    visitReport.setVisitReportId(null);
                    visitReport.setUploadNeeded(true);
                    visitReport.setDeleteFromServerRequested(true);
                    visitReport.setModifiedAt(new Date());
                }
            }, emitter::onComplete, emitter::onError);
        });
    }

    /**
     * Resolves with the first open visit of the farm that is not deleted, taken from the first
     * loaded emission; later changes are not observed. The query has no sort, so with several open
     * visits the one returned is not fixed.
     */
    public Single<VisitReport> searchForStartedVisit(long farmId) {
        return realm.where(VisitReport.class)
                .equalTo("farmId", farmId).and()
                .equalTo("visitNotEnded", true).and()
                .equalTo("isDeleteFromServerRequested", false).and()
                .equalTo("deleted", 0)
                .findFirstAsync()
                .asFlowable()
                .filter(RealmObject::isLoaded)
                .map(VisitReport.class::cast)
                .firstOrError();
    }

    /**
     * A row is removed outright only when it has no server activityId and is still pending upload.
     * A row with a server id, or one without a server id that is not pending upload, is kept and
     * marked for server deletion instead. Unlike in deletePhoto, a missing server id alone is not
     * enough to remove the row.
     */
    public Completable deleteActivity(@NonNull VisitReportActivity visitReportActivity) {
        return Completable.create(emitter -> {
            realm.executeTransactionAsync(db -> {
                VisitReportActivity persisted = db.where(VisitReportActivity.class)
                        .equalTo("idUuid", visitReportActivity.getIdUuid())
                        .findFirst();
                if (persisted != null) {
                    if (persisted.getActivityId() == null && persisted.isUploadNeeded()) {
                        persisted.deleteFromRealm();
                    } else {
                        persisted.setUploadNeeded(true);
                        persisted.setDeleteFromServerRequested(true);
                        persisted.setModifiedAt(new Date());
                    }
                }

                // The caller's object gets the same marks and loses its activityId whether or not
                // a matching row was found.
                visitReportActivity.setActivityId(null);
                visitReportActivity.setUploadNeeded(true);
                visitReportActivity.setDeleteFromServerRequested(true);
                visitReportActivity.setModifiedAt(new Date());
            }, emitter::onComplete, emitter::onError);
        });
    }

    /**
     * Applies deleteActivity's rule to each activity whose visitReportId matches; activities store
     * their visit's idUuid there, as the query in endVisitReport shows. An id with no activities
     * completes without changes.
     */
    public Completable deleteActivitiesOfVisit(String visitReportId) {
        return Completable.create(emitter -> {
            realm.executeTransactionAsync(db -> {
                RealmResults<VisitReportActivity> persistedActivities = db.where(VisitReportActivity.class)
                        .equalTo("visitReportId", visitReportId)
                        .findAll();
                for (VisitReportActivity persisted : persistedActivities) {
                    // Each row is checked with isValid before use, so a row that is no longer
                    // valid is skipped rather than failing the transaction.
                    if (persisted.isValid()) {
                        if (persisted.isUploadNeeded() && persisted.getActivityId() == null) {
                            persisted.deleteFromRealm();
                        } else {
                            persisted.setUploadNeeded(true);
                            persisted.setDeleteFromServerRequested(true);
                            persisted.setModifiedAt(new Date());
                        }
                    }
                }
            }, emitter::onComplete, emitter::onError);
        });
    }

    /**
     * Handles every row with this idUuid, since findAll is used rather than findFirst, so any
     * duplicates are treated alike. An idUuid with no rows completes without changes.
     */
    public Completable deletePhoto(String idUuid) {
        return Completable.create(emitter -> {
            realm.executeTransactionAsync(db -> {
                RealmResults<VisitReportPhoto> persistedPhotos = db.where(VisitReportPhoto.class)
                        .equalTo("idUuid", idUuid)
                        .findAll();
                for (VisitReportPhoto persisted : persistedPhotos) {
                    if (persisted.isValid()) {
                        // A photo with a server id keeps its row, marked for deletion on the
                        // server, even with pending changes. Otherwise it was never sent, and the
                        // row is removed locally.
                        if (persisted.getPhotoId() != null) {
                            persisted.setUploadNeeded(true);
                            persisted.setDeleteFromServerRequested(true);
                            persisted.setModifiedAt(new Date());
                        } else {
                            persisted.deleteFromRealm();
                        }
                    }
                }
            }, emitter::onComplete, emitter::onError);
        });
    }

    /**
     * Wraps one photo in a single-element list so both overloads share one transaction path.
     */
    public Completable upsertPhoto(@NonNull VisitReportPhoto visitReportPhoto) {
        return upsertPhoto(Collections.singletonList(visitReportPhoto));
    }

    /**
     * Stores photos after giving each one a random idUuid if it has none, the current time if
     * createdAt is missing, and a fresh modifiedAt. An empty list completes without opening a
     * transaction. The passed objects themselves are changed on the transaction's background
     * thread before insertOrUpdate writes them.
     */
    public Completable upsertPhoto(@NonNull List<VisitReportPhoto> visitReportPhotos) {
        if (visitReportPhotos.isEmpty()) {
            return Completable.complete();
        }

        return Completable.create(emitter -> realm.executeTransactionAsync(db -> {
            int maxOrder;
            // Order numbers continue from the highest value stored in the whole photo table,
            // across all visits. With no photos stored the first new order is 0; with a stored
            // maximum of 4, two new unordered photos get 5 and 6.
            Number maxOrderDb = db.where(VisitReportPhoto.class).max("order");
            if (maxOrderDb == null) {
                maxOrder = 0;
            } else {
                maxOrder = maxOrderDb.intValue() + 1;
            }

            for (VisitReportPhoto photo : visitReportPhotos) {
                if (TextUtils.isEmpty(photo.getIdUuid())) {
                    photo.setIdUuid(UUID.randomUUID().toString());
                }
                if (photo.getCreatedAt() == null) {
                    photo.setCreatedAt(new Date());
                }

                photo.setModifiedAt(new Date());
                // An order of -1 means none was assigned yet
                if (photo.getOrder() == -1) {
                    photo.setOrder(maxOrder);
                    ++maxOrder;
                }
            }

            db.insertOrUpdate(visitReportPhotos);
        }, emitter::onComplete, emitter::onError));
    }

    /**
     * Works like getVisitById, for a single photo looked up by its idUuid.
     */
    public Flowable<VisitReportPhoto> getPhotoById(String idUuid) {
        return realm.where(VisitReportPhoto.class)
                .equalTo("idUuid", idUuid)
                .equalTo("isDeleteFromServerRequested", false)
                .equalTo("deleted", 0)
                .findFirstAsync()
                .asFlowable()
                .filter(RealmObject::isLoaded)
                .map(VisitReportPhoto.class::cast);
    }

    /**
     * Uploads each visit flagged isUploadNeeded that is neither deleted nor awaiting server
     * deletion, one request per visit. realm.asFlowable subscribed on the main thread gives the
     * async query a looper, switchMap re-runs the query on changes, and firstOrError stops at the
     * first loaded result, so each call makes one pass. With no flagged visits, it completes
     * without requests. Requests start without waiting for one another, and an error from any of
     * them ends the Completable with that error.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Completable syncModifiedVisitReports() {
        return realm.asFlowable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(o -> realm.where(VisitReport.class)
                        .equalTo("isUploadNeeded", true).and()
                        .equalTo("isDeleteFromServerRequested", false).and()
                        .equalTo("deleted", 0)
                        .findAllAsync().asFlowable())
                .filter(o -> o.isLoaded() && o.isValid())
                .firstOrError()
                .map(RealmUtils::copyFromRealm)
                .flattenAsFlowable(visitReports -> visitReports)
                .flatMapSingle(visitReport -> api.upsertVisitReports(Collections.singletonList(visitReport))
                        .subscribeOn(Schedulers.io())
                        .flatMap(changeData -> {
                            String status = changeData.getStatus();
                            ChangeData.Data data = changeData.getData();

                            // Reload the stored copy from the server once the upload succeeded
                            if ("ok".equals(status) && data != null) {
                                List<String> uploaded = data.succeededIds;
                                if (uploaded != null && uploaded.contains(visitReport.getIdUuid())) {
                                    return api.getVisitReport(visitReport.getIdUuid());
                                }
                            }
                            // An unconfirmed upload skips the fetch and passes on a newly built
                            // response, so no server copy is fetched for that visit.
                            return Single.just(new VisitReportResp());
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(visitReportResp -> {
                    String status = visitReportResp.getStatus();
                    VisitReportResp.Data data = visitReportResp.getData();

                    // insertOrUpdate overwrites the matching local row with the server copy as
                    // received, in a background transaction.
                    if ("ok".equals(status) && data != null && data.visitReport != null) {
                        return Completable.create(emitter -> realm.executeTransactionAsync(db -> db.insertOrUpdate(data.visitReport),
                                emitter::onComplete, emitter::onError));
                    } else {
                        return Completable.complete();
                    }
                });
    }

    /**
     * Returns the list unchanged, typed as an Iterable.
     */
    static Iterable<VisitReport> modifiedVisitReportsAsIterable(List<VisitReport> visitReports) {
        return visitReports;
    }

    /**
     * Same one-pass upload as syncModifiedVisitReports, for activities. Each flagged activity is
     * sent alone, with "-" as the first argument of upsertActivities, and its server copy is
     * fetched and stored once the server confirms its idUuid.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Completable syncModifiedActivities() {
        return realm.asFlowable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(o -> realm.where(VisitReportActivity.class)
                        .equalTo("isUploadNeeded", true).and()
                        .equalTo("isDeleteFromServerRequested", false).and()
                        .equalTo("deleted", 0)
                        .findAllAsync().asFlowable())
                .filter(o -> o.isLoaded() && o.isValid())
                .firstOrError()
                .map(RealmUtils::copyFromRealm)
                .flattenAsFlowable(visitActivities -> visitActivities)
                .flatMapSingle(visitReportActivity -> api.upsertActivities("-", Collections.singletonList(visitReportActivity))
                        .subscribeOn(Schedulers.io())
                        .flatMap(changeData -> {
                            String status = changeData.getStatus();
                            ChangeData.Data data = changeData.getData();

                            if ("ok".equals(status) && data != null) {
                                List<String> uploaded = data.succeededIds;
                                if (uploaded != null && uploaded.contains(visitReportActivity.getIdUuid())) {
                                    return api.getActivity(visitReportActivity.getIdUuid());
                                }
                            }
                            return Single.just(new VisitActivity());
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(visitActivity -> {
                    String status = visitActivity.getStatus();
                    VisitActivity.Data data = visitActivity.getData();

                    if ("ok".equals(status) && data != null && data.activity != null) {
                        return Completable.create(emitter -> realm.executeTransactionAsync(db -> db.insertOrUpdate(data.activity), emitter::onComplete, emitter::onError));
                    } else {
                        return Completable.complete();
                    }
                });
    }

    /**
     * Returns the list unchanged, typed as an Iterable.
     */
    static Iterable<VisitReportActivity> modifiedActivitiesAsIterable(List<VisitReportActivity> visitActivities) {
        return visitActivities;
    }

    /**
     * Uploads flagged photos not already found to be missing, starting them in ascending order
     * value, though parallel requests do not keep that order on the server. Unlike the other two
     * sync methods, the managed rows go straight to uploadPhoto. It runs synchronously inside
     * flatMapSingle on the main thread where the rows were emitted, so it can read them and write
     * to them there; only the requests move to the IO scheduler.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Completable syncModifiedPhotos() {
        return realm.asFlowable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(o -> realm.where(VisitReportPhoto.class)
                        .equalTo("isUploadNeeded", true).and()
                        .equalTo("isDeleteFromServerRequested", false).and()
                        .equalTo("isPhotoUnavailable", false).and()
                        .equalTo("deleted", 0)
                        .sort("order", Sort.ASCENDING)
                        .findAllAsync().asFlowable())
                .filter(o -> o.isLoaded() && o.isValid())
                .firstOrError()
                .flattenAsFlowable(visitPhotos -> visitPhotos)
                .flatMapSingle(this::uploadPhoto)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(visitPhoto -> {
                    String status = visitPhoto.getStatus();
                    VisitPhoto.Data data = visitPhoto.getData();

                    if ("ok".equals(status) && data != null && data.photo != null) {
                        return Completable.create(emitter -> realm.executeTransactionAsync(db -> db.insertOrUpdate(data.photo), emitter::onComplete, emitter::onError));
                    } else {
                        return Completable.complete();
                    }
                });
    }

    /**
     * Returns the results unchanged, typed as an Iterable.
     */
    static Iterable<VisitReportPhoto> modifiedPhotosAsIterable(RealmResults<VisitReportPhoto> visitPhotos) {
        return visitPhotos;
    }

    /**
     * Builds the multipart upsert request for one managed photo and, once the server confirms its
     * idUuid, fetches the stored copy. The photo field holds a URI string; URI.create throws on a
     * malformed one, and syncModifiedPhotos receives that as an error.
     */
    private SingleSource<? extends VisitPhoto> uploadPhoto(VisitReportPhoto visitReportPhoto) {
        URI photoUri = URI.create(visitReportPhoto.getPhoto());
        // Photos already on a web server are not uploaded again
        boolean isLocal = !TextUtils.contains(photoUri.getScheme(), "http");
        File photoFile = null;
        // new File(URI) accepts only an absolute file URI, so a scheme that is neither http-like
        // nor file makes it throw.
        if (isLocal) {
            photoFile = new File(photoUri);
        }

        MultipartBody.Part multipartPhoto = null;
        if (photoFile != null) {
            // A missing file marks the row unavailable and no longer pending, which keeps it out
            // of later runs of syncModifiedPhotos. The metadata request below is still sent, with
            // a null photo part.
            if (!photoFile.exists()) {
                realm.executeTransaction(db -> {
                    visitReportPhoto.setPhotoUnavailable(true);
                    visitReportPhoto.setUploadNeeded(false);
                });
            } else {
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("image/*"), photoFile);
                multipartPhoto = MultipartBody.Part.createFormData(
                        "photo", photoFile.getName(), requestFile);
            }
        }

        // The managed row may not be read on the IO thread where the response arrives, so the
        // idUuid checked there comes from this detached copy, taken after any change above.
        final VisitReportPhoto finalCopiedPhoto = RealmUtils.copyFromRealm(visitReportPhoto);
        // Timestamps are sent as UTC text in this pattern, formatted here on the calling thread
        // while the managed row can still be read.
        final SimpleDateFormat simpleDateFormat = DateUtils.getUTCDateFormatter("yyyy-MM-dd HH:mm:ss");
        // The visit id goes out twice, as the first argument and as a form part, along with the
        // photo's own idUuid, times, order, field id and description.
        return api.upsertPhoto(visitReportPhoto.getVisitReportId(),
                RequestBodyHelper.create(visitReportPhoto.getIdUuid()),
                RequestBodyHelper.create(simpleDateFormat.format(visitReportPhoto.getCreatedAt())),
                RequestBodyHelper.create(simpleDateFormat.format(visitReportPhoto.getModifiedAt())),
                RequestBodyHelper.create(visitReportPhoto.getOrder()),
                RequestBodyHelper.create(visitReportPhoto.getVisitReportId()),
                RequestBodyHelper.create(visitReportPhoto.getFieldId()),
                RequestBodyHelper.create(visitReportPhoto.getDescription()),
                multipartPhoto)
                .subscribeOn(Schedulers.io())
                .flatMap(changeData -> {
                    String status = changeData.getStatus();
                    ChangeData.Data data = changeData.getData();

                    if ("ok".equals(status) && data != null) {
                        List<String> uploaded = data.succeededIds;
                        if (uploaded != null && uploaded.contains(finalCopiedPhoto.getIdUuid())) {
                            return api.getPhoto(finalCopiedPhoto.getIdUuid());
                        }
                    }
                    return Single.just(new VisitPhoto());
                });
    }

    /**
     * Sends one delete request per visit marked for server deletion. The local row is removed only
     * when the response has status "ok" and lists its idUuid in succeededIds; any other answer
     * leaves the row marked for the next call. The removal is a main-thread transaction on the
     * managed row captured before the request, which is why the response is observed on the main
     * thread. A failing request ends the Completable with its error.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Completable syncDeletedVisitReports() {
        return realm.asFlowable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(o -> realm.where(VisitReport.class)
                        .equalTo("isDeleteFromServerRequested", true).and()
                        .equalTo("deleted", 0)
                        .findAllAsync().asFlowable())
                .filter(o -> o.isValid() && o.isLoaded())
                .firstOrError()
                .flattenAsFlowable(visitReports -> visitReports)
                .flatMapCompletable(managedVisitReport -> {
                    // The detached copy supplies the idUuid used both for the request and for the
                    // success check.
                    VisitReport visitReport = RealmUtils.copyFromRealm(managedVisitReport);
                    return api.deleteVisitReport(visitReport.getIdUuid())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(changeDataResponse -> {
                                String status = changeDataResponse.getStatus();
                                if ("ok".equals(status)) {
                                    ChangeData.Data data = changeDataResponse.getData();

                                    if (data != null) {
                                        List<String> uploaded = data.succeededIds;
                                        if (uploaded != null && uploaded.contains(visitReport.getIdUuid()))
                                            realm.executeTransaction(db -> managedVisitReport.deleteFromRealm());
                                    }
                                }
                            })
                            .ignoreElement();
                });
    }

    /**
     * Returns the results unchanged, typed as an Iterable.
     */
    static Iterable<VisitReport> deletedVisitReportsAsIterable(RealmResults<VisitReport> visitReports) {
        return visitReports;
    }

    /**
     * Sends all activities marked for server deletion in a single request, with "-" as the first
     * argument, instead of one request per item as syncDeletedVisitReports does. With none marked,
     * it completes without a request. On status "ok", only rows whose idUuid appears in
     * succeededIds are removed, in one main-thread transaction; the rest stay marked, and any
     * other status removes nothing.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Completable syncDeletedActivities() {
        return realm.asFlowable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(o -> realm.where(VisitReportActivity.class)
                        .equalTo("isDeleteFromServerRequested", true).and()
                        .equalTo("deleted", 0)
                        .findAllAsync().asFlowable())
                .filter(o -> o.isValid() && o.isLoaded())
                .firstOrError()
                .flatMapCompletable(managedVisitActivities -> {
                    if (managedVisitActivities.isEmpty()) {
                        return Completable.complete();
                    }

                    // The request gets detached copies, while the managed results are kept for the
                    // removal after the response returns on the main thread.
                    List<VisitReportActivity> visitActivities = RealmUtils.copyFromRealm(managedVisitActivities);
                    return api.deleteActivities("-", visitActivities)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(changeDataResponse -> {
                                String status = changeDataResponse.getStatus();
                                if ("ok".equals(status)) {
                                    ChangeData.Data data = changeDataResponse.getData();

                                    // Only the activities the server confirmed are removed locally
                                    Set<VisitReportActivity> confirmedActivities = new HashSet<>();
                                    if (data != null && data.succeededIds != null) {
                                        for (VisitReportActivity pendingActivity : managedVisitActivities) {
                                            if (data.succeededIds.contains(pendingActivity.getIdUuid()))
                                                confirmedActivities.add(pendingActivity);
                                        }
                                    }
                                    // With no confirmed ids the set is empty and the transaction
                                    // commits without changes.
                                    realm.executeTransaction(db -> {
                                        for (VisitReportActivity pendingActivity : confirmedActivities) {
                                            pendingActivity.deleteFromRealm();
                                        }
                                    });
                                }
                            })
                            .ignoreElement();
                });
    }

    /**
     * Works like syncDeletedActivities, for photos: one batch request, and only the rows the
     * server confirms are removed locally.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Completable syncDeletedPhotos() {
        return realm.asFlowable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .switchMap(o -> realm.where(VisitReportPhoto.class)
                        .equalTo("isDeleteFromServerRequested", true).and()
                        .equalTo("deleted", 0)
                        .findAllAsync().asFlowable())
                .filter(o -> o.isValid() && o.isLoaded())
                .firstOrError()
                .flatMapCompletable(managedVisitPhotos -> {
                    if (managedVisitPhotos.isEmpty()) {
                        return Completable.complete();
                    }

                    List<VisitReportPhoto> visitPhotos = RealmUtils.copyFromRealm(managedVisitPhotos);
                    return api.deletePhotos("-", visitPhotos)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(changeDataResponse -> {
                                String status = changeDataResponse.getStatus();
                                if ("ok".equals(status)) {
                                    ChangeData.Data data = changeDataResponse.getData();

                                    Set<VisitReportPhoto> confirmedPhotos = new HashSet<>();
                                    if (data != null && data.succeededIds != null) {
                                        for (VisitReportPhoto photo : managedVisitPhotos) {
                                            if (data.succeededIds.contains(photo.getIdUuid()))
                                                confirmedPhotos.add(photo);
                                        }
                                    }
                                    realm.executeTransaction(db -> {
                                        for (VisitReportPhoto pendingPhoto : confirmedPhotos) {
                                            pendingPhoto.deleteFromRealm();
                                        }
                                    });
                                }
                            })
                            .ignoreElement();
                });
    }

    /**
     * Closes a visit: it clears visitNotEnded, flags the visit for upload with a fresh modifiedAt,
     * and sets the end date to now unless endDateSet is true. The visit's activities and photos
     * are found through their visitReportId, which holds the visit's idUuid. Only children that
     * are neither deleted nor awaiting server deletion are flagged. All changes commit in one
     * transaction, so the visit and its children are flagged together or not at all.
     */
    public Completable endVisitReport(@NonNull VisitReport visit, boolean endDateSet) {
        return Completable.create(emitter -> {
            // A managed visit may be read only on this thread; the transaction, which runs on
            // another, changes and stores a detached copy.
            VisitReport visitReport = visit.isManaged() ? realm.copyFromRealm(visit) : visit;
            realm.executeTransactionAsync(db -> {
                RealmResults<VisitReportActivity> persistedActivities = db.where(VisitReportActivity.class)
                        .equalTo("visitReportId", visitReport.getIdUuid()).and()
                        .equalTo("deleted", 0).and()
                        .equalTo("isDeleteFromServerRequested", false)
                        .findAll();
                RealmResults<VisitReportPhoto> persistedPhotos = db.where(VisitReportPhoto.class)
                        .equalTo("visitReportId", visitReport.getIdUuid()).and()
                        .equalTo("deleted", 0).and()
                        .equalTo("isDeleteFromServerRequested", false).findAll();
                visitReport.setUploadNeeded(true);
                visitReport.setModifiedAt(new Date());
                visitReport.setVisitNotEnded(false);
                // With endDateSet true, the end date the visit object already carries is kept
                // unchanged.
                if (!endDateSet) {
                    visitReport.setEndDate(new Date());
                }

                // visitReport is a detached copy or the caller's unmanaged object at this point,
                // so this insertOrUpdate is what stores the changes above.
                if (!visitReport.isManaged()) {
                    db.insertOrUpdate(visitReport);
                }

                // Activities and photos of an ended visit are uploaded together with it
                for (VisitReportActivity persistedActivity : persistedActivities) {
                    persistedActivity.setUploadNeeded(true);
                }
                // Photos marked unavailable are flagged here too, but syncModifiedPhotos still
                // leaves them out through its isPhotoUnavailable filter.
                for (VisitReportPhoto persistedPhoto : persistedPhotos) {
                    persistedPhoto.setUploadNeeded(true);
                }
            }, emitter::onComplete, emitter::onError);
        });
    }

    /**
     * Streams a visit's activities sorted by system activity id. When its per-visit limiter
     * allows, it refreshes them from the server the same way getFarmVisits does, merging by idUuid
     * through mergeActivities. There is no fallback to the local results here, so a failed request
     * ends the stream with its error.
     */
    public Flowable<List<VisitReportActivity>> getVisitActivities(String visitReportId) {
        return realm.where(VisitReportActivity.class)
                .equalTo("visitReportId", visitReportId).and()
                .equalTo("isDeleteFromServerRequested", false).and()
                .equalTo("deleted", 0)
                .sort("systemActivityId", Sort.ASCENDING)
                .findAllAsync().asFlowable()
                .flatMap(results -> activityRateLimiter.shouldFetch(visitReportId)
                        ? api.getActivitiesOfVisitReport(visitReportId)
                        .subscribeOn(Schedulers.io())
                        .toFlowable()
                        .map(activityResponse -> activityResponse.getData().activities)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> !response.equals(results))
                        .map(remoteResults -> mergeActivities(results, remoteResults))
                        .flatMapCompletable(visitActivities -> Completable.fromAction(() ->
                                realm.executeTransaction(realm -> realm.insertOrUpdate(visitActivities))))
                        .startWith(Flowable.just(results))
                        : Flowable.just(results))
                .filter(o -> o.isLoaded() && o.isValid())
                .map(o -> o);
    }

    /**
     * Returns the results unchanged as a List, with no copy.
     */
    static List<VisitReportActivity> visitActivitiesAsList(RealmResults<VisitReportActivity> visitActivities) {
        return visitActivities;
    }

    /**
     * Same idUuid join as mergeVisits: activities on both sides are merged and server-only ones
     * are taken as is. Local-only ones are not in the result, so their rows, including unsent new
     * ones, are left as they are.
     */
    @NonNull
    private List<VisitReportActivity> mergeActivities(@NonNull List<VisitReportActivity> local,
                                                      @NonNull List<VisitReportActivity> remote) {
        List<VisitReportActivity> merged = new ArrayList<>();

        Map<String, Pair<VisitReportActivity, VisitReportActivity>> joined = new HashMap<>(Math.max(local.size(), remote.size()));
        for (int i = 0, l = local.size(); i < l; i++) {
            VisitReportActivity data = local.get(i);
            joined.put(data.getIdUuid(), new Pair<>(data, null));
        }

        for (int i = 0, l = remote.size(); i < l; i++) {
            VisitReportActivity data = remote.get(i);
            Pair<VisitReportActivity, VisitReportActivity> cached = joined.get(data.getIdUuid());
            if (cached != null) {
                joined.put(data.getIdUuid(), new Pair<>(cached.first, data));
            } else {
                joined.put(data.getIdUuid(), new Pair<>(null, data));
            }
        }

        for (String key : joined.keySet()) {
            Pair<VisitReportActivity, VisitReportActivity> visitActivityPair = joined.get(key);
            if (visitActivityPair.first != null && visitActivityPair.second != null)
                merged.add(merge(visitActivityPair.first, visitActivityPair.second));
            else if (visitActivityPair.second != null) {
                merged.add(visitActivityPair.second);
            }
        }

        return merged;
    }

    /**
     * The local description and system activity id win only when the local modifiedAt is strictly
     * later; both sync flags are taken from the local row in every case.
     */
    private VisitReportActivity merge(VisitReportActivity local, VisitReportActivity remote) {
        VisitReportActivity merged = new VisitReportActivity(remote);
        if (local.getModifiedAt().after(remote.getModifiedAt())) {
            merged.setModifiedAt(local.getModifiedAt());
            merged.setDescription(local.getDescription());
            merged.setSystemActivityId(local.getSystemActivityId());
        }
        merged.setDeleteFromServerRequested(local.isDeleteFromServerRequested());
        merged.setUploadNeeded(local.isUploadNeeded());

        return merged;
    }

    /**
     * Streams a visit's photos in ascending order and refreshes them as getVisitActivities does,
     * keyed per visit in photoRateLimiter and merged through mergePhotos; a failed request
     * likewise ends the stream.
     */
    public Flowable<List<VisitReportPhoto>> getVisitPhotos(String visitReportId) {
        return realm.where(VisitReportPhoto.class)
                .equalTo("visitReportId", visitReportId).and()
                .equalTo("isDeleteFromServerRequested", false).and()
                .equalTo("deleted", 0)
                .sort("order", Sort.ASCENDING)
                .findAllAsync().asFlowable()
                .flatMap(results -> photoRateLimiter.shouldFetch(visitReportId)
                        ? api.getPhotosOfVisit(visitReportId)
                        .subscribeOn(Schedulers.io())
                        .toFlowable()
                        .map(visitPhotos -> visitPhotos.getData().photos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(response -> !response.equals(results))
                        .map(remoteResults -> mergePhotos(results, remoteResults))
                        .flatMapCompletable(visitPhotos -> Completable.fromAction(() ->
                                realm.executeTransaction(realm -> realm.insertOrUpdate(visitPhotos))))
                        .startWith(Flowable.just(results))
                        : Flowable.just(results))
                .filter(o -> o.isLoaded() && o.isValid())
                .map(o -> o);
    }

    /**
     * Returns the results unchanged as a List, with no copy.
     */
    static List<VisitReportPhoto> visitPhotosAsList(RealmResults<VisitReportPhoto> visitPhotos) {
        return visitPhotos;
    }

    /**
     * Same idUuid join as mergeVisits, for photos; local-only photos are left out of the list
     * written back.
     */
    @NonNull
    private List<VisitReportPhoto> mergePhotos(@NonNull List<VisitReportPhoto> local,
                                               @NonNull List<VisitReportPhoto> remote) {
        List<VisitReportPhoto> merged = new ArrayList<>();

        Map<String, Pair<VisitReportPhoto, VisitReportPhoto>> joined = new HashMap<>(Math.max(local.size(), remote.size()));
        for (int i = 0, l = local.size(); i < l; i++) {
            VisitReportPhoto data = local.get(i);
            joined.put(data.getIdUuid(), new Pair<>(data, null));
        }

        for (int i = 0, l = remote.size(); i < l; i++) {
            VisitReportPhoto data = remote.get(i);
            Pair<VisitReportPhoto, VisitReportPhoto> cached = joined.get(data.getIdUuid());
            if (cached != null) {
                joined.put(data.getIdUuid(), new Pair<>(cached.first, data));
            } else {
                joined.put(data.getIdUuid(), new Pair<>(null, data));
            }
        }

        for (String key : joined.keySet()) {
            Pair<VisitReportPhoto, VisitReportPhoto> visitPhotoPair = joined.get(key);
            if (visitPhotoPair.first != null && visitPhotoPair.second != null)
                merged.add(merge(visitPhotoPair.first, visitPhotoPair.second));
            else if (visitPhotoPair.second != null) {
                merged.add(visitPhotoPair.second);
            }
        }

        return merged;
    }

    /**
     * A strictly newer local row keeps its description, field, photo URI and unavailable flag, so
     * a local file path is not replaced by the server's value while the local edit is newer; the
     * sync flags again come from the local row.
     */
    private VisitReportPhoto merge(VisitReportPhoto local, VisitReportPhoto remote) {
        VisitReportPhoto merged = new VisitReportPhoto(remote);
        if (local.getModifiedAt().after(remote.getModifiedAt())) {
            merged.setModifiedAt(local.getModifiedAt());
            merged.setDescription(local.getDescription());
            merged.setFieldId(local.getFieldId());
            merged.setPhoto(local.getPhoto());
            merged.setPhotoUnavailable(local.isPhotoUnavailable());
        }
        merged.setDeleteFromServerRequested(local.isDeleteFromServerRequested());
        merged.setUploadNeeded(local.isUploadNeeded());

        return merged;
    }

    /**
     * Single-visit form of the list overload below.
     */
    public Completable upsertVisitReport(VisitReport visitReport) {
        return upsertVisitReport(Collections.singletonList(visitReport));
    }

    /**
     * Stores visits as given after filling in a missing idUuid and createdAt and refreshing
     * modifiedAt. isUploadNeeded stays as the caller set it, so syncModifiedVisitReports sends
     * these edits only if the flag is set. The fresh modifiedAt makes them win over an older
     * server copy in merge. An empty list runs a transaction that writes nothing.
     */
    public Completable upsertVisitReport(List<VisitReport> visitReports) {
        return Completable.create(emitter -> realm.executeTransactionAsync(db -> {
            for (VisitReport visitReport : visitReports) {
                if (TextUtils.isEmpty(visitReport.getIdUuid())) {
                    visitReport.setIdUuid(UUID.randomUUID().toString());
                }
                if (visitReport.getCreatedAt() == null) {
                    visitReport.setCreatedAt(new Date());
                }
                visitReport.setModifiedAt(new Date());
            }

            db.insertOrUpdate(visitReports);
        }, emitter::onComplete, emitter::onError));
    }

    /**
     * Single-activity form of the list overload below.
     */
    public Completable upsertActivity(VisitReportActivity visitReportActivity) {
        return upsertActivity(Collections.singletonList(visitReportActivity));
    }

    /**
     * Fills in a missing idUuid and createdAt and refreshes modifiedAt as upsertVisitReport does,
     * for activities. The caller's objects are changed on the transaction thread before
     * insertOrUpdate writes them.
     */
    public Completable upsertActivity(List<VisitReportActivity> visitReportActivities) {
        return Completable.create(emitter -> {
            realm.executeTransactionAsync(db -> {
                for (VisitReportActivity visitReportActivity : visitReportActivities) {
                    if (TextUtils.isEmpty(visitReportActivity.getIdUuid())) {
                        visitReportActivity.setIdUuid(UUID.randomUUID().toString());
                    }
                    if (visitReportActivity.getCreatedAt() == null) {
                        visitReportActivity.setCreatedAt(new Date());
                    }
                    visitReportActivity.setModifiedAt(new Date());
                }

                db.insertOrUpdate(visitReportActivities);
            }, emitter::onComplete, emitter::onError);
        });
    }
}
