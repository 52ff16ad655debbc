package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend web service: a farm's daily data (weather of its
 * stations; irrigation, precipitation, soil moisture and flags of its fields). Reads a day from
 * the farm records; insert/* and delete/* change them, so a later day load returns what was sent.
 * Ids sent as pending ("x||date") are stored in the synced form ("x|date").
 */
final class DataArea implements Area {

    /** Path kind, list name in the record that holds it, id key, key of the owner. */
    private static final String[][] KINDS = {
            {"umidade", "soilMoistures", "soilMoistureId", "fieldId"},
            {"irrigacao", "irrigations", "irrigationId", "fieldId"},
            {"precipitacao", "precipitations", "precipitationId", "fieldId"},
            {"flag", "flags", "flagId", "fieldId"},
            {"clima", "weathers", "weatherId", "stationId"},
    };

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get("fazenda/{farm_id}/data/{year}/{month}/{day_of_month}/get/todas_informacoes", r -> day(r, false));
        routes.get("fazenda/{farm_id}/data/{year}/{month}/{day_of_month}/get/clima", r -> day(r, true));
        for (String[] kind : KINDS) {
            routes.post("insert/" + kind[0], r -> change(r, kind, true));
            routes.delete("delete/" + kind[0], r -> change(r, kind, false));
        }
    }

    private Reply day(Request request, boolean weatherOnly) {
        JsonObject farm = store.find("farms", "farmId", request.pathLong("farm_id"));
        if (farm == null) {
            return Reply.notFound();
        }
        String day = String.format("%04d-%02d-%02d", request.pathLong("year"),
                request.pathLong("month"), request.pathLong("day_of_month"));
        JsonObject data = new JsonObject();
        data.add("weathers", ofDay(farm.getAsJsonArray("weathers"), "dateTime", day));
        if (!weatherOnly) {
            for (int k = 0; k < 4; k++) {
                JsonArray all = new JsonArray();
                for (JsonElement field : farm.getAsJsonArray("fields")) {
                    all.addAll(ofDay(field.getAsJsonObject().getAsJsonArray(KINDS[k][1]), "date", day));
                }
                data.add(KINDS[k][1], all);
            }
        }
        return Reply.ok(data);
    }

    private static JsonArray ofDay(JsonArray records, String dateKey, String day) {
        JsonArray out = new JsonArray();
        if (records != null) {
            for (JsonElement record : records) {
                JsonElement date = record.getAsJsonObject().get(dateKey);
                if (date != null && date.getAsString().startsWith(day)) {
                    out.add(record.deepCopy());
                }
            }
        }
        return out;
    }

    /** Applies each record to the list of its field (or station); answers the ids applied. */
    private Reply change(Request request, String[] kind, boolean insert) {
        JsonArray succeeded = new JsonArray();
        for (JsonElement element : request.json().getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            String sentId = record.get(kind[2]).getAsString();
            String id = sentId.replace("||", "|");
            JsonArray list = listOf(kind, record.get(kind[3]).getAsLong());
            if (list == null) {
                continue;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get(kind[2]).getAsString().equals(id)) {
                    list.remove(i);
                }
            }
            if (insert) {
                JsonObject stored = record.deepCopy();
                stored.addProperty(kind[2], id);
                list.add(stored);
            }
            succeeded.add(sentId);
        }
        JsonObject data = new JsonObject();
        data.add("succeededIds", succeeded);
        return Reply.ok(data);
    }

    private JsonArray listOf(String[] kind, long ownerId) {
        for (JsonElement element : store.list("farms")) {
            JsonObject farm = element.getAsJsonObject();
            if (kind[3].equals("stationId")) {
                if (Store.find(farm.getAsJsonArray("weatherStations"), "stationId", ownerId) != null) {
                    return farm.getAsJsonArray("weathers");
                }
            } else {
                JsonObject field = Store.find(farm.getAsJsonArray("fields"), "fieldId", ownerId);
                if (field != null) {
                    if (!field.has(kind[1])) {
                        field.add(kind[1], new JsonArray());
                    }
                    return field.getAsJsonArray(kind[1]);
                }
            }
        }
        return null;
    }
}
