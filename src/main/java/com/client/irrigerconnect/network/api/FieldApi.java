package com.client.irrigerconnect.network.api;

/**
 * Field endpoints. FieldRepository reads fields from Realm only and calls none yet.
 */
public interface FieldApi {
}
