/*
 * Base class for the settings preference screens. It gives each screen a Realm-backed user, a
 * change listener that updates summaries, and cancellation of tracked Retrofit calls. Subclasses
 * implement setValues, which runs on every resume, and wrap calls with autoCancelCall. They bind
 * preferences with bindPreferenceToListener, which writes the stored value into the summary and
 * then installs the subclass's own listener.
 */
package com.client.irrigerconnect.features.settings.common;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Opens a Realm in the first onStart and loads the user in each, closes the Realm in onDestroy,
 * and cancels tracked calls in onStop.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    public Realm realm;
    protected User user;

    private final List<Call<?>> calls = new ArrayList<>();

    /**
     * Uses the same summary rule as SettingsActivity: the matching list entry label, no summary
     * for an unmatched list value, and the value text for other preferences.
     */
    protected Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, value) -> {
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);
        } else {
            preference.setSummary(stringValue);
        }
        return true;
    };

    /**
     * The summary is filled from the stored string, or "default" when the key is unset. The given
     * listener then replaces any earlier one, so it must update the summary itself, for example
     * through updatePreferenceOnUI.
     */
    protected void bindPreferenceToListener(Preference p, Preference.OnPreferenceChangeListener sBindPreferenceListener) {
        sBindPreferenceSummaryToValueListener.onPreferenceChange(p,
                PreferenceManager
                        .getDefaultSharedPreferences(p.getContext())
                        .getString(p.getKey(), "default"));
        p.setOnPreferenceChangeListener(sBindPreferenceListener);
    }

    public void updatePreferenceOnUI(Preference p, Object param) {
        sBindPreferenceSummaryToValueListener.onPreferenceChange(p, param);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Realm is opened only once per fragment instance, so repeated start/stop cycles reuse
        // it until onDestroy closes it.
        if (realm == null) realm = Realm.getDefaultInstance();
        user = UserDAO.getUserFromRealm(realm);
    }

    @Override
    public void onStop() {
        // Cancels only calls that have started executing and are not already canceled; clearing
        // the list afterwards means calls are never tracked across one stop.
        for (Call<?> call : calls) {
            if (call != null && call.isExecuted() && !call.isCanceled())
                call.cancel();
        }
        calls.clear();
        super.onStop();
    }

    protected <T> Call<T> autoCancelCall(Call<T> call) {
        calls.add(call);
        return call;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Exceptions from a subclass's setValues are printed rather than rethrown, so the
            // screen stays up with whatever values it already had.
            setValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    protected abstract void setValues();

}
