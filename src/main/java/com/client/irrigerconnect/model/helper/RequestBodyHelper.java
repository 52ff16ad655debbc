package com.client.irrigerconnect.model.helper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Text parts of multipart requests. A null value gives no part (Retrofit leaves it out).
 */
public class RequestBodyHelper {

    private static final MediaType TEXT = MediaType.parse("text/plain");

    public static RequestBody create(Object value) {
        return value == null ? null : RequestBody.create(TEXT, value.toString());
    }
}
