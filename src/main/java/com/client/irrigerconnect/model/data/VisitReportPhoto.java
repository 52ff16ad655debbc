/*
 * Realm record of one photo taken during a visit, tied to its visit by visitReportId and
 * optionally to a field by fieldId. The @Expose fields are what the server receives and returns,
 * while isUploadNeeded, isDeleteFromServerRequested and isPhotoUnavailable are local state only.
 * Accessors are plain field reads and writes with no validation, so callers keep the order and URI
 * rules.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A photo taken in a visit.
 */
public class VisitReportPhoto extends RealmObject {

    /**
     * Realm primary key, so each idUuid is one row; the same value names the photo in the API's
     * paths.
     */
    @PrimaryKey
    @Expose
    private String idUuid;

    /**
     * Server id, null until the server knows the photo.
     */
    @Expose
    private Long photoId;

    /**
     * idUuid of the visit.
     */
    @Expose
    private String visitReportId;

    /**
     * URI: file:// until uploaded, then the server's http(s) URL.
     */
    @Expose
    private String photo;

    /**
     * Boxed Long, so null stands for a photo not tied to any field, unlike the primitive fields
     * that default to 0.
     */
    @Expose
    private Long fieldId;

    @Expose
    private String description;

    /**
     * -1 until upsertPhoto assigns the next order.
     */
    @Expose
    private int order = -1;

    @Expose
    private Date createdAt;

    @Expose
    private Date modifiedAt;

    private boolean isUploadNeeded;

    /**
     * Also local only; it marks the wish to delete without sending anything by itself.
     */
    private boolean isDeleteFromServerRequested;

    /**
     * The local file was gone when uploading.
     */
    private boolean isPhotoUnavailable;

    /**
     * 1 when deleted on the server.
     */
    @Expose
    private int deleted;

    public VisitReportPhoto() {
    }

    /**
     * Copies every field, the three local flags included; a new field must be added here or copies
     * lose it. order is copied as is, so a copy of an unordered photo keeps -1, and the Date
     * instances are shared with the source by reference.
     */
    public VisitReportPhoto(VisitReportPhoto other) {
        idUuid = other.idUuid;
        photoId = other.photoId;
        visitReportId = other.visitReportId;
        photo = other.photo;
        fieldId = other.fieldId;
        description = other.description;
        order = other.order;
        createdAt = other.createdAt;
        modifiedAt = other.modifiedAt;
        isUploadNeeded = other.isUploadNeeded;
        isDeleteFromServerRequested = other.isDeleteFromServerRequested;
        isPhotoUnavailable = other.isPhotoUnavailable;
        deleted = other.deleted;
    }

    public String getIdUuid() {
        return idUuid;
    }

    public void setIdUuid(String idUuid) {
        this.idUuid = idUuid;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public String getVisitReportId() {
        return visitReportId;
    }

    public void setVisitReportId(String visitReportId) {
        this.visitReportId = visitReportId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Long getFieldId() {
        return fieldId;
    }

    public void setFieldId(Long fieldId) {
        this.fieldId = fieldId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Stores any int without a range check; -1 keeps its unordered meaning.
     */
    public void setOrder(int order) {
        this.order = order;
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

    public boolean isPhotoUnavailable() {
        return isPhotoUnavailable;
    }

    public void setPhotoUnavailable(boolean photoUnavailable) {
        this.isPhotoUnavailable = photoUnavailable;
    }
}
