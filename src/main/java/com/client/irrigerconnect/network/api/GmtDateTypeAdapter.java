/*
 * Gson type adapter that turns Date into a JSON string with one fixed pattern and back, with US
 * locale and GMT so the text does not depend on device settings. JSON null maps to a null Date and
 * a null Date is written as JSON null.
 */
package com.client.irrigerconnect.network.api;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes java.util.Date with the given pattern in GMT, whatever the device's zone.
 */
public class GmtDateTypeAdapter extends TypeAdapter<Date> {

    /**
     * SimpleDateFormat keeps mutable state while parsing and formatting, so write and read are
     * synchronized to let one adapter serve several threads.
     */
    private final DateFormat dateFormat;

    public GmtDateTypeAdapter(String pattern) {
        // Locale.US fixes month and day names and digits, so the same text is produced on every
        // device.
        dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(dateFormat.format(value));
        }
    }

    @Override
    public synchronized Date read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull, or the reader stays on it and nextString
        // would fail.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            // DateFormat.parse(String) stops where the pattern ends, so extra trailing text is
            // ignored rather than rejected.
            return dateFormat.parse(text);
        } catch (ParseException e) {
            throw new JsonParseException("Data inválida: " + text, e);
        }
    }
}
