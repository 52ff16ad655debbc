/*
 * Envelope whose data holds a list of Weather model records, left null when absent.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.Weather;
import com.google.gson.annotations.Expose;

import java.util.List;

public class Weathers extends Default<Weathers.Data> {

    public static class Data {
        @Expose
        public List<Weather> weathers;
    }
}
