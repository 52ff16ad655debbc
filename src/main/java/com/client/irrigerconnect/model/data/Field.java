/*
 * Realm record for one field of a farm, keyed by fieldId. It holds the field's geometry (centre,
 * start and end angles, area and spacings), its soil, its equipment and its current decision. It
 * also holds per-day lists: flags, soil moisture, irrigations, precipitations, rain bucket
 * readings and irrigation forecasts. Gson fills each @Expose field. The realmGet$ and realmSet$
 * pairs implement the proxy interface over the raw fields, while the public getters return the
 * same objects, so a returned list is live. Boxed Integer and Double fields stay null when the
 * server omits them; primitive ones read 0 instead.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_client_irrigerconnect_model_data_FieldRealmProxyInterface;

public class Field extends RealmObject implements com_client_irrigerconnect_model_data_FieldRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one stored field per id.
     */
    @PrimaryKey
    @Expose
    private long fieldId;

    @Expose
    private String name;

    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    @Expose
    private String plantingDate;

    /**
     * Kept as one unparsed string. geolocalizationType below is an Integer and may be null.
     */
    @Expose
    private String geolocalizationCoordinates;

    @Expose
    private Integer geolocalizationType;

    /**
     * Null when absent, so a caller of getArea must check before unboxing, or a
     * NullPointerException follows.
     */
    @Expose
    private Double area;

    /**
     * Primitive, so a missing value reads as 0.0, which is also a valid coordinate.
     */
    @Expose
    private double latitude;

    @Expose
    private double longitude;

    /**
     * Start and end angles are primitive doubles, so both read 0 for a field sent without them.
     */
    @Expose
    private double startingAngle;

    @Expose
    private double endingAngle;

    /**
     * This spacing and each one below is a boxed Double, and each may be null independently of the
     * others.
     */
    @Expose
    private Double lateralLineSpacingX;

    @Expose
    private Double lateralLineSpacingY;

    @Expose
    private Double spacingZ;

    @Expose
    private Double spacingX;

    @Expose
    private Double spacingY;

    @Expose
    private Double emittingSpace;

    /**
     * Holds Flag records; each one carries this field's id and is keyed by the field id and the
     * day.
     */
    @Expose
    private RealmList<Flag> flags = new RealmList<>();

    /**
     * A link that may be null. getCamadas reads through it.
     */
    @Expose
    private Soil soil;

    @Expose
    private RealmList<SoilMoisture> soilMoistures = new RealmList<>();

    /**
     * This list and rainbucketReadings are reachable only through their proxy accessors; neither
     * has a public getter.
     */
    @Expose
    private RealmList<SoilMoistureSoilSensor> soilMoistureSoilSensor = new RealmList<>();

    @Expose
    private RealmList<Irrigation> irrigations = new RealmList<>();

    @Expose
    private RealmList<Precipitation> precipitations = new RealmList<>();

    @Expose
    private RealmList<RainbucketReading> rainbucketReadings = new RealmList<>();

    @Expose
    private RealmList<IrrigationForecast> irrigationForecasts = new RealmList<>();

    /**
     * Single link to the field's equipment record, which holds only its id.
     */
    @Expose
    private Equipment equipment;

    /**
     * Null when the server sends no decision for this field.
     */
    @Expose
    private Decision decision;

    /**
     * The proxy accessors read and write the raw fields with no checks.
     */
    @Override
    public long realmGet$fieldId() {
        return fieldId;
    }

    @Override
    public void realmSet$fieldId(long value) {
        fieldId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public String realmGet$plantingDate() {
        return plantingDate;
    }

    @Override
    public void realmSet$plantingDate(String value) {
        plantingDate = value;
    }

    @Override
    public String realmGet$geolocalizationCoordinates() {
        return geolocalizationCoordinates;
    }

    @Override
    public void realmSet$geolocalizationCoordinates(String value) {
        geolocalizationCoordinates = value;
    }

    @Override
    public Integer realmGet$geolocalizationType() {
        return geolocalizationType;
    }

    @Override
    public void realmSet$geolocalizationType(Integer value) {
        geolocalizationType = value;
    }

    @Override
    public Double realmGet$area() {
        return area;
    }

    @Override
    public void realmSet$area(Double value) {
        area = value;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double value) {
        latitude = value;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double value) {
        longitude = value;
    }

    @Override
    public double realmGet$startingAngle() {
        return startingAngle;
    }

    @Override
    public void realmSet$startingAngle(double value) {
        startingAngle = value;
    }

    @Override
    public double realmGet$endingAngle() {
        return endingAngle;
    }

    @Override
    public void realmSet$endingAngle(double value) {
        endingAngle = value;
    }

    @Override
    public Double realmGet$lateralLineSpacingX() {
        return lateralLineSpacingX;
    }

    @Override
    public void realmSet$lateralLineSpacingX(Double value) {
        lateralLineSpacingX = value;
    }

    @Override
    public Double realmGet$lateralLineSpacingY() {
        return lateralLineSpacingY;
    }

    @Override
    public void realmSet$lateralLineSpacingY(Double value) {
        lateralLineSpacingY = value;
    }

    @Override
    public Double realmGet$spacingZ() {
        return spacingZ;
    }

    @Override
    public void realmSet$spacingZ(Double value) {
        spacingZ = value;
    }

    @Override
    public Double realmGet$spacingX() {
        return spacingX;
    }

    @Override
    public void realmSet$spacingX(Double value) {
        spacingX = value;
    }

    @Override
    public Double realmGet$spacingY() {
        return spacingY;
    }

    @Override
    public void realmSet$spacingY(Double value) {
        spacingY = value;
    }

    @Override
    public Double realmGet$emittingSpace() {
        return emittingSpace;
    }

    @Override
    public void realmSet$emittingSpace(Double value) {
        emittingSpace = value;
    }

    @Override
    public RealmList<Flag> realmGet$flags() {
        return flags;
    }

    @Override
    public void realmSet$flags(RealmList<Flag> value) {
        flags = value;
    }

    @Override
    public Soil realmGet$soil() {
        return soil;
    }

    @Override
    public void realmSet$soil(Soil value) {
        soil = value;
    }

    @Override
    public RealmList<SoilMoisture> realmGet$soilMoistures() {
        return soilMoistures;
    }

    @Override
    public void realmSet$soilMoistures(RealmList<SoilMoisture> value) {
        soilMoistures = value;
    }

    @Override
    public RealmList<SoilMoistureSoilSensor> realmGet$soilMoistureSoilSensor() {
        return soilMoistureSoilSensor;
    }

    @Override
    public void realmSet$soilMoistureSoilSensor(RealmList<SoilMoistureSoilSensor> value) {
        soilMoistureSoilSensor = value;
    }

    @Override
    public RealmList<Irrigation> realmGet$irrigations() {
        return irrigations;
    }

    @Override
    public void realmSet$irrigations(RealmList<Irrigation> value) {
        irrigations = value;
    }

    @Override
    public RealmList<Precipitation> realmGet$precipitations() {
        return precipitations;
    }

    @Override
    public void realmSet$precipitations(RealmList<Precipitation> value) {
        precipitations = value;
    }

    @Override
    public RealmList<RainbucketReading> realmGet$rainbucketReadings() {
        return rainbucketReadings;
    }

    @Override
    public void realmSet$rainbucketReadings(RealmList<RainbucketReading> value) {
        rainbucketReadings = value;
    }

    @Override
    public RealmList<IrrigationForecast> realmGet$irrigationForecasts() {
        return irrigationForecasts;
    }

    @Override
    public void realmSet$irrigationForecasts(RealmList<IrrigationForecast> value) {
        irrigationForecasts = value;
    }

    @Override
    public Equipment realmGet$equipment() {
        return equipment;
    }

    @Override
    public void realmSet$equipment(Equipment value) {
        equipment = value;
    }

    @Override
    public Decision realmGet$decision() {
        return decision;
    }

    @Override
    public void realmSet$decision(Decision value) {
        decision = value;
    }

    /**
     * Public getters return the fields directly, and the list getters give the live list.
     */
    public long getFieldId() {
        return fieldId;
    }

    public String getName() {
        return name;
    }

    public Soil getSoil() {
        return soil;
    }

    /**
     * May return null, so check it before reading severity or any other value.
     */
    public Decision getDecision() {
        return decision;
    }

    public String getGeolocalizationCoordinates() {
        return geolocalizationCoordinates;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Double getArea() {
        return area;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getStartingAngle() {
        return startingAngle;
    }

    public double getEndingAngle() {
        return endingAngle;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public RealmList<Irrigation> getIrrigations() {
        return irrigations;
    }

    public RealmList<Precipitation> getPrecipitations() {
        return precipitations;
    }

    public RealmList<SoilMoisture> getSoilMoistures() {
        return soilMoistures;
    }

    /**
     * Live list. Changing it on a managed field needs an open Realm transaction.
     */
    public RealmList<Flag> getFlags() {
        return flags;
    }

    public RealmList<IrrigationForecast> getIrrigationForecasts() {
        return irrigationForecasts;
    }

    /**
     * The soil layers ("camadas") of this field.
     */
    public RealmList<SoilLayer> getCamadas() {
        // Requires soil to be set: with a null soil this throws a NullPointerException rather than
        // returning an empty list.
        return soil.getSoilLayers();
    }
}
