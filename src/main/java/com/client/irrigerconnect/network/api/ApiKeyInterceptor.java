/*
 * OkHttp interceptor whose three header values are fixed at construction and set on a rebuilt copy
 * of each request before it proceeds down the chain.
 */
package com.client.irrigerconnect.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Identifies the app on every request: API key, user agent and app version headers.
 */
public class ApiKeyInterceptor implements Interceptor {

    private final String apiKey;
    private final String userAgent;
    private final String appVersion;

    public ApiKeyInterceptor(String apiKey, String userAgent, String appVersion) {
        this.apiKey = apiKey;
        this.userAgent = userAgent;
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value of the same name already on the request, so these values
        // override ones set by callers; a null value given to the constructor makes OkHttp throw
        // here on each request.
        Request request = chain.request().newBuilder()
                .header("X-Api-Key", apiKey)
                .header("User-Agent", userAgent)
                .header("X-App-Version", appVersion)
                .build();
        return chain.proceed(request);
    }
}
