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
     * Turns a sensory score f into moisture for the layer. Up to f = 7 each point drops a twelfth
     * of the available water below field capacity; above 7 each point drops a sixth. The two
     * pieces meet at f = 7, and f = 10 reaches the wilting point. Example: capacity 30, wilting
     * 12: f = 4 gives 25.5, f = 10 gives 12.
     */
    public static double getSensoryAnalysisFromLayer(SoilLayer soilLayer, float f, int i) {
        double fieldCapacity = soilLayer.getFieldCapacity();
        double wiltingPoint = soilLayer.getWiltingPoint();
        double d = fieldCapacity - wiltingPoint;
        double d2 = 0.0d;
        // A score of zero or below yields 0, even when scaled by density; a score between 0 and 1
        // lands above field capacity.
        if (f > 0.0f) {
            if (f <= 7.0f) {
                double fieldCapacity2 = soilLayer.getFieldCapacity();
                double d3 = (d / 2.0d) / 6.0d;
                double d4 = f - 1.0f;
                d2 = fieldCapacity2 - (d3 * d4);
            } else {
                double fieldCapacity3 = soilLayer.getFieldCapacity();
                double d5 = d / 6.0d;
                double d6 = f - 4.0f;
                d2 = fieldCapacity3 - (d5 * d6);
            }
        }
        // Mode 1 multiplies by density; any other mode returns the unscaled value.
        if (i == 1) {
            return d2 * soilLayer.getDensity();
        }
        return d2;
    }

    /**
     * Maps a moisture value back to a half-point score from 1 to 10 by its share of available
     * water. Mode 0 takes d as is; any other mode divides by density first. Example: capacity 30,
     * wilting 12, d = 21 gives 50% and a score of 7.0.
     */
    public static double getSensoryAnalysisReverse(double d, SoilLayer soilLayer, int i) {
        double d2;
        if (i == 0) {
            d2 = (d - soilLayer.getWiltingPoint()) / (soilLayer.getFieldCapacity() - soilLayer.getWiltingPoint());
        } else {
            d2 = ((d / soilLayer.getDensity()) - soilLayer.getWiltingPoint()) / (soilLayer.getFieldCapacity() - soilLayer.getWiltingPoint());
        }
        // When field capacity equals wilting point the division gives an infinity or NaN, which
        // the table maps to 0.0.
        double d3 = d2 * 100.0d;
        // Values outside 0..100 (or NaN) map to 0.0
        double d4 = 0.0d;
        // Only exactly 100% scores 1.0; a result a rounding step above 100 falls through to 0.0.
        if (d3 == 100.0d) {
            d4 = 1.0d;
        } else if (d3 >= 95.81d && d3 < 100.0d) {
            d4 = 1.5d;
        } else if (d3 >= 91.67d && d3 < 95.81d) {
            d4 = 2.0d;
        } else if (d3 >= 87.48d && d3 < 91.67d) {
            d4 = 2.5d;
        } else if (d3 >= 83.34d && d3 < 87.48d) {
            d4 = 3.0d;
        } else if (d3 >= 79.16d && d3 < 83.34d) {
            d4 = 3.5d;
        } else if (d3 >= 75.02d && d3 < 79.16d) {
            d4 = 4.0d;
        } else if (d3 >= 70.83d && d3 < 75.02d) {
            d4 = 4.5d;
        } else if (d3 >= 66.65d && d3 < 70.83d) {
            d4 = 5.0d;
        } else if (d3 >= 62.51d && d3 < 66.65d) {
            d4 = 5.5d;
        } else if (d3 >= 58.33d && d3 < 62.51d) {
            d4 = 6.0d;
        } else if (d3 >= 54.18d && d3 < 58.33d) {
            d4 = 6.5d;
        } else if (d3 >= 50.0d && d3 < 54.18d) {
            d4 = 7.0d;
        } else if (d3 >= 41.67d && d3 < 50.0d) {
            d4 = 7.5d;
        } else if (d3 >= 33.35d && d3 < 41.67d) {
            d4 = 8.0d;
        } else if (d3 >= 25.02d && d3 < 33.35d) {
            d4 = 8.5d;
        } else if (d3 >= 16.65d && d3 < 25.02d) {
            d4 = 9.0d;
        } else if (d3 >= 8.33d && d3 < 16.65d) {
            d4 = 9.5d;
        } else if (d3 >= 0.0d && d3 < 8.33d) {
            d4 = 10.0d;
        }
        return d4;
    }

    /**
     * field must not be null; a null decision gives the undefined colour.
     */
    public static int getColorForDecisionWithField(Field field) {
        return getColorForDecision(field.getDecision());
    }

    /**
     * Severities 1 to 4 map to their own colours; null or any other value gives the undefined
     * colour.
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
     * Same mapping as getColorForDecision, keyed on the forecast's severity.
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
     * Like getColorForDecision, except severity 2 uses the map green colour.
     */
    public static int getColorForFieldInMap(Field field) {
        int i;
        Decision decision = field.getDecision();
        if (decision == null) {
            // This early return skips the alpha mask below, so only the undefined colour keeps its
            // alpha byte.
            return ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
        } else {
            int severity = decision.getSeverity();
            if (severity == 1) {
                i = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_1);
            } else if (severity == 2) {
                i = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_map_green);
            } else if (severity == 3) {
                i = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_3);
            } else if (severity != 4) {
                i = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_undefined);
            } else {
                i = ContextCompat.getColor(App.getGlobalContext(), R.color.severity_4);
            }
        }
        // Strip the alpha channel
        return i & 0xffffff;
    }

    /**
     * irrigationForecast must not be null. 1 is blue, 2 green, 3 yellow, 4 red; any other severity
     * shows the undefined icon and is logged to Crashlytics with the forecast id.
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
     * Same icons as the forecast variant, but an unknown severity is not logged.
     */
    public static void setDrawableSeverity(int i, AppCompatImageView appCompatImageView) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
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
     * Runs synchronously in one transaction, so either everything listed is deleted or nothing is.
     * Records still flagged isUploadNeeded are kept so pending local changes survive until upload.
     */
    public static void deleteNonCacheableDataFromRealm(Realm realm) {
        realm.executeTransaction(realm2 -> {
            realm2.delete(SoilLayer.class);
            realm2.delete(Decision.class);
            realm2.delete(Equipment.class);
            realm2.delete(WeatherStation.class);
            realm2.delete(Farm.class);
            realm2.delete(Field.class);
            realm2.delete(IrrigationForecast.class);
            realm2.delete(Sensor.class);
            realm2.delete(Soil.class);
            realm2.where(Irrigation.class).equalTo("isUploadNeeded", (Boolean) false).findAll().deleteAllFromRealm();
            realm2.where(Weather.class).equalTo("isUploadNeeded", (Boolean) false).findAll().deleteAllFromRealm();
            realm2.where(Precipitation.class).equalTo("isUploadNeeded", (Boolean) false).findAll().deleteAllFromRealm();
            realm2.where(SoilMoisture.class).equalTo("isUploadNeeded", (Boolean) false).findAll().deleteAllFromRealm();
            realm2.where(Flag.class).equalTo("isUploadNeeded", (Boolean) false).findAll().deleteAllFromRealm();
        });
    }
}
