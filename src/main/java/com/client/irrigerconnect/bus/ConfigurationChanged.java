/*
 * Empty marker class; having no fields, only its type carries meaning.
 */
package com.client.irrigerconnect.bus;

public class ConfigurationChanged {
}
