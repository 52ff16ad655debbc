/*
 * Wraps a single private SharedPreferences file named from app_name plus ".preferences" and offers
 * typed get and set pairs. Each setter applies the change and then posts a
 * SharedPreferenceChangeEvent on the default EventBus; App listens for this to rebuild its network
 * client when the user id changes. init must run first, since getInstance returns null until then.
 * Setup also overwrites some mutable values in Constants with values read from resources.
 */
package com.client.irrigerconnect.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.SharedPreferenceChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Manage the SharedPreference object.
 */

public class Preferences {

  private static Preferences INSTANCE;

  /**
   * A single editor kept for the object's lifetime; every setter and clearAll reuse it.
   */
  private SharedPreferences.Editor editor;

  private SharedPreferences preferences;


  private Preferences(Context context) {
    initPref(context);
  }

  private void initPref(Context context) {
    String prefName = context.getString(R.string.app_name) + ".preferences";
    preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

    //Saving the keys for easier access
    Constants.KEY_DECISION_VIEW_TYPE = context.getString(R.string.pref_key_data_view);
    // Parses entries 0 and 1 of the values array as ints, replacing the defaults 2 and 1; a
    // non-numeric entry throws NumberFormatException.
    Constants.VALUE_DECISION_VIEW_TYPE_BRAZILIAN = Integer.parseInt(
        context.getResources().getStringArray(R.array.pref_values_decision_view_type_values)[0]);
    Constants.DECISION_VIEW_TYPE_AMERICAN = Integer.parseInt(
        context.getResources().getStringArray(R.array.pref_values_decision_view_type_values)[1]);

    editor = preferences.edit();
    // Applying a fresh editor writes nothing, because no changes are pending yet.
    editor.apply();
  }

  public static Preferences getInstance() {
    return INSTANCE;
  }

  static void init(Context context) {
    // Calling init again replaces the instance, and later getInstance calls return the new one.
    INSTANCE = new Preferences(context);
  }

  public void setPref(String key, int value) {
    editor.putInt(key, value).apply();
    // apply updates the in-memory values at once, so subscribers that read the key see the new
    // value.
    EventBus.getDefault().post(new SharedPreferenceChangeEvent(key, value));
  }

  public void setPref(String key, long value) {
    editor.putLong(key, value).apply();
    EventBus.getDefault().post(new SharedPreferenceChangeEvent(key, value));
  }

  public void setPref(String key, boolean value) {
    editor.putBoolean(key, value).apply();
    EventBus.getDefault().post(new SharedPreferenceChangeEvent(key, value));
  }

  public void setPref(String key, String value) {
    editor.putString(key, value).apply();
    EventBus.getDefault().post(new SharedPreferenceChangeEvent(key, value));
  }

  public int getPref(String key, int defValue) {
    // Returns defValue when the key is absent; reading a key that was stored under another type
    // throws ClassCastException.
    return preferences.getInt(key, defValue);
  }

  public boolean getPref(String key, boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  public long getPref(String key, long defValue) {
    return preferences.getLong(key, defValue);
  }

  public String getPref(String key, String defValue) {
    return preferences.getString(key, defValue);
  }

  public void clearAll() {
    // Removes every key, but unlike the setters it posts no change event.
    editor.clear().apply();
  }


  public static class Constants {

    public static final String KEY_MUST_ACCEPT_EULA = "must_accept_eula";

    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_REMEMBER_ME = "remember_me";
    public static final String KEY_REMEMBER_ME_EMAIL = "remember_me_email";
    public static final String KEY_REMEMBER_ME_PASSWORD = "remember_me_password";

    public static final String KEY_LAST_TIME_UPDATED = "last_update_time";
    public static final String KEY_LAST_TIME_DATA_SENT = "last_time_sent_data";
    public static final String KEY_USER_ID = "idUser";
    /**
     * A long, so it pairs with the long getPref and setPref overloads.
     */
    public static final long USER_ID_DEFAULT_VALUE = -1;
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * These fields are not final: initPref overwrites the two view-type values and the key, but
     * leaves KEY_DECISION_VIEW unchanged.
     */
    public static int VALUE_DECISION_VIEW_TYPE_BRAZILIAN = 2;
    public static int DECISION_VIEW_TYPE_AMERICAN = 1;
    public static int KEY_DECISION_VIEW = 1;
    public static String KEY_DECISION_VIEW_TYPE = "dec_mod";
  }
}
