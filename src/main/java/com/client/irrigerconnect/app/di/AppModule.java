package com.client.irrigerconnect.app.di;

import android.app.Application;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.util.ResourceProvider;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.network.api.ClientApi;
import com.client.irrigerconnect.network.api.FieldApi;
import com.client.irrigerconnect.network.api.SatelliteApi;
import com.client.irrigerconnect.network.api.VisitReportApi;

import dagger.Module;
import dagger.Provides;
import io.realm.Realm;

/**
 * Unscoped on purpose: each injection gets the calling thread's Realm and the APIs of the
 * Retrofit App holds at that moment (App builds it after the graph, and again when the user
 * changes).
 */
@Module
class AppModule {

    @Provides
    static Realm provideRealm() {
        return Realm.getDefaultInstance();
    }

    @Provides
    static ClientApi provideClientApi() {
        return App.getApi();
    }

    @Provides
    static FieldApi provideFieldApi() {
        return App.getRetrofit().create(FieldApi.class);
    }

    @Provides
    static SatelliteApi provideSatelliteApi() {
        return App.getRetrofit().create(SatelliteApi.class);
    }

    @Provides
    static VisitReportApi provideVisitReportApi() {
        return App.getRetrofit().create(VisitReportApi.class);
    }

    @Provides
    static BaseResourceProvider provideResourceProvider(Application application) {
        return new ResourceProvider(application);
    }

    @Provides
    static UserPreference provideUserPreference() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return new UserPreference(UserDAO.getUserFromRealm(realm));
        }
    }
}
