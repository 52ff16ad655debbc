package com.client.irrigerconnect.features.scheduling;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.IdGenerator;
import com.client.irrigerconnect.network.api.model.LoginResponse;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/**
 * Until the home compiles: logs in as LoginActivity does and hosts a scheduling screen in a plain
 * activity holding the home's content_fragment container.
 */
final class SchedulingHost {

    static void logIn(String email, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("senha", password);
        LoginResponse body = App.getApi().login(form).execute().body();
        User user = body.getData().getUser();
        for (Farm farm : body.getData().getFarms()) {
            IdGenerator.insertIds(farm);
        }
        user.setFarms(body.getData().getFarms());
        try (Realm realm = Realm.getDefaultInstance()) {
            UserDAO.insertUser(user, realm);
        }
    }

    static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.content_fragment);
        activity.setContentView(content);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fragment, fragment).commitNow();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (server answers arrive on other threads). */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }
}
