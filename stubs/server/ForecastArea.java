package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend web service: the irrigation and weather forecasts of
 * a farm, and the management calculation that recomputes a field's irrigation forecasts.
 */
final class ForecastArea implements Area {

    private static final double DEFAULT_ETC_MM = 5;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get("fazenda/{farm_id}/get/previsoes_irrigations", this::irrigationForecasts);
        routes.get("fazenda/{farm_id}/previsoes_climaticas", this::weatherForecasts);
        routes.post("parcela/{id_parcela}/calcula_manejo_previsao", this::calculate);
    }

    private Reply irrigationForecasts(Request request) {
        JsonObject farm = store.find("farms", "farmId", request.pathLong("farm_id"));
        if (farm == null) {
            return Reply.notFound();
        }
        JsonArray forecasts = new JsonArray();
        for (JsonElement field : farm.getAsJsonArray("fields")) {
            forecasts.addAll(field.getAsJsonObject().getAsJsonArray("irrigationForecasts").deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("irrigationForecasts", forecasts);
        return Reply.ok(data);
    }

    private Reply weatherForecasts(Request request) {
        JsonObject farm = store.find("farms", "farmId", request.pathLong("farm_id"));
        if (farm == null) {
            return Reply.notFound();
        }
        JsonObject data = new JsonObject();
        data.add("weatherForecasts", farm.getAsJsonArray("forecastsWeather").deepCopy());
        return Reply.ok(data);
    }

    /**
     * Water balance of the field's first soil layer: starts from the share of available water of
     * its latest soil moisture (field capacity 100 %, wilting point 0 %), then each forecast day
     * takes the decision's ETc (mm) less the day's forecast rain of the farm's first location, on
     * 10 mm of storage per point of available water. The share gives the severity: above 75 % 1,
     * above 50 % 2, above 25 % 3, else 4. A field without soil moisture keeps its forecasts.
     */
    private Reply calculate(Request request) {
        long fieldId = request.pathLong("id_parcela");
        for (JsonElement farmElement : store.list("farms")) {
            JsonObject farm = farmElement.getAsJsonObject();
            JsonObject field = Store.find(farm.getAsJsonArray("fields"), "fieldId", fieldId);
            if (field != null) {
                recalculate(farm, field);
                return Reply.ok(null);
            }
        }
        return Reply.notFound();
    }

    private static void recalculate(JsonObject farm, JsonObject field) {
        JsonArray moistures = field.getAsJsonArray("soilMoistures");
        JsonArray layers = field.getAsJsonObject("soil").getAsJsonArray("soilLayers");
        if (moistures.isEmpty() || layers.isEmpty()) {
            return;
        }
        JsonObject latest = null;
        for (JsonElement moisture : moistures) {
            JsonObject m = moisture.getAsJsonObject();
            if (latest == null || m.get("date").getAsString().compareTo(latest.get("date").getAsString()) > 0) {
                latest = m;
            }
        }
        JsonObject layer = layers.get(0).getAsJsonObject();
        double fieldCapacity = layer.get("fieldCapacity").getAsDouble();
        double wiltingPoint = layer.get("wiltingPoint").getAsDouble();
        double share = (latest.get("soilMoistureLayer1").getAsDouble() - wiltingPoint) / (fieldCapacity - wiltingPoint);
        double storageMm = (fieldCapacity - wiltingPoint) * 10;
        JsonObject decision = field.getAsJsonObject("decision");
        double etc = decision != null && decision.has("etc") ? decision.get("etc").getAsDouble() : DEFAULT_ETC_MM;
        JsonArray rain = rainOfFirstLocation(farm);

        int day = 0;
        for (JsonElement forecast : field.getAsJsonArray("irrigationForecasts")) {
            double rainfall = day < rain.size() ? rain.get(day).getAsJsonObject().get("rainfall").getAsDouble() : 0;
            share = Math.max(0, Math.min(1, share - (etc - rainfall) / storageMm));
            forecast.getAsJsonObject().addProperty("severity", share > 0.75 ? 1 : share > 0.5 ? 2 : share > 0.25 ? 3 : 4);
            day++;
        }
    }

    /** The weather forecasts of the farm's first location, in the stored (date) order. */
    private static JsonArray rainOfFirstLocation(JsonObject farm) {
        JsonArray rain = new JsonArray();
        JsonArray locals = farm.getAsJsonArray("forecastLocals");
        if (locals.isEmpty()) {
            return rain;
        }
        long localId = locals.get(0).getAsJsonObject().get("forecastLocalId").getAsLong();
        for (JsonElement forecast : farm.getAsJsonArray("forecastsWeather")) {
            if (forecast.getAsJsonObject().get("localId").getAsLong() == localId) {
                rain.add(forecast);
            }
        }
        return rain;
    }
}
