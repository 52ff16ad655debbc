/*
 * One licence agreement: the address of its text and whether the user accepted it. Gson fills it;
 * this class only reads.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class EulaItem extends RealmObject {

    @Expose
    private String contentUrl;

    @Expose
    private boolean accepted;

    public String getContentUrl() {
        return contentUrl;
    }

    public boolean getAccepted() {
        return accepted;
    }
}
