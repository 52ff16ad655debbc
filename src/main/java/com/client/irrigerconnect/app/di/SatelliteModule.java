/*
 * Contributes injectors for the SAFER and NVDI screens and binds their two view models into the
 * view-model map. It also assembles the SAFER image list adapter from a holder factory, a binder
 * and a comparator. The binder gets a SaferImageItemViewModelFactory that holds providers, so row
 * view models obtain their repositories, resources and user preference when built, not when the
 * adapter is. No binding here is scoped, so each injection builds new objects.
 */
package com.client.irrigerconnect.app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ItemComparator;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.features.satellite.SatelliteImageViewHolder;
import com.client.irrigerconnect.features.satellite.nvdi.NvdiImageryFragment;
import com.client.irrigerconnect.features.satellite.nvdi.NvdiImageryViewModel;
import com.client.irrigerconnect.features.satellite.nvdi.images.vegetation.NvdiVegetationActivity;
import com.client.irrigerconnect.features.satellite.safer.SaferImageryFragment;
import com.client.irrigerconnect.features.satellite.safer.SaferImageryViewModel;
import com.client.irrigerconnect.features.satellite.safer.images.SaferImageItemViewModelFactory;
import com.client.irrigerconnect.features.satellite.safer.images.SaferImageViewHolderBinder;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.model.repositories.FarmRepository;
import com.client.irrigerconnect.model.repositories.FieldRepository;
import com.client.irrigerconnect.model.repositories.SatelliteRepository;

import java.util.Collections;
import java.util.Objects;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Satellite images (SAFER and NVDI): screens, view models and the SAFER list adapter.
 */
@Module
abstract class SatelliteModule {

    /**
     * Each contributed injector gives AndroidSupportInjection.inject in AppInjector a subcomponent
     * for that class, reached only when the class is marked Injectable.
     */
    @ContributesAndroidInjector
    abstract SaferImageryFragment contributeSaferImageryFragment();

    @ContributesAndroidInjector
    abstract NvdiImageryFragment contributeNvdiImageryFragment();

    @ContributesAndroidInjector
    abstract NvdiVegetationActivity contributeNvdiVegetationActivity();

    @Provides
    @IntoMap
    @ViewModelKey(SaferImageryViewModel.class)
    static ViewModel provideSaferImageryViewModel(FarmRepository farmRepository, SatelliteRepository satelliteRepository) {
        return new SaferImageryViewModel(farmRepository, satelliteRepository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(NvdiImageryViewModel.class)
    static ViewModel provideNvdiImageryViewModel(FarmRepository farmRepository, SatelliteRepository satelliteRepository) {
        return new NvdiImageryViewModel(farmRepository, satelliteRepository);
    }

    /**
     * Takes Providers rather than instances, so building the factory creates none of the three
     * dependencies. For AppModule's unscoped UserPreference, each get() reads the user from Realm
     * again.
     */
    @Provides
    static SaferImageItemViewModelFactory provideSaferImageItemViewModelFactory(
            Provider<FieldRepository> fieldRepository, Provider<BaseResourceProvider> resourceProvider,
            Provider<UserPreference> userPreference) {
        return new SaferImageItemViewModelFactory(fieldRepository, resourceProvider, userPreference);
    }

    /**
     * A new adapter per injection; the application serves as the Context handed to the view holder
     * factory.
     */
    @Provides
    static RecyclerViewAdapter<SaferImage> provideSaferImageAdapter(Application application,
                                                                   SaferImageItemViewModelFactory factory) {
        ViewHolderFactory holderFactory = new SatelliteImageViewHolder.SatelliteImageViewHolderFactory(application);
        ViewHolderBinder<SaferImage> binder = new SaferImageViewHolderBinder(factory);
        // Both maps hold a single entry under view type 0, so every SAFER row uses the same holder
        // factory and binder.
        return new RecyclerViewAdapter<>(new ItemComparator<SaferImage>() {
            @Override
            public boolean areItemsTheSame(DisplayableItem<SaferImage> item1, DisplayableItem<SaferImage> item2) {
                // Two items are the same image whenever their ids compare equal here, whatever
                // their other fields.
                return item1.model().getId() == item2.model().getId();
            }

            @Override
            public boolean areContentsTheSame(DisplayableItem<SaferImage> item1, DisplayableItem<SaferImage> item2) {
                // Contents match only if date, cloud coverage and image URI all match, and
                // Objects.equals counts two nulls as equal. Example: the same id and date with a
                // new image URI is the same item with changed contents.
                return Objects.equals(item1.model().getDate(), item2.model().getDate())
                        && Objects.equals(item1.model().getCloudCoverage(), item2.model().getCloudCoverage())
                        && Objects.equals(item1.model().getImageUri(), item2.model().getImageUri());
            }
        }, Collections.singletonMap(0, holderFactory), Collections.singletonMap(0, binder));
    }
}
