/*
 * Declares a realmGet$ and realmSet$ pair for each stored property of a farm record: id, name and
 * coordinates, plus to-many lists of fields, sensors, weather and forecast stations, weather
 * readings, forecasts and schedulings. The interface holds no state. An implementing class
 * supplies the storage and must provide both halves of every pair, so each property can be both
 * read and written.
 */
package io.realm;

import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.ForecastLocal;
import com.client.irrigerconnect.model.data.ForecastStation;
import com.client.irrigerconnect.model.data.Scheduling;
import com.client.irrigerconnect.model.data.Sensor;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.model.data.WeatherForecast;
import com.client.irrigerconnect.model.data.WeatherStation;

public interface com_client_irrigerconnect_model_data_FarmRealmProxyInterface {
    public long realmGet$farmId();
    public String realmGet$name();
    /**
     * Longitude and latitude are primitive doubles and so can never be null, unlike the boxed
     * Double properties on the field record.
     */
    public double realmGet$longitude();
    public double realmGet$latitude();
    /**
     * Each RealmList getter exposes a to-many relation, and the matching setter takes a whole list
     * rather than single elements.
     */
    public RealmList<Field> realmGet$fields();
    public RealmList<Sensor> realmGet$sensors();
    public RealmList<WeatherStation> realmGet$weatherStations();
    public RealmList<ForecastStation> realmGet$forecastStations();
    public RealmList<Weather> realmGet$weathers();
    public RealmList<ForecastLocal> realmGet$forecastLocals();
    public RealmList<WeatherForecast> realmGet$forecastsWeather();
    public RealmList<Scheduling> realmGet$schedulings();
    public void realmSet$farmId(long value);
    public void realmSet$name(String value);
    public void realmSet$longitude(double value);
    public void realmSet$latitude(double value);
    public void realmSet$fields(RealmList<Field> value);
    public void realmSet$sensors(RealmList<Sensor> value);
    public void realmSet$weatherStations(RealmList<WeatherStation> value);
    public void realmSet$forecastStations(RealmList<ForecastStation> value);
    public void realmSet$weathers(RealmList<Weather> value);
    public void realmSet$forecastLocals(RealmList<ForecastLocal> value);
    public void realmSet$forecastsWeather(RealmList<WeatherForecast> value);
    public void realmSet$schedulings(RealmList<Scheduling> value);
}
