/*
 * Shows one day's weather readings for the farm's first weather station in seven input fields, and
 * can store a manually entered reading locally. On start, and on each date, configuration or farm
 * event, it looks up a stored Weather by an id pattern built from the station and a UTC timestamp.
 * It then fills the fields in the user's display units or clears them, hides the save button and
 * disables the inputs. saveWeather reads the fields back, converts them to stored units, rejects
 * humidity above 100, upserts the record in Realm and requests a sync. The parent fragment must
 * implement IDataGetter for the farm id and date, and onCreateView must set the views and user
 * before onStart refreshes them.
 */
package com.client.irrigerconnect.features.data.weather;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.DataDateChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.DecimalReplaceTextWatcher;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.features.data.IDataGetter;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.sync.SyncManager;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataWeatherFragment extends BaseHomeFragment {
	
	private IDataGetter infoGetter;
	
	private Farm farm;
	
	/**
	 * Each reading has a layout, which holds its hint and enabled state, and an edit text, which
	 * holds its value and error; the two are paired by name suffix.
	 */
	private TextInputLayout til_clima_radiacao;
	private TextInputLayout til_clima_velVento;
	private TextInputLayout til_clima_umidadeRelativa;
	private TextInputLayout til_clima_tempMin;
	private TextInputLayout til_clima_tempMed;
	private TextInputLayout til_clima_tempMax;
	private TextInputLayout til_clima_chuva;
	
	private TextInputEditText tiet_clima_radiacao;
	private TextInputEditText tiet_clima_velVento;
	private TextInputEditText tiet_clima_umidadeRelativa;
	private TextInputEditText tiet_clima_tempMin;
	private TextInputEditText tiet_clima_tempMed;
	private TextInputEditText tiet_clima_tempMax;
	private TextInputEditText tiet_clima_chuva;
	
	private FloatingActionButton fabSaveWeather;
	
	/**
	 * Loaded in onCreateView. It supplies unit conversions, number formatting and the decimal
	 * separator, so it must be set before assignInputViews, setHints and setFields run.
	 */
	private User user;
	
	/**
	 * Supplies an empty argument bundle because onCreate throws when getArguments() returns null.
	 */
	public static DataWeatherFragment newInstance() {
		DataWeatherFragment fragment = new DataWeatherFragment();
		Bundle arguments = new Bundle();
		
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDateChanged(DataDateChanged event) {
		onWeatherChanged();
	}
	
	private void onWeatherChanged() {
		// Records whose id uses a single separator are tried first. The fallback is the
		// double-separator form that saveWeather writes, and if neither matches the fields are
		// cleared.
		Weather weather = getWeatherFromDB(false);
		
		if (weather == null) {
			weather = getWeatherFromDB(true);

			if (weather == null) {
				resetFields();
			} else {
				setFields(weather);
			}

		} else {
			setFields(weather);
		}
		
		// Runs whether or not a record was found.
		updateSaveButton();
	}
	
	/**
	 * The pattern is station, then the separator, then the formatted UTC timestamp, then "*". For
	 * example, station S1 with isOffline true gives "S1||" plus the timestamp plus "*". The timestamp
	 * is formatted in UTC so it matches ids built in saveWeather.
	 */
	private Weather getWeatherFromDB(boolean isOffline) {
		SimpleDateFormat calendarFormat = DateUtils.getUTCDateFormatter("yyyy-MM-dd HH:mm:ss");
		
		String uploadMark = "";
		
		if (isOffline) {
			uploadMark = "|" + "|";
			
		} else {
			uploadMark = "|";
		}
		
		// Trailing "*" makes the date a prefix match in the like queries
		String date = calendarFormat.format(infoGetter.getDate().getTime()) + "*";
		
		RealmQuery<Weather> query = realm.where(Weather.class);
		// Only the farm's first weather station is used, so the farm must have at least one. With
		// isOffline false the pattern is S1| plus the timestamp plus "*". That cannot match an id
		// like S1|| plus the timestamp, because the character after S1| must be the timestamp's
		// first digit.
		query.like("weatherId", farm.getWeatherStations().get(0).getStationId() + uploadMark + date);
		// The record's dateTime must also match the same timestamp prefix.
		query.like("dateTime", date);
		
		// When several records match, findFirst returns the one with the latest dateTime; it
		// returns null when none match.
		query.sort("dateTime", Sort.DESCENDING);
		
		return query.findFirst();
	}
	
	/**
	 * Errors are cleared along with the text, so a field marked by a failed save is unmarked on
	 * the next refresh without data.
	 */
	private void resetFields() {
		tiet_clima_radiacao.setText("");
		tiet_clima_velVento.setText("");
		tiet_clima_umidadeRelativa.setText("");
		tiet_clima_tempMin.setText("");
		tiet_clima_tempMed.setText("");
		tiet_clima_tempMax.setText("");
		tiet_clima_chuva.setText("");
		
		tiet_clima_radiacao.setError(null);
		tiet_clima_velVento.setError(null);
		tiet_clima_umidadeRelativa.setError(null);
		tiet_clima_tempMin.setError(null);
		tiet_clima_tempMed.setError(null);
		tiet_clima_tempMax.setError(null);
		tiet_clima_chuva.setError(null);
	}
	
	private void setFields(Weather weather) {
		// requireActivity throws if the fragment is not attached. Temperatures, wind speed and
		// rainfall go through the user's "IfNeeded" conversions, while radiation and humidity are
		// only formatted.
		Context context = requireActivity();
		
		tiet_clima_radiacao.setText(context.getString(R.string.no_unit_number_format, user.formatDecimals(weather.getRadiation(), 2, 2)));
		tiet_clima_velVento.setText(context.getString(R.string.no_unit_number_format, user.convert_MS_to_MPH_IfNeeded(weather.getWindSpeed(), 2, 2)));
		tiet_clima_umidadeRelativa.setText(context.getString(R.string.no_unit_number_format, user.formatDecimals(weather.getHumidity(), 0)));
		tiet_clima_tempMin.setText(context.getString(R.string.no_unit_number_format, user.convert_C_to_F_IfNeeded(weather.getMinTemperature(), 2, 2)));
		tiet_clima_tempMed.setText(context.getString(R.string.no_unit_number_format, user.convert_C_to_F_IfNeeded(weather.getMeanTemperature(), 2, 2)));
		tiet_clima_tempMax.setText(context.getString(R.string.no_unit_number_format, user.convert_C_to_F_IfNeeded(weather.getMaxTemperature(), 2, 2)));
		tiet_clima_chuva.setText(context.getString(R.string.no_unit_number_format, user.convert_MM_to_Pol_IfNeeded(weather.getRainfall(), 2, 2)));
	}
	
	private void updateSaveButton() {
		// Hides the button and disables every input whatever the lookup found, so each refresh
		// leaves the fields showing values only.
		fabSaveWeather.setVisibility(View.GONE);
		setEnableFields(false);
	}
	
	private void setEnableFields(boolean enabled) {
		til_clima_chuva.setEnabled(enabled);
		til_clima_radiacao.setEnabled(enabled);
		til_clima_tempMax.setEnabled(enabled);
		til_clima_tempMed.setEnabled(enabled);
		til_clima_tempMin.setEnabled(enabled);
		til_clima_umidadeRelativa.setEnabled(enabled);
		til_clima_velVento.setEnabled(enabled);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment built without newInstance has no arguments and fails here on creation.
		if (getArguments() == null) {
			throw new RuntimeException(DataWeatherFragment.class.getSimpleName() + " initialized without arguments");
		}
		
		// Must run before the next line, which reads the farm id through infoGetter.
		this.onAttachParentFragment(this.getParentFragment());
		
		this.farmId = this.infoGetter.getFarmId();
		this.farm = FarmDAO.getFarm(realm, this.farmId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Balances the registration in onStart, so the handlers below run only while the fragment
		// is started.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setFarm(Farm farm) {
		this.farm = farm;
		this.farmId = this.farm.getFarmId();
		// Reloads the weather for the new farm's first station.
		this.onFarmChanged();
	}
	
	private void onAttachParentFragment(Fragment parentFragment) {
		// A parent that is not an IDataGetter is rethrown as ClassCastException. A null parent
		// casts without error and leaves infoGetter null.
		try {
			this.infoGetter = (IDataGetter) parentFragment;
		} catch (Exception e) {
			throw new ClassCastException(parentFragment.toString() + " must implement IDadosGetter");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_data_weather, container, false);
		
		// Must precede assignInputViews and setHints, which read the user's decimal separator and
		// units.
		user = UserDAO.getUserFromRealm(realm);
		
		assignInputViews(view);

		setHints();
		
		fabSaveWeather = view.findViewById(R.id.fab_data_weather_save);
		
		// The listener is attached here, but the refresh in onStart hides the button again.
		fabSaveWeather.setOnClickListener(v -> {
            saveWeather();
        });
		
		return view;
	}
	
	private void assignInputViews(View view) {
		tiet_clima_tempMax = view.findViewById(R.id.et_adapter_data_weather_max_temperature);
		til_clima_tempMax = view.findViewById(R.id.til_adapter_data_weather_max_temperature);
		
		tiet_clima_tempMed = view.findViewById(R.id.et_adapter_data_weather_mean_temperature);
		til_clima_tempMed = view.findViewById(R.id.til_adapter_data_weather_mean_temperature);
		
		tiet_clima_tempMin = view.findViewById(R.id.et_adapter_data_weather_min_temperature);
		til_clima_tempMin = view.findViewById(R.id.til_adapter_data_weather_min_temperature);
		
		tiet_clima_umidadeRelativa = view.findViewById(R.id.et_adapter_data_weather_humidity);
		til_clima_umidadeRelativa = view.findViewById(R.id.til_adapter_data_weather_humidity);
		
		tiet_clima_velVento = view.findViewById(R.id.et_adapter_data_weather_wind_speed);
		til_clima_velVento = view.findViewById(R.id.til_adapter_data_weather_wind_speed);
		
		tiet_clima_radiacao = view.findViewById(R.id.et_adapter_data_weather_radiation);
		til_clima_radiacao = view.findViewById(R.id.til_adapter_data_weather_radiation);
		
		tiet_clima_chuva = view.findViewById(R.id.et_adapter_data_weather_rainfall);
		til_clima_chuva = view.findViewById(R.id.til_adapter_data_weather_rainfall);
		
		// Each watcher is given the user's decimal separator. Humidity gets no watcher.
		tiet_clima_tempMax.addTextChangedListener(new DecimalReplaceTextWatcher(user.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
		tiet_clima_tempMed.addTextChangedListener(new DecimalReplaceTextWatcher(user.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
		tiet_clima_tempMin.addTextChangedListener(new DecimalReplaceTextWatcher(user.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
		tiet_clima_chuva.addTextChangedListener(new DecimalReplaceTextWatcher(user.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
		tiet_clima_radiacao.addTextChangedListener(new DecimalReplaceTextWatcher(user.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
		tiet_clima_velVento.addTextChangedListener(new DecimalReplaceTextWatcher(user.getDecimalFormat().getDecimalFormatSymbols().getDecimalSeparator()));
	}
	
	private void setHints() {
		// Hints carry the user's units as they are when the view is created.
		til_clima_tempMax.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_max_temperature,
                getString(R.string.adapter_data_unit_html, user.getUnitC_F())
        )));
		
		til_clima_tempMed.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_mean_temperature,
                getString(R.string.adapter_data_unit_html, user.getUnitC_F())
        )));
		
		til_clima_tempMin.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_min_temperature,
				getString(R.string.adapter_data_unit_html, user.getUnitC_F())
        )));
		
		til_clima_umidadeRelativa.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_relative_humidity,
				getString(R.string.adapter_data_unit_html, "%")
        )));
		
		til_clima_velVento.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_wind_speed,
				getString(R.string.adapter_data_unit_html, getString(user.getUnitMS_MPH()))
        )));
		
		til_clima_radiacao.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_solar_radiation,
				getString(R.string.adapter_data_unit_html, getString(user.getUnitRadiation()))
        )));
		
		til_clima_chuva.setHint(Html.fromHtml(getString(
                R.string.adapter_data_weather_rainfall,
				getString(R.string.adapter_data_unit_html, getString(user.getUnitMM_Pol()))
        )));
	}
	
	private void saveWeather() {
		// Fields are parsed in order: maximum, mean and minimum temperature, humidity, wind,
		// radiation, rainfall. The first failure marks that field with error_invalid_input and
		// returns with nothing stored.
		SimpleDateFormat calendarFormat = DateUtils.getUTCDateFormatter("yyyy-MM-dd HH:mm:ss");
		
		final Weather weather = new Weather();
		weather.setUploadNeeded(true);
		
		// Field being parsed, so a failure can be reported on it
		TextInputEditText errorOwner = null;
		
		try {
			weather.setDateTime(infoGetter.getDate());
			weather.setStationId(farm.getWeatherStations().get(0).getStationId());
			// Station plus "||" plus the UTC timestamp is the form getWeatherFromDB(true) searches
			// for. Saving again for the same station and date yields the same id.
			weather.setWeatherId(weather.getStationId() + "||" + calendarFormat.format(weather.getDateTime().getTime()));
			
			errorOwner = tiet_clima_tempMax;
			// Display units are converted back to stored units, the reverse of the conversions in
			// setFields.
			weather.setMaxTemperature(user.convert_F_to_C_IfNeeded(ViewHelper.parseDouble(tiet_clima_tempMax)));
			
			errorOwner = tiet_clima_tempMed;
			weather.setMeanTemperature(user.convert_F_to_C_IfNeeded(ViewHelper.parseDouble(tiet_clima_tempMed)));
			
			errorOwner = tiet_clima_tempMin;
			weather.setMinTemperature(user.convert_F_to_C_IfNeeded(ViewHelper.parseDouble(tiet_clima_tempMin)));
			
			errorOwner = tiet_clima_umidadeRelativa;
			double humidity = ViewHelper.parseDouble(tiet_clima_umidadeRelativa);
			// Exactly 100 is accepted. 100.5 throws, and because errorOwner is already the
			// humidity field, the error shows there.
			if (humidity > 100) {
				throw new RuntimeException("Umidade muito alta");
			}
			weather.setHumidity(humidity);
			
			errorOwner = tiet_clima_velVento;
			weather.setWindSpeed(user.convert_MPH_to_MS_IfNeeded(ViewHelper.parseDouble(tiet_clima_velVento)));
			
			errorOwner = tiet_clima_radiacao;
			// Radiation is stored as entered, with no unit conversion.
			weather.setRadiation(ViewHelper.parseDouble(tiet_clima_radiacao));
			
			errorOwner = tiet_clima_chuva;
			weather.setRainfall(user.convert_Pol_to_MM_IfNeeded(ViewHelper.parseDouble(tiet_clima_chuva)));
			
		} catch (Exception e) {
			e.printStackTrace();

			// errorOwner is still null when the failure came from the date, station or id step,
			// for example a farm without stations. In that case no field is marked.
			if (errorOwner != null) {
				errorOwner.setError(getString(R.string.error_invalid_input));
			}

			return;
			
		}
		
		try {
			// A Realm failure returns before the toast, the analytics event and the sync request.
			realm.executeTransaction(realm -> {
                realm.insertOrUpdate(weather);
            });
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		Toast.makeText(this.getContext(), R.string.saved_data_offline_successfully, Toast.LENGTH_LONG).show();
		Answers.getInstance().logCustom(new CustomEvent("Dados - Salvar/Deletar Weather").putCustomAttribute("Quantidade", 1));
		SyncManager.requestSync();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Fills the fields before registering, so the screen shows the current date's data even if
		// no event arrives.
		this.onWeatherChanged();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserConfigurationChanged(ConfigurationChanged event) {
		// Reloads the values so they are shown in the user's current units.
		this.onWeatherChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
		this.setFarm(event.farm);
	}
	
	private void onFarmChanged() {
		this.onWeatherChanged();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
