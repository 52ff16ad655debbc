/*
 * Shows the weather of one chosen day for a farm. onCreate reads the farm and the user from the
 * fragment's Realm and picks the newest stored weather day, or today when none is stored.
 * onViewCreated adds DataWeatherFragment as a child. While the fragment is started it is
 * registered on the EventBus, and getWeatherOfDay asks the API for the chosen day, adds the
 * returned records to the farm's weathers through FarmDAO.addOnce, then posts DataDateChanged
 * whether the request succeeded or failed. A tap on the date label and a farm chosen in the
 * spinner (through setFarm) both end in that same fetch.
 */
package com.client.irrigerconnect.features.weather;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.bus.DataDateChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.features.data.IDataGetter;
import com.client.irrigerconnect.features.data.weather.DataWeatherFragment;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.Weathers;

import io.realm.Sort;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Aba Clima: o dia escolhido da estação da fazenda, mostrado pelo DataWeatherFragment.
 */
public class WeatherFragment extends BaseHomeFragment implements IDataGetter {
    /**
     * Bundle key for the farm id. newInstance writes it and onCreate reads it back.
     */
    public static final String ARG_FARM = "farm";
    private Farm farm;
    private User user;
    /**
     * The day shown on the label and requested from the API. The picker and selectLastDay replace
     * it with a new Calendar instead of changing it in place.
     */
    private Calendar currentSelectedDate;
    private AppCompatTextView tvDate;

    /**
     * The id travels in the arguments because the framework keeps arguments when it recreates the
     * fragment.
     */
    public static WeatherFragment newInstance(long farmId) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_FARM, farmId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance supplies the farm id, so a fragment created any other way fails here.
        if (getArguments() == null) {
            throw new RuntimeException("WeatherFragment initialized without arguments");
        }
        // farmId is a field inherited from BaseHomeFragment; it is not declared in this class.
        farmId = getArguments().getLong(ARG_FARM);
        farm = FarmDAO.getFarm(realm, farmId);
        user = UserDAO.getUserFromRealm(realm);
        // The date is set here, before onCreateView, because the picker and getWeatherOfDay read
        // it.
        selectLastDay();
    }

    /**
     * O último dia com clima guardado; sem nenhum, hoje.
     */
    private void selectLastDay() {
        // Sorting newest first and taking first(null) gives the latest stored day, or null when
        // the list is empty. For days stored on 3 and 5 March it yields 5 March.
        Weather weather = farm.getWeathers().sort("dateTime", Sort.DESCENDING).first(null);
        Calendar today = DateUtils.getUTCCalendarInstance();
        // Day, month and year are read from a UTC calendar, so the fallback follows the UTC date.
        currentSelectedDate = DateUtils.getCalendarInstance(today.get(Calendar.DAY_OF_MONTH),
                today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        if (weather != null) {
            currentSelectedDate.setTime(weather.getDateTime());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        tvDate = view.findViewById(R.id.tv_weather_date);
        // DatePickerDialog uses a 0-based month, as Calendar.MONTH does, so the values pass in and
        // out unchanged.
        tvDate.setOnClickListener(v -> new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            currentSelectedDate = DateUtils.getCalendarInstance(day, month, year);
            getWeatherOfDay();
        }, currentSelectedDate.get(Calendar.YEAR), currentSelectedDate.get(Calendar.MONTH),
                currentSelectedDate.get(Calendar.DAY_OF_MONTH)).show());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On restore the child fragment manager brings DataWeatherFragment back by itself, so the
        // child is added only on first creation. commitNow attaches it before onStart starts the
        // first fetch.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_weather_screen, DataWeatherFragment.newInstance())
                    .commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, by which time tvDate already exists for
        // setFarm to use.
        EventBus.getDefault().register(this);
        getWeatherOfDay();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Busca o clima do dia na API, guarda na fazenda e avisa o DataWeatherFragment.
     */
    private void getWeatherOfDay() {
        // The label is updated before the request, so it shows the chosen day even if the request
        // fails.
        tvDate.setText(DateUtils.getUTCDateFormatter(user.getDataFormat(false, true)).format(currentSelectedDate.getTime()));
        // Calendar.MONTH is 0-based, but the API takes a 1-based month. For 5 March, MONTH is 2
        // and 3 is sent.
        Call<Weathers> call = App.getApi().getWeatherFromDate(farm.getFarmId(),
                currentSelectedDate.get(Calendar.YEAR), currentSelectedDate.get(Calendar.MONTH) + 1,
                currentSelectedDate.get(Calendar.DAY_OF_MONTH));
        autoCancelCall(call).enqueue(new CallbackWrapper<Weathers>() {
            @Override
            public void onResponse(Call<Weathers> call, Response<Weathers> response) {
                super.onResponse(call, response);
                // Once the fragment has left its activity there is no context for a Toast, so the
                // reply is dropped.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // Only an "ok" status with data writes anything. Any other reply shows the error
                // toast and leaves the stored days untouched.
                if ("ok".equals(status) && body.getData() != null) {
                    // Stored by primary key first, so a day already in the farm's list is not
                    // added again.
                    realm.executeTransaction(realm -> {
                        for (Weather weather : body.getData().weathers) {
                            FarmDAO.addOnce(realm, farm.getWeathers(), weather);
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), R.string.weather_error_loading, Toast.LENGTH_LONG).show();
                }
                // Posted after success and after an error reply alike, with the selected date.
                EventBus.getDefault().post(new DataDateChanged(currentSelectedDate));
            }

            @Override
            public void onFailure(Call<Weathers> call, Throwable t) {
                super.onFailure(call, t);
                if (getActivity() == null || isDetached()) {
                    return;
                }
                // A network failure gets the same toast and the same date event as an error reply.
                Toast.makeText(getActivity(), R.string.weather_error_loading, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new DataDateChanged(currentSelectedDate));
            }
        });
    }

    @Override
    public void setFarm(Farm farm) {
        // Reloads when there is no farm yet, when the held object is no longer valid, when the id
        // differs, or when the incoming farm is marked updated. Choosing the same unchanged farm
        // again does nothing.
        if (this.farm == null || !this.farm.isValid() || this.farm.getFarmId() != farm.getFarmId() || farm.updated) {
            this.farm = farm;
            farmId = farm.getFarmId();
            // A new farm starts at its own newest stored day, not at the day picked for the
            // previous farm.
            selectLastDay();
            getWeatherOfDay();
        }
    }

    /**
     * Delivered on the main thread because setFarm writes to tvDate and uses the fragment's Realm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
        setFarm(event.farm);
    }

    @Override
    public long getFarmId() {
        return farm.getFarmId();
    }

    @Override
    public Calendar getDate() {
        // Returns the live field. A later selection assigns a new Calendar, so a reference a
        // caller already holds keeps the earlier day.
        return currentSelectedDate;
    }
}
