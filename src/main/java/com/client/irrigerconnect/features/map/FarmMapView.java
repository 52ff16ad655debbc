/*
 * Flattens a farm's geography onto the screen. setFarm turns each field into an outline of lat/lon
 * pairs, parsed from its coordinate string or built from the pivot's centre, area and angles. It
 * also records sensor and station positions and grows one shared bounding box. onDraw and touch
 * handling map every point through project, which fits that box into the view, and when
 * interactive a tap near a station or sensor is posted on the EventBus.
 */
package com.client.irrigerconnect.features.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.client.irrigerconnect.bus.MapSensorClick;
import com.client.irrigerconnect.bus.MapStationClick;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.Sensor;
import com.client.irrigerconnect.model.data.WeatherStation;
import com.client.irrigerconnect.model.helper.ModelHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws a farm from its stored coordinates: fields as polygons (geolocalizationCoordinates
 * "lat,lon;lat,lon;...") or as pivot circles/sectors (centre, area in ha, angles clockwise from
 * north), sensors as squares and weather stations as circles. Lat/lon are projected flat, scaled
 * to fit the view.
 */
public class FarmMapView extends View {

    /**
     * Used as the metres in one degree of latitude. A degree of longitude is this times the cosine
     * of the latitude.
     */
    private static final double METERS_PER_DEGREE = 111320d;
    private static final int STATION_COLOR = 0xFF6A1B9A;
    private static final int SENSOR_COLOR = 0xFF5D4037;

    /**
     * fieldOutlines and fieldColors are parallel lists: index i of one belongs to index i of the
     * other.
     */
    private final List<double[]> fieldOutlines = new ArrayList<>();
    private final List<Integer> fieldColors = new ArrayList<>();
    private final List<double[]> stations = new ArrayList<>();
    private final List<double[]> sensors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of a sensor square and the radius of a station dot, in pixels: 8 dp times the
     * screen density.
     */
    private final float markerSize;
    private double minLat, maxLat, minLon, maxLon;
    private boolean interactive;

    public FarmMapView(Context context) {
        super(context);
        markerSize = 8 * getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFFE8F5E9);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setFarm(Farm farm) {
        fieldOutlines.clear();
        fieldColors.clear();
        stations.clear();
        sensors.clear();
        // Starting min at the largest double and max at the most negative one makes the first
        // included point set both bounds. When nothing is included, minLat stays greater than
        // maxLat, which onDraw checks.
        minLat = minLon = Double.MAX_VALUE;
        maxLat = maxLon = -Double.MAX_VALUE;
        if (farm != null) {
            for (Field field : farm.getFields()) {
                double[] outline = outlineOf(field);
                if (outline != null) {
                    fieldOutlines.add(outline);
                    fieldColors.add(ModelHelper.getColorForFieldInMap(field));
                    for (int i = 0; i < outline.length; i += 2) include(outline[i], outline[i + 1]);
                }
            }
            for (WeatherStation station : farm.getWeatherStations()) {
                stations.add(new double[]{station.getLatitude(), station.getLongitude()});
                include(station.getLatitude(), station.getLongitude());
            }
            for (Sensor sensor : farm.getSensors()) {
                sensors.add(new double[]{sensor.getLatitude(), sensor.getLongitude()});
                include(sensor.getLatitude(), sensor.getLongitude());
            }
        }
        invalidate();
    }

    private void include(double lat, double lon) {
        minLat = Math.min(minLat, lat);
        maxLat = Math.max(maxLat, lat);
        minLon = Math.min(minLon, lon);
        maxLon = Math.max(maxLon, lon);
    }

