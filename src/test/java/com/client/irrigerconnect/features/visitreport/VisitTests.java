package com.client.irrigerconnect.features.visitreport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Callable;

import io.realm.Realm;

/** Shared steps of the visit-report tests: a stored logged-in user and farm, waiting on the server. */
public final class VisitTests {

    public static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private VisitTests() {
    }

    /** Stores the user as a login would (the seed's consultant, 301, or client, 101) and farm 1. */
    public static void logIn(long userId, int userTypeCode) {
        User user = GSON.fromJson("{\"userId\":" + userId + ",\"userTypeCode\":" + userTypeCode
                + ",\"email\":\"u" + userId + "@irriger.example\",\"dateConfiguration\":1}", User.class);
        Farm farm = GSON.fromJson("{\"farmId\":1,\"name\":\"Fazenda Boa Vista\"}", Farm.class);
        try (Realm realm = Realm.getDefaultInstance()) {
            UserDAO.insertUser(user, realm);
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(farm));
        }
    }

    /** Runs the main looper until the condition holds (server answers come on io threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }
}
