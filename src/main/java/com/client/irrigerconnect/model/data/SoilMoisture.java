/*
 * Realm record of one day's soil moisture entry for a field, keyed by a text id through
 * SyncRecord. It keeps up to twelve layers in fixed numbered fields, with a grade and a moisture
 * value per layer. setSoilLayerUnitAt, setSoilMoistureLayerAt and getSoilMoistureLayerAt reach
 * them by layer number and reject numbers outside 1 to 12. setDate stores the day as UTC text
 * through UtcDates. position and numberOfLayers are @Ignore fields used only while an entry is
 * edited. The upload and delete flags are local sync state with no @Expose.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;

/**
 * Soil moisture of a field on one day, for up to 12 soil layers: the sensory grade of each layer
 * (soilLayerUnitN, 1 to 10) and its moisture value (soilMoistureLayerN).
 */
public class SoilMoisture extends RealmObject implements SyncRecord {

    /**
     * fieldId + "|" + yyyy-MM-dd once synced, fieldId + "||" + yyyy-MM-dd while waiting for upload.
     */
    @PrimaryKey
    @Expose
    private String soilMoistureId;

    /**
     * A primitive long, so 0 until set.
     */
    @Expose
    private long fieldId;

    /**
     * UTC "yyyy-MM-dd HH:mm:ss".
     */
    @Expose
    private String date;

    /**
     * 0 as measured, 1 scaled by the layer's density.
     */
    @Expose
    private int measurementUnit;

    /**
     * 1 when the measure is to be used.
     */
    @Expose
    private Integer utilize;

    /**
     * Twelve fixed fields rather than a list, reached by number through setSoilLayerUnitAt. null
     * means no grade for that layer.
     */
    @Expose
    private Double soilLayerUnit1;

    @Expose
    private Double soilLayerUnit2;

    @Expose
    private Double soilLayerUnit3;

    @Expose
    private Double soilLayerUnit4;

    @Expose
    private Double soilLayerUnit5;

    @Expose
    private Double soilLayerUnit6;

    @Expose
    private Double soilLayerUnit7;

    @Expose
    private Double soilLayerUnit8;

    @Expose
    private Double soilLayerUnit9;

    @Expose
    private Double soilLayerUnit10;

    @Expose
    private Double soilLayerUnit11;

    @Expose
    private Double soilLayerUnit12;

    /**
     * Reached by number through setSoilMoistureLayerAt and getSoilMoistureLayerAt. null means no
     * value for that layer.
     */
    @Expose
    private Double soilMoistureLayer1;

    @Expose
    private Double soilMoistureLayer2;

    @Expose
    private Double soilMoistureLayer3;

    @Expose
    private Double soilMoistureLayer4;

    @Expose
    private Double soilMoistureLayer5;

    @Expose
    private Double soilMoistureLayer6;

    @Expose
    private Double soilMoistureLayer7;

    @Expose
    private Double soilMoistureLayer8;

    @Expose
    private Double soilMoistureLayer9;

    @Expose
    private Double soilMoistureLayer10;

    @Expose
    private Double soilMoistureLayer11;

    @Expose
    private Double soilMoistureLayer12;

    /**
     * Has a setter but no getter in this class.
     */
    private boolean isUploadNeeded;

    private boolean isDeleteFromServerRequested;

    /**
     * Adapter position of the field row while the entry is edited.
     */
    @Ignore
    private int position;

    @Ignore
    private int numberOfLayers;

    /**
     * Writes the same primary key as setSyncId. Realm rejects a change to the primary key of a
     * managed object, so call it only on an unmanaged one.
     */
    public void setSoilMoistureId(String soilMoistureId) {
        this.soilMoistureId = soilMoistureId;
    }

    public String getSyncId() {
        return soilMoistureId;
    }

    public void setSyncId(String id) {
        soilMoistureId = id;
    }

    public long getFieldId() {
        return fieldId;
    }

