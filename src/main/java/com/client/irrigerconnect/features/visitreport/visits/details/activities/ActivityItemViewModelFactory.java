/*
 * Builds an ActivityItemViewModel for a visit-report activity and takes a VisitReportRepository
 * from the injected provider on each create call. Null checks throw a NullPointerException
 * carrying the argument's index: 1 for the provider in the constructor, and in create 1 for the
 * activity and 2 for the repository the provider returns.
 */
package com.client.irrigerconnect.features.visitreport.visits.details.activities;

import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import javax.inject.Provider;

public final class ActivityItemViewModelFactory {
  private final Provider<VisitReportRepository> visitReportRepositoryProvider;

  public ActivityItemViewModelFactory(
      Provider<VisitReportRepository> visitReportRepositoryProvider) {
    this.visitReportRepositoryProvider = checkNotNull(visitReportRepositoryProvider, 1);
  }

  public ActivityItemViewModel create(VisitReportActivity visitReportActivity) {
    return new ActivityItemViewModel(checkNotNull(visitReportActivity, 1), checkNotNull(visitReportRepositoryProvider.get(), 2));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
