/*
 * Builds a PhotoItemViewModel for one VisitPicturePair and supplies a VisitReportRepository from
 * the injected Provider. Any null argument or null provider result fails immediately with a
 * NullPointerException.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos;

import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import javax.inject.Provider;

public final class PhotoItemViewModelFactory {
  private final Provider<VisitReportRepository> visitReportRepositoryProvider;

  public PhotoItemViewModelFactory(Provider<VisitReportRepository> visitReportRepositoryProvider) {
    this.visitReportRepositoryProvider = checkNotNull(visitReportRepositoryProvider, 1);
  }

  public PhotoItemViewModel create(VisitPicturePair photoPair) {
    // The provider is queried on every create call, and the indexes 1 and 2 in the error message
    // tell a null photo pair apart from a null repository.
    return new PhotoItemViewModel(checkNotNull(photoPair, 1), checkNotNull(visitReportRepositoryProvider.get(), 2));
  }

  /**
   * Returns the reference unchanged when it is non-null, so a check can wrap an argument inline.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
