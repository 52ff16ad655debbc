/*
 * Envelope whose data list holds the model WeatherForecast, named in full because this class has
 * the same simple name.
 */
package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WeatherForecast extends Default<WeatherForecast.Data> {

    public static class Data {
        @Expose
        public List<com.client.irrigerconnect.model.data.WeatherForecast> weatherForecasts;
    }
}
