/*
 * Login answer whose data pairs the User with its farms, typed as a RealmList. The private fields
 * are read only through the two getters.
 */
package com.client.irrigerconnect.network.api.model;

import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.google.gson.annotations.Expose;

import io.realm.RealmList;

public class LoginResponse extends Default<LoginResponse.Data> {

    public static class Data {
        @Expose
        private User user;

        @Expose
        private RealmList<Farm> farms;

        public User getUser() {
            return user;
        }

        public RealmList<Farm> getFarms() {
            return farms;
        }
    }
}
