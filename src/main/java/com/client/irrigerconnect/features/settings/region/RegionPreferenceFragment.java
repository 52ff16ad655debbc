/*
 * Shows four regional list preferences (measurement system, temperature unit, date and number
 * format) and saves a change on the server before applying it locally. onCreatePreferences
 * inflates the screen and finds the four preferences. onResume gives each one a change listener
 * carrying its server type code, and setValues fills them from the user's stored configuration. A
 * listener refuses the direct change and sends it to the API while a progress dialog shows. Only
 * when the status is "ok" does it write the value to Realm, to the ListPreference and to the UI,
 * and post ConfigurationChanged on the EventBus.
 */
package com.client.irrigerconnect.features.settings.region;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.features.settings.common.BasePreferenceFragment;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.UpdateConfiguration;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class RegionPreferenceFragment extends BasePreferenceFragment {

    private Preference prefMeasurementSystem;
    private Preference prefTemperatureUnit;
    private Preference prefNumbersConfiguration;
    private Preference prefDateConfiguration;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_region);
        setHasOptionsMenu(true);

        /* Find preferences */
        prefMeasurementSystem = findPreference(getString(R.string.pref_key_measurement_system));
        // All four are cast to ListPreference in setValues and in the listener, so each key must
        // point to a ListPreference in pref_region.
        prefTemperatureUnit = findPreference(getString(R.string.pref_key_temperature_units));
        prefNumbersConfiguration = findPreference(getString(R.string.pref_key_numbers));
        prefDateConfiguration = findPreference(getString(R.string.pref_key_dates));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Configuration types as expected by the server
        bindPreferenceToListener(prefMeasurementSystem, onChangeListPreference(1));
        // The codes are measurement 1, temperature 2, date 3 and numbers 4, so dates take 3 and
        // numbers 4, unlike the field order; the listeners are bound again on every resume.
        bindPreferenceToListener(prefTemperatureUnit, onChangeListPreference(2));
        bindPreferenceToListener(prefDateConfiguration, onChangeListPreference(3));
        bindPreferenceToListener(prefNumbersConfiguration, onChangeListPreference(4));
    }

    /**
     * The returned listener always returns false, so the framework never stores the chosen value
     * itself; the preference changes only in the "ok" branch of the server response.
     */
    private Preference.OnPreferenceChangeListener onChangeListPreference(final int configurationType) {
        return (preference, newValue) -> {
            // Only all-digit values are sent: "2" passes, while "2a" is refused and the preference
            // keeps its old value.
            if (!TextUtils.isDigitsOnly(newValue.toString())) {
                return false;
            }

            Answers.getInstance().logCustom(new CustomEvent("Preferências - Troca de configuração regional")
                    .putCustomAttribute("Tipo de Configuração", configurationType)
            );

            final ProgressDialog dialog = ProgressDialog.show(getContext(),
                    getString(R.string.loading),
                    getString(R.string.wait_while_updating_preferences_in_server),
                    true);

            // Sends the user id, the type code, the chosen value and the user type; the dialog
            // opened above stays up until one of the two callbacks dismisses it.
            autoCancelCall(
                    App.getApi().updateConfiguration(
                            user.getUserId(),
                            configurationType,
                            newValue.toString(),
                            user.getUserType())
            ).enqueue(new CallbackWrapper<UpdateConfiguration>() {
                @Override
                public void onResponse(Call<UpdateConfiguration> call, Response<UpdateConfiguration> response) {
                    super.onResponse(call, response);
                    dialog.dismiss();
                    if (body == null) return;

                    switch (status) {
                        case "ok":
                            // On "ok" listeners are told first, then the Realm user gets the new
                            // value inside a transaction, then the ListPreference and its display
                            // are updated; any other status only shows a generic error toast.
                            EventBus.getDefault().post(new ConfigurationChanged());

                            realm.executeTransaction(transactionRealm ->
                                    UserDAO.getUserFromRealm(RegionPreferenceFragment.this.realm)
                                            .setNewConfiguracao(configurationType, newValue.toString())
                            );
                            ((ListPreference) preference).setValue(newValue.toString());
                            updatePreferenceOnUI(preference, newValue);
                            break;
                        default:
                            Utils.toast(getString(R.string.toast_unknown_error));
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UpdateConfiguration> call, Throwable t) {
                    super.onFailure(call, t);
                    dialog.dismiss();
                    // A canceled call ends silently; otherwise only an IOException shows the
                    // connection toast, and only while the activity exists and is not finishing.
                    if (call.isCanceled()) return;
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (t instanceof IOException) Utils.toast(getString(R.string.msg_failed_to_connect));
                    }
                }
            });
            return false;
        };
    }

    @Override
    protected void setValues() {
        // Which overload runs depends on whether each user getter returns an int or a String; both
        // set the current value and the default.
        setValueForListPreference((ListPreference) prefMeasurementSystem, user.getMeasurementConfiguration());
        setValueForListPreference((ListPreference) prefTemperatureUnit, user.getTemperatureConfiguration());
        setValueForListPreference((ListPreference) prefDateConfiguration, user.getDateConfiguration());
        setValueForListPreference((ListPreference) prefNumbersConfiguration, user.getNumberConfiguration());
    }

    private void setValueForListPreference(ListPreference preference, int value) {
        preference.setValue(String.valueOf(value));
        preference.setDefaultValue(String.valueOf(value));
    }

    /**
     * The value is lowercased but the default keeps the original case, so "ABC" gives value "abc"
     * and default "ABC".
     */
    private void setValueForListPreference(ListPreference preference, String value) {
        preference.setValue(value.toLowerCase());
        preference.setDefaultValue(value);
    }
}
