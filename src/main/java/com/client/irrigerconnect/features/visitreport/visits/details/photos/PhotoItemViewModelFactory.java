/*
 * Creates PhotoItemViewModel instances for visit-report photos and draws a FieldRepository from
 * the injected provider on every create call. A null input fails at once with a
 * NullPointerException whose message carries the argument index: 1 for the provider in the
 * constructor, and in create 1 for the photo and 2 for the provided repository.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.photos;

import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.repositories.FieldRepository;

import javax.inject.Provider;

public final class PhotoItemViewModelFactory {
  private final Provider<FieldRepository> fieldRepositoryProvider;

  public PhotoItemViewModelFactory(
      Provider<FieldRepository> fieldRepositoryProvider) {
    this.fieldRepositoryProvider = checkNotNull(fieldRepositoryProvider, 1);
  }

  public PhotoItemViewModel create(VisitReportPhoto visitReportPhoto) {
    return new PhotoItemViewModel(checkNotNull(visitReportPhoto, 1), checkNotNull(fieldRepositoryProvider.get(), 2));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
