/*
 * Settings screen that shows the user's name and email above a list of preference headers, and
 * swaps between that list and one preference fragment inside the same layout. A header click
 * arrives as a SettingHeaderClicked event on the EventBus, which this activity receives only
 * between onStart and onStop. The handler replaces the fragment container's content and, once the
 * transaction has run, hides the list and shows the fragment under the header's title. The back
 * button and the toolbar's up arrow both return from a visible fragment to the list, and leave the
 * activity only when the list is showing.
 */
package com.client.irrigerconnect.features.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.SettingHeaderClicked;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.settings.dataview.DataViewFragment;
import com.client.irrigerconnect.features.settings.region.RegionPreferenceFragment;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.User;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; onCreate appends the region header and then the
     * data-view header, each holding one fragment instance that is reused on every click of that
     * header.
     */
    List<PreferenceHeaderAdapter.Header> headers = new ArrayList<>();

    Toolbar toolbar;

    TextView tvToolBarTitle;

    RecyclerView rvSettingsHeaders;

    /**
     * Holds the user info and the header list; showFragment keeps its visibility opposite to
     * fragmentView's.
     */
    ConstraintLayout itemsView;


    /**
     * Container for the selected preference fragment; its visibility is the only state used to
     * decide whether back leaves the activity or returns to the header list.
     */
    View fragmentView;

    PreferenceHeaderAdapter headersAdapter;

    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupActionBar();

        // realm comes from BaseActivity; the user loaded here is read by setupUserInfo, which runs
        // last in onCreate.
        user = UserDAO.getUserFromRealm(realm);

        fragmentView = findViewById(R.id.fl_pref_screen);
        // Both views must be looked up before setupUserInfo runs and before any header click,
        // because those paths use them.
        itemsView = findViewById(R.id.cl_settings_items);

        // preparing the items of the list with preference headers
        headers.add(new PreferenceHeaderAdapter.Header(R.drawable.ic_language_32dp, getString(R.string.pref_header_region), new RegionPreferenceFragment()));
        headers.add(new PreferenceHeaderAdapter.Header(R.drawable.ic_language_32dp, getString(R.string.pref_header_data_view), new DataViewFragment()));

        // setting list and adapter to preference headers
        headersAdapter = new PreferenceHeaderAdapter(getLayoutInflater(), headers);
        rvSettingsHeaders = findViewById(R.id.rv_settings_headers);
        rvSettingsHeaders.setHasFixedSize(true);
        rvSettingsHeaders.setLayoutManager(new LinearLayoutManager(this));
        rvSettingsHeaders.setAdapter(headersAdapter);

        setupUserInfo();
    }

    /**
     * Sets a preference's summary from its new value. For a ListPreference it shows the display
     * entry matching the value, and clears the summary when the value is not among the entry
     * values; for other preferences it shows the value's text. With entry values {"1","2"} and
     * entries {"A","B"}, the value "2" gives index 1 and the summary "B". Returning true lets the
     * change be stored.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);
            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Attaches the summary listener, then runs it once with the string stored under the
     * preference's key, or an empty string when the key is unset, so the summary is correct before
     * any change.
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }


    /**
     * The title goes into the toolbar's own text view, and the action bar's built-in title is
     * switched off so the two are not shown together; the up arrow uses a custom drawable.
     */
    private void setupActionBar() {
        toolbar = findViewById(R.id.toolbar);
        tvToolBarTitle = toolbar.findViewById(R.id.toolbar_title);
        tvToolBarTitle.setText(R.string.title_activity_settings);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_36dp);
            ViewHelper.tintDrawable(upArrow, ContextCompat.getColor(this, R.color.toolbar_arrow_color));
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupUserInfo() {
        TextView username = itemsView.findViewById(R.id.tv_settings_username);
        TextView email = itemsView.findViewById(R.id.tv_settings_email);
        SimpleDraweeView photo = itemsView.findViewById(R.id.dv_settings_photo);

        username.setText(user.getName());
        email.setText(user.getEmail());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits header-click handling to the started
        // state; EventBus only finds the public @Subscribe method below while the activity is
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, mirroring the registration that happens after
        // super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        /*
         If not in fragment, go back
         */
        if (fragmentView.getVisibility() == View.INVISIBLE || fragmentView.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
        /*
         If not already in the initial fragment, go back
         */
        else {
            backButtonPressed();
        }
    }

    /**
     * Shared by the up arrow and back. With the fragment hidden it finishes the activity;
     * otherwise it only switches the views back, so the last fragment stays in the container while
     * hidden.
     */
    private void backButtonPressed() {

        if (fragmentView.getVisibility() == View.INVISIBLE || fragmentView.getVisibility() == View.GONE) {
            finish();
        } else {
            showFragment(false);
        }
    }

    /**
     * Keeps exactly one of the two views visible. Hiding the fragment also restores the settings
     * title, while showing it leaves the title to the caller.
     */
    private void showFragment(boolean show) {
        if (show) {
            itemsView.setVisibility(View.GONE);
            fragmentView.setVisibility(View.VISIBLE);
        } else {
            tvToolBarTitle.setText(R.string.title_activity_settings);
            fragmentView.setVisibility(View.GONE);
            itemsView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in setupActionBar.
        if (id == android.R.id.home) {
            backButtonPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
        When click in a header, notify is being selected to show
        the respective preference fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderPreferenceFragmentClicked(SettingHeaderClicked settingHeaderClicked) {
        selectFragment(settingHeaderClicked.header);
    }

    /*
        Select the fragment depending on header clicked
     */
    private void selectFragment(final PreferenceHeaderAdapter.Header header) {
        // chama o fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any previous preference fragment in the container; no back-stack entry
        // is added, so back handling depends only on view visibility.
        transaction.replace(R.id.fl_pref_screen, header.preferenceFragment);
        // runOnCommit defers the view switch until the transaction has executed, so the list is
        // hidden only once the new fragment is in place. It cannot be combined with
        // addToBackStack, which would make it throw.
        transaction.runOnCommit(() -> {
            // muda a view para fragment setando o titulo
            showFragment(true);
            tvToolBarTitle.setText(header.titleHeader);
        });
        // commit schedules the transaction asynchronously, so the lambda above runs later on the
        // main thread.
        transaction.commit();
    }
}
