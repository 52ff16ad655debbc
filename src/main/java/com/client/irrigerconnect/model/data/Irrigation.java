package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Irrigation extends RealmObject {

    /**
     * fieldId + "|" + date once synced, fieldId + "||" + date while waiting for upload.
     */
    @PrimaryKey
    @Expose
    private String irrigationId;

    @Expose
    private long fieldId;

    /**
     * UTC "yyyy-MM-dd HH:mm:ss".
     */
    @Expose
    private String date;

    private boolean isUploadNeeded;

    private boolean isDeleteFromServerRequested;

    public long getFieldId() {
        return fieldId;
    }
}
