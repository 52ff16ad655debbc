/*
 * Realm-stored record of one irrigation on a field at a given instant, keyed by a text id through
 * the FieldDayRecord contract. setDate turns a Calendar into UTC text through UtcDates, so the
 * stored value doesn't depend on the device time zone. isUploadNeeded and
 * isDeleteFromServerRequested have no @Expose and only track local sync state.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;

public class Irrigation extends RealmObject implements FieldDayRecord {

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

    /**
     * Has a setter but no getter in this class.
     */
    private boolean isUploadNeeded;

    private boolean isDeleteFromServerRequested;

    public long getFieldId() {
        return fieldId;
    }

    public void setFieldId(long fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Formats the instant from date.getTime(), so the Calendar's zone only moves the text: 22:00
     * in UTC-3 is stored as "01:00:00" of the next day.
     */
    public void setDate(Calendar date) {
        this.date = UtcDates.formatter().format(date.getTime());
    }

    public String getSyncId() {
        return irrigationId;
    }

    public void setSyncId(String id) {
        irrigationId = id;
    }

    public void setUploadNeeded(boolean uploadNeeded) {
        isUploadNeeded = uploadNeeded;
    }

    public boolean isDeleteFromServerRequested() {
        return isDeleteFromServerRequested;
    }

    public void setDeleteFromServerRequested(boolean deleteFromServerRequested) {
        isDeleteFromServerRequested = deleteFromServerRequested;
    }
}
