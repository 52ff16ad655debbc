/*
 * Builds the networking stack from a chain of static factory methods: provideGson and
 * provideApiOkHttpClient produce the converter and HTTP client that provideRetrofit combines, and
 * the Retrofit instance then creates each API interface. The OkHttpClient gets the two qualified
 * interceptor lists plus the API key interceptor, so every interface created here shares the same
 * headers, timeouts and JSON rules.
 */
package com.client.irrigerconnect.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

abstract public class ApiModule {

    /**
     * Retrofit implements the interface at runtime, mapping each annotated method to an HTTP
     * request against the base URL.
     */
    static ClientApi provideClientApi(Retrofit retrofit) {
        return retrofit.create(ClientApi.class);
    }

    static VisitReportApi provideVisitApi(Retrofit retrofit) {
        return retrofit.create(VisitReportApi.class);
    }

    static FieldApi provideFieldApi(Retrofit retrofit) {
        return retrofit.create(FieldApi.class);
    }

    static SatelliteApi provideSateliteApi(Retrofit retrofit) {
        return retrofit.create(SatelliteApi.class);
    }

    /**
     * Retrofit requires baseUrl before build, and a base URL whose path does not end in "/" is
     * rejected, since the relative endpoint paths resolve under it.
     */
    static Retrofit provideRetrofit(String baseUrl, OkHttpClient client,
            Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Lets interface methods return Single or Flowable; methods returning Call need no
        // adapter.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.baseUrl(baseUrl);

        return builder.build();
    }

    static OkHttpClient provideApiOkHttpClient(@AppInterceptors List<Interceptor> appInterceptors,
            @NetworkInterceptors List<Interceptor> networkInterceptors,
            ApiKeyInterceptor apiKeyInterceptor) {
        return createOkHttpClient(appInterceptors, networkInterceptors, apiKeyInterceptor);
    }

    private static OkHttpClient createOkHttpClient(
            List<Interceptor> appInterceptors,
            List<Interceptor> networkInterceptors,
            ApiKeyInterceptor apiKeyInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors run in the order added, so the API key interceptor, added last,
        // sees requests after the other app interceptors.
        builder.interceptors().addAll(appInterceptors);
        builder.networkInterceptors().addAll(networkInterceptors);
        builder.interceptors().add(apiKeyInterceptor);

        // Connect gives up after 15 seconds, but reads and writes may idle up to 300 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS);

        return builder.build();
    }


    /**
     * The two qualifiers tell apart these lists, which share the type List<Interceptor>.
     */
    @AppInterceptors
    static List<Interceptor> provideAppInterceptor() {
        // An immutable empty list is fine because addAll copies its items into the builder's own
        // list.
        return Collections.emptyList();
    }

    @NetworkInterceptors
    static List<Interceptor> provideNetworkInterceptor() {
        return new ArrayList<>();
    }

    static Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Only fields marked @Expose are read or written.
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // The registered adapter handles Date fields and uses the same pattern as setDateFormat.
        builder.registerTypeAdapter(Date.class, new GmtDateTypeAdapter("yyyy-MM-dd HH:mm:ss"));

        return builder.create();
    }

    static ApiKeyInterceptor provideApiInterceptor(String apiKey, String userAgent,
            String appVersion) {
        return new ApiKeyInterceptor(apiKey, userAgent, appVersion);
    }

    /**
     * Runtime retention keeps the qualifiers visible to code that reads annotations by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface AppInterceptors {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface NetworkInterceptors {
    }
}
