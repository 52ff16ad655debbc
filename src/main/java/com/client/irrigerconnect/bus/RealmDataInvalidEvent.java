/*
 * Empty marker class; it carries nothing, so its type is the whole message.
 */
package com.client.irrigerconnect.bus;

public class RealmDataInvalidEvent {
}
