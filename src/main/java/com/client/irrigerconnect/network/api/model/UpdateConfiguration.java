/*
 * Envelope that adds nothing to Default and reads data as an untyped Object.
 */
package com.client.irrigerconnect.network.api.model;

public class UpdateConfiguration extends Default<Object> {
}