    public void setFieldId(long fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Only the instant counts: midnight local time in UTC+1 becomes "23:00:00" of the previous
     * day, so a day prefix depends on the chosen Calendar time.
     */
    public void setDate(Calendar date) {
        this.date = UtcDates.formatter().format(date.getTime());
    }

    public int getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(int measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    /**
     * Boxed: null when the server sent nothing, whereas setUtilize always stores 1 or 0.
     */
    public Integer getUtilize() {
        return utilize;
    }

    /**
     * true becomes 1 and false becomes 0.
     */
    public void setUtilize(boolean utilize) {
        this.utilize = utilize ? 1 : 0;
    }

    public void setUploadNeeded(boolean uploadNeeded) {
        isUploadNeeded = uploadNeeded;
    }

    public void setDeleteFromServerRequested(boolean deleteFromServerRequested) {
        isDeleteFromServerRequested = deleteFromServerRequested;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumberOfLayers() {
        return numberOfLayers;
    }

    public void setNumberOfLayers(int numberOfLayers) {
        this.numberOfLayers = numberOfLayers;
    }

    /**
     * Getters one per layer; there is no numbered getter for grades, so callers that read by
     * number pick one of these.
     */
    public Double getSoilLayerUnit1() {
        return soilLayerUnit1;
    }

    public Double getSoilLayerUnit2() {
        return soilLayerUnit2;
    }

    public Double getSoilLayerUnit3() {
        return soilLayerUnit3;
    }

    public Double getSoilLayerUnit4() {
        return soilLayerUnit4;
    }

    public Double getSoilLayerUnit5() {
        return soilLayerUnit5;
    }

    public Double getSoilLayerUnit6() {
        return soilLayerUnit6;
    }

    public Double getSoilLayerUnit7() {
        return soilLayerUnit7;
    }

    public Double getSoilLayerUnit8() {
        return soilLayerUnit8;
    }

    public Double getSoilLayerUnit9() {
        return soilLayerUnit9;
    }

    public Double getSoilLayerUnit10() {
        return soilLayerUnit10;
    }

    public Double getSoilLayerUnit11() {
        return soilLayerUnit11;
    }

    public Double getSoilLayerUnit12() {
        return soilLayerUnit12;
    }

    public Double getSoilMoistureLayer1() {
        return soilMoistureLayer1;
    }

    public Double getSoilMoistureLayer2() {
        return soilMoistureLayer2;
    }

    public Double getSoilMoistureLayer3() {
        return soilMoistureLayer3;
    }

    public Double getSoilMoistureLayer4() {
        return soilMoistureLayer4;
    }

    public Double getSoilMoistureLayer5() {
        return soilMoistureLayer5;
    }

    public Double getSoilMoistureLayer6() {
        return soilMoistureLayer6;
    }

    public Double getSoilMoistureLayer7() {
        return soilMoistureLayer7;
    }

    public Double getSoilMoistureLayer8() {
        return soilMoistureLayer8;
    }

    public Double getSoilMoistureLayer9() {
        return soilMoistureLayer9;
    }

    public Double getSoilMoistureLayer10() {
        return soilMoistureLayer10;
    }

    public Double getSoilMoistureLayer11() {
        return soilMoistureLayer11;
    }

    public Double getSoilMoistureLayer12() {
        return soilMoistureLayer12;
    }

    /**
     * The primitive parameter is boxed on assignment, so this can't clear layer 1.
     * setSoilLayerUnitAt(1, null) does that.
     */
    public void setSoilLayerUnit1(double soilLayerUnit1) {
        this.soilLayerUnit1 = soilLayerUnit1;
    }

    public void setSoilMoistureLayer1(double soilMoistureLayer1) {
        this.soilMoistureLayer1 = soilMoistureLayer1;
    }

    /**
     * layer counts from 1.
     */
    public void setSoilLayerUnitAt(int layer, Double value) {
        // Maps each number to its field. For example, layer 3 writes soilLayerUnit3.
        switch (layer) {
            case 1: soilLayerUnit1 = value; break;
            case 2: soilLayerUnit2 = value; break;
            case 3: soilLayerUnit3 = value; break;
            case 4: soilLayerUnit4 = value; break;
            case 5: soilLayerUnit5 = value; break;
            case 6: soilLayerUnit6 = value; break;
            case 7: soilLayerUnit7 = value; break;
            case 8: soilLayerUnit8 = value; break;
            case 9: soilLayerUnit9 = value; break;
            case 10: soilLayerUnit10 = value; break;
            case 11: soilLayerUnit11 = value; break;
            case 12: soilLayerUnit12 = value; break;
            // 0, negative numbers and numbers above 12 throw before any field changes, so a
            // numberOfLayers of 13 fails on its last layer.
            default: throw new IndexOutOfBoundsException("layer " + layer);
        }
    }

    /**
     * Counts layers from 1 like setSoilLayerUnitAt. A null value clears the layer.
     */
    public void setSoilMoistureLayerAt(int layer, Double value) {
        switch (layer) {
            case 1: soilMoistureLayer1 = value; break;
            case 2: soilMoistureLayer2 = value; break;
            case 3: soilMoistureLayer3 = value; break;
            case 4: soilMoistureLayer4 = value; break;
            case 5: soilMoistureLayer5 = value; break;
            case 6: soilMoistureLayer6 = value; break;
            case 7: soilMoistureLayer7 = value; break;
            case 8: soilMoistureLayer8 = value; break;
            case 9: soilMoistureLayer9 = value; break;
            case 10: soilMoistureLayer10 = value; break;
            case 11: soilMoistureLayer11 = value; break;
            case 12: soilMoistureLayer12 = value; break;
            default: throw new IndexOutOfBoundsException("layer " + layer);
        }
    }

    /**
     * Returns what setSoilMoistureLayerAt stored. An unset layer gives null, so callers that unbox
     * must check.
     */
    public Double getSoilMoistureLayerAt(int layer) {
        switch (layer) {
            case 1: return soilMoistureLayer1;
            case 2: return soilMoistureLayer2;
            case 3: return soilMoistureLayer3;
            case 4: return soilMoistureLayer4;
            case 5: return soilMoistureLayer5;
            case 6: return soilMoistureLayer6;
            case 7: return soilMoistureLayer7;
            case 8: return soilMoistureLayer8;
            case 9: return soilMoistureLayer9;
            case 10: return soilMoistureLayer10;
            case 11: return soilMoistureLayer11;
            case 12: return soilMoistureLayer12;
            // Outside 1 to 12 it throws instead of returning null, so a null result always means
            // an empty layer.
            default: throw new IndexOutOfBoundsException("layer " + layer);
        }
    }
}
