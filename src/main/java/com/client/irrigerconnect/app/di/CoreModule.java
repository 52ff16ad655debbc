/*
 * Adds injectors for the EULA and licence activities. It also puts a LicenseViewModel, built from
 * the injected ClientApi, into the view-model map under its class.
 */
package com.client.irrigerconnect.app.di;

import androidx.lifecycle.ViewModel;

import com.client.irrigerconnect.features.eula.EulaActivity;
import com.client.irrigerconnect.features.license.LicenseViewActivty;
import com.client.irrigerconnect.features.license.LicenseViewModel;
import com.client.irrigerconnect.network.api.ClientApi;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Start, login, EULA, licence and settings.
 */
@Module
abstract class CoreModule {

    @ContributesAndroidInjector
    abstract EulaActivity eulaActivity();

    @ContributesAndroidInjector
    abstract LicenseViewActivty licenseViewActivty();

    /**
     * Unscoped, so every create call through ViewModelFactory builds a new LicenseViewModel.
     */
    @Provides
    @IntoMap
    @ViewModelKey(LicenseViewModel.class)
    static ViewModel provideLicenseViewModel(ClientApi clientApi) {
        return new LicenseViewModel(clientApi);
    }
}
