/*
 * Checks the client home's weather forecast tab. Before each test it logs the client in, empties
 * farm 1's stored weather forecasts, opens the tab and waits until the card list holds the three
 * days of the selected location. The tests then read the location spinner and the first card's
 * text views, change the location, or follow the link to the weather tab. weathers() counts the
 * stored Weather rows in Realm, so a test can tell when a server answer has been saved.
 */
package com.client.irrigerconnect.features.forecast.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.TestUsers;
import com.client.irrigerconnect.features.TabTestSupport;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.weather.WeatherFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.Weather;

import io.realm.Realm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Weather forecasts of the client's first farm: locations "Fazenda Boa Vista" (type 1, priority 2)
 * and "Brasília" (type 2, priority 1), three days each from 21/05/2024 (30 °C max, 10 % rain).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherForecastFragmentTest {

    private ClientActivity activity;
    private RecyclerView rvCards;
    private Spinner spLocals;

    @BeforeClass
    public static void startServer() {
        // The reset runs once per class, so every test here starts from the same server data only
        // as long as no test edits the store.
        StandInServer.shared().reset();
    }

    @Before
    public void openScreen() throws Exception {
        TestUsers.login(TestUsers.CLIENT, "cliente123");
        // Without stored forecasts the cards can only come from the server.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Realm accepts changes to managed objects only inside a write transaction, so the
            // clearing runs through executeTransaction on a short-lived instance.
            realm.executeTransaction(r -> FarmDAO.getFarm(r, 1).getForecastsWeather().clear());
        }
        activity = TabTestSupport.open(ClientActivity.class, R.id.navbar_tab_weather_forecast);
        rvCards = activity.findViewById(R.id.rv_fragment_weather_forecast_cards);
        spLocals = activity.findViewById(R.id.sp_weather_forecast_fragment_forecast_local);
        // The forecast load answers asynchronously, so asserting right after open would race it.
        // Three items are the three forecast days of whichever location ends up selected.
        TabTestSupport.waitFor(() -> rvCards.getAdapter().getItemCount() == 3);
    }

    /**
     * Opens and closes its own default Realm instance and counts every Weather object in it. The
     * goToWeather test compares this count before and after the click to see a day load stored.
     */
    private static long weathers() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Weather.class).findAll().size();
        }
    }

    /**
     * getChildAt(0) is the first laid-out child, not adapter position 0. With the list scrolled to
     * the top it is the first day, 21/05/2024 in the assertions below.
     */
    private TextView card(int id) {
        return rvCards.getChildAt(0).findViewById(id);
    }

    @Test
    public void priorityLocationIsSelectedAndItsCardsFetched() {
        assertEquals(3, rvCards.getAdapter().getItemCount());
        // Brasília sits second in the spinner (position 1) but has priority 1 against Fazenda Boa
        // Vista's 2. The screen is expected to pick it by priority, not by order.
        assertEquals(1, spLocals.getSelectedItemPosition());
        assertEquals("Brasília", spLocals.getSelectedItem().toString());
        assertEquals("21/05/2024", card(R.id.tv_adapter_weather_forecast_date).getText().toString());
        assertEquals("Máxima: 30 °C", card(R.id.tv_adapter_weather_forecast_max_temperature).getText().toString());
        // Brasília is of type 2: its card shows rain as millimetres, and the probability view is
        // gone.
        assertEquals("Chuva: 0 mm", card(R.id.tv_adapter_weather_forecast_rainfall).getText().toString());
        assertEquals(View.GONE, card(R.id.tv_adapter_weather_forecast_rain_probability).getVisibility());
    }

    @Test
    public void locationOfType1ShowsRainProbability() {
        // Position 0 is Fazenda Boa Vista, of type 1. Idling lets the selection listener reload
        // the cards before the first card is read again.
        spLocals.setSelection(0);
        TabTestSupport.idle();

        // For type 1 the card shows the 10 % rain chance from the farm's forecast data.
        TextView probability = card(R.id.tv_adapter_weather_forecast_rain_probability);
        assertEquals(View.VISIBLE, probability.getVisibility());
        assertEquals("Probabilidade de chuva: 10%", probability.getText().toString());
    }

    @Test
    public void goToWeatherOpensTheWeatherTab() throws Exception {
        // Taken before the click so the wait below can recognise a newly stored Weather row.
        long weathersBefore = weathers();
        activity.findViewById(R.id.iv_weather_forecast_fragment_go_to_weather).performClick();
        TabTestSupport.idle();

        // The click replaces the content fragment with WeatherFragment rather than starting
        // another activity.
        assertTrue(TabTestSupport.tab(activity) instanceof WeatherFragment);
        // the tab's day load answers later: let it land before the home closes
        TabTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null || weathers() > weathersBefore);
    }
}
