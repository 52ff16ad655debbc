/*
 * Creates a SystemActivityItemViewModel for a given activity pair and takes a repository from the
 * injected Provider on every create call. A null pair, or a null repository from the provider,
 * raises a NullPointerException that names the argument index.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import javax.inject.Provider;

public final class SystemActivityItemViewModelFactory {
  private final Provider<VisitReportRepository> visitReportRepositoryProvider;

  public SystemActivityItemViewModelFactory(
      Provider<VisitReportRepository> visitReportRepositoryProvider) {
    this.visitReportRepositoryProvider = checkNotNull(visitReportRepositoryProvider, 1);
  }

  public SystemActivityItemViewModel create(VisitSystemActivityPair vsa) {
    return new SystemActivityItemViewModel(checkNotNull(vsa, 1), checkNotNull(visitReportRepositoryProvider.get(), 2));
  }

  /**
   * Index 1 refers to the pair or the provider, and index 2 to the repository returned by the
   * provider.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
