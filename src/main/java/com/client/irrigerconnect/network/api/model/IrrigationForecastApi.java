/*
 * Envelope whose data holds a list of IrrigationForecast records, left null when absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.IrrigationForecast;
import com.google.gson.annotations.Expose;

import java.util.List;

public class IrrigationForecastApi extends Default<IrrigationForecastApi.Data> {

    public static class Data {
        @Expose
        public List<IrrigationForecast> irrigationForecasts;
    }
}
