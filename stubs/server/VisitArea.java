package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Part of the stand-in for the app's backend web service: visit reports, their activities and
 * photos (VisitReportApi). Records are the app's VisitReport / VisitReportActivity /
 * VisitReportPhoto as JSON, keyed by idUuid; the server gives each its own id on first upload.
 * A photo's uploaded file is kept in its record ("file", base64) and served at fotos_visita/.
 */
final class VisitArea implements Area {

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get("fazenda/{farm_id}/visitas", this::visitsOfFarm);
        routes.get("atividades_sistema/{language}", this::systemActivities);
        routes.get("visita/{id_visita}", r -> one(r, "visitReports", "visitReport", r.path("id_visita")));
        routes.post("insert/visita", r -> upsert("visitReports", "visitReportId", r.json().getAsJsonArray(), null));
        routes.delete("delete/visita/{id_visita}", this::deleteVisit);
        routes.get("visita/{id_visita}/atividades", r -> ofVisit(r, "visitActivities", "activities", r.path("id_visita")));
        routes.get("atividade_visita/{id_atividade}", r -> one(r, "visitActivities", "activity", r.path("id_atividade")));
        routes.post("insert/visita/{id_visita}/atividades",
                r -> upsert("visitActivities", "activityId", r.json().getAsJsonArray(), r.path("id_visita")));
        routes.delete("delete/visita/{id_visita}/atividades", r -> delete("visitActivities", r.json().getAsJsonArray()));
        routes.get("visita/{id_visita}/fotos", r -> ofVisit(r, "visitPhotos", "photos", r.path("id_visita")));
        routes.get("foto_visita/{id_foto}", r -> one(r, "visitPhotos", "photo", r.path("id_foto")));
        routes.post("insert/visita/{id_visita}/fotos", this::upsertPhoto);
        routes.delete("delete/visita/{id_visita}/fotos", r -> delete("visitPhotos", r.json().getAsJsonArray()));
        routes.get("fotos_visita/{id_foto}", this::photoFile);
    }

    private Reply visitsOfFarm(Request request) {
        JsonArray visits = new JsonArray();
        for (JsonElement visit : store.list("visitReports")) {
            if (visit.getAsJsonObject().get("farmId").getAsLong() == request.pathLong("farm_id")) {
                visits.add(visit.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("visitReports", visits);
        return Reply.ok(data);
    }

    private Reply systemActivities(Request request) {
        JsonArray activities = new JsonArray();
        for (JsonElement activity : store.list("systemActivities")) {
            if (activity.getAsJsonObject().get("language").getAsString().equalsIgnoreCase(request.path("language"))) {
                activities.add(activity.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("activities", activities);
        return Reply.ok(data);
    }

    private Reply one(Request request, String list, String name, String idUuid) {
        JsonObject record = store.find(list, "idUuid", idUuid);
        if (record == null) {
            return Reply.notFound();
        }
        JsonObject data = new JsonObject();
        data.add(name, served(request, record));
        return Reply.ok(data);
    }

    private Reply ofVisit(Request request, String list, String name, String visitIdUuid) {
        JsonArray items = new JsonArray();
        for (JsonElement item : store.list(list)) {
            if (visitIdUuid.equals(item.getAsJsonObject().get("visitReportId").getAsString())) {
                items.add(served(request, item.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.add(name, items);
        return Reply.ok(data);
    }

    /** A copy without the stored file, a relative photo link resolved against the server's URL. */
    private static JsonObject served(Request request, JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("file");
        if (copy.has("photo") && !copy.get("photo").getAsString().startsWith("http")) {
            copy.addProperty("photo", request.baseUrl() + copy.get("photo").getAsString());
        }
        return copy;
    }

    /** Stores each item by idUuid, keeping its server id; "-" as visit means each names its own. */
    private Reply upsert(String list, String idName, JsonArray items, String visitIdUuid) {
        JsonArray succeeded = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (visitIdUuid != null && !"-".equals(visitIdUuid)) {
                item.addProperty("visitReportId", visitIdUuid);
            }
            save(list, idName, item);
            succeeded.add(item.get("idUuid").getAsString());
        }
        return changed(succeeded);
    }

    private JsonObject save(String list, String idName, JsonObject item) {
        JsonObject old = store.find(list, "idUuid", item.get("idUuid").getAsString());
        if (old != null) {
            item.add(idName, old.get(idName));
            store.list(list).remove(old);
        } else {
            long max = 0;
            for (JsonElement e : store.list(list)) {
                max = Math.max(max, e.getAsJsonObject().get(idName).getAsLong());
            }
            item.addProperty(idName, max + 1);
        }
        store.list(list).add(item);
        return old;
    }

    private Reply upsertPhoto(Request request) {
        String[] fields = {"idUuid", "createdAt", "modifiedAt", "order", "visitReportId", "fieldId", "description"};
        JsonObject photo = new JsonObject();
        for (String field : fields) {
            String value = request.form(field);
            if (value != null && !value.isEmpty()) {
                photo.addProperty(field, value);
            }
        }
        if (!photo.has("idUuid") || !photo.has("visitReportId")) {
            return Reply.status("invalid_data", null);
        }
        JsonObject old = save("visitPhotos", "photoId", photo);
        Request.Part file = request.file("photo");
        if (file != null) {
            photo.addProperty("file", Base64.getEncoder().encodeToString(file.bytes));
            photo.addProperty("photo", "fotos_visita/" + photo.get("idUuid").getAsString());
        } else if (old != null && old.has("photo")) {
            photo.add("file", old.get("file"));
            photo.add("photo", old.get("photo"));
        }
        JsonArray succeeded = new JsonArray();
        succeeded.add(photo.get("idUuid").getAsString());
        return changed(succeeded);
    }

    private Reply photoFile(Request request) {
        JsonObject photo = store.find("visitPhotos", "idUuid", request.path("id_foto"));
        if (photo == null || !photo.has("file")) {
            return Reply.notFound();
        }
        return Reply.bytes("image/jpeg", Base64.getDecoder().decode(photo.get("file").getAsString()));
    }

    private Reply deleteVisit(Request request) {
        String idUuid = request.path("id_visita");
        JsonArray succeeded = new JsonArray();
        JsonObject visit = store.find("visitReports", "idUuid", idUuid);
        if (visit != null) {
            store.list("visitReports").remove(visit);
            for (String list : new String[]{"visitActivities", "visitPhotos"}) {
                JsonObject child;
                while ((child = store.find(list, "visitReportId", idUuid)) != null) {
                    store.list(list).remove(child);
                }
            }
            succeeded.add(idUuid);
        }
        return changed(succeeded);
    }

    private Reply delete(String list, JsonArray items) {
        JsonArray succeeded = new JsonArray();
        for (JsonElement element : items) {
            String idUuid = element.getAsJsonObject().get("idUuid").getAsString();
            JsonObject record = store.find(list, "idUuid", idUuid);
            if (record != null) {
                store.list(list).remove(record);
            }
            succeeded.add(idUuid);
        }
        return changed(succeeded);
    }

    private static Reply changed(JsonArray succeeded) {
        JsonObject data = new JsonObject();
        data.add("succeededIds", succeeded);
        return Reply.ok(data);
    }
}
