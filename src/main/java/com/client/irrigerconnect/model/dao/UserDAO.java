package com.client.irrigerconnect.model.dao;

import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.model.data.User;

import io.realm.Realm;

public class UserDAO {

    private UserDAO() {
    }

    /**
     * The user whose id is in the pref "idUser", or null when nobody is logged in.
     */
    public static User getUserFromRealm(Realm realm) {
        long userId = Preferences.getInstance().getPref(Preferences.Constants.KEY_USER_ID,
                Preferences.Constants.USER_ID_DEFAULT_VALUE);
        return realm.where(User.class).equalTo("userId", userId).findFirst();
    }

    /**
     * Stores the user with its farms and makes it the logged-in user.
     */
    public static void insertUser(User user, Realm realm) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(user));
        Preferences.getInstance().setPref(Preferences.Constants.KEY_USER_ID, user.getUserId());
    }
}
