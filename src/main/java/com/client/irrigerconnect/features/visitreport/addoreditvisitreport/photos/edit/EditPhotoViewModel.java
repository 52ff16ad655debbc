/*
 * start loads one photo and the farm's fields, one emission each, into two BehaviorProcessors that
 * the screen reads for field names and the selected position. Typed description text is saved
 * after a 400 ms pause, while a field choice or deletion goes through setField and is saved at
 * once. Both paths mutate the same loaded photo object, mark it for upload and upsert it.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit;

import com.client.irrigerconnect.common.util.BindingUtils;
import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.features.BaseViewModel;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.repositories.FieldRepository;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.BehaviorProcessor;
import timber.log.Timber;

/**
 * Edits the field and the observation of one visit photo; each change is stored at once (the
 * observation once typing pauses).
 */
public class EditPhotoViewModel extends BaseViewModel {

    private final VisitReportRepository visitReportRepository;
    private final FieldRepository fieldRepository;
    private final EditPhotoUiModel uiModel = new EditPhotoUiModel();
    /**
     * Keep the last photo and field list for late subscribers and for getValue in setField and
     * fieldSelectedAt.
     */
    private final BehaviorProcessor<VisitReportPhoto> photo = BehaviorProcessor.create();
    private final BehaviorProcessor<List<Field>> fields = BehaviorProcessor.create();
    // Until the stored field is shown, the spinner's calls come from its own first layout, not
    // from the user.
    private boolean fieldShown;

    @Inject
    public EditPhotoViewModel(VisitReportRepository visitReportRepository, FieldRepository fieldRepository) {
        this.visitReportRepository = visitReportRepository;
        this.fieldRepository = fieldRepository;
    }

    public EditPhotoUiModel getUiModel() {
        return uiModel;
    }

    public void start(String photoId, long farmId) {
        // firstElement takes one emission, so later changes to the stored photo are not reloaded
        // into this screen.
        disposable.add(visitReportRepository.getPhotoById(photoId).firstElement()
                .map(RealmUtils::copyFromRealm)
                .subscribe(loaded -> {
                    uiModel.photoUri.set(loaded.getPhoto());
                    uiModel.description.set(loaded.getDescription());
                    photo.onNext(loaded);
                    // Starts only once the photo is known, since it compares against and writes
                    // into that photo.
                    disposable.add(BindingUtils.toFlowable(uiModel.description)
                            .filter(text -> !Objects.equals(text, loaded.getDescription()))
                            .debounce(400, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .switchMapCompletable(text -> {
                                loaded.setDescription(text);
                                // A failed save is logged here, so that later edits are still saved.
                                return save(loaded).doOnError(Timber::e).onErrorComplete();
                            })
                            .subscribe(() -> { }, Timber::e));
                }, Timber::e));
        // Until these fields arrive, getFieldNames and getFieldSelectedPosition emit nothing.
        disposable.add(fieldRepository.getFieldsByFarmId(farmId).firstElement()
                .subscribe(fields::onNext, Timber::e));
    }

    public Flowable<List<String>> getFieldNames() {
        // Names keep the order of the field list, so a spinner position maps straight back to the
        // same index in fields.
        return fields.map(list -> {
            List<String> names = new ArrayList<>();
            for (Field field : list) {
                names.add(field.getName());
            }
            return names;
        });
    }

    /** Index of the photo's field among the farm's fields, -1 for none. */
    public Flowable<Integer> getFieldSelectedPosition() {
        // take(1) pins the photo to its first value. With fieldId 7 and fields with ids 5 and 7
        // the result is position 1; a photo with no field gives -1.
        return Flowable.combineLatest(photo.take(1), fields, (loaded, list) -> {
            for (int i = 0; i < list.size(); i++) {
                if (loaded.getFieldId() != null && list.get(i).getFieldId() == loaded.getFieldId()) {
                    return i;
                }
            }
            return -1;
        }).doOnNext(position -> fieldShown = true);
    }

    public void deleteField() {
        setField(null);
    }

    public void fieldSelectedAt(int position) {
        // position indexes the list held by fields, in the same order getFieldNames used.
        setField(fields.getValue().get(position).getFieldId());
    }

    private void setField(Long fieldId) {
        VisitReportPhoto loaded = photo.getValue();
        // Skips the spinner's first calls, a missing photo and a choice equal to the stored one;
        // when the spinner reports position 1 for fieldId 7 above, nothing is saved.
        if (!fieldShown || loaded == null || Objects.equals(fieldId, loaded.getFieldId())) {
            return;
        }
        loaded.setFieldId(fieldId);
        disposable.add(save(loaded).subscribe(() -> { }, Timber::e));
    }

    private Completable save(VisitReportPhoto edited) {
        edited.setUploadNeeded(true);
        return visitReportRepository.upsertPhoto(edited);
    }
}
