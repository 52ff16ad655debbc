/*
 * Shows a horizontally paged set of weather forecast cards for one farm, filtered by a forecast
 * location that the user picks in a spinner. onCreate loads the farm from Realm using the id in
 * the arguments, and onCreateView builds the spinner and the card list. onStart registers for
 * EventBus events and calls onFarmChanged, which starts a network refresh and refills the spinner.
 * Choosing a location runs a Realm query over the farm's stored forecasts and hands the live
 * results to the card adapter. A successful refresh replaces the farm's forecast list inside a
 * Realm transaction, then re-applies the current location so the cards show the new data.
 */
package com.client.irrigerconnect.features.forecast.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.bus.ChangeFragmentRequest;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.features.home.BaseHomeActivity;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.ForecastLocal;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.WeatherForecast;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class WeatherForecastFragment extends BaseHomeFragment {

    /**
     * Bundle key that holds the farm id as a long; newInstance writes it and onCreate reads it.
     */
    public static final String ARG_FARM = "farm";
    private ProgressBar pbLoading;
    private Spinner spForecastLocals;
    private ArrayAdapter<ForecastLocal> forecastLocalAdapter;
    private WeatherForecastAdapter adapter;
    /**
     * Realm-backed farm whose forecast locals fill the spinner and whose weather forecasts fill
     * the cards; setFarm replaces it.
     */
    private Farm farm;
    /**
     * Last location passed to onLocalSelected, kept so that a finished refresh can rebuild the
     * cards for it; it may be null.
     */
    private ForecastLocal forecastLocalSelected;

    public WeatherForecastFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the farm id in the fragment arguments, so the id is still there when the system
     * recreates the fragment.
     */
    public static WeatherForecastFragment newInstance(long farmId) {
        WeatherForecastFragment fragment = new WeatherForecastFragment();
        Bundle args = new Bundle();

        args.putLong(ARG_FARM, farmId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required because without them there is no farm id, so creation fails at
        // once with a RuntimeException.
        if (getArguments() != null) {
            farmId = getArguments().getLong(ARG_FARM);
            User user = UserDAO.getUserFromRealm(realm);
            this.farm = FarmDAO.getFarm(realm, farmId);
            // The adapter is created here so that it already exists when onCreateView attaches it
            // to the RecyclerView.
            this.adapter = new WeatherForecastAdapter(getContext(), user);
        } else {
            throw new RuntimeException("WeatherForecastFragment initialized without arguments");
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop to match the register call in onStart, so a stopped
        // fragment gets no farm or configuration events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setFarm(Farm farm) {
        // Takes the new farm and reloads when there is no usable current farm (null, or no longer
        // valid in Realm), when the id differs, or when the incoming farm has updated set; the
        // same farm passed again without that flag is ignored.
        if (this.farm == null || !this.farm.isValid() || this.farm.getFarmId() != farm.getFarmId() || farm.updated) {
            this.farm = farm;
            farmId = this.farm.getFarmId();
            onFarmChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weather_forecast, container, false);

        spForecastLocals = view.findViewById(R.id.sp_weather_forecast_fragment_forecast_local);

        // The arrow image beside the spinner opens the same drop-down.
        view.findViewById(R.id.iv_weather_forecast_fragment_locals_arrow).setOnClickListener(v -> spForecastLocals.performClick());

        setupSpinner();

        RecyclerView rvCards = view.findViewById(R.id.rv_fragment_weather_forecast_cards);
        rvCards.setHasFixedSize(true);

        // With the PagerSnapHelper below, the horizontal layout makes each fling settle on a
        // single card.
        rvCards.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvCards.setAdapter(adapter);

        PagerSnapHelper snapHelper = new PagerSnapHelper();

        snapHelper.attachToRecyclerView(rvCards);

        pbLoading = view.findViewById(R.id.pb_fragment_weather_forecast_loading);

        AppCompatTextView tvGoToWeather = view.findViewById(R.id.tv_weather_forecast_fragment_go_to_weather);
        AppCompatImageView ivGoToWeather = view.findViewById(R.id.iv_weather_forecast_fragment_go_to_weather);

        // Asks the host screen through EventBus to switch to the full weather section; a click on
        // the image next to the text is forwarded here.
        tvGoToWeather.setOnClickListener(v -> EventBus.getDefault().post(new ChangeFragmentRequest(BaseHomeActivity.POSITION_WEATHER_FRAGMENT)));
        ivGoToWeather.setOnClickListener(v -> tvGoToWeather.performClick());

        Answers answers = Answers.getInstance();

        ContentViewEvent contentViewEvent = new ContentViewEvent();

        contentViewEvent.putContentName("Previsão Clima");
        contentViewEvent.putContentId(WeatherForecastFragment.class.getSimpleName());
        contentViewEvent.putContentType("Informação");

        answers.logContentView(contentViewEvent);

        return view;
    }

    private void setupSpinner() {
        // Returns early when the activity is gone or finishing, which leaves forecastLocalAdapter
        // unset.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        forecastLocalAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);

        forecastLocalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spForecastLocals.setAdapter(forecastLocalAdapter);

        spForecastLocals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the chosen item from the spinner itself rather than from the position
                // argument.
                onLocalSelected((ForecastLocal) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void onLocalSelected(ForecastLocal forecastLocal) {
        // The field is stored before the null check, so a later refresh also sees a cleared
        // selection.
        this.forecastLocalSelected = forecastLocal;

        if (this.forecastLocalSelected == null)
            return;

        // Locals of type 2 don't show the weather probability
        this.adapter.setShowWeatherProbability(this.forecastLocalSelected.getType() != 2);

        // The list is a live Realm result, so the adapter reads forecasts straight from the farm's
        // stored data.
        adapter.setWeatherForecasts(getWeatherForecastFromLocal(this.forecastLocalSelected));
    }

    private List<WeatherForecast> getWeatherForecastFromLocal(ForecastLocal forecastLocalSelected) {
        // Searches only forecasts linked to this farm, keeps those whose localId equals the chosen
        // location's id, and orders them by dateTime, oldest first. For example, stored forecasts
        // for locals 5, 7 and 5, with local 5 chosen, give the two local-5 entries in time order.
        RealmQuery<WeatherForecast> weatherForecastQuery = this.farm.getForecastsWeather().where();

        weatherForecastQuery.equalTo("localId", forecastLocalSelected.getForecastLocalId());

        weatherForecastQuery.sort("dateTime", Sort.ASCENDING);

        return weatherForecastQuery.findAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Runs each time the fragment starts, so coming back to this screen both refreshes from
        // the server and resets the spinner to the top-priority location.
        onFarmChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getWeatherForecastsAsync() {
        // The progress bar stays visible until either callback below hides it.
        pbLoading.setVisibility(View.VISIBLE);

        autoCancelCall(App.getApi().getWeatherForecasts(farm.getFarmId())).enqueue(
                new CallbackWrapper<com.client.irrigerconnect.network.api.model.WeatherForecast>(){
                    @Override
                    public void onResponse(Call<com.client.irrigerconnect.network.api.model.WeatherForecast> call, Response<com.client.irrigerconnect.network.api.model.WeatherForecast> response) {
                        super.onResponse(call, response);

                        // A late response for an activity that is gone or finishing is dropped
                        // before any view or Realm work.
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        pbLoading.setVisibility(View.GONE);

                        // Only the "ok" status stores data; any other value keeps the stored
                        // forecasts as they were.
                        switch (this.status) {
                            case "ok":
                                // A closed Realm can no longer be written to, so the response is
                                // discarded.
                                if (!realm.isClosed())
                                    realm.executeTransaction(realm -> {
                                        // Clearing the list and adding the upserted copies in one
                                        // transaction replaces the farm's forecast set as a whole.
                                        // copyToRealmOrUpdate updates objects that share a primary
                                        // key instead of adding duplicates.
                                        farm.getForecastsWeather().clear();

                                        List<WeatherForecast> weatherForecasts = realm
                                                .copyToRealmOrUpdate(body.getData().weatherForecasts);

                                        farm.getForecastsWeather().addAll(weatherForecasts);

                                        // Re-running the selection rebuilds the cards from the
                                        // fresh list; if no location is chosen it returns early.
                                        onLocalSelected(forecastLocalSelected);
                                    });
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<com.client.irrigerconnect.network.api.model.WeatherForecast> call, Throwable t) {
                        super.onFailure(call, t);

                        if (getActivity() == null || getActivity().isFinishing()) return;

                        pbLoading.setVisibility(View.GONE);

                        // An IOException, such as a lost connection, only hides the progress bar;
                        // any other failure is sent to Crashlytics.
                        if (t instanceof IOException)
                            return;

                        Crashlytics.logException(t);
                    }
                }
        );
    }

    private void onFarmChanged() {
        // The fetch starts before the spinner is refilled, so the cards first show stored data and
        // then update when the response arrives.
        getWeatherForecastsAsync();

        // Cleared first so that locals from the previous farm do not stay in the list.
        forecastLocalAdapter.clear();

        if (this.farm.getForecastLocals().size() > 0) {
            // Copies the Realm list into an ArrayList before giving it to the ArrayAdapter.
            forecastLocalAdapter.addAll(new ArrayList<>(this.farm.getForecastLocals()));

            RealmQuery<ForecastLocal> forecastLocalRealmQuery = this.farm.getForecastLocals().where();

            // The default location has the lowest priority value: locals with priority 3, 1 and 2
            // select the one with priority 1.
            forecastLocalRealmQuery.sort("priority", Sort.ASCENDING);

            ForecastLocal forecastLocal = forecastLocalRealmQuery.findFirst();

            if (forecastLocal == null) return;

            // setSelection only moves the spinner; the explicit onLocalSelected call loads the
            // cards for that location at once.
            if (forecastLocalAdapter.getPosition(forecastLocal) >= 0) {
                spForecastLocals.setSelection(forecastLocalAdapter.getPosition(forecastLocal), false);
                onLocalSelected(forecastLocal);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigurationChanged request) {
        // Redraws every card when a configuration change is announced.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(final FarmSpinnerItemSelectedEvent event) {
        // A farm picked in the activity's spinner goes through the same checks in setFarm.
        setFarm(event.farm);
    }
}