    /** lat, lon pairs of the field's outline, or null when it has no position. */
    private static double[] outlineOf(Field field) {
        String coordinates = field.getGeolocalizationCoordinates();
        if (coordinates != null && !coordinates.trim().isEmpty()) {
            // Points are separated by ';' and each is 'lat,lon'. A point without a comma, or with
            // a part that is not a number, throws out of setFarm.
            String[] points = coordinates.split(";");
            double[] outline = new double[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                String[] latLon = points[i].split(",");
                outline[i * 2] = Double.parseDouble(latLon[0].trim());
                outline[i * 2 + 1] = Double.parseDouble(latLon[1].trim());
            }
            return outline;
        }
        // Without a coordinate string, a field with no area or a non-positive area has nothing to
        // draw, and setFarm skips it.
        if (field.getArea() == null || field.getArea() <= 0) {
            return null;
        }
        // Hectares times 10000 gives square metres, and the radius is that of a circle with the
        // same area. For 10 ha: 100000 / π ≈ 31831 m², so the radius is about 178 m.
        double radius = Math.sqrt(field.getArea() * 10000d / Math.PI);
        double start = field.getStartingAngle();
        double sweep = field.getEndingAngle() - start;
        // A non-positive sweep wraps around. Start 270 and end 90 give -180, then 180. Equal
        // angles give 0, then 360, a full circle.
        if (sweep <= 0) sweep += 360;
        // Only a partial sweep becomes a sector. Its outline starts at the centre so the closed
        // path forms a wedge.
        boolean sector = sweep < 360;
        int steps = 36;
        // 36 steps give 37 arc points, plus the centre for a sector: 76 doubles for a sector, 74
        // for a full circle.
        double[] outline = new double[(steps + 1 + (sector ? 1 : 0)) * 2];
        int n = 0;
        if (sector) {
            outline[n++] = field.getLatitude();
            outline[n++] = field.getLongitude();
        }
        double lonMeters = METERS_PER_DEGREE * Math.cos(Math.toRadians(field.getLatitude()));
        for (int i = 0; i <= steps; i++) {
            // Angles run clockwise from north: the cosine term moves the point north and the sine
            // term moves it east. The east offset is divided by the shorter metres per longitude
            // degree at this latitude.
            double angle = Math.toRadians(start + sweep * i / steps);
            outline[n++] = field.getLatitude() + radius * Math.cos(angle) / METERS_PER_DEGREE;
            outline[n++] = field.getLongitude() + radius * Math.sin(angle) / lonMeters;
        }
        return outline;
    }

    /** Where a lat/lon falls in the view. */
    PointF project(double lat, double lon) {
        // The pad of two marker sizes keeps edge markers inside the view. Longitudes shrink by the
        // cosine of the box's middle latitude, and each span is floored at 1e-6 so a single point
        // does not divide by zero. One scale serves both axes to keep the shape: a 400×300 view
        // with pad 16 and spans 0.02 by 0.01 gives scale min(18400, 26800) = 18400 and offsets 16
        // and 58.
        float pad = markerSize * 2;
        double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = Math.max((maxLon - minLon) * cos, 1e-6);
        double spanY = Math.max(maxLat - minLat, 1e-6);
        double scale = Math.min((getWidth() - 2 * pad) / spanX, (getHeight() - 2 * pad) / spanY);
        double offsetX = (getWidth() - spanX * scale) / 2;
        double offsetY = (getHeight() - spanY * scale) / 2;
        // Y is measured down from maxLat so north is at the top.
        return new PointF((float) (offsetX + (lon - minLon) * cos * scale),
                (float) (offsetY + (maxLat - lat) * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds still at their reset values mean no field, sensor or station was found.
        if (minLat > maxLat) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < fieldOutlines.size(); i++) {
            double[] outline = fieldOutlines.get(i);
            Path path = new Path();
            for (int j = 0; j < outline.length; j += 2) {
                PointF p = project(outline[j], outline[j + 1]);
                if (j == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            path.close();
            // The colour comes without alpha
            paint.setColor(0xC0000000 | fieldColors.get(i));
            canvas.drawPath(path, paint);
        }
        // Sensors are drawn after the fields and stations last, so stations end up on top.
        paint.setColor(SENSOR_COLOR);
        for (double[] sensor : sensors) {
            PointF p = project(sensor[0], sensor[1]);
            canvas.drawRect(p.x - markerSize, p.y - markerSize, p.x + markerSize, p.y + markerSize, paint);
        }
        paint.setColor(STATION_COLOR);
        for (double[] station : stations) {
            PointF p = project(station[0], station[1]);
            canvas.drawCircle(p.x, p.y, markerSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) {
            // Returning false when not interactive lets the touch reach the parent.
            return false;
        }
        // When interactive every event is consumed, which keeps ACTION_UP arriving. Stations are
        // tested before sensors, so a tap near both posts only MapStationClick.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (near(stations, event)) {
                EventBus.getDefault().post(new MapStationClick());
            } else if (near(sensors, event)) {
                EventBus.getDefault().post(new MapSensorClick());
            }
            performClick();
        }
        return true;
    }

    private boolean near(List<double[]> markers, MotionEvent event) {
        for (double[] marker : markers) {
            PointF p = project(marker[0], marker[1]);
            // A tap within twice the marker size of a marker's centre counts as a hit.
            if (Math.hypot(p.x - event.getX(), p.y - event.getY()) <= markerSize * 2) {
                return true;
            }
        }
        return false;
    }
}
