/*
 * Realm record for one farm, keyed by farmId. It owns lists of fields, sensors, weather and
 * forecast stations, weathers, forecasts and schedulings. Gson fills each @Expose field, and
 * FarmDAO.addOnce later links records into the weathers and schedulings lists without listing any
 * twice. The realmGet$ and realmSet$ methods implement the proxy interface by reading and writing
 * the fields directly. The public getters hand out those same list objects, so adding to a
 * returned list changes the farm itself; on a managed farm this needs an open transaction.
 */
package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_client_irrigerconnect_model_data_FarmRealmProxyInterface;

public class Farm extends RealmObject implements com_client_irrigerconnect_model_data_FarmRealmProxyInterface {

    /**
     * The primary key, so Realm keeps at most one stored farm per id, and copyToRealmOrUpdate
     * merges a farm received again into that one.
     */
    @PrimaryKey
    @Expose
    private long farmId;

    @Expose
    private String name;

    /**
     * Coordinates are primitives, so a value the server leaves out reads as 0.0, which cannot be
     * told apart from a real 0.
     */
    @Expose
    private double longitude;

    @Expose
    private double latitude;

    /**
     * Every list starts empty, so an unmanaged farm never hands out a null list before it is
     * stored.
     */
    @Expose
    private RealmList<Field> fields = new RealmList<>();

    @Expose
    private RealmList<Sensor> sensors = new RealmList<>();

    @Expose
    private RealmList<WeatherStation> weatherStations = new RealmList<>();

    @Expose
    private RealmList<ForecastStation> forecastStations = new RealmList<>();

    /**
     * WeatherFragment sorts this list by dateTime to pick the newest day, and adds fetched records
     * to it.
     */
    @Expose
    private RealmList<Weather> weathers = new RealmList<>();

    @Expose
    private RealmList<ForecastLocal> forecastLocals = new RealmList<>();

    @Expose
    private RealmList<WeatherForecast> forecastsWeather = new RealmList<>();

    /**
     * FarmDAO.addScheduling links each stored scheduling here once.
     */
    @Expose
    private RealmList<Scheduling> schedulings = new RealmList<>();

    /**
     * Set on the stored farm after a server refresh, so the screens reload it.
     */
    @Ignore
    public boolean updated;

    /**
     * The proxy accessors return and set the raw fields with no checks.
     */
    @Override
    public long realmGet$farmId() {
        return farmId;
    }

    @Override
    public void realmSet$farmId(long value) {
        farmId = value;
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
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double value) {
        longitude = value;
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
    public RealmList<Field> realmGet$fields() {
        return fields;
    }

    @Override
    public void realmSet$fields(RealmList<Field> value) {
        fields = value;
    }

    @Override
    public RealmList<Sensor> realmGet$sensors() {
        return sensors;
    }

    @Override
    public void realmSet$sensors(RealmList<Sensor> value) {
        sensors = value;
    }

    @Override
    public RealmList<WeatherStation> realmGet$weatherStations() {
        return weatherStations;
    }

    @Override
    public void realmSet$weatherStations(RealmList<WeatherStation> value) {
        weatherStations = value;
    }

    @Override
    public RealmList<ForecastStation> realmGet$forecastStations() {
        return forecastStations;
    }

    @Override
    public void realmSet$forecastStations(RealmList<ForecastStation> value) {
        forecastStations = value;
    }

    @Override
    public RealmList<Weather> realmGet$weathers() {
        return weathers;
    }

    @Override
    public void realmSet$weathers(RealmList<Weather> value) {
        weathers = value;
    }

    @Override
    public RealmList<ForecastLocal> realmGet$forecastLocals() {
        return forecastLocals;
    }

    @Override
    public void realmSet$forecastLocals(RealmList<ForecastLocal> value) {
        forecastLocals = value;
    }

    @Override
    public RealmList<WeatherForecast> realmGet$forecastsWeather() {
        return forecastsWeather;
    }

    @Override
    public void realmSet$forecastsWeather(RealmList<WeatherForecast> value) {
        forecastsWeather = value;
    }

    @Override
    public RealmList<Scheduling> realmGet$schedulings() {
        return schedulings;
    }

    @Override
    public void realmSet$schedulings(RealmList<Scheduling> value) {
        schedulings = value;
    }

    public long getFarmId() {
        return farmId;
    }

    public String getName() {
        return name;
    }

    public RealmList<Field> getFields() {
        return fields;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public RealmList<Sensor> getSensors() {
        return sensors;
    }

    public RealmList<WeatherStation> getWeatherStations() {
        return weatherStations;
    }

    /**
     * The live list, not a copy. WeatherFragment writes to it inside a Realm transaction.
     */
    public RealmList<Weather> getWeathers() {
        return weathers;
    }

    public RealmList<ForecastLocal> getForecastLocals() {
        return forecastLocals;
    }

    public RealmList<WeatherForecast> getForecastsWeather() {
        return forecastsWeather;
    }

    /**
     * The live list that FarmDAO.addScheduling appends to.
     */
    public RealmList<Scheduling> getSchedulings() {
        return schedulings;
    }
}
