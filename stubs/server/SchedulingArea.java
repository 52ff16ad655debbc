/*
 * Registers, recomputes and saves irrigation schedules kept in each farm record's schedulings
 * list. cadastra answers status false while the farm has a schedule, unless isContinuing is set.
 * Otherwise it builds seven UTC days from today for each field, grouped by equipment, and replaces
 * any schedule with the same date. Each field starts at 70 % of its capacity, or at the previous
 * schedule's last depth, and loses 4 mm before each day; for example, layers with FC 30 and WP 10
 * give 20 mm, so it starts at 14 mm and the first day shows 10 mm. edita and salva search all
 * farms for the schedule by date and field, rerun balance on the sent days, and return them with
 * the alert count; only salva writes them back. balance carries each day's irrigation and rainfall
 * forward and caps the depth at capacity, counting each capped day. It times irrigation at 2.4 mm
 * per hour from the day's start time, or from 22:00 when none is given.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the stand-in for the app's backend web service: irrigation schedules ("programacao").
 * A farm's schedules live in its record under "schedulings" (the app's Scheduling as JSON). The
 * water balance: a field holds (fieldCapacity - wiltingPoint) % of each 100 mm soil layer; the
 * scheduled irrigation and rainfall of a day stay in the soil on top of the original forecast's
 * depth, and water beyond what the field holds drains away, which raises the alert.
 */
final class SchedulingArea implements Area {

