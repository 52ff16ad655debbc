/*
 * Drives the NVDI imagery screen from user selections over one farm at a time. The farm id goes
 * into a subject, which start() turns into a shared, replayed farm stream, and from it the farm
 * name and field list. Field and cloud-coverage picks are pushed into two more subjects.
 * getImagensNvdi combines the latest pair with the farm's current fields and asks
 * SatelliteRepository for the matching images. start() must run before any getter, since every
 * getter reads the streams it builds.
 */
package com.client.irrigerconnect.features.satellite.nvdi;

import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.features.BaseViewModel;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.NvdiImage;
import com.client.irrigerconnect.model.repositories.FarmRepository;
import com.client.irrigerconnect.model.repositories.SatelliteRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies field names, cloud-coverage options and the filtered NVDI image list for one farm at a
 * time, as SaferImageryViewModel does for SAFER images.
 */
public class NvdiImageryViewModel extends BaseViewModel {

	private final FarmRepository farmRepository;

	private final SatelliteRepository satelliteRepository;

	/**
	 * Ten thresholds, from 10.0 to 100.0 in steps of 10. A picker position indexes this list, so
	 * position 2 means 30.0, shown by getCloudCoveragePcts as "30.0%".
	 */
	private final List<Double> cloudCoverage = new ArrayList<Double>() {{
		for (int pct = 10; pct <= 100; pct += 10) {
			add((double) pct);
		}
	}};

	private final BehaviorSubject<Long> farmIdStream = BehaviorSubject.create();

	/**
	 * A value of -1 means nothing has been picked yet; while either subject holds -1, filterFields
	 * yields an empty list instead of querying.
	 */
	private final BehaviorSubject<Integer> fieldPositionSelected = BehaviorSubject.createDefault(-1);

	private final BehaviorSubject<Integer> cloudCoveragePositionSelected = BehaviorSubject.createDefault(-1);

	private Flowable<Farm> farmStream;

	private Flowable<List<Field>> fieldsStream;

	public NvdiImageryViewModel(FarmRepository farmRepository, SatelliteRepository satelliteRepository) {
		this.farmRepository = farmRepository;
		this.satelliteRepository = satelliteRepository;
	}

	public void start(long farmId) {
		changeFarm(farmId);
		// switchMap drops the previous farm's query when a new id arrives. replay(1).autoConnect()
		// shares one upstream among all getters, connecting on the first subscriber and handing
		// later subscribers the last farm.
		farmStream = farmIdStream.toFlowable(BackpressureStrategy.LATEST)
			.switchMap(farmRepository::getFarmById)
			.replay(1).autoConnect();
		fieldsStream = farmStream.map(Farm::getFields);
	}

	void changeFarm(long farmId) {
		farmIdStream.onNext(farmId);
	}

	public Flowable<String> getFarmName() {
		return farmStream.map(Farm::getName);
	}

	public Flowable<List<String>> getFields() {
		return fieldsStream.flatMapSingle(fields -> Flowable.fromIterable(fields).map(Field::getName).toList());
	}

	public Flowable<List<String>> getCloudCoveragePcts() {
		return Flowable.fromIterable(cloudCoverage).map(item -> item + "%").toList().toFlowable();
	}

	public int getCloudCoverageDefaultPosition() {
		// Index 2 of cloudCoverage, the 30.0 entry.
		return 2;
	}

	public void fieldSelected(int position) {
		fieldPositionSelected.onNext(position);
	}

	public void cloudCoveragePositionSelected(int position) {
		cloudCoveragePositionSelected.onNext(position);
	}

	public Flowable<List<DisplayableItem<NvdiImage>>> getImagensNvdi() {
		// combineLatest emits at once with the two defaults and then on each pick; switchMap
		// cancels the image query of the previous pair.
		return Observable
			.combineLatest(fieldPositionSelected, cloudCoveragePositionSelected, this::filterFields)
			.subscribeOn(AndroidSchedulers.mainThread())
			.toFlowable(BackpressureStrategy.LATEST)
			.switchMap(items -> items);
	}

	private Flowable<List<DisplayableItem<NvdiImage>>> filterFields(int posField, int cloudCoveragePosition) {
		// Re-runs on each field list of the current farm, so a farm change re-checks the field
		// index. An index outside the list, such as 3 with three fields, gives an empty list.
		return fieldsStream.switchMap(fields -> {
			Flowable<List<NvdiImage>> images;
			if (posField >= 0 && posField < fields.size() && cloudCoveragePosition >= 0) {
				images = satelliteRepository.imagensNvdi(fields.get(posField).getFieldId(),
					cloudCoverage.get(cloudCoveragePosition));
			} else {
				images = Flowable.just(new ArrayList<>());
			}
			return images.map(list -> {
				List<DisplayableItem<NvdiImage>> items = new ArrayList<>();
				for (NvdiImage image : RealmUtils.copyFromRealm(list)) {
					items.add(DisplayableItem.toDisplayableItem(image, 0));
				}
				return items;
			});
		});
	}
}
