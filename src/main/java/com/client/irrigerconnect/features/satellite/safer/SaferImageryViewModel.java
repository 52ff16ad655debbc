/*
 * Supplies the satellite image screen with field names, cloud-coverage labels and image lists for
 * the chosen farm. A farm id subject feeds a shared farm stream, and the field list is taken from
 * that stream. The field and coverage spinner positions are held in two subjects. Any change to
 * either position, or to the farm's fields, reruns the repository query. start must be called
 * before fields or images are requested, because both streams are built there.
 */
package com.client.irrigerconnect.features.satellite.safer;

import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.features.BaseViewModel;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.model.repositories.FarmRepository;
import com.client.irrigerconnect.model.repositories.SatelliteRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SaferImageryViewModel extends BaseViewModel {

	private final FarmRepository farmRepository;

	private final SatelliteRepository satelliteRepository;

	Flowable<List<Field>> fieldsStream;

	/**
	 * Position i of the coverage spinner maps to entry i here, so the labels and the values sent
	 * to the repository stay in the same order.
	 */
	private final List<Double> cloudCoverage = new ArrayList<Double>() {{
		add(10D);
		add(20D);
		add(30D);
		add(40D);
		add(50D);
		add(60D);
		add(70D);
		add(80D);
		add(90D);
		add(100D);
	}};

	BehaviorSubject<Long> farmIdStream = BehaviorSubject.create();

	Flowable<Farm> farmStream;

	/**
	 * A value of -1 means nothing is chosen yet, and filterFields then emits an empty list instead
	 * of querying.
	 */
	private BehaviorSubject<Integer> fieldPositionSelected = BehaviorSubject.createDefault(-1); // valor antes de iniciar o observable

	private BehaviorSubject<Integer> cloudCoveragePositionSelected =
		BehaviorSubject.createDefault(-1); // valor antes de iniciar o observable

	public SaferImageryViewModel(FarmRepository farmRepository,
	                             SatelliteRepository satelliteRepository) {
		this.farmRepository = farmRepository;
		this.satelliteRepository = satelliteRepository;
	}

	public void start(long farmId) {
		// The id is pushed before the stream exists, but the behavior subject keeps it and replays
		// it once the farm stream is subscribed.
		changeFarm(farmId);
		// replay(1).autoConnect() shares one farm lookup between getFields and the image filter,
		// and it hands late subscribers the latest farm.
		farmStream =
			farmIdStream.toFlowable(BackpressureStrategy.LATEST)
				.switchMap(farmRepository::getFarmById)
				.replay(1).autoConnect();

		fieldsStream = farmStream.map(Farm::getFields);
	}

	void changeFarm(long farmId) {
		farmIdStream.onNext(farmId);
	}

	public Flowable<List<DisplayableItem<SaferImage>>> getImagensSafer() {
		// combineLatest emits at once because both subjects start at -1. switchMap drops the query
		// for an older spinner pair as soon as a new pair arrives.
		return Observable
			.combineLatest(fieldPositionSelected, cloudCoveragePositionSelected,
				this::filterFields)
			.subscribeOn(AndroidSchedulers.mainThread())
			.toFlowable(BackpressureStrategy.LATEST)
			.switchMap(displayableItems -> displayableItems);

	}

	private Flowable<List<DisplayableItem<SaferImage>>> filterFields(int posField,
	                                                                 int cloudCoveragePosition) {

		Timber.d("filterFields() called with: posField = [" + posField + "], cloudCoveragePosition = [" + cloudCoveragePosition + "]");

		return fieldsStream
			.switchMap(fields -> {
				Flowable<List<SaferImage>> listFlowable;

				// For example, posField 1 with cloudCoveragePosition 2 queries the second field
				// with 30.0. A position of -1, or one beyond the field list, yields an empty list.
				if (posField >= 0
					&& posField < fields.size()
					&& cloudCoveragePosition >= 0) {
					Field field = fields.get(posField);
					Double cloudCoveragePercent = cloudCoverage.get(cloudCoveragePosition);

					listFlowable = satelliteRepository.imagensSafer(field.getFieldId(), cloudCoveragePercent);
				} else {
					listFlowable = Flowable.just(new ArrayList<>());
					if (posField >= fields.size())
						Timber.e("Unexpeted field position");
				}

				// Each emitted list is copied into a new list and then wrapped as displayable
				// items.
				return listFlowable
					.flatMapSingle(saferImages -> Flowable.fromIterable(saferImages).toList())
					.map(this::wrapSaferImagensInDisplayableItems);
			});
	}

	public void cloudCoveragePositionSelected(int position) {
		cloudCoveragePositionSelected.onNext(position);
	}

	public void fieldSelected(int position) {
		fieldPositionSelected.onNext(position);
	}

	private List<DisplayableItem<SaferImage>> wrapSaferImagensInDisplayableItems(List<SaferImage> saferImages) {
		// blockingGet returns at once because Observable.just emits the list and completes on the
		// calling thread.
		return Observable.just(saferImages)
			.map(RealmUtils::copyFromRealm)
			.flatMapIterable(images -> images)
			.map(saferImage -> DisplayableItem.toDisplayableItem(saferImage, 0))
			.toList()
			.blockingGet();
	}

	public Single<List<String>> getCloudCoveragePcts() {
		// String.valueOf on a Double gives labels from "10.0%" through "100.0%".
		return Flowable.fromIterable(cloudCoverage)
			.map(item -> String.valueOf(item) + "%")
			.toList();
	}

	public Flowable<List<String>> getFields() {
		return fieldsStream.flatMapSingle(fields -> Flowable.just(fields)
			.flatMapIterable(items -> items)
			.map(Field::getName)
			.toList());
	}

	public int getCloudCoverageDefaultPosition() {
		// Index 2 selects 30.0 from the coverage list.
		return 2;
	}
}