    private static final double LAYER_MM = 100.0;
    private static final double DEFAULT_ETO = 4.0;
    private static final double START_FC = 70.0;
    private static final double IRRIGATION_MM_PER_HOUR = 2.4;
    private static final String DEFAULT_START_TIME = "22:00";
    private static final int DAYS = 7;

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.post("programacao/cadastra", this::register);
        routes.post("programacao/edita", request -> calculate(request, false));
        routes.post("programacao/salva", request -> calculate(request, true));
    }

    /** A new schedule from today; while the farm has one, only when the user continues it. */
    private Reply register(Request request) {
        JsonObject body = request.json().getAsJsonObject();
        long farmId = body.get("farmId").getAsLong();
        JsonObject user = UsuarioArea.user(store, body.get("userId").getAsLong(), body.get("userTypeCode").getAsLong());
        JsonObject farm = store.find("farms", "farmId", farmId);
        if (user == null || farm == null || !UsuarioArea.ownsFarm(user, farmId)) {
            return Reply.notFound();
        }
        JsonArray schedulings = farm.getAsJsonArray("schedulings");
        JsonObject latest = latest(schedulings);
        JsonObject data = new JsonObject();
        data.addProperty("farmId", farmId);
        if (latest != null && !body.get("isContinuing").getAsBoolean()) {
            data.addProperty("status", false);
            data.add("date", latest.get("date"));
            return Reply.ok(data);
        }
        String today = format(today());
        JsonObject scheduling = new JsonObject();
        scheduling.addProperty("date", today);
        scheduling.add("equipments", newEquipments(farm, latest));
        JsonObject same = Store.find(schedulings, "date", today);
        if (same != null) {
            schedulings.remove(same);
        }
        schedulings.add(scheduling);
        JsonArray list = new JsonArray();
        list.add(scheduling.deepCopy());
        data.addProperty("status", true);
        data.add("scheduling", list);
        data.addProperty("date", today);
        return Reply.ok(data);
    }

    /** Recomputes the sent days of a stored schedule's field; salva also stores them. */
    private Reply calculate(Request request, boolean save) {
        JsonObject body = request.json().getAsJsonObject();
        String fieldId = body.get("fieldId").getAsString();
        String date = body.get("schedulingDate").getAsString();
        for (JsonElement element : store.list("farms")) {
            JsonObject farm = element.getAsJsonObject();
            JsonObject scheduling = Store.find(farm.getAsJsonArray("schedulings"), "date", date);
            JsonObject field = scheduling == null ? null : schedulingField(scheduling, fieldId);
            if (field == null) {
                continue;
            }
            JsonArray days = body.getAsJsonArray("scheduling").deepCopy();
            int alert = balance(days, capacity(farm, fieldId));
            if (save) {
                field.add("scheduling", days.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("alert", alert);
            data.add("scheduling", days);
            data.add("uid", body.get("scheduleUid"));
            return Reply.ok(data);
        }
        return Reply.notFound();
    }

    /**
     * Depth and %FC after the schedule, status, irrigation times and error flag of each day; the
     * number of days whose water exceeds what the field holds.
     */
    static int balance(JsonArray days, double capacity) {
        int alert = 0;
        double added = 0;
        for (JsonElement element : days) {
            JsonObject day = element.getAsJsonObject();
            double before = number(day, "beforeIrrigationDepth");
            double irrigation = number(day, "afterIrrigation");
            added += irrigation + number(day, "rainfall");
            double depth = before + added;
            boolean exceeds = depth > capacity;
            if (exceeds) {
                alert++;
                depth = capacity;
                added = capacity - before;
            }
            day.addProperty("afterIrrigationDepth", round(depth));
            day.addProperty("afterFc", round(depth * 100 / capacity));
            day.addProperty("afterStatus", status(depth * 100 / capacity));
            day.addProperty("scheduleError", exceeds);
            if (irrigation > 0) {
                int minutes = (int) Math.round(irrigation / IRRIGATION_MM_PER_HOUR * 60);
                String start = day.has("afterIrrigationStartTime") && !day.get("afterIrrigationStartTime").isJsonNull()
                        ? day.get("afterIrrigationStartTime").getAsString() : DEFAULT_START_TIME;
                day.addProperty("afterIrrigationStartTime", start);
                day.addProperty("afterIrrigationTime", time(minutes));
                day.addProperty("afterIrrigationStopTime", time(minutes(start) + minutes));
            } else {
                day.remove("afterIrrigationSpeed");
                day.remove("afterIrrigationTime");
                day.remove("afterIrrigationStartTime");
                day.remove("afterIrrigationStopTime");
            }
        }
        return alert;
    }

    /** Severity by %FC: 1 near saturation, 2 comfortable, 3 attention, 4 stress. */
    static int status(double fc) {
        return fc >= 90 ? 1 : fc >= 60 ? 2 : fc >= 45 ? 3 : 4;
    }

    /** Water the field holds at field capacity, in mm. */
    static double capacity(JsonObject farm, String fieldId) {
        JsonObject field = Store.find(farm.getAsJsonArray("fields"), "fieldId", fieldId);
        double capacity = 0;
        for (JsonElement layer : field.getAsJsonObject("soil").getAsJsonArray("soilLayers")) {
            JsonObject l = layer.getAsJsonObject();
            capacity += (l.get("fieldCapacity").getAsDouble() - l.get("wiltingPoint").getAsDouble()) * LAYER_MM / 100;
        }
        return capacity;
    }

    /**
     * The farm's equipment with its fields and seven days without irrigation from today; a
     * continued schedule starts each field from its last depth, a first one at START_FC.
     */
    private JsonArray newEquipments(JsonObject farm, JsonObject previous) {
        JsonArray equipments = new JsonArray();
        Date today = today();
        for (JsonElement element : farm.getAsJsonArray("fields")) {
            JsonObject farmField = element.getAsJsonObject();
            JsonObject equipment = farmField.getAsJsonObject("equipment");
            JsonObject scheduled = Store.find(equipments, "equipmentId", equipment.get("equipmentId").getAsLong());
            if (scheduled == null) {
                scheduled = new JsonObject();
                scheduled.add("equipmentId", equipment.get("equipmentId"));
                scheduled.add("name", equipment.get("name"));
                scheduled.add("idType", equipment.get("idType"));
                scheduled.add("fields", new JsonArray());
                equipments.add(scheduled);
            }
            String fieldId = farmField.get("fieldId").getAsString();
            double capacity = capacity(farm, fieldId);
            double depth = START_FC * capacity / 100;
            JsonObject last = previous == null ? null : schedulingField(previous, fieldId);
            if (last != null && last.getAsJsonArray("scheduling").size() > 0) {
                JsonArray lastDays = last.getAsJsonArray("scheduling");
                depth = number(lastDays.get(lastDays.size() - 1).getAsJsonObject(), "afterIrrigationDepth");
            }
            JsonArray days = new JsonArray();
            Calendar calendar = utc(today);
            for (int i = 0; i < DAYS; i++) {
                depth = Math.max(0, depth - DEFAULT_ETO);
                JsonObject day = new JsonObject();
                day.addProperty("date", format(calendar.getTime()));
                day.addProperty("afterIrrigation", 0.0);
                day.addProperty("rainfall", 0.0);
                day.addProperty("rainfallForecast", 0.0);
                day.addProperty("eto", DEFAULT_ETO);
                day.addProperty("beforeIrrigationDepth", round(depth));
                day.addProperty("beforeFc", round(depth * 100 / capacity));
                day.addProperty("beforeStatus", status(depth * 100 / capacity));
                days.add(day);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            balance(days, capacity);
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", fieldId);
            field.add("name", farmField.get("name"));
            field.add("scheduling", days);
            scheduled.getAsJsonArray("fields").add(field);
        }
        return equipments;
    }

    private static JsonObject latest(JsonArray schedulings) {
        JsonObject latest = null;
        for (JsonElement element : schedulings) {
            JsonObject scheduling = element.getAsJsonObject();
            if (latest == null || scheduling.get("date").getAsString().compareTo(latest.get("date").getAsString()) > 0) {
                latest = scheduling;
            }
        }
        return latest;
    }

    private static JsonObject schedulingField(JsonObject scheduling, String fieldId) {
        for (JsonElement equipment : scheduling.getAsJsonArray("equipments")) {
            JsonObject field = Store.find(equipment.getAsJsonObject().getAsJsonArray("fields"), "fieldId", fieldId);
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private static double number(JsonObject day, String key) {
        JsonElement value = day.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String time(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    private static Date today() {
        Calendar calendar = utc(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Calendar utc(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        return calendar;
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
