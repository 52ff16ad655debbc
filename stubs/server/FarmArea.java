package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend web service: farms by user. "farms" records are the
 * app's Farm as JSON (fields, sensors, stations, forecasts, schedulings inside).
 */
final class FarmArea implements Area {

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get("fazendas_por_usuario/{farm_id}/{email}", this::farmOfUser);
    }

    private Reply farmOfUser(Request request) {
        JsonObject record = store.find("users", "user.email", request.path("email"));
        long farmId = request.pathLong("farm_id");
        if (record == null || !UsuarioArea.ownsFarm(record, farmId)) {
            return Reply.notFound();
        }
        JsonArray farms = new JsonArray();
        farms.add(store.find("farms", "farmId", farmId).deepCopy());
        JsonObject data = new JsonObject();
        data.add("farm", farms);
        return Reply.ok(data);
    }
}
