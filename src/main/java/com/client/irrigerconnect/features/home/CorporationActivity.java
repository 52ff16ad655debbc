/*
 * Home screen for corporation users, set up the same way as the client screen: the toolbar,
 * drawer, bottom tabs and farm spinner are built on create, and onResume shows the fragment at
 * lastFragmentPositionIndex. The drawer header shows the user's email and name and links to
 * settings. The options menu handles no items of its own. The tab position is kept across
 * recreation through KEY_FRAGMENT_TO_SHOW, and the activity receives EventBus events only between
 * onResume and onPause.
 */
package com.client.irrigerconnect.features.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.navigator.Navigator;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;

public class CorporationActivity extends BaseHomeActivity {
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before any findViewById call below, because those calls depend on it.
        setContentView(R.layout.activity_corporation);

        // Starts at position 0 unless the saved state read at the end of onCreate changes it.
        lastFragmentPositionIndex = 0;

        setupToolbar();

        drawer = findViewById(R.id.drawer_layout_corporation);

        setupDrawer();

        setupTopNavigationView();

        bottomNavigationView = findViewById(R.id.bnv_bottom_tabs);

        setupBottomNavigationView();

        spinnerFarms = findViewById(R.id.sp_activity_corporation_farms);

        setupSpinner();

        findViewById(R.id.iv_farm_indicator_spinner).setOnClickListener(v -> spinnerFarms.performClick());

        Answers answers = Answers.getInstance();

        ContentViewEvent contentViewEvent = new ContentViewEvent();

        contentViewEvent.putContentName("Home");
        contentViewEvent.putContentId(CorporationActivity.class.getSimpleName());
        contentViewEvent.putContentType("Home");

        answers.logContentView(contentViewEvent);

        // When the bundle has no KEY_FRAGMENT_TO_SHOW entry, the fallback here is 1, while
        // onRestoreInstanceState falls back to 0.
        if (savedInstanceState != null)
            lastFragmentPositionIndex = savedInstanceState.getInt(KEY_FRAGMENT_TO_SHOW, 1);
    }

    private void setupTopNavigationView() {
        topNavigationView = findViewById(R.id.nav_view_corporation);
        topNavigationView.setNavigationItemSelectedListener(onTopNavigationItemSelected());
        // The drawer opens with the irrigation forecast entry checked.
        topNavigationView.setCheckedItem(R.id.navbar_tab_irrigation_forecast);

        View headerLayout = topNavigationView.getHeaderView(0);

        TextView tvEmail = headerLayout.findViewById(R.id.tv_corporation_bar_email);
        TextView tvName = headerLayout.findViewById(R.id.tv_corporation_bar_name);
        ImageView ivConfiguration = headerLayout.findViewById(R.id.iv_corporation_bar_configuration);

        tvEmail.setText(user.getEmail());
        tvName.setText(user.getName());

        ivConfiguration.setOnClickListener(v -> Navigator.goToSettingsActivity(CorporationActivity.this));
        fixCopyrightMenuHeight(topNavigationView.getMenu().findItem(R.id.navbar_copyright));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_FRAGMENT_TO_SHOW, lastFragmentPositionIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        lastFragmentPositionIndex = savedInstanceState.getInt(KEY_FRAGMENT_TO_SHOW, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated as it is, with no icon tinting and no user-type filtering.
        getMenuInflater().inflate(R.menu.three_dot_options_corporation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item falls through to the superclass.
        switch (id) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the last recorded tab first, then subscribes to bus events.
        selectFragmentUsingPosition(lastFragmentPositionIndex);

        EventBus.getDefault().register(this);
    }
}
