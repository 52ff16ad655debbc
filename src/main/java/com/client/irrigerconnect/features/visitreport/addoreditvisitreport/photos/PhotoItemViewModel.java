/*
 * Backs one photo row of the add/edit flow: the constructor copies the photo's path and
 * description into observable fields, edit opens EditPhotoActivity for it, and delete removes it
 * through the repository.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoActivity;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import io.reactivex.Completable;

/**
 * One photo of the visit being edited: shown, opened for editing or deleted.
 */
public class PhotoItemViewModel {

    public final ObservableField<String> photo = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();

    private final VisitPicturePair pair;
    private final VisitReportRepository visitReportRepository;

    public PhotoItemViewModel(VisitPicturePair pair, VisitReportRepository visitReportRepository) {
        this.pair = pair;
        this.visitReportRepository = visitReportRepository;
        // Copied once; later changes to the pair's photo do not reach these fields, but
        // PhotoViewHolder builds a new view model on every bind.
        photo.set(pair.photo().getPhoto());
        description.set(pair.photo().getDescription());
    }

    public void edit(Context context) {
        // The visit's farm id goes along so the edit screen can load that farm's fields, as
        // EditPhotoViewModel.start does.
        EditPhotoActivity.start(context, pair.photo().getIdUuid(), pair.visitReport().getFarmId());
    }

    public Completable delete() {
        // Returned to the caller to subscribe and handle errors, as PhotoViewHolder does.
        return visitReportRepository.deletePhoto(pair.photo().getIdUuid());
    }
}
