/*
 * Turns a stored visit-report photo into the observable fields of the UI model for one photo row.
 * The constructor only creates an empty UI model. start() copies the photo and description at
 * once. When the photo names a field, start() also looks up that field through the repository and
 * fills in its name when the lookup emits.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.photos;

import android.text.TextUtils;

import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.repositories.FieldRepository;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class PhotoItemViewModel {

    private final VisitReportPhoto visitReportPhoto;
    private final FieldRepository fieldRepository;
    private final PhotoItemUiModel uiModel;
    /**
     * Holds the field-lookup subscription made in start(); each call to start() with a field id
     * adds another one.
     */
    private final CompositeDisposable disposables;

    public PhotoItemViewModel(VisitReportPhoto visitReportPhoto, FieldRepository fieldRepository) {
        this.visitReportPhoto = visitReportPhoto;
        this.fieldRepository = fieldRepository;

        this.uiModel = new PhotoItemUiModel();
        disposables = new CompositeDisposable();
    }

    public PhotoItemUiModel getUiModel() {
        return uiModel;
    }

    public void start() {
        uiModel.photo.set(visitReportPhoto.getPhoto());
        if (visitReportPhoto.getFieldId() != null) {
            // Each emitted field sets fieldAvailable to true and stores its name. Errors are only
            // logged, so with no field id or a failed lookup this method leaves both field values
            // as they were.
            disposables.add(
                    fieldRepository.getFieldById(visitReportPhoto.getFieldId())
                            .map(Field::getName)
                            .subscribe(fieldName -> {
                                        uiModel.fieldAvailable.set(true);
                                        uiModel.fieldName.set("" + fieldName);
                                    },
                                    Timber::e
                            )
            );
        }

        uiModel.description.set(visitReportPhoto.getDescription());
        // A null or empty description gives false; any other text, even a single space, gives
        // true.
        uiModel.descriptionAvailable.set(!TextUtils.isEmpty(visitReportPhoto.getDescription()));
    }
}
