/*
 * Realm record of one activity carried out during a visit, linked to its visit by visitReportId
 * and to an activity kind by systemActivityId. The @Expose fields are exchanged with the server as
 * JSON, while isUploadNeeded and isDeleteFromServerRequested are local sync state with no @Expose.
 * Accessors read and write fields directly, with no checks or conversions.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * An activity done in a visit, one of the SystemVisitReportActivity kinds.
 */
public class VisitReportActivity extends RealmObject {

    /**
     * Realm primary key, so each idUuid is one row; writing an object with a key that already
     * exists refers to that same row.
     */
    @PrimaryKey
    @Expose
    private String idUuid;

    /**
     * Server id, null until the server knows the activity.
     */
    @Expose
    private Long activityId;

    /**
     * idUuid of the visit.
     */
    @Expose
    private String visitReportId;

    /**
     * Primitive long, so an activity whose kind was never set reads as 0, not null.
     */
    @Expose
    private long systemActivityId;

    @Expose
    private String description;

    @Expose
    private Date createdAt;

    @Expose
    private Date modifiedAt;

    private boolean isUploadNeeded;

    /**
     * Local only, like isUploadNeeded, so the server never sees the delete request through JSON.
     */
    private boolean isDeleteFromServerRequested;

    /**
     * 1 when deleted on the server.
     */
    @Expose
    private int deleted;

    public VisitReportActivity() {
    }

    /**
     * Copies every field, local flags included; a field added to the class must be added here too
     * or copies silently drop it. The Date fields are copied by reference, so mutating a Date
     * through one object also changes it in the other.
     */
    public VisitReportActivity(VisitReportActivity other) {
        idUuid = other.idUuid;
        activityId = other.activityId;
        visitReportId = other.visitReportId;
        systemActivityId = other.systemActivityId;
        description = other.description;
        createdAt = other.createdAt;
        modifiedAt = other.modifiedAt;
        isUploadNeeded = other.isUploadNeeded;
        isDeleteFromServerRequested = other.isDeleteFromServerRequested;
        deleted = other.deleted;
    }

    public String getIdUuid() {
        return idUuid;
    }

    public void setIdUuid(String idUuid) {
        this.idUuid = idUuid;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setVisitReportId(String visitReportId) {
        this.visitReportId = visitReportId;
    }

    public long getSystemActivityId() {
        return systemActivityId;
    }

    public void setSystemActivityId(long systemActivityId) {
        this.systemActivityId = systemActivityId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public boolean isUploadNeeded() {
        return isUploadNeeded;
    }

    public void setUploadNeeded(boolean uploadNeeded) {
        this.isUploadNeeded = uploadNeeded;
    }

    public boolean isDeleteFromServerRequested() {
        return isDeleteFromServerRequested;
    }

    public void setDeleteFromServerRequested(boolean deleteFromServerRequested) {
        this.isDeleteFromServerRequested = deleteFromServerRequested;
    }
}
