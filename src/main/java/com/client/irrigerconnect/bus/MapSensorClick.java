/*
 * Empty marker class; one instance differs from another only by identity.
 */
package com.client.irrigerconnect.bus;

public class MapSensorClick {
}
