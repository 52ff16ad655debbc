/*
 * A Realm model class that declares no fields or methods of its own.
 */
package com.client.irrigerconnect.model.data;

import io.realm.RealmObject;

public class SoilMoistureSoilSensor extends RealmObject {
}
