/*
 * Static helpers for field data. They convert between a 1-to-10 sensory soil score and a layer's
 * moisture, and map severity codes 1 to 4 from decisions and irrigation forecasts to color values
 * and warning icons. They also clear server-sourced records from the local Realm while keeping
 * rows still flagged for upload. Colors are resolved through the application-wide context from
 * App. The class has only static members and a private constructor.
 */
package com.client.irrigerconnect.model.helper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.model.data.Decision;
import com.client.irrigerconnect.model.data.Equipment;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.IrrigationForecast;
import com.client.irrigerconnect.model.data.Precipitation;
import com.client.irrigerconnect.model.data.Sensor;
import com.client.irrigerconnect.model.data.Soil;
import com.client.irrigerconnect.model.data.SoilLayer;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.model.data.WeatherStation;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmQuery;

public class ModelHelper {
    private ModelHelper() {
    }

    /**
     * Turns a sensory score into moisture for the layer. Up to score = 7 each point drops a twelfth
     * of the available water below field capacity; above 7 each point drops a sixth. The two
     * pieces meet at score = 7, and score = 10 reaches the wilting point. Example: capacity 30,
     * wilting 12: score = 4 gives 25.5, score = 10 gives 12.
     */
    public static double getSensoryAnalysisFromLayer(SoilLayer soilLayer, float score, int mode) {
        double fieldCapacity = soilLayer.getFieldCapacity();
        double wiltingPoint = soilLayer.getWiltingPoint();
        // Available water is the span between field capacity and wilting point, and both pieces of
        // the formula scale by it.
        double availableWater = fieldCapacity - wiltingPoint;
        double moisture = 0.0d;
        // A score of zero or below skips both formulas, so moisture stays 0.0, and in mode 1 the
        // density product is 0 too.
        if (score > 0.0f) {
            if (score <= 7.0f) {
                // Score 1 gives exactly field capacity, and each further point removes
                // availableWater/12.
                moisture = soilLayer.getFieldCapacity() - (((availableWater / 2.0d) / 6.0d) * (score - 1.0f));
            } else {
                // Nothing clamps the result, so scores past 10 keep falling below the wilting
                // point. Example: capacity 30, wilting 12, score 11 gives 9.
                moisture = soilLayer.getFieldCapacity() - ((availableWater / 6.0d) * (score - 4.0f));
            }
        }
        // Mode 1 weights the value by density, and getSensoryAnalysisReverse undoes this by
        // dividing by density for any mode other than 0. Example: 21 with density 1.2 gives 25.2.
        if (mode == 1) {
            return moisture * soilLayer.getDensity();
        }
        return moisture;
    }

    /**
     * Maps a moisture value back to a half-point score from 1 to 10 by its share of available
     * water. Mode 0 takes moisture as is; any other mode divides by density first. Example:
     * capacity 30, wilting 12, moisture = 21 gives 50% and a score of 7.0.
     */
    public static double getSensoryAnalysisReverse(double moisture, SoilLayer soilLayer, int mode) {
        double share;
        // share is the fraction of available water still held: 1 at field capacity and 0 at the
        // wilting point. When capacity equals wilting point the division is by zero, so the score
        // falls through every band.
        if (mode == 0) {
            share = (moisture - soilLayer.getWiltingPoint()) / (soilLayer.getFieldCapacity() - soilLayer.getWiltingPoint());
        } else {
            share = ((moisture / soilLayer.getDensity()) - soilLayer.getWiltingPoint()) / (soilLayer.getFieldCapacity() - soilLayer.getWiltingPoint());
        }
        double percent = share * 100.0d;
        // Values outside 0..100 (or NaN) map to 0.0
        double score = 0.0d;
        // Only exactly 100 reaches 1.0. Mode 0 with moisture equal to field capacity lands here,
        // since (30-12)/(30-12) is exactly 1.
        if (percent == 100.0d) {
            score = 1.0d;
        } else if (percent >= 95.81d && percent < 100.0d) {
            score = 1.5d;
        } else if (percent >= 91.67d && percent < 95.81d) {
            score = 2.0d;
        } else if (percent >= 87.48d && percent < 91.67d) {
            score = 2.5d;
        } else if (percent >= 83.34d && percent < 87.48d) {
            score = 3.0d;
        } else if (percent >= 79.16d && percent < 83.34d) {
            score = 3.5d;
        } else if (percent >= 75.02d && percent < 79.16d) {
            score = 4.0d;
        } else if (percent >= 70.83d && percent < 75.02d) {
            score = 4.5d;
        } else if (percent >= 66.65d && percent < 70.83d) {
            score = 5.0d;
        } else if (percent >= 62.51d && percent < 66.65d) {
            score = 5.5d;
        } else if (percent >= 58.33d && percent < 62.51d) {
            score = 6.0d;
        } else if (percent >= 54.18d && percent < 58.33d) {
            score = 6.5d;
        } else if (percent >= 50.0d && percent < 54.18d) {
            score = 7.0d;
        } else if (percent >= 41.67d && percent < 50.0d) {
            score = 7.5d;
        } else if (percent >= 33.35d && percent < 41.67d) {
            score = 8.0d;
        } else if (percent >= 25.02d && percent < 33.35d) {
            score = 8.5d;
        } else if (percent >= 16.65d && percent < 25.02d) {
            score = 9.0d;
        } else if (percent >= 8.33d && percent < 16.65d) {
            score = 9.5d;
        } else if (percent >= 0.0d && percent < 8.33d) {
            score = 10.0d;
        }
        return score;
    }

