/*
 * Declares the app-wide singleton graph from seven modules. DaggerAppComponent implements it, and
 * AppInjector builds it and uses it to inject App.
 */
package com.client.irrigerconnect.app.di;

import android.app.Application;

import com.client.irrigerconnect.app.App;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.support.AndroidSupportInjectionModule;

@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        AppModule.class,
        ViewModelModule.class,
        SatelliteModule.class,
        VisitModule.class,
        CoreModule.class
})
public interface AppComponent {

    void inject(App app);

    @Component.Builder
    interface Builder {
        /**
         * Binds the Application instance so providers can take it as a parameter; it has to be set
         * before build().
         */
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
