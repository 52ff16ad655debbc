/*
 * Base home screen that shows one content fragment for the farm selected in a spinner, with a
 * toolbar, a side drawer and a bottom bar. Subclasses assign the view fields and then call
 * setupToolbar, setupDrawer, setupSpinner and setupBottomNavigationView. The user must already be
 * loaded in onCreate, because the spinner is filled from that user's farms. Drawer clicks,
 * bottom-bar clicks and EventBus requests all lead to selectFragmentUsingPosition, which builds
 * the fragment for the selected farm id and syncs the checked item in both menus. Farm data is
 * fetched again from the API when the farm changes, on start and on forecast update requests, then
 * written to Realm and announced with a FarmSpinnerItemSelectedEvent.
 */
package com.client.irrigerconnect.features.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.bus.ChangeFragmentRequest;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.bus.ForecastUpdateRequest;
import com.client.irrigerconnect.bus.MapSensorClick;
import com.client.irrigerconnect.bus.MapStationClick;
import com.client.irrigerconnect.bus.NewAppVersionEvent;
import com.client.irrigerconnect.bus.RealmDataInvalidEvent;
import com.client.irrigerconnect.bus.SortOrderSelectedEvent;
import com.client.irrigerconnect.bus.SortSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.LogUtils;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.common.widget.NewVersionDialog;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.data.DataFragment;
import com.client.irrigerconnect.features.decision.DecisionFragment;
import com.client.irrigerconnect.features.forecast.irrigation.IrrigationForecastFragment;
import com.client.irrigerconnect.features.forecast.weather.WeatherForecastFragment;
import com.client.irrigerconnect.features.indicator.IndicatorFragment;
import com.client.irrigerconnect.features.map.MapFragment;
import com.client.irrigerconnect.features.satellite.nvdi.NvdiImageryFragment;
import com.client.irrigerconnect.features.satellite.safer.SaferImageryFragment;
import com.client.irrigerconnect.features.scheduling.SchedulingFragment;
import com.client.irrigerconnect.features.sort.IrrigationSortOptions;
import com.client.irrigerconnect.features.visitreport.VisitReportFragment;
import com.client.irrigerconnect.features.weather.WeatherFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.IdGenerator;
import com.client.irrigerconnect.model.helper.RateLimiter;
import com.client.irrigerconnect.network.api.model.AppVersion;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;
import io.realm.Sort;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract: the view fields below are never assigned here, so the setup methods and
 * selectFragmentUsingPosition work only after a subclass has set them.
 */
public abstract class BaseHomeActivity extends BaseActivity {

    protected static final String KEY_FRAGMENT_TO_SHOW = "id_f_to_show";

    // the menu positionsIndex to specific fragment
    public static final int POSITION_IRRIGATION_FORECAST_FRAGMENT = 0;
    public static final int POSITION_DECISION_FRAGMENT = 1;
    public static final int POSITION_WEATHER_FRAGMENT = 2;
    public static final int POSITION_MAP_FRAGMENT = 3;
    public static final int POSITION_DATA_FRAGMENT = 4;
    public static final int POSITION_INDICATORS_FRAGMENT = 5;
    public static final int POSITION_SATELLITE_NVDI = 6;
    public static final int POSITION_SATELLITE_SAFER = 7;
    public static final int POSITION_SCHEDULING = 8;
    /**
     * Negative positions have no bottom-bar tab. They are reached only from the drawer or a
     * ChangeFragmentRequest, and the visit report position also hides the bottom bar.
     */
    public static final int POSITION_WEATHER_FORECAST_FRAGMENT = -1;
    public static final int POSITION_VISIT_REPORT_FRAGMENT = -2;
    public static final int DEFAULT_POSITION_SORT_BY = 4;

    // Counter last fragment selected and last but one it to return after selected (visit report).
    protected int lastButOneFragmentPositionIndex = 0;
    /**
     * Both counters start at 0, the irrigation forecast position. Returning from a visit report
     * before any other switch therefore lands on that screen.
     */
    protected int lastFragmentPositionIndex = 0;

