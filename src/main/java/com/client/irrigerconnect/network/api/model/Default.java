/*
 * Generic envelope for server answers, with a status string and a typed data payload. isSuccess is
 * true only when status is exactly "ok", so a null status or one with other casing counts as
 * failure.
 */
package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

/**
 * Envelope of every server answer: {"status": "...", "data": ...}.
 */
public class Default<T> {

    @Expose
    private String status;

    @Expose
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "ok".equals(status);
    }
}
