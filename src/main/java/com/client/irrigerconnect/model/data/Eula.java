package com.client.irrigerconnect.model.data;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

/**
 * The licence agreements of a user: the primary one and, for some users, a secondary one.
 */
public class Eula extends RealmObject {

    @Expose
    private EulaItem primary;

    @Expose
    private EulaItem secondary;

    public EulaItem getPrimary() {
        return primary;
    }

    public EulaItem getSecondary() {
        return secondary;
    }
}