    /**
     * Boolean intent extra read by selectFragmentUsingPosition. When it is true, the requested
     * position is replaced by the last-but-one position and the extra is reset to false, so it
     * takes effect for a single selection.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_DONT_OPEN_VISIT_REPORT = "do_not_open_visit_report";

    protected ViewGroup rootLayout;
    protected DrawerLayout drawer;
    protected Spinner spinnerFarms;
    protected TextView tvTitleToolbar;

    protected NavigationView topNavigationView;
    protected BottomNavigationView bottomNavigationView;

    protected ActionBarDrawerToggle toggle;
    protected Toolbar toolbar;

    /**
     * Fragment last placed by selectFragmentUsingPosition. It is hidden before the next replace,
     * and onPause removes it and sets this field to null.
     */
    protected Fragment currentFragment;
    /**
     * Loaded from Realm in onCreate. setupSpinner, onRealmDataInvalidated and both farm requests
     * read it, so none of them may run before onCreate.
     */
    protected User user;
    /**
     * Gates onStart's version check and farm refresh together. It is built with a 4-hour setting
     * and always queried with the same fixed key.
     */
    private RateLimiter<Long> versionCheck = new RateLimiter<>(4, TimeUnit.HOURS);
    int decisionTypeV = 1;
    // SortBy options
    private IrrigationSortOptions irrigationSortOptions =
            new IrrigationSortOptions(IrrigationSortOptions.Field.NAME, Sort.ASCENDING);

