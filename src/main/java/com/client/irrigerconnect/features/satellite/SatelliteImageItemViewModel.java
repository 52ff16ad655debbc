/*
 * Base for satellite image rows. Subclasses pass the image's date, cloud coverage, field id and
 * image address. start fills the row's UI model from them and looks up the field name through
 * FieldRepository, and stop cancels that lookup, so each start should be followed by stop before
 * the object is dropped or started again.
 */
package com.client.irrigerconnect.features.satellite;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.repositories.FieldRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import timber.log.Timber;

/**
 * Fills a SatelliteImageItemUiModel from one satellite image (SAFER or NVDI); the field name
 * arrives from the stored field.
 */
public abstract class SatelliteImageItemViewModel {

    private final Date date;
    private final Double cloudCoverage;
    private final long fieldId;
    private final String imageUri;
    private final FieldRepository fieldRepository;
    private final BaseResourceProvider resourceProvider;
    private final UserPreference userPreference;
    private final SatelliteImageItemUiModel uiModel = new SatelliteImageItemUiModel();
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected SatelliteImageItemViewModel(Date date, Double cloudCoverage, long fieldId, String imageUri,
                                          FieldRepository fieldRepository, BaseResourceProvider resourceProvider,
                                          UserPreference userPreference) {
        this.date = date;
        this.cloudCoverage = cloudCoverage;
        this.fieldId = fieldId;
        this.imageUri = imageUri;
        this.fieldRepository = fieldRepository;
        this.resourceProvider = resourceProvider;
        this.userPreference = userPreference;
    }

    public SatelliteImageItemUiModel getUiModel() {
        return uiModel;
    }

    public void start() {
        // Without a date the date field is left untouched, which for a new UI model means empty.
        if (date != null) {
            uiModel.date.set(DateUtils.getUTCDateFormatter(userPreference.getDateFormat(false, false)).format(date));
        }
        // A null coverage shows the unknown text. Otherwise formatDecimals with 0 decimals fills
        // the coverage string's placeholder.
        uiModel.cloudCoverage.set(cloudCoverage == null
                ? resourceProvider.getString(R.string.satellite_cloud_coverage_unknown)
                : String.format(resourceProvider.getString(R.string.satellite_cloud_coverage),
                        userPreference.formatDecimals(cloudCoverage, 0)));
        uiModel.image.set(imageUri);
        // The name arrives later through the repository's stream. A failure is only logged and
        // leaves the name empty.
        disposables.add(fieldRepository.getFieldById(fieldId)
                .map(Field::getName)
                .subscribe(uiModel.fieldName::set, Timber::e));
    }

    public void stop() {
        // clear, unlike dispose, keeps the container usable, so start can run again after stop.
        disposables.clear();
    }
}
