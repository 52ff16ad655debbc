/*
 * Records the outcome of a Retrofit call in two fields that subclasses read: the parsed body and a
 * status string. A successful response takes its status from the body. A failed one with an error
 * body is parsed again as Default to get its status. A transport failure uses the exception
 * message, and only failures other than IOException go to Crashlytics.
 */
package com.client.irrigerconnect.network.api;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.network.api.model.Default;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bound to Default guarantees getStatus is available on every body.
 */
public class CallbackWrapper<T extends Default<?>> implements Callback<T> {
    public static final String ERROR_ON_CONVERT_ERROR = "CONNECTION_ERROR";
    private static final String NO_STATUS_ERROR = "NO_STATUS_DATA_ERROR";
    /**
     * After onResponse or onFailure, status is never null; body is set only by onResponse.
     */
    protected T body;
    protected String status;


    @Override public void onResponse(Call<T> call, Response<T> response) {
        body = response.body();
        status = body != null ? body.getStatus() : "";
        status = status == null ? "" : status;
        ResponseBody errorBody = response.errorBody();
        // For example, an HTTP 400 with a null body first gives "", then the error JSON's status
        // replaces it.
        if(!response.isSuccessful() && errorBody != null) {
            try {
                // Reads and consumes the error body with the app's Retrofit converter.
                status = ((Default) App.getRetrofit().responseBodyConverter(
                        Default.class, new Annotation[0]).convert(errorBody)).getStatus();
                // A parsed error without a status becomes NO_STATUS_DATA_ERROR, distinct from the
                // empty string.
                status = status == null ? NO_STATUS_ERROR : status;

            } catch (Exception e) {
                status = ERROR_ON_CONVERT_ERROR;
                e.printStackTrace();
            }
        }
    }

    @Override public void onFailure(Call<T> call, Throwable t) {
        status = t.getMessage();
        status = status == null ? "" : status;
        // Network-level IOExceptions are expected and not reported; any other throwable is logged.
        if(!(t instanceof IOException)) {
            Crashlytics.logException(t);
        }
    }
}
