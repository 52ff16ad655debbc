/*
 * Declares getter and setter pairs, realmGet$ and realmSet$, for each stored property of a field
 * record. These cover identity, planting date, geolocation, area, angles and spacings, single
 * links to soil, equipment and decision, and to-many lists of flags, moisture readings,
 * irrigations, precipitations, rain bucket readings and irrigation forecasts. Implementers hold
 * the values; the interface itself keeps no state.
 */
package io.realm;

import com.client.irrigerconnect.model.data.Decision;
import com.client.irrigerconnect.model.data.Equipment;
import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.IrrigationForecast;
import com.client.irrigerconnect.model.data.Precipitation;
import com.client.irrigerconnect.model.data.RainbucketReading;
import com.client.irrigerconnect.model.data.Soil;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.SoilMoistureSoilSensor;

public interface com_client_irrigerconnect_model_data_FieldRealmProxyInterface {
    public long realmGet$fieldId();
    public String realmGet$name();
    /**
     * Planting date and geolocation coordinates are plain strings, so their date format and
     * coordinate encoding are set by callers and not checked here.
     */
    public String realmGet$plantingDate();
    public String realmGet$geolocalizationCoordinates();
    /**
     * Boxed Integer and Double properties may be null. Callers reading area or the spacing values
     * must check before unboxing, or a NullPointerException follows.
     */
    public Integer realmGet$geolocalizationType();
    public Double realmGet$area();
    /**
     * Latitude, longitude and the starting and ending angles are primitives, so they cannot be
     * null and an absent value has to be represented by some number.
     */
    public double realmGet$latitude();
    public double realmGet$longitude();
    public double realmGet$startingAngle();
    public double realmGet$endingAngle();
    public Double realmGet$lateralLineSpacingX();
    public Double realmGet$lateralLineSpacingY();
    public Double realmGet$spacingZ();
    public Double realmGet$spacingX();
    public Double realmGet$spacingY();
    public Double realmGet$emittingSpace();
    public RealmList<Flag> realmGet$flags();
    /**
     * Soil, equipment and decision are single references rather than lists, so a field links to at
     * most one of each.
     */
    public Soil realmGet$soil();
    public RealmList<SoilMoisture> realmGet$soilMoistures();
    public RealmList<SoilMoistureSoilSensor> realmGet$soilMoistureSoilSensor();
    public RealmList<Irrigation> realmGet$irrigations();
    public RealmList<Precipitation> realmGet$precipitations();
    public RealmList<RainbucketReading> realmGet$rainbucketReadings();
    public RealmList<IrrigationForecast> realmGet$irrigationForecasts();
    public Equipment realmGet$equipment();
    public Decision realmGet$decision();
    public void realmSet$fieldId(long value);
    public void realmSet$name(String value);
    public void realmSet$plantingDate(String value);
    public void realmSet$geolocalizationCoordinates(String value);
    public void realmSet$geolocalizationType(Integer value);
    public void realmSet$area(Double value);
    public void realmSet$latitude(double value);
    public void realmSet$longitude(double value);
    public void realmSet$startingAngle(double value);
    public void realmSet$endingAngle(double value);
    public void realmSet$lateralLineSpacingX(Double value);
    public void realmSet$lateralLineSpacingY(Double value);
    public void realmSet$spacingZ(Double value);
    public void realmSet$spacingX(Double value);
    public void realmSet$spacingY(Double value);
    public void realmSet$emittingSpace(Double value);
    public void realmSet$flags(RealmList<Flag> value);
    public void realmSet$soil(Soil value);
    public void realmSet$soilMoistures(RealmList<SoilMoisture> value);
    public void realmSet$soilMoistureSoilSensor(RealmList<SoilMoistureSoilSensor> value);
    public void realmSet$irrigations(RealmList<Irrigation> value);
    public void realmSet$precipitations(RealmList<Precipitation> value);
    public void realmSet$rainbucketReadings(RealmList<RainbucketReading> value);
    public void realmSet$irrigationForecasts(RealmList<IrrigationForecast> value);
    public void realmSet$equipment(Equipment value);
    public void realmSet$decision(Decision value);
}
