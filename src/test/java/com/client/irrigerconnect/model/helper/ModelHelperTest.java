/*
 * Tests ModelHelper's mapping of severity to colours and icons, and its conversion between sensory
 * grade and soil moisture. Decisions, forecasts and fields are parsed by Gson from JSON holding
 * only a severity. Colours are compared as resolved ints, and icons by the resource id Robolectric
 * records for the view's drawable. The moisture tests use a soil layer with field capacity 30,
 * wilting point 12 and density 1.5.
 */
package com.client.irrigerconnect.model.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.model.data.Decision;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.IrrigationForecast;
import com.client.irrigerconnect.model.data.SoilLayer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Severity 1 blue, 2 green, 3 yellow, 4 red, anything else undefined; the map uses its own green
 * and no alpha. Sensory grade to soil moisture and back, by weight (unit 0) and by volume
 * (unit 1, × density).
 */
@RunWith(RobolectricTestRunner.class)
public class ModelHelperTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.shared();
    }

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Resolves a colour resource to its int through the app context, the form ModelHelper returns.
     */
    private static int color(int res) {
        return ContextCompat.getColor(App.getGlobalContext(), res);
    }

    @Test
    public void severityColours() {
        // The array is indexed by severity; indexes 0 and 5 both hold undefined, covering values
        // just outside 1 to 4.
        int[] colors = {R.color.severity_undefined, R.color.severity_1, R.color.severity_2,
                R.color.severity_3, R.color.severity_4, R.color.severity_undefined};
        for (int severity = 0; severity <= 5; severity++) {
            Decision decision = gson.fromJson("{\"severity\":" + severity + "}", Decision.class);
            IrrigationForecast forecast = gson.fromJson("{\"severity\":" + severity + "}", IrrigationForecast.class);
            assertEquals(color(colors[severity]), ModelHelper.getColorForDecision(decision));
            assertEquals(color(colors[severity]), ModelHelper.getColorForIrrigationForecast(forecast));
        }
        // A null decision must also give the undefined colour rather than fail.
        assertEquals(color(R.color.severity_undefined), ModelHelper.getColorForDecision(null));
    }

    @Test
    public void mapColourHasItsOwnGreenAndNoAlpha() {
        Field green = gson.fromJson("{\"decision\":{\"severity\":2}}", Field.class);
        Field red = gson.fromJson("{\"decision\":{\"severity\":4}}", Field.class);

        // Masking with 0xffffff drops the alpha byte. Severity 2 must use severity_map_green
        // instead of severity_2, while severity 4 keeps severity_4.
        assertEquals(color(R.color.severity_map_green) & 0xffffff, ModelHelper.getColorForFieldInMap(green));
        assertEquals(color(R.color.severity_4) & 0xffffff, ModelHelper.getColorForFieldInMap(red));
    }

    @Test
    public void severityIcons() {
        int[] icons = {R.drawable.ic_forecast_undefined, R.drawable.ic_forecast_blue_warning,
                R.drawable.ic_forecast_green_warning, R.drawable.ic_forecast_yellow_warning,
                R.drawable.ic_forecast_red_warning};
        // One view is reused for all severities, so each call must replace the drawable left by
        // the previous one.
        AppCompatImageView view = new AppCompatImageView(App.getGlobalContext());
        for (int severity = 0; severity <= 4; severity++) {
            IrrigationForecast forecast = gson.fromJson("{\"severity\":" + severity + "}", IrrigationForecast.class);
            ModelHelper.setDrawableSeverityUsingIrrigationForecast(forecast, view);
            assertEquals(icons[severity], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void gradeGivesMoisture() {
        SoilLayer layer = gson.fromJson("{\"fieldCapacity\":30,\"wiltingPoint\":12,\"density\":1.5}", SoilLayer.class);
        // Unit 0 returns the moisture by weight: grade 1 gives field capacity 30, grade 10 gives
        // wilting point 12, and grade 4 gives 25.5.
        assertEquals(30.0, ModelHelper.getSensoryAnalysisFromLayer(layer, 1f, 0), 1e-9);
        assertEquals(25.5, ModelHelper.getSensoryAnalysisFromLayer(layer, 4f, 0), 1e-9);
        assertEquals(12.0, ModelHelper.getSensoryAnalysisFromLayer(layer, 10f, 0), 1e-9);
        // Unit 1 multiplies the weight figure by density: 25.5 × 1.5 = 38.25.
        assertEquals(38.25, ModelHelper.getSensoryAnalysisFromLayer(layer, 4f, 1), 1e-9);
    }

    @Test
    public void moistureGivesGrade() {
        SoilLayer layer = gson.fromJson("{\"fieldCapacity\":30,\"wiltingPoint\":12,\"density\":1.5}", SoilLayer.class);
        // Moisture 21 gives grade 7, and field capacity 30 gives grade 1.
        assertEquals(7.0, ModelHelper.getSensoryAnalysisReverse(21, layer, 0), 0);
        assertEquals(1.0, ModelHelper.getSensoryAnalysisReverse(30, layer, 0), 0);
        // By volume, 31.5 / 1.5 = 21, so the grade matches 21 by weight.
        assertEquals(7.0, ModelHelper.getSensoryAnalysisReverse(31.5, layer, 1), 0);
        // Moisture 40 lies above field capacity and yields grade 0.
        assertEquals(0.0, ModelHelper.getSensoryAnalysisReverse(40, layer, 0), 0);
    }
}
