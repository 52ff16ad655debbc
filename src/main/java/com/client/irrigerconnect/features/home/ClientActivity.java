/*
 * Home screen for client users: it builds the toolbar, drawer, bottom tabs and farm spinner on
 * create, and on each resume it shows the fragment at lastFragmentPositionIndex. A global-layout
 * listener on the drawer layout, attached in onStart and removed in onStop, judges whether the
 * soft keyboard is open and posts ChangeBottomNavigationBar events. The activity's own subscriber
 * hides or shows the bottom tabs in response, but only while it is registered between onResume and
 * onPause. Visit-report entries in the drawer and in the options menu appear only for consultant,
 * administrator, manager and supervisor users. The chosen tab position is saved and restored
 * through KEY_FRAGMENT_TO_SHOW.
 */
package com.client.irrigerconnect.features.home;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.ChangeBottomNavigationBar;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.navigator.Navigator;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class ClientActivity extends BaseHomeActivity {
    private Retrofit retrofit;

    /**
     * Prevents keyboardLayoutListener from being registered twice, and from being removed when it
     * was never added.
     */
    private boolean keyboardListenersAttached = false;

    // Treats a visible-area shrink above 100dp as the soft keyboard being open
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Reused on every layout pass to receive the visible window frame.
        private final Rect r = new Rect();
        // Last reported state, so an event is posted only when the keyboard state flips and not on
        // every layout pass.
        private boolean wasOpened = false;

        @Override
        public void onGlobalLayout() {
            rootLayout.getWindowVisibleDisplayFrame(r);

            int heightDiff = rootLayout.getRootView().getHeight() - r.height();

            // Example: a root view 1920px tall with a visible frame of 1100px gives a difference
            // of 820px, so on a screen where 100dp is 300px the keyboard counts as open. A 60px
            // difference left by a status bar does not count.
            boolean isOpen = heightDiff > Math.round(Utils.convertDpToPx(ClientActivity.this, 100.0F));

            if (isOpen == wasOpened) return;

            wasOpened = isOpen;

            if (isOpen)
                onShowKeyboard();
            else
                onHideKeyboard();
        }
    };

    protected void onShowKeyboard() {
        // onBottomBarChangeRequest handles this event and hides the tabs. While the activity is
        // paused and unregistered, the event leaves the tabs unchanged.
        EventBus.getDefault().post(new ChangeBottomNavigationBar(true));
    }

    protected void onHideKeyboard() {
        EventBus.getDefault().post(new ChangeBottomNavigationBar(false));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Removed here and attached again in onStart, so the listener is active only while the
        // activity is visible.
        dettachKeyboardListeners();
    }

    protected void dettachKeyboardListeners() {
        if (keyboardListenersAttached) {
            // If rootLayout was never set, nothing is removed and the flag stays true.
            if (rootLayout == null) return;

            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardListenersAttached = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Position 0 is shown unless saved state overrides it below. KEY_FRAGMENT_TO_SHOW is the
        // same key that onSaveInstanceState writes.
        lastFragmentPositionIndex = 0;

        setContentView(R.layout.activity_client);

        setupToolbar();

        drawer = findViewById(R.id.drawer_layout_client);

        setupDrawer();

        setupTopNavigationView();

        bottomNavigationView = findViewById(R.id.bnv_bottom_tabs);

        setupBottomNavigationView();

        spinnerFarms = findViewById(R.id.sp_activity_client_farms);
        setupSpinner();

        findViewById(R.id.iv_farm_indicator_spinner).setOnClickListener(v -> spinnerFarms.performClick());

        if (savedInstanceState != null)
            lastFragmentPositionIndex = savedInstanceState.getInt(KEY_FRAGMENT_TO_SHOW, 0);

        // Logs a content-view event for the home screen each time the activity is created.
        Answers answers = Answers.getInstance();

        ContentViewEvent contentViewEvent = new ContentViewEvent();

        contentViewEvent.putContentName("Home");
        contentViewEvent.putContentId(ClientActivity.class.getSimpleName());
        contentViewEvent.putContentType("Home");

        answers.logContentView(contentViewEvent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        attachKeyboardListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void setupTopNavigationView() {
        topNavigationView = findViewById(R.id.nav_view_client);
        topNavigationView.setNavigationItemSelectedListener(onTopNavigationItemSelected());
        // The drawer opens with the irrigation forecast entry checked.
        topNavigationView.setCheckedItem(R.id.navbar_tab_irrigation_forecast);

        View headerLayout = topNavigationView.getHeaderView(0);

        SimpleDraweeView ivProfilePhoto = headerLayout.findViewById(R.id.dv_client_bar_photo);
        TextView tvEmail = headerLayout.findViewById(R.id.tv_client_bar_email);
        TextView tvName = headerLayout.findViewById(R.id.tv_client_bar_name);
        ImageView ivConfiguration = headerLayout.findViewById(R.id.iv_client_bar_settings);

        tvEmail.setText(user.getEmail());
        tvName.setText(user.getName());

        ivConfiguration.setOnClickListener(v -> Navigator.goToSettingsActivity(ClientActivity.this));

        MenuItem visitReportItem = topNavigationView.getMenu().findItem(R.id.navbar_tab_visit_report);

        // The item stays hidden if the menu resource already hides it; otherwise it appears only
        // when canCurrentUserAccessVisitReport allows it.
        visitReportItem.setVisible(visitReportItem.isVisible() && canCurrentUserAccessVisitReport());

        fixCopyrightMenuHeight(topNavigationView.getMenu().findItem(R.id.navbar_copyright));
    }

    /**
     * Any user type other than the four listed, including a null type, gives false.
     */
    private boolean canCurrentUserAccessVisitReport() {
        User.UserType userType = this.user.getUserTyp();

        return userType == User.UserType.CONSULTANT
                || userType == User.UserType.ADMINISTRATOR
                || userType == User.UserType.MANAGER
                || userType == User.UserType.SUPERVISOR
                ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomBarChangeRequest(ChangeBottomNavigationBar event) {
        // GONE removes the bar from the layout, which frees the space while the keyboard is up.
        if (event.shouldHideBottomBar)
            bottomNavigationView.setVisibility(View.GONE);
        else
            bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that onCreate or onRestoreInstanceState can bring the user back to the same tab
        // after the activity is recreated.
        outState.putInt(KEY_FRAGMENT_TO_SHOW, lastFragmentPositionIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        lastFragmentPositionIndex = savedInstanceState.getInt(KEY_FRAGMENT_TO_SHOW, 0);
    }


    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) return;

        // The listener is attached to the drawer layout, whose root view height and visible frame
        // drive the keyboard check.
        rootLayout = findViewById(R.id.drawer_layout_client);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.three_dot_options_client, menu);

        // Every icon is tinted white, and the visit-report action follows the same user-type rule
        // as the drawer item.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);

            int color = ContextCompat.getColor(this, R.color.white_solid);

            Drawable drawable = ViewHelper.tintDrawable(menuItem.getIcon(), color);

            menuItem.setIcon(drawable);

            if (menuItem.getItemId() == R.id.action_visit_reports) {
                menuItem.setVisible(menuItem.isVisible() && canCurrentUserAccessVisitReport());
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_visit_reports:
                // Opens the visit-report fragment; every other item is passed to the superclass.
                selectFragmentUsingPosition(POSITION_VISIT_REPORT_FRAGMENT);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from another activity shows the last recorded tab
        // again; bus registration follows.
        selectFragmentUsingPosition(lastFragmentPositionIndex);

        EventBus.getDefault().register(this);
    }
}
