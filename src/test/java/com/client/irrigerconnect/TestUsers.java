/*
 * Logs a user in through the app's ClientApi on the calling thread and stores the answer in Realm,
 * returning the user as read back from Realm. Each farm goes through IdGenerator.insertIds, and
 * the farm list is attached to the user before UserDAO.insertUser stores it. The public constants
 * name the accounts the tests log in with.
 */
package com.client.irrigerconnect;

import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.IdGenerator;
import com.client.irrigerconnect.network.api.model.LoginResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/** Stores a logged-in user from the server's login answer, as LoginActivity does. */
public final class TestUsers {

    public static final String CLIENT = "cliente@fazenda.example";
    public static final String CORPORATION = "sementeira@sementes.example";
    public static final String CONSULTANT = "consultor@irriger.example";

    private TestUsers() {
    }

    /**
     * execute() blocks until the answer arrives, so the user is stored before login returns.
     */
    public static User login(String email, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("senha", password);
        form.put("interface", "Irriger");
        form.put("language", "pt-br");
        try {
            LoginResponse.Data data = App.getApi().login(form).execute().body().getData();
            for (Farm farm : data.getFarms()) {
                // Every farm passes through IdGenerator.insertIds before the user is linked to the
                // farms and saved.
                IdGenerator.insertIds(farm);
            }
            User user = data.getUser();
            // The farm list from the answer is attached to the user before UserDAO.insertUser
            // receives it.
            user.setFarms(data.getFarms());
            try (Realm realm = Realm.getDefaultInstance()) {
                UserDAO.insertUser(user, realm);
                // Returns what UserDAO.getUserFromRealm reads from Realm, not the object that was
                // passed in.
                return UserDAO.getUserFromRealm(realm);
            }
        } catch (IOException e) {
            // IOException is wrapped in an unchecked exception so that test callers need not
            // declare it.
            throw new IllegalStateException(e);
        }
    }
}
