/*
 * Envelope for a bulk answer whose data holds five lists of model records: weathers, irrigations,
 * precipitations, soil moistures and flags. Gson leaves a list null, not empty, when the JSON
 * lacks it, so readers must check each list before use.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.Precipitation;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.Weather;
import com.google.gson.annotations.Expose;

import java.util.List;

public class GetData extends Default<GetData.Data> {

    public static class Data {
        @Expose
        public List<Weather> weathers;

        @Expose
        public List<Irrigation> irrigations;

        @Expose
        public List<Precipitation> precipitations;

        @Expose
        public List<SoilMoisture> soilMoistures;

        @Expose
        public List<Flag> flags;
    }
}
