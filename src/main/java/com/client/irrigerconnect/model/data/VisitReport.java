/*
 * Realm and Gson model of a farm visit, keyed by a locally known idUuid, with the server's
 * visitReportId filled in later. Besides the visit data it keeps local sync flags and a server
 * deletion marker. The copy constructor duplicates every field into a new unmanaged object.
 * Because of it, the class declares the empty constructor Realm needs.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A visit to a farm. Synced with the server by idUuid; the local flags are not sent.
 */
public class VisitReport extends RealmObject {

    /**
     * Codes stored in the int visitType field and compared through getCode(). ALL has code 0,
     * which is also the default of an unset visitType.
     */
    public enum VisitType {
        ALL(0), INITIAL(1), FOLLOWUP(2);

        private final int code;

        VisitType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * The primary key, which exists before the server id does, so an unsynced visit can already be
     * stored and found.
     */
    @PrimaryKey
    @Expose
    private String idUuid;

    /**
     * Server id, null until the server knows the visit.
     */
    @Expose
    private Long visitReportId;

    /**
     * Primitive ids read 0 when absent from JSON.
     */
    @Expose
    private long farmId;

    @Expose
    private long userId;

    /**
     * User.UserType code of the author.
     */
    @Expose
    private int userType;

    /**
     * VisitType code.
     */
    @Expose
    private int visitType;

    @Expose
    private Date startDate;

    @Expose
    private Date endDate;

    @Expose
    private String description;

    /**
     * Boxed coordinates: null when no position was recorded, so callers that unbox must check.
     */
    @Expose
    private Double latitude;

    @Expose
    private Double longitude;

    /**
     * Local only, and it has a setter but no getter in this class.
     */
    private boolean visitNotEnded;

    @Expose
    private Date createdAt;

    @Expose
    private Date modifiedAt;

    private boolean isUploadNeeded;

    private boolean isDeleteFromServerRequested;

    /**
     * 1 when deleted on the server.
     */
    @Expose
    private int deleted;

    /**
     * Realm needs a public no-argument constructor, which must be written out because another
     * constructor is declared.
     */
    public VisitReport() {
    }

    /**
     * The copy is an unmanaged object with the same values, including the primary key and the
     * local flags. Date fields are shared references, so calling setTime on the copy's startDate
     * also changes the source's.
     */
    public VisitReport(VisitReport other) {
        idUuid = other.idUuid;
        visitReportId = other.visitReportId;
        farmId = other.farmId;
        userId = other.userId;
        userType = other.userType;
        visitType = other.visitType;
        startDate = other.startDate;
        endDate = other.endDate;
        description = other.description;
        latitude = other.latitude;
        longitude = other.longitude;
        visitNotEnded = other.visitNotEnded;
        createdAt = other.createdAt;
        modifiedAt = other.modifiedAt;
        isUploadNeeded = other.isUploadNeeded;
        isDeleteFromServerRequested = other.isDeleteFromServerRequested;
        deleted = other.deleted;
    }

    public String getIdUuid() {
        return idUuid;
    }

    /**
     * Realm rejects a primary key change on a managed object, so set it only before the visit is
     * first stored.
     */
    public void setIdUuid(String idUuid) {
        this.idUuid = idUuid;
    }

    public Long getVisitReportId() {
        return visitReportId;
    }

    /**
     * Boxed so it can stay null until the server has assigned an id.
     */
    public void setVisitReportId(Long visitReportId) {
        this.visitReportId = visitReportId;
    }

    public long getFarmId() {
        return farmId;
    }

    public void setFarmId(long farmId) {
        this.farmId = farmId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Expected to hold a User.UserType code, though any int is accepted.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getVisitType() {
        return visitType;
    }

    /**
     * Expected to hold a VisitType code, though any int is accepted.
     */
    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setVisitNotEnded(boolean visitNotEnded) {
        this.visitNotEnded = visitNotEnded;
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
