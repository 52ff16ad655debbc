package com.client.irrigerconnect.app.di;

import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.features.visitreport.VisitReportFragment;
import com.client.irrigerconnect.features.visitreport.VisitReportViewModel;
import com.client.irrigerconnect.features.visitreport.visits.VisitItemViewModelFactory;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import javax.inject.Provider;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Visit reports: injectors of the screens, their view models and the row view model factories.
 */
@Module
abstract class VisitModule {

    @ContributesAndroidInjector
    abstract VisitReportFragment contributeVisitReportFragment();

    @Binds
    @IntoMap
    @ViewModelKey(VisitReportViewModel.class)
    abstract ViewModel bindVisitReportViewModel(VisitReportViewModel viewModel);

    @Provides
    static VisitItemViewModelFactory provideVisitItemViewModelFactory(Provider<VisitReportRepository> repository,
                                                                      Provider<BaseResourceProvider> resourceProvider) {
        return new VisitItemViewModelFactory(repository, resourceProvider);
    }
}
