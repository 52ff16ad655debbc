package com.client.irrigerconnect.features.forecast.weather;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.bus.ChangeFragmentRequest;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.model.dao.FarmDAO;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Weather forecasts of the client's first farm: locations "Fazenda Boa Vista" (type 1, priority 2)
 * and "Brasília" (type 2, priority 1), three days each from 21/05/2024 (30 °C max, 10 % rain).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherForecastFragmentTest {

    private FragmentActivity activity;
    private RecyclerView rvCards;
    private Spinner spLocals;
    private ChangeFragmentRequest request;

    @BeforeClass
    public static void startServer() {
        StandInServer.shared().reset();
    }

    @Before
    public void openScreen() throws Exception {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        // Without stored forecasts the cards can only come from the server.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> FarmDAO.getFarm(r, 1).getForecastsWeather().clear());
        }
        activity = TabTestSupport.host(WeatherForecastFragment.newInstance(1));
        rvCards = activity.findViewById(R.id.rv_fragment_weather_forecast_cards);
        spLocals = activity.findViewById(R.id.sp_weather_forecast_fragment_forecast_local);
        TabTestSupport.waitFor(() -> rvCards.getAdapter().getItemCount() == 3);
    }

    private TextView card(int id) {
        return rvCards.getChildAt(0).findViewById(id);
    }

    @Test
    public void priorityLocationIsSelectedAndItsCardsFetched() {
        assertEquals(3, rvCards.getAdapter().getItemCount());
        assertEquals(1, spLocals.getSelectedItemPosition());
        assertEquals("Brasília", spLocals.getSelectedItem().toString());
        assertEquals("21/05/2024", card(R.id.tv_adapter_weather_forecast_date).getText().toString());
        assertEquals("Máxima: 30 °C", card(R.id.tv_adapter_weather_forecast_max_temperature).getText().toString());
        assertEquals("Chuva: 0 mm", card(R.id.tv_adapter_weather_forecast_rainfall).getText().toString());
        assertEquals(View.GONE, card(R.id.tv_adapter_weather_forecast_rain_probability).getVisibility());
    }

    @Test
    public void locationOfType1ShowsRainProbability() {
        spLocals.setSelection(0);
        TabTestSupport.idle();

        TextView probability = card(R.id.tv_adapter_weather_forecast_rain_probability);
        assertEquals(View.VISIBLE, probability.getVisibility());
        assertEquals("Probabilidade de chuva: 10%", probability.getText().toString());
    }

    @Subscribe
    public void onChangeFragmentRequest(ChangeFragmentRequest request) {
        this.request = request;
    }

    @Test
    public void goToWeatherAsksForTheWeatherTab() {
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.iv_weather_forecast_fragment_go_to_weather).performClick();
        EventBus.getDefault().unregister(this);

        assertEquals(2, request.position);
    }
}
