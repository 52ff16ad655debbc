/*
 * Lists a field's nvdiImages or saferImages records with the image URI prefixed by the request's
 * base URL, and serves a file only when a record of that kind holds its path, as a 16×16
 * single-colour PNG.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend web service: the satellite images of a field
 * ("nvdiImages", "saferImages" records; their image paths are relative to the server) and the
 * image files themselves, small PNGs drawn here.
 */
final class SatelliteArea implements Area {

    private Store store;

    @Override
    public void register(Routes routes, Store store) {
        this.store = store;
        routes.get("parcela/{id_parcela}/imagens_nvdi", request -> images(request, "nvdiImages", "vegetationImageUri"));
        routes.get("parcela/{id_parcela}/imagens_safer", request -> images(request, "saferImages", "imageUri"));
        routes.get("imagens/{kind}/{file}", this::imageFile);
    }

    private Reply images(Request request, String list, String uriKey) {
        long fieldId = request.pathLong("id_parcela");
        JsonArray images = new JsonArray();
        for (JsonElement element : store.list(list)) {
            JsonObject image = element.getAsJsonObject();
            if (image.get("fieldId").getAsLong() == fieldId) {
                JsonObject copy = image.deepCopy();
                copy.addProperty(uriKey, request.baseUrl() + image.get(uriKey).getAsString());
                images.add(copy);
            }
        }
        return Reply.ok(images);
    }

    private Reply imageFile(Request request) {
        String kind = request.path("kind");
        boolean nvdi = kind.equals("nvdi");
        String uri = "imagens/" + kind + "/" + request.path("file");
        if (Store.find(store.list(nvdi ? "nvdiImages" : "saferImages"), nvdi ? "vegetationImageUri" : "imageUri", uri) == null) {
            return Reply.notFound();
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = nvdi ? new Color(46, 125, 50) : new Color(21, 101, 192);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.bytes("image/png", out.toByteArray());
    }
}
