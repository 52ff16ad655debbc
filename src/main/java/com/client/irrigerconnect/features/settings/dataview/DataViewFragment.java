/*
 * Preference screen for the decision view type, stored as an integer in the app's Preferences
 * store. On each resume the base class first runs setValues, which loads the stored value (1 when
 * unset) into the list preference. This fragment then binds a listener that logs an analytics
 * event, saves the choice, refreshes the summary and updates a static KEY_DECISION_VIEW.
 */
package com.client.irrigerconnect.features.settings.dataview;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.settings.common.BasePreferenceFragment;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class DataViewFragment extends BasePreferenceFragment {

    public Preference prefDecisionType;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_visualizacao_dados);
        setHasOptionsMenu(true);

        // The key must exist in pref_visualizacao_dados, because setValues and onResume both use
        // this result directly.
        prefDecisionType = findPreference(Preferences.Constants.KEY_DECISION_VIEW_TYPE);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindPreferenceToListener(prefDecisionType, (preference, value) -> {
            Answers.getInstance().logCustom(new CustomEvent("Preferências - Troca de modelo de decisão"));
            // The list supplies its entry value as a string, for example "2", which is stored as
            // the Integer 2; a non-numeric value would throw NumberFormatException.
            Preferences.getInstance().setPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE,
                    Integer.valueOf(value.toString()));
            updatePreferenceOnUI(preference, value);

            // The same integer is also written to a static field that is shared across the whole
            // process.
            Preferences.Constants.KEY_DECISION_VIEW = Integer.valueOf(value.toString());

            return true;
        });
    }

    @Override
    protected void setValues() {

        // The cast requires the preference declared under this key to be a ListPreference.
        setValueForListPreference((ListPreference) prefDecisionType, Preferences.getInstance().getPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE, 1));
    }

    private void setValueForListPreference(ListPreference preference, int value) {
        preference.setValue(String.valueOf(value));
        preference.setDefaultValue(String.valueOf(value));
    }

    private void setValueForListPreference(ListPreference preference, String value) {
        preference.setValue(value.toLowerCase());
        preference.setDefaultValue(value);
    }
}
