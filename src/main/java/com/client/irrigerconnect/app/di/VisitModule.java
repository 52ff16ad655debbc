package com.client.irrigerconnect.app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitActivity;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.ActivityDescriptionDialogFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.SystemActivityItemViewModelFactory;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.VisitActivitiesFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.AddEditPhotosFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.PhotoItemViewModelFactory;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.PhotoViewHolder;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.VisitPicturePair;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoActivity;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoViewModel;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.visittype.VisitTypeFragment;
import com.client.irrigerconnect.features.visitreport.VisitReportFragment;
import com.client.irrigerconnect.features.visitreport.VisitReportViewModel;
import com.client.irrigerconnect.features.visitreport.visits.VisitItemViewModelFactory;
import com.client.irrigerconnect.model.repositories.VisitReportRepository;

import java.util.Collections;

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

    @ContributesAndroidInjector
    abstract AddEditVisitActivity contributeAddEditVisitActivity();

    @ContributesAndroidInjector
    abstract VisitTypeFragment contributeVisitTypeFragment();

    @ContributesAndroidInjector
    abstract VisitActivitiesFragment contributeVisitActivitiesFragment();

    @ContributesAndroidInjector
    abstract ActivityDescriptionDialogFragment contributeActivityDescriptionDialogFragment();

    @ContributesAndroidInjector
    abstract AddEditPhotosFragment contributeAddEditPhotosFragment();

    @ContributesAndroidInjector
    abstract EditPhotoActivity contributeEditPhotoActivity();

    @Binds
    @IntoMap
    @ViewModelKey(EditPhotoViewModel.class)
    abstract ViewModel bindEditPhotoViewModel(EditPhotoViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AddEditVisitViewModel.class)
    abstract ViewModel bindAddEditVisitViewModel(AddEditVisitViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VisitReportViewModel.class)
    abstract ViewModel bindVisitReportViewModel(VisitReportViewModel viewModel);

    @Provides
    static VisitItemViewModelFactory provideVisitItemViewModelFactory(Provider<VisitReportRepository> repository,
                                                                      Provider<BaseResourceProvider> resourceProvider) {
        return new VisitItemViewModelFactory(repository, resourceProvider);
    }

    @Provides
    static SystemActivityItemViewModelFactory provideSystemActivityItemViewModelFactory(Provider<VisitReportRepository> repository) {
        return new SystemActivityItemViewModelFactory(repository);
    }

    @Provides
    static RecyclerViewAdapter<VisitPicturePair> provideVisitPicturesAdapter(Application application,
                                                                            Provider<VisitReportRepository> repository) {
        return new RecyclerViewAdapter<>(new PhotoViewHolder.PhotoComparator(),
                Collections.singletonMap(0, new PhotoViewHolder.PhotoViewHolderFactory(application)),
                Collections.singletonMap(0, new PhotoViewHolder.PhotoViewHolderBinder(new PhotoItemViewModelFactory(repository))));
    }
}
