/*
 * Wraps one User and forwards each format, conversion and unit query to it, adding only null
 * handling for boxed Double inputs and a fixed percent sign.
 */
package com.client.irrigerconnect.common;

import androidx.annotation.StringRes;

import com.client.irrigerconnect.common.util.RealmUtils;
import com.client.irrigerconnect.model.data.User;

/**
 * The user's formats and units for showing values; a missing value shows as the placeholder.
 * Keeps a detached copy of the user, so it stays usable after the user's Realm is closed.
 */
public class UserPreference {

    private final User user;

    public UserPreference(User user) {
        // An unmanaged user is kept as the same instance, so changes made through the caller's
        // reference still show; a managed one is copied through the calling thread's default
        // Realm.
        this.user = user.isManaged() ? RealmUtils.copyFromRealm(user) : user;
    }

    public String getDateFormat(boolean withTime, boolean shortVersion) {
        return user.getDataFormat(withTime, shortVersion);
    }

    public String convert_MM_to_Pol_IfNeeded(Double value, int maxDigits, int minDigits) {
        // Null gives an empty string, since "" is passed as the placeholder.
        return convert_MM_to_Pol_IfNeeded(value, "", maxDigits, minDigits);
    }

    public String convert_MM_to_Pol_IfNeeded(Double value, String placeholder, int digits) {
        return convert_MM_to_Pol_IfNeeded(value, placeholder, digits, digits);
    }

    public String convert_MM_to_Pol_IfNeeded(Double value, String placeholder, int maxDigits, int minDigits) {
        return value == null ? placeholder : user.convert_MM_to_Pol_IfNeeded(value, maxDigits, minDigits);
    }

    /**
     * Primitive input, so unlike the text conversions there is no null case.
     */
    public double convert_Pol_to_MM_IfNeeded(double value) {
        return user.convert_Pol_to_MM_IfNeeded(value);
    }

    public String formatDecimals(Double value, int digits) {
        return formatDecimals(value, "", digits);
    }

    public String formatDecimals(Double value, String placeholder, int digits) {
        return value == null ? placeholder : user.formatDecimals(value, digits);
    }

    /**
     * A string resource id, not text; resolve it before display.
     */
    @StringRes
    public int getUnitMM_Pol() {
        return user.getUnitMM_Pol();
    }

    public String getUnitPercent() {
        // Fixed; independent of the user's settings.
        return "%";
    }

    public String getUnitHs() {
        return user.getUnitHs();
    }
}
