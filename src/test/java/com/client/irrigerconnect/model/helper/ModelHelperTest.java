package com.client.irrigerconnect.model.helper;

import static org.junit.Assert.assertEquals;

import com.client.irrigerconnect.model.data.SoilLayer;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sensory grade to soil moisture and back, by weight (unit 0) and by volume (unit 1, × density).
 */
@RunWith(RobolectricTestRunner.class)
public class ModelHelperTest {

    private final SoilLayer layer = new GsonBuilder().create().fromJson(
            "{\"fieldCapacity\":30,\"wiltingPoint\":12,\"density\":1.5}", SoilLayer.class);

    @Test
    public void gradeGivesMoisture() {
        assertEquals(30.0, ModelHelper.getSensoryAnalysisFromLayer(layer, 1f, 0), 1e-9);
        assertEquals(25.5, ModelHelper.getSensoryAnalysisFromLayer(layer, 4f, 0), 1e-9);
        assertEquals(12.0, ModelHelper.getSensoryAnalysisFromLayer(layer, 10f, 0), 1e-9);
        assertEquals(38.25, ModelHelper.getSensoryAnalysisFromLayer(layer, 4f, 1), 1e-9);
    }

    @Test
    public void moistureGivesGrade() {
        assertEquals(7.0, ModelHelper.getSensoryAnalysisReverse(21, layer, 0), 0);
        assertEquals(1.0, ModelHelper.getSensoryAnalysisReverse(30, layer, 0), 0);
        assertEquals(7.0, ModelHelper.getSensoryAnalysisReverse(31.5, layer, 1), 0);
        assertEquals(0.0, ModelHelper.getSensoryAnalysisReverse(40, layer, 0), 0);
    }
}
