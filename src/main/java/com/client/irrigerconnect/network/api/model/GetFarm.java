/*
 * Envelope whose data holds a list of Farm records, in a field named farm.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.Farm;
import com.google.gson.annotations.Expose;

import java.util.List;

public class GetFarm extends Default<GetFarm.Data> {

    public static class Data {
        @Expose
        public List<Farm> farm;
    }
}
