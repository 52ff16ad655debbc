package com.client.irrigerconnect.model.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.EulaAcceptResponse;
import com.client.irrigerconnect.network.api.model.GetData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subscribers.TestSubscriber;
import io.realm.Realm;
import retrofit2.Call;
import server.StandInServer;

/** The first commit's repositories and CallbackWrapper against the Realm and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    @Before
    public void logIn() {
        StandInServer.shared().reset();
        TestUsers.login(TestUsers.CLIENT, "cliente123");
    }

    @Test
    public void storedUserAndFarmReadBackAndPrimaryEulaReachesTheServer() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            TestSubscriber<User> user = new UserRepository(realm, App.getApi()).getUserLoggedIn().test();
            TestSubscriber<Farm> farm = new FarmRepository(realm, App.getApi()).getFarmById(2).test();
            TestSubscriber<EulaAcceptResponse> accept =
                    new UserRepository(realm, App.getApi()).acceptPrimaryEula().test();
            TabTestSupport.waitFor(() -> accept.valueCount() == 1);

            assertEquals(TestUsers.CLIENT, user.values().get(0).getEmail());
            assertEquals(2, farm.values().get(0).getFarmId());
            assertTrue(accept.values().get(0).isSuccess());
            assertTrue(accept.values().get(0).getData().isAccepted());
        }
        User again = TestUsers.login(TestUsers.CLIENT, "cliente123");
        assertTrue(again.getEula().getPrimary().getAccepted());
    }

    @Test
    public void callbackWrapperTakesTheStatusOfAServerError() throws Exception {
        Call<GetData> call = App.getApi().getWeatherIrrigationSoilMoisturePrecipitationFromDate(999, 2024, 5, 21);
        CallbackWrapper<GetData> wrapper = new CallbackWrapper<GetData>() {
            @Override public void onResponse(Call<GetData> c, retrofit2.Response<GetData> response) {
                super.onResponse(c, response);
                assertEquals("not_found", status);
            }
        };
        wrapper.onResponse(call, call.execute());
    }
}
