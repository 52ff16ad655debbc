/*
 * Declares the view-model map and adds EulaViewModel to it.
 */
package com.client.irrigerconnect.app.di;

import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.features.eula.EulaViewModel;
import com.client.irrigerconnect.model.repositories.UserRepository;

import java.util.Map;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;

/**
 * The view models ViewModelFactory builds, each bound with @ViewModelKey.
 */
@Module
abstract class ViewModelModule {

    /**
     * Declares the map even if it has no entries. Dagger derives from it the map of Provider
     * values that ViewModelFactory injects, so view models are built only on create.
     */
    @Multibinds
    abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

    @Provides
    @IntoMap
    @ViewModelKey(EulaViewModel.class)
    static ViewModel provideEulaViewModel(UserRepository userRepository) {
        return new EulaViewModel(userRepository);
    }
}