    /**
     * Needs a non-null field; a field without a decision gets the undefined color.
     */
    public static int getColorForDecisionWithField(Field field) {
        return getColorForDecision(field.getDecision());
    }

    /**
     * Severity 1 to 4 picks severity_1 to severity_4, and null or any other severity gives
     * severity_undefined. The returned int is a resolved color value, not a resource id.
     */
    public static int getColorForDecision(Decision decision) {
        if (decision == null) {
            return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
        }
        int severity = decision.getSeverity();
        if (severity != 1) {
            if (severity != 2) {
                if (severity != 3) {
                    if (severity == 4) {
                        return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_4);
                    }
                    return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
                }
                return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_3);
            }
            return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_2);
        }
        return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_1);
    }

    /**
     * Same severity-to-color mapping as getColorForDecision, applied to a forecast's own severity.
     */
    public static int getColorForIrrigationForecast(IrrigationForecast irrigationForecast) {
        if (irrigationForecast == null) {
            return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
        }
        int severity = irrigationForecast.getSeverity();
        if (severity != 1) {
            if (severity != 2) {
                if (severity != 3) {
                    if (severity == 4) {
                        return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_4);
                    }
                    return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
                }
                return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_3);
            }
            return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_2);
        }
        return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_1);
    }

    /**
     * Map variant of the decision colors, in which severity 2 uses severity_map_green instead of
     * severity_2. The masked result keeps only the RGB bytes, e.g. 0x80FF0000 becomes 0xFF0000.
     */
    public static int getColorForFieldInMap(Field field) {
        int color;
        Decision decision = field.getDecision();
        if (decision == null) {
            return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
        } else {
            int severity = decision.getSeverity();
            if (severity == 1) {
                color = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_1);
            } else if (severity == 2) {
                color = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_map_green);
            } else if (severity == 3) {
                color = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_3);
            } else if (severity != 4) {
                color = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
            } else {
                color = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_4);
            }
        }
        // Strip the alpha channel
        return color & 0xffffff;
    }

    /**
     * The forecast must be non-null. Severity 1 to 4 shows the blue, green, yellow or red warning
     * icon. Any other value shows the undefined icon and logs the forecast id and severity to
     * Crashlytics.
     */
    public static void setDrawableSeverityUsingIrrigationForecast(IrrigationForecast irrigationForecast, AppCompatImageView appCompatImageView) {
        int severity = irrigationForecast.getSeverity();
        if (severity != 1) {
            if (severity != 2) {
                if (severity != 3) {
                    if (severity != 4) {
                        appCompatImageView.setImageResource(R.drawable.ic_forecast_undefined);
                        StringBuilder sb = new StringBuilder();
                        sb.append("forecast ");
                        sb.append(irrigationForecast.getIrrigationForecastId());
                        sb.append(" with severity ");
                        sb.append(irrigationForecast.getSeverity());
                        Crashlytics.log(sb.toString());
                        return;
                    }
                    appCompatImageView.setImageResource(R.drawable.ic_forecast_red_warning);
                    return;
                }
                appCompatImageView.setImageResource(R.drawable.ic_forecast_yellow_warning);
                return;
            }
            appCompatImageView.setImageResource(R.drawable.ic_forecast_green_warning);
            return;
        }
        appCompatImageView.setImageResource(R.drawable.ic_forecast_blue_warning);
    }

    /**
     * Same icon mapping from a bare severity code, without the Crashlytics log for unknown values.
     */
    public static void setDrawableSeverity(int severity, AppCompatImageView appCompatImageView) {
        if (severity != 1) {
            if (severity != 2) {
                if (severity != 3) {
                    if (severity != 4) {
                        appCompatImageView.setImageResource(R.drawable.ic_forecast_undefined);
                        return;
                    } else {
                        appCompatImageView.setImageResource(R.drawable.ic_forecast_red_warning);
                        return;
                    }
                } else {
                    appCompatImageView.setImageResource(R.drawable.ic_forecast_yellow_warning);
                    return;
                }
            } else {
                appCompatImageView.setImageResource(R.drawable.ic_forecast_green_warning);
                return;
            }
        }
        appCompatImageView.setImageResource(R.drawable.ic_forecast_blue_warning);
    }

    /**
     * Runs synchronously in one Realm transaction, so the deletions commit together. If any step
     * throws, executeTransaction cancels the whole batch.
     */
    public static void deleteNonCacheableDataFromRealm(Realm realm) {
        realm.executeTransaction(r -> {
            // Every row of these nine classes is removed outright.
            r.delete(SoilLayer.class);
            r.delete(Decision.class);
            r.delete(Equipment.class);
            r.delete(WeatherStation.class);
            r.delete(Farm.class);
            r.delete(Field.class);
            r.delete(IrrigationForecast.class);
            r.delete(Sensor.class);
            r.delete(Soil.class);
            // For these five record classes only rows with isUploadNeeded false are deleted; rows
            // still flagged true survive the wipe.
            r.where(Irrigation.class).equalTo("isUploadNeeded", false).findAll().deleteAllFromRealm();
            r.where(Weather.class).equalTo("isUploadNeeded", false).findAll().deleteAllFromRealm();
            r.where(Precipitation.class).equalTo("isUploadNeeded", false).findAll().deleteAllFromRealm();
            r.where(SoilMoisture.class).equalTo("isUploadNeeded", false).findAll().deleteAllFromRealm();
            r.where(Flag.class).equalTo("isUploadNeeded", false).findAll().deleteAllFromRealm();
        });
    }
}
