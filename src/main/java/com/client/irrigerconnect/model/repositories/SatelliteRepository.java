/*
 * Serves Nvdi and Safer images for a field from the local Realm and refreshes them from the
 * satellite API. Each list query emits the stored images first. When the per-field rate limiter
 * allows, it fetches from the server and writes the response back with insertOrUpdate, and Realm's
 * change notification then re-emits the updated result through the same pipeline. A failed fetch
 * falls back to the stored list. Single images are looked up by id in Realm only.
 */
package com.client.irrigerconnect.model.repositories;

import com.client.irrigerconnect.model.data.NvdiImage;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.model.helper.RateLimiter;
import com.client.irrigerconnect.network.api.SatelliteApi;
import com.client.irrigerconnect.network.api.model.Default;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SatelliteRepository extends BaseRepository{

    /**
     * Decides per field id whether the Nvdi list starts a network fetch, and is constructed with a
     * 4-minute window. The Safer images use a separate limiter, so the two kinds are throttled
     * independently.
     */
    private RateLimiter<Long> imagemNvdiRateLimiter = new RateLimiter<>(4, TimeUnit.MINUTES);
    private RateLimiter<Long> imagemSaferRateLimiter = new RateLimiter<>(4, TimeUnit.MINUTES);
    private final Realm realm;
    private final SatelliteApi satelliteApi;

    @Inject
    public SatelliteRepository(Realm realm, SatelliteApi satelliteApi) {
        this.realm = realm;
        this.satelliteApi = satelliteApi;
    }

    /**
     * Matches this field's images whose cloudCoverage is at most cloudCover, or that have no
     * coverage recorded. The repeated fieldId condition keeps the null-coverage branch to the same
     * field, and results come newest date first. The final map only widens the element type from
     * RealmResults to List.
     */
    public Flowable<List<NvdiImage>> imagensNvdi(long fieldId, double cloudCover){
        RealmQuery<NvdiImage> query = realm.where(NvdiImage.class);
        query.equalTo("fieldId", fieldId);
        query.lessThanOrEqualTo("cloudCoverage", cloudCover);
        query.or().equalTo("cloudCoverage", (Double) null).equalTo("fieldId", fieldId);
        query.sort("date", Sort.DESCENDING);
        return query.findAllAsync()
                .<RealmResults<NvdiImage>>asFlowable()
                .filter(nvdiImages -> nvdiImages.isLoaded() && nvdiImages.isValid())
                .flatMap(nvdiImages -> {
                    // Checked on every emission of the query, including the one Realm sends after
                    // the write below. Without the limiter, each write would start another fetch.
                    if(imagemNvdiRateLimiter.shouldFetch(fieldId)){
                        // The inner stream emits the stored list first, then runs the fetch and
                        // write. A response equal to the stored list is skipped without a write. A
                        // network or write error emits the stored list once more instead of
                        // failing the outer stream.
                        return satelliteApi.getImagensNvdi(fieldId)
                                .subscribeOn(Schedulers.io())
                                .toFlowable()
                                .map(Default::getData)
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(nvdiImagesResponse -> !nvdiImagesResponse.equals(nvdiImages))
                                .flatMapCompletable(nvdiImagesResponse -> Completable.create(e -> {
                                    // The write runs on Realm's background thread, and completion
                                    // or error is handed to the Completable. The fresh data
                                    // reaches subscribers through the outer query's change
                                    // notification, not through this inner stream.
                                    realm.executeTransactionAsync(
                                            r -> r.insertOrUpdate(nvdiImagesResponse),
                                            () -> e.onComplete(),
                                            e::onError
                                    );
                                }))
                                .startWith(Flowable.just(nvdiImages))
                                .onErrorReturnItem(nvdiImages);
                    }
                    // The limiter refused a fetch, so the stored list is emitted as is.
                    return Flowable.just(nvdiImages);
                })
                .map(nvdiImages -> nvdiImages);
    }

    /**
     * Returns the same live results object typed as List; nothing is copied.
     */
    static List<NvdiImage> nvdiImagesAsList(RealmResults<NvdiImage> nvdiImages) {
        return nvdiImages;
    }

    /**
     * Local lookup only; an unknown id emits nothing.
     */
    public Flowable<NvdiImage> imagemNvdiById(long id){
        RealmQuery<NvdiImage> query = realm.where(NvdiImage.class);
        query.equalTo("id", id);
        return query.findFirstAsync()
                .<NvdiImage>asFlowable()
                .filter(nvdiImage -> nvdiImage.isValid() && nvdiImage.isLoaded());
    }

    /**
     * Same flow as imagensNvdi for Safer images, with its own rate limiter and a boxed cloudCover.
     */
    public Flowable<List<SaferImage>> imagensSafer(long fieldId, Double cloudCover){
        RealmQuery<SaferImage> query = realm.where(SaferImage.class);
        query.equalTo("fieldId", fieldId);
        query.lessThanOrEqualTo("cloudCoverage", cloudCover);
        query.or().equalTo("cloudCoverage", (Double) null).equalTo("fieldId", fieldId);
        query.sort("date", Sort.DESCENDING);
        return query.findAllAsync()
                .<RealmResults<SaferImage>>asFlowable()
                .filter(saferImages -> saferImages.isLoaded() && saferImages.isValid())
                .flatMap(saferImages -> {
                    // Stored list first, then fetch, skip if equal, async write, and the stored
                    // list again on error.
                    if(imagemSaferRateLimiter.shouldFetch(fieldId)){
                        return satelliteApi.getImagensSafer(fieldId)
                                .subscribeOn(Schedulers.io())
                                .toFlowable()
                                .map(Default::getData)
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(saferImagesResponse -> !saferImagesResponse.equals(saferImages))
                                .flatMapCompletable(saferImagesResponse -> Completable.create(e -> {
                                    realm.executeTransactionAsync(
                                            r -> r.insertOrUpdate(saferImagesResponse),
                                            () -> e.onComplete(),
                                            e::onError
                                    );
                                }))
                                .startWith(Flowable.just(saferImages))
                                .onErrorReturnItem(saferImages);
                    }
                    return Flowable.just(saferImages);
                })
                .map(saferImages -> saferImages);
    }

    /**
     * Returns the same results object typed as List, without copying.
     */
    static List<SaferImage> saferImagesAsList(RealmResults<SaferImage> saferImages) {
        return saferImages;
    }

    /**
     * Local lookup only; an id with no stored image emits nothing.
     */
    public Flowable<SaferImage> imagemSaferById(long id){
        RealmQuery<SaferImage> query = realm.where(SaferImage.class);
        query.equalTo("id", id);
        return query.findFirstAsync()
                .<SaferImage>asFlowable()
                .filter(saferImage -> saferImage.isValid() && saferImage.isLoaded());
    }
}