    /**
     * Walks the menu recursively: items with a submenu are not unchecked themselves, but every
     * leaf inside them is.
     */
    private static void unCheckAllMenuItems(final Menu menu) {
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {

                unCheckAllMenuItems(item.getSubMenu());
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * @return true if latest site version is strictly higher
     */
    private static boolean compareAppVersions(final String currentVersion, final String latestVersion) {
        // A null or empty string on either side means there is nothing to compare, so no update is
        // reported.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(latestVersion)) {
            return false;
        }

        String[] currentVersionArray = currentVersion.split("\\.");
        String[] latestVersionArray = latestVersion.split("\\.");
        int maxLength = Math.max(currentVersionArray.length, latestVersionArray.length);

        boolean latestVersionIsBigger = false;

        // Components are compared as integers up to the longer length, and a missing or
        // non-numeric component counts as 0. Example: 1.2.9 against 1.2.10 gives 1=1, 2=2, then
        // 9<10, so the result is true. 1.2 against 1.2.0 pads the first to 0=0 and returns false.
        // 2.0 against 1.9 stops at 2>1 and returns false.
        for (int i = 0; i < maxLength; ++i) {
            int a, b;

            try {
                a = Integer.parseInt(currentVersionArray[i]);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                a = 0;
            }

            try {
                b = Integer.parseInt(latestVersionArray[i]);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                b = 0;
            }

            // the first differing component decides
            if (a != b) {
                latestVersionIsBigger = a < b;
                break;
            }
        }

        return latestVersionIsBigger;
    }

    /**
     * Needs spinnerFarms assigned and user loaded. The new FarmSelectedListener ignores its first
     * callback, so setting the adapter does not start a farm refresh.
     */
    protected void setupSpinner() {
        FarmSpinnerAdapter farmOptionsSpinnerAdapter = new FarmSpinnerAdapter(this, user.getFarms());
        spinnerFarms.setAdapter(farmOptionsSpinnerAdapter);
        spinnerFarms.setOnItemSelectedListener(new FarmSelectedListener());
    }

    public IrrigationSortOptions getIrrigationSortOptions() {
        return irrigationSortOptions;
    }

    /**
     * Forwarding keeps the drawer toggle's icon state correct after rotation. The null check
     * covers subclasses that never called setupDrawer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        if (toggle != null) toggle.onConfigurationChanged(newConfig);
    }

    /**
     * Both overloads write to the toolbar's own TextView instead of the ActionBar title, which
     * setupToolbar turns off. tvTitleToolbar must be set first, or these calls throw.
     */
    @Override public void setTitle(CharSequence title) {
        tvTitleToolbar.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        tvTitleToolbar.setText(titleId);
    }

    /**
     * super.onCreate must run first, since the user is read through the inherited realm instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserDAO.getUserFromRealm(realm);
    }

    @Override
    protected void onStart() {
        // The spinnerFarms check skips the version check and the refresh when the subclass has not
        // built its views. The farm refresh shares the version check's limiter, so the two are
        // throttled together.
        super.onStart();
        // check for new versions of the app
        if (spinnerFarms != null && versionCheck.shouldFetch(0L)) {
            checkNewVersion();
            // refresh the farm info, maybe it changed/updated
            refreshFarmData();
        }
    }

    /**
     * On attach, changes the layout height of the action view's grandparent to WRAP_CONTENT and
     * remembers the old value. On detach, it puts the old value back.
     */
    protected void fixCopyrightMenuHeight(final MenuItem menuItemWithView) {
        menuItemWithView
                .getActionView()
                .addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    // One value per listener, holding the grandparent's height from the last
                    // attach.
                    int originalHeight = 0;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        View parent = (View) v.getParent();

                        if (parent != null) {
                            // The row whose height matters is two levels above the action view, so
                            // the walk goes up twice, and either step may stop at a null parent.
                            parent = (View) parent.getParent();
                        }

                        if (parent != null) {
                            ViewGroup.LayoutParams lp = parent.getLayoutParams();
                            originalHeight = lp.height;
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            parent.requestLayout();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // 0 means attach never reached a grandparent, or the original height was
                        // 0, so nothing is restored.
                        if (originalHeight == 0) { return; }

                        View parent = (View) v.getParent();

                        if (parent != null) {
                            parent = (View) parent.getParent();
                        }

                        if (parent != null) {
                            parent.getLayoutParams().height = originalHeight;
                        }
                    }
                });
    }

    /**
     * Errors are dropped, including those left after getLastAppVersion's retries. A strictly newer
     * version is posted as a NewAppVersionEvent, and onNewAppVersion turns it into a dialog.
     */
    protected void checkNewVersion() {
        ds.add(getLastAppVersion()
                .subscribe(appVersionApiResponse -> {
                    String latestVersionName = appVersionApiResponse.getData().versionName;
                    boolean isNewerVersionAvailable =
                            compareAppVersions(Utils.getAppVersionName(), latestVersionName);

                    if (isNewerVersionAvailable) {
                        EventBus.getDefault().post(new NewAppVersionEvent(latestVersionName));
                    }
                }, throwable -> {
                    // fail silently
                }));
    }

    /**
     * The request runs on the io scheduler and the result comes back on the main thread. retry(2)
     * resubscribes after an error up to two more times, so there are at most three attempts.
     */
    protected Single<AppVersion> getLastAppVersion() {
        return App.getApi()
                .getLastConnectAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L);
    }

    /**
     * Shows an indeterminate progress dialog that cannot be cancelled, and closes it on both
     * success and failure. Only the farm id currently selected in the spinner is sent.
     */
    private void refreshFarmData() {

        ProgressDialog progressDialog = ProgressDialog.show(this,
                getString(R.string.loading),
                getString(R.string.wait_while_loading_data), true, false);

        long currentId = spinnerFarms.getSelectedItemId();

        Disposable d = App.getApi()
                .refreshFarmData(user.getUserId(), user.getUserTypeCode(), currentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(farmResponseApiResponse -> {
                    // The status must equal "ok" and data must be present. Otherwise nothing is
                    // stored and no event is posted, but the dialog still closes.
                    if (farmResponseApiResponse.getStatus().equals("ok")
                            && farmResponseApiResponse.getData() != null) {
                        updateFarmData(farmResponseApiResponse.getData().getFarms());
                    }
                    progressDialog.dismiss();

                }, throwable -> {
                    LogUtils.log("Unable to refresh farm data", true);
                    // On failure the currently selected farm is announced anyway, so subscribers
                    // show whatever Realm already holds for it.
                    EventBus.getDefault().post(new FarmSpinnerItemSelectedEvent((Farm) spinnerFarms.getSelectedItem()));
                    progressDialog.dismiss();
                });
        ds.add(d);
    }

    /**
     * A null or empty list changes nothing. Otherwise only the first farm of the response is
     * stored.
     */
    private void updateFarmData(RealmList<Farm> farms) {
        if (farms == null || farms.isEmpty()) { return; }

        Farm farm = farms.first();

        // Runs on the response farm before it is written, so whatever it sets on that farm is
        // saved with it.
        IdGenerator.insertIds(farm);

        // update the current farm data
        FarmDAO.updateFarm(realm, farm);

        // get the current farm instance
        Farm realmFarm = FarmDAO.getFarm(realm, farm.getFarmId());
        realmFarm.updated = true;

        EventBus.getDefault().post(new FarmSpinnerItemSelectedEvent(realmFarm));

    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; a second back press then goes to the default behaviour.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    protected void setupBottomNavigationView() {
        // The forecast tab is selected before the listener is attached, so this first selection
        // loads no fragment and logs no analytics event.
        bottomNavigationView.setSelectedItemId(R.id.bottombar_tab_forecast);
        bottomNavigationView.setOnNavigationItemSelectedListener(onBottomNavigationSelected());
        bottomNavigationView.setOnNavigationItemReselectedListener(null);
    }

    protected BottomNavigationView.OnNavigationItemSelectedListener onBottomNavigationSelected() {
        // Each tab maps to a position constant. The analytics tag stays empty for the indicators
        // tab and for any unknown item id, and the event is logged in every case.
        return item -> {
            String previousFragmentTag = "";
            switch (item.getItemId()) {
                case R.id.bottombar_tab_decision:
                    selectFragmentUsingPosition(POSITION_DECISION_FRAGMENT);
                    previousFragmentTag = "Decisao";
                    break;
                case R.id.bottombar_tab_weather:
                    selectFragmentUsingPosition(POSITION_WEATHER_FRAGMENT);
                    previousFragmentTag = "Weather";
                    break;

                case R.id.bottombar_tab_forecast:
                    selectFragmentUsingPosition(POSITION_IRRIGATION_FORECAST_FRAGMENT);
                    previousFragmentTag = "Previsão Irrigação";
                    break;
                case R.id.bottombar_tab_data:
                    selectFragmentUsingPosition(POSITION_DATA_FRAGMENT);
                    previousFragmentTag = "Dados";
                    break;
                case R.id.bottombar_tab_indicadores:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_INDICATORS_FRAGMENT);
                    break;
                case R.id.bottombar_tab_scheduling:
                    selectFragmentUsingPosition(POSITION_SCHEDULING);
                    previousFragmentTag = "Scheduling";


            }

            // send analytics
            Answers.getInstance().logCustom(new CustomEvent("BottomNavigation : " + previousFragmentTag));
            // Returning true lets the tapped tab show as selected.
            return true;
        };
    }

    protected void selectFragmentUsingPosition(int positionIndex) {
        // The bar is made visible up front, because only the visit report case hides it again.
        bottomNavigationView.setVisibility(View.VISIBLE);

        // Check if the last acvitity started was VisitReport, if yes go to the last fragment
        if (getIntent().getBooleanExtra(KEY_DONT_OPEN_VISIT_REPORT, false)) {

            // if has KEY_DONT_OPEN_VISIT_REPORT open fragment saved
            positionIndex = lastButOneFragmentPositionIndex;

            // Clean so it doesnt open automatic in the future
            getIntent().putExtra(KEY_DONT_OPEN_VISIT_REPORT, false);
        }

        // ft is used only once a fragment is built. When there are no farms, a separate
        // transaction swaps in an empty fragment at once, allowing state loss, and the method
        // returns before the position history or currentFragment change.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // no farms to show, clear the content
        if (spinnerFarms.getCount() == 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fragment, new Fragment());
            transaction.commitNowAllowingStateLoss();
            return;
        }

        BaseHomeFragment fragment;
        // Every fragment below is created for the farm currently selected in the spinner.
        long currentId = spinnerFarms.getSelectedItemId();

        // Save old fragment changed before assign new one.
        if (lastFragmentPositionIndex != positionIndex) {
            // The history moves only on a real change. Example: with 0/0, choosing 2 gives
            // lastButOne=0 and last=2, then choosing -2 gives lastButOne=2 and last=-2. A later
            // call carrying the intent extra then opens position 2. Choosing 2 again while last is
            // 2 leaves both counters unchanged.
            lastButOneFragmentPositionIndex = lastFragmentPositionIndex;
            lastFragmentPositionIndex = positionIndex;
        }

        // Each case builds the fragment, checks the matching drawer item and sets the title. The
        // data case sets no title, so the previous one stays. Any other value throws, so a
        // ChangeFragmentRequest must carry one of the position constants.
        switch (positionIndex) {
            case POSITION_SCHEDULING:
                fragment = SchedulingFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_scheduling);
                setTitle(R.string.tab_scheduling_tag);
                break;

            case POSITION_WEATHER_FRAGMENT:
                fragment = WeatherFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_weather);
                setTitle(R.string.tab_weather_tag);
                break;
            case POSITION_WEATHER_FORECAST_FRAGMENT:
                fragment = WeatherForecastFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_weather_forecast);
                setTitle(R.string.tab_weather_forecast_tag);
                break;
            case POSITION_DATA_FRAGMENT:
                fragment = DataFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_data);
                break;
            case POSITION_IRRIGATION_FORECAST_FRAGMENT:
                fragment = IrrigationForecastFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_irrigation_forecast);
                setTitle(R.string.tab_irrigation_forecast_tag);
                break;
            case POSITION_VISIT_REPORT_FRAGMENT:
                // This is the only case that hides the bottom bar. The next selection shows it
                // again at the top of this method.
                bottomNavigationView.setVisibility(View.GONE);
                fragment = VisitReportFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_visit_report);
                setTitle(R.string.tab_visit_report_tag);
                break;
            case POSITION_DECISION_FRAGMENT:
                fragment = DecisionFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_decision);
                setTitle(R.string.tab_decision_tag);
                break;
            case POSITION_MAP_FRAGMENT:
                fragment = MapFragment.newInstance(currentId, true);
                checkNavigationViewItem(R.id.navbar_tab_map);
                setTitle(R.string.tab_mapa_tag);
                break;
            case POSITION_SATELLITE_NVDI:
                fragment = NvdiImageryFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_nvdi);
                setTitle(R.string.tab_nvdi_tag);
                break;
            case POSITION_SATELLITE_SAFER:
                fragment = SaferImageryFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_safer);
                setTitle(R.string.tab_safer_tag);
                break;
            case POSITION_INDICATORS_FRAGMENT:
                fragment = IndicatorFragment.newInstance(currentId);
                checkNavigationViewItem(R.id.navbar_tab_indicators);
                setTitle(R.string.tab_indicadores_tag);
                break;
            default:
                throw new RuntimeException("Select Fragment invalid position: " + positionIndex);
        }

        // Hiding comes before replace, and replace then swaps what the container holds for the new
        // fragment. commit() is asynchronous, so the swap happens on a later pass of the main
        // thread.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.replace(R.id.content_fragment, fragment);
        // set currentFragment to hide in the future
        currentFragment = fragment;
        ft.commit();
    }

    /**
     * Keeps the drawer and the bottom bar showing the same screen. Ids from either menu are
     * accepted, and a bottom-bar id and its drawer counterpart check the same pair of items. Ids
     * that match no case clear both menus.
     */
    void checkNavigationViewItem(int id) {
        switch (id) {
            case R.id.bottombar_tab_decision:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_decision).setChecked(true);

                topNavigationView.setCheckedItem(R.id.navbar_tab_decision);
                break;
            case R.id.bottombar_tab_scheduling:
                topNavigationView.setCheckedItem(R.id.navbar_tab_scheduling);
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_scheduling).setChecked(true);
                break;
            case R.id.bottombar_tab_weather:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_weather).setChecked(true);

                topNavigationView.setCheckedItem(R.id.navbar_tab_weather);
                break;
            case R.id.bottombar_tab_forecast:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_forecast).setChecked(true);

                topNavigationView.setCheckedItem(R.id.navbar_tab_irrigation_forecast);
                break;
            case R.id.bottombar_tab_indicadores:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_indicadores).setChecked(true);
                topNavigationView.setCheckedItem(R.id.navbar_tab_indicators);
                break;

            case R.id.navbar_tab_weather_forecast:
                topNavigationView.setCheckedItem(R.id.navbar_tab_weather_forecast);
                // Weather forecast has no tab of its own, so the weather tab is shown as checked
                // for it.
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_weather).setChecked(true);
                break;
            case R.id.navbar_tab_weather:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_weather).setChecked(true);
                topNavigationView.setCheckedItem(R.id.navbar_tab_weather);
                break;
            case R.id.navbar_tab_data:
                topNavigationView.setCheckedItem(R.id.navbar_tab_data);
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_data).setChecked(true);
                break;
            case R.id.navbar_tab_irrigation_forecast:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_forecast).setChecked(true);

                topNavigationView.setCheckedItem(R.id.navbar_tab_irrigation_forecast);
                break;
            case R.id.navbar_tab_decision:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_decision).setChecked(true);

                topNavigationView.setCheckedItem(R.id.navbar_tab_decision);
               break;
            case R.id.navbar_tab_scheduling:
                topNavigationView.setCheckedItem(R.id.navbar_tab_scheduling);
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_scheduling).setChecked(true);
                break;

            case R.id.navbar_tab_indicators:
                bottomNavigationView.getMenu().findItem(R.id.bottombar_tab_indicadores).setChecked(true);
                topNavigationView.setCheckedItem(R.id.navbar_tab_indicators);
                break;
            case R.id.navbar_tab_nvdi:
                topNavigationView.setCheckedItem(R.id.navbar_tab_nvdi);
                // NVDI, SAFER, map and visit report have no bottom tab, so every bottom item is
                // cleared, submenu items included.
                unCheckAllMenuItems(bottomNavigationView.getMenu());
                break;
            case R.id.navbar_tab_safer:
                topNavigationView.setCheckedItem(R.id.navbar_tab_safer);
                unCheckAllMenuItems(bottomNavigationView.getMenu());
                break;
            case R.id.navbar_tab_map:
                topNavigationView.setCheckedItem(R.id.navbar_tab_map);
                unCheckAllMenuItems(bottomNavigationView.getMenu());
                break;
            case R.id.navbar_tab_visit_report:
                topNavigationView.setCheckedItem(R.id.navbar_tab_visit_report);
                unCheckAllMenuItems(bottomNavigationView.getMenu());
                break;
            default:
                unCheckAllMenuItems(topNavigationView.getMenu());
                unCheckAllMenuItems(bottomNavigationView.getMenu());
                break;
        }
    }


    /**
     * Listens to side bar click events, entry point to change fragment after click.
     *
     * @return listener that handles the drawer menu clicks
     */
    public NavigationView.OnNavigationItemSelectedListener onTopNavigationItemSelected() {
        // Entry point for drawer item clicks.
        return item -> {
            // Handle navigation view item clicks here.
            int id = item.getItemId();
            // The drawer is closed first, for every item including logout, before the content
            // changes.
            String previousFragmentTag = "";

            // prepare to close drawer
            drawer.closeDrawer(GravityCompat.START);

            switch (id) {
                case R.id.navbar_tab_weather:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_WEATHER_FRAGMENT);
                    previousFragmentTag = "Clima";
                    break;

                case R.id.navbar_tab_weather_forecast:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_WEATHER_FORECAST_FRAGMENT);
                    previousFragmentTag = "Previsão de Clima";
                    break;

                case R.id.navbar_tab_irrigation_forecast:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_IRRIGATION_FORECAST_FRAGMENT);
                    previousFragmentTag = "Previsão Irrigação";
                    break;

                case R.id.navbar_tab_data:

                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_DATA_FRAGMENT);
                    previousFragmentTag = "Dados";
                    break;
                case R.id.navbar_tab_scheduling:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_SCHEDULING);
                    previousFragmentTag = "Scheduling";
                    break;
                case R.id.navbar_tab_indicators:

                    // Indicators, like in the bottom bar, leave the analytics tag empty.
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_INDICATORS_FRAGMENT);
                    break;
                case R.id.navbar_tab_nvdi:

                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_SATELLITE_NVDI);
                    previousFragmentTag = "Menu: Imagens NVDI";
                    break;

                case R.id.navbar_tab_safer:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_SATELLITE_SAFER);
                    previousFragmentTag = "Menu: Imagens SAFER";
                    break;
                case R.id.navbar_tab_map:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_MAP_FRAGMENT);
                    previousFragmentTag = "mapa";
                    break;
                case R.id.navbar_tab_decision:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_DECISION_FRAGMENT);
                    previousFragmentTag = "Decisao";
                    break;
                case R.id.navbar_tab_visit_report:
                    selectFragmentUsingPosition(BaseHomeActivity.POSITION_VISIT_REPORT_FRAGMENT);
                    previousFragmentTag = "Menu: Relatório de Visitas";

                    break;
                // Logout logs its own event and returns early, so the generic drawer event below
                // is not sent for it.
                case R.id.navbar_logout:
                    Answers.getInstance().logCustom(new CustomEvent("Log-out."));

                    logout();
                    return true;
            }

            // send analytics
            Answers.getInstance().logCustom(new CustomEvent("NavigationDrawer : " + previousFragmentTag));


            // Returning true lets the tapped drawer item show as selected.
            return true;
        };
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragmentRequestFromBus(final ChangeFragmentRequest request) {
        // Goes through the same path as a menu click, so request.position must be a position
        // constant or the switch throws.
        selectFragmentUsingPosition(request.position);
    }

    // clear all realm data and shared preferences, then restart from the splash screen
    private void logout() {
        // three variables will be needed when clearing shared preferences - they will be restored to their previous state
        boolean isSavedRememberMeCheckbox = Preferences.getInstance().getPref(Preferences.Constants.KEY_REMEMBER_ME, false);
        // These are read before clearAll below wipes them.
        String prevSaveRememberMeEmail = Preferences.getInstance().getPref(Preferences.Constants.KEY_REMEMBER_ME_EMAIL, "");
        String prevSaveRememberMePassword = Preferences.getInstance().getPref(Preferences.Constants.KEY_REMEMBER_ME_PASSWORD, "");


        // The adapter is detached and the content is replaced synchronously before Realm is
        // emptied, so no view stays bound to objects that deleteAll invalidates.
        spinnerFarms.setAdapter(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_fragment, new Fragment());
        transaction.commitNowAllowingStateLoss();
        // finish() only marks this screen to close, so the Realm and preference cleanup below
        // still runs in this same call, after the splash screen is requested.
        finish();
        startActivity(new Intent(this, SplashScreenActivity.class));
        realm.executeTransaction(realm -> realm.deleteAll());

        // clearAll removes every preference. The remember-me values come back only if the box was
        // checked, and in that case all three come back together.
        Preferences.getInstance().clearAll();

        // restore values of three variables which allow autofilling of EditText fields in login activity
        if (isSavedRememberMeCheckbox) {
            Preferences.getInstance().setPref(Preferences.Constants.KEY_REMEMBER_ME, true);
            Preferences.getInstance().setPref(Preferences.Constants.KEY_REMEMBER_ME_EMAIL, prevSaveRememberMeEmail);
            Preferences.getInstance().setPref(Preferences.Constants.KEY_REMEMBER_ME_PASSWORD, prevSaveRememberMePassword);
        }
    }

    /**
     * Stores the value and returns the same argument.
     */
    public int setDecisionTypeV(int decisionTypeV) {
        this.decisionTypeV = decisionTypeV;
        return decisionTypeV;
    }

    /**
     * Sends the same request as refreshFarmData. On success it also records the time of the
     * update, and on failure it shows a toast instead of announcing the current farm.
     */
    private void syncDataFromServer() {

        ProgressDialog progressDialog = ProgressDialog.show(this,
                getString(R.string.loading),
                getString(R.string.wait_while_loading_data), true, false);

        long currentId = spinnerFarms.getSelectedItemId();

        Disposable d = App.getApi()
                .refreshFarmData(user.getUserId(),
                        user.getUserTypeCode(),
                        currentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(farmResponseApiResponse -> {
                    if (farmResponseApiResponse.getStatus().equals("ok")
                            && farmResponseApiResponse.getData() != null) {
                        updateFarmData(farmResponseApiResponse.getData().getFarms());
                        // The timestamp is the current time in UTC, formatted with
                        // DATE_TIME_FORMAT, and is written only when the response was accepted.
                        Preferences.getInstance().setPref(Preferences.Constants.KEY_LAST_TIME_UPDATED, DateUtils.getUTCDateFormatter(Preferences.Constants.DATE_TIME_FORMAT).format(DateUtils.getUTCCalendarInstance().getTime()));
                    }
                    progressDialog.dismiss();
                }, throwable -> {
                    LogUtils.log("Unable to refresh farm data", true);
                    // The toast is skipped while the activity is finishing, for example after
                    // logout.
                    if (!isFinishing()) {
                        Utils.toast(getString(R.string.toast_unknown_error));
                    }
                    progressDialog.dismiss();
                });
        ds.add(d);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forecastUpdateRequest(final ForecastUpdateRequest request) {
        syncDataFromServer();
    }

    /**
     * No thread mode is given, so the handler runs on the posting thread. checkNewVersion posts
     * from its main-thread callback, so the dialog is shown on the main thread.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onNewAppVersion(NewAppVersionEvent nevEvent) {
        new NewVersionDialog(this, nevEvent.versionName).show();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorInMapClicked(MapSensorClick mapSensorClick) {
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherStationInMapClicked(MapStationClick mapStationClick) {
        // A station tap on the map switches to the weather screen for the currently selected farm.
        selectFragmentUsingPosition(BaseHomeActivity.POSITION_WEATHER_FRAGMENT);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealmDataInvalidated(RealmDataInvalidEvent ev) {
        // The position is saved before the adapter is replaced and put back afterwards, so the
        // same spinner row stays selected. A negative position means nothing was selected, and the
        // default is left in place.
        FarmSpinnerAdapter farmSpinnerAdapter = new FarmSpinnerAdapter(this, user.getFarms());
        int selectedItemPosition = spinnerFarms.getSelectedItemPosition();

        spinnerFarms.setAdapter(farmSpinnerAdapter);
        // A fresh listener is attached, so the first callback from the new adapter is ignored as
        // well.
        spinnerFarms.setOnItemSelectedListener(new FarmSelectedListener());
        if (selectedItemPosition >= 0) {
            spinnerFarms.setSelection(selectedItemPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // remove the current fragment
        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            currentFragment = null;
            transaction.commit();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortItemSelected(SortOrderSelectedEvent ev) {
        // Flips only the sort direction; the field stays as it was.
        irrigationSortOptions.toggleOrder();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortItemSelected(SortSpinnerItemSelectedEvent ev) {
        // The event's spinner position chooses the sort field.
        irrigationSortOptions.setFieldByPosition(ev.position);
    }

    /**
     * Starts a farm refresh when the user picks another farm in the spinner.
     */
    class FarmSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Kept per instance, so every listener created by setupSpinner or onRealmDataInvalidated
         * skips its own first callback.
         */
        private boolean initialized = false;

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (!initialized) {// ignore the selection made when the adapter is set
                initialized = true;
                return;
            }

            // Every later selection fetches the selected farm again and shows the progress dialog.
            refreshFarmData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Must run before setupDrawer, which needs the toolbar for its toggle, and before any setTitle
     * call, which needs tvTitleToolbar.
     */
    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = toolbar.findViewById(R.id.toolbar_title);
        tvTitleToolbar.setPadding(0, 0, 0, 0);
        tvTitleToolbar.setText(R.string.app_name);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The ActionBar title is hidden so the toolbar's own TextView is the only title shown.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    protected void setupDrawer() {
        // drawer must already be assigned by the subclass, and toolbar must be set by
        // setupToolbar.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);

        // syncState after adding the listener makes the toggle's indicator match whether the
        // drawer is currently open.
        toggle.syncState();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The menu icon replaces the default up arrow as the home indicator.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp);
        }


    }


}
