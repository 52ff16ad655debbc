package com.client.irrigerconnect.network.api.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer to an upload or delete: the idUuids (or ids) the server applied.
 */
public class ChangeData extends Default<ChangeData.Data> {

    public static class Data {
        @Expose
        public List<String> succeededIds;
    }
}
