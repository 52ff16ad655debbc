package com.client.irrigerconnect.features;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.network.api.model.LoginResponse;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Logs a user in through the app's API and hosts a home tab, for the forecast, decision and map
 * tests.
 */
public final class TabTestSupport {

    public static final String CLIENT = "cliente@fazenda.example";
    public static final String SEED_COMPANY = "sementeira@sementes.example";

    private TabTestSupport() {
    }

    public static void login(String email) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("senha", email.equals(CLIENT) ? "cliente123" : "semente123");
        params.put("language", "pt-br");
        params.put("interface", "Irriger");
        LoginResponse.Data data = App.getApi().login(params).execute().body().getData();
        User user = data.getUser();
        user.setFarms(data.getFarms());
        try (Realm realm = Realm.getDefaultInstance()) {
            UserDAO.insertUser(user, realm);
        }
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }
}
