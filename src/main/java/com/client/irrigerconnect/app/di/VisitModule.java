/*
 * Configures the visit-report screens: contributed injectors, view-model map entries, row
 * view-model factories and list adapters. Top-level bindings are visible app-wide. DetailsAdapters
 * is installed only in the subcomponent of VisitReportDetailsActivity, where the activity instance
 * itself is bound. There, the VisitReportDetailsViewModel held in the activity's ViewModelStore is
 * handed to both detail-list binders. Nothing is scoped, so each injection builds new objects.
 */
package com.client.irrigerconnect.app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.features.visitreport.VisitReportFragment;
import com.client.irrigerconnect.features.visitreport.VisitReportViewModel;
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
import com.client.irrigerconnect.features.visitreport.visits.VisitItemViewModelFactory;
import com.client.irrigerconnect.features.visitreport.visits.details.VisitReportDetailsActivity;
import com.client.irrigerconnect.features.visitreport.visits.details.VisitReportDetailsViewModel;
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemViewHolder;
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemViewModelFactory;
import com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemViewHolder;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;
import com.client.irrigerconnect.model.repositories.FieldRepository;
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

    /**
     * Each contributed injector creates a subcomponent for that class; AppInjector reaches it only
     * for classes marked Injectable.
     */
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

    /**
     * The extra module is installed only in this activity's subcomponent, which binds the
     * VisitReportDetailsActivity instance. No other screen can inject the details adapters.
     */
    @ContributesAndroidInjector(modules = DetailsAdapters.class)
    abstract VisitReportDetailsActivity contributeVisitReportDetailsActivity();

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

    /**
     * The Providers defer creating the repository and resources until the row factory asks for
     * them.
     */
    @Provides
    static VisitItemViewModelFactory provideVisitItemViewModelFactory(Provider<VisitReportRepository> repository,
                                                                      Provider<BaseResourceProvider> resourceProvider) {
        return new VisitItemViewModelFactory(repository, resourceProvider);
    }

    @Provides
    static SystemActivityItemViewModelFactory provideSystemActivityItemViewModelFactory(Provider<VisitReportRepository> repository) {
        return new SystemActivityItemViewModelFactory(repository);
    }

    /**
     * Builds a new photo adapter per injection, with view type 0 for both holder factory and
     * binder. The binder's PhotoItemViewModelFactory, from the add/edit photos package, receives
     * the repository provider.
     */
    @Provides
    static RecyclerViewAdapter<VisitPicturePair> provideVisitPicturesAdapter(Application application,
                                                                            Provider<VisitReportRepository> repository) {
        return new RecyclerViewAdapter<>(new PhotoViewHolder.PhotoComparator(),
                Collections.singletonMap(0, new PhotoViewHolder.PhotoViewHolderFactory(application)),
                Collections.singletonMap(0, new PhotoViewHolder.PhotoViewHolderBinder(new PhotoItemViewModelFactory(repository))));
    }

    /**
     * The repository provider is read once for the view model itself and also passed on to
     * ActivityItemViewModelFactory. The photo factory here comes from the details photos package
     * and is written out in full, because the imported PhotoItemViewModelFactory is the add/edit
     * one.
     */
    @Provides
    @IntoMap
    @ViewModelKey(VisitReportDetailsViewModel.class)
    static ViewModel provideVisitReportDetailsViewModel(Provider<VisitReportRepository> repository,
                                                        BaseResourceProvider resourceProvider,
                                                        Provider<FieldRepository> fieldRepository) {
        return new VisitReportDetailsViewModel(repository.get(), resourceProvider, new ActivityItemViewModelFactory(repository),
                new com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemViewModelFactory(fieldRepository));
    }

    /** The details lists, their rows connected to the screen's own view model. */
    @Module
    abstract static class DetailsAdapters {

        /**
         * Returns the view model held in the activity's ViewModelStore, so it outlives
         * configuration changes. ViewModelFactory, and with it the map entry above, is used only
         * when the store has none yet. The binding is unscoped, yet both adapters below receive
         * that same stored instance.
         */
        @Provides
        static VisitReportDetailsViewModel provideViewModel(VisitReportDetailsActivity activity, ViewModelFactory factory) {
            return ViewModelProviders.of(activity, factory).get(VisitReportDetailsViewModel.class);
        }

        /**
         * Activity rows use view type 0. The comparator is given each item's uuid and modification
         * time, and the binder receives the details view model. The activity serves as the Context
         * for the holder factory.
         */
        @Provides
        static RecyclerViewAdapter<VisitReportActivity> provideActivitiesAdapter(VisitReportDetailsActivity activity,
                                                                                VisitReportDetailsViewModel viewModel) {
            return new RecyclerViewAdapter<>(new PhotoItemViewHolder.IdComparator<VisitReportActivity>() {
                @Override
                protected String id(VisitReportActivity item) {
                    return item.getIdUuid();
                }

                @Override
                protected Object modifiedAt(VisitReportActivity item) {
                    return item.getModifiedAt();
                }
            }, Collections.singletonMap(0, new ActivityItemViewHolder.ActivityItemViewHolderFactory(activity)),
                    Collections.singletonMap(0, new ActivityItemViewHolder.ActivityItemViewHolderBinder(viewModel)));
        }

        /**
         * Photo rows use view type 1 in both maps, unlike the activities adapter's 0, so holder
         * factory and binder share the same key within this adapter.
         */
        @Provides
        static RecyclerViewAdapter<VisitReportPhoto> providePhotosAdapter(VisitReportDetailsActivity activity,
                                                                         VisitReportDetailsViewModel viewModel) {
            return new RecyclerViewAdapter<>(new PhotoItemViewHolder.IdComparator<VisitReportPhoto>() {
                @Override
                protected String id(VisitReportPhoto item) {
                    return item.getIdUuid();
                }

                @Override
                protected Object modifiedAt(VisitReportPhoto item) {
                    return item.getModifiedAt();
                }
            }, Collections.singletonMap(1, new PhotoItemViewHolder.PhotoItemViewHolderFactory(activity)),
                    Collections.singletonMap(1, new PhotoItemViewHolder.PhotoItemViewHolderBinder(viewModel)));
        }
    }
}
