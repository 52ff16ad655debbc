/*
 * Shows one farm's data for a chosen day: a date label, a list of four data categories, and a
 * container where the chosen category's detail screen replaces the list. The day starts as the
 * date of the farm's newest stored weather record. Resuming, changing farm or picking a day
 * fetches that day from the API behind a blocking progress dialog. The fetched records are merged
 * into Realm, and DataDateChanged is then posted so listeners can redraw. Events reach it over
 * EventBus only between onStart and onStop, and onCreateView must run before any reload because
 * reloads write the date label.
 */
package com.client.irrigerconnect.features.data;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.DadosUpdateRequest;
import com.client.irrigerconnect.bus.DataDateChanged;
import com.client.irrigerconnect.bus.DataHeaderClicked;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.bus.ForecastUpdateRequest;
import com.client.irrigerconnect.bus.RealmDataInvalidEvent;
import com.client.irrigerconnect.bus.SharedPreferenceChangeEvent;
import com.client.irrigerconnect.common.util.ContextHelper;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.Flag;
import com.client.irrigerconnect.model.data.Irrigation;
import com.client.irrigerconnect.model.data.Precipitation;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.data.Weather;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.GetData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class DataFragment extends BaseHomeFragment implements IDataGetter {
    /**
     * Arguments key for the farm id, stored as a long by newInstance and read back in onCreate.
     */
    public static final String ARG_FARM = "farm";
    /**
     * Holds the one progress dialog this fragment may show. Any open dialog is dismissed before a
     * fetch shows a new one, and it is also dismissed on a response, on a failure and in onStop.
     */
    ProgressDialog pd;
    private Farm farm;
    /**
     * The day shared by the date picker, the API request, getDate and the DataDateChanged event.
     */
    private Calendar currentSelectedDate;
    private FloatingActionButton fabAtualizar;
    /**
     * Holds the fl_dados_screen container, not the inflated root. Back handling reads its
     * visibility to tell whether a detail screen is open.
     */
    private View fragmentView;
    private RecyclerView rvDadosHeaders;
    private AppCompatTextView tvDataHora;
    private AppCompatTextView tvInfoFragmentAtual;
    private AppCompatImageView ivInfoFragmentAtualArrow;
    private User user;

    /**
     * Built when the fragment is constructed, but the lambda reads user and tvDataHora only when a
     * date is set, after onCreate and onCreateView have filled them.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = datePickerListener();

    /**
     * The only shown way to supply the farm id argument; onCreate throws without it.
     */
    public static DataFragment newInstance(long farmId) {
        DataFragment fragment = new DataFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(DataFragment.ARG_FARM, farmId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up button gets the same handling as the system back button.
        if (item.getItemId() == android.R.id.home) {
            backButtonPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Método invocado quando o botão voltar do android é pressionado/clicado.
     */
    private void backButtonPressed() {

        // A missing or finishing activity has no screen to navigate.
        if (getActivity() == null || getActivity().isFinishing()) {
            // Nothing to do.
            return;
        }

        // A hidden container means the list is showing, so the activity handles back; otherwise
        // back closes the detail screen and the fragment stays.
        if (fragmentView.getVisibility() == View.INVISIBLE ||
                fragmentView.getVisibility() == View.GONE) {
            // Nenhuma tela de detalhes de Dados aberta,
            // então estamos na lista dos Dados.
            getActivity().onBackPressed();
        } else {
            // Uma tela de detalhe de Dados aberta,
            // volta para a lista dos Dados.
            showFragment(false);
        }
    }

    /**
     * Esconde/Mostra o fragmento da card do dados selecionador
     *
     * @param show        Mostra o fragment se verdadeiro, caso contrário, esconde o fragment.
     * @param titleHeader Título a ser mostrado
     */
    private void showFragment(boolean show, String... titleHeader) {
        // When show is true, titleHeader must hold at least one element, because element 0 becomes
        // both the bar text and the activity title.
        if (show) {
            rvDadosHeaders.setVisibility(View.GONE);
            fragmentView.setVisibility(View.VISIBLE);
            tvInfoFragmentAtual.setVisibility(View.VISIBLE);
            ivInfoFragmentAtualArrow.setVisibility(View.VISIBLE);
            tvInfoFragmentAtual.setText(titleHeader[0]);
            if (getActivity() != null) {
                getActivity().setTitle(titleHeader[0]);
            }
        } else {
            if (getActivity() != null) {
                // Esconde o teclado do android
                ContextHelper.hideKeyboard(getActivity());
                getActivity().setTitle(R.string.tab_dados_tag);
            }
            fragmentView.setVisibility(View.GONE);
            rvDadosHeaders.setVisibility(View.VISIBLE);
            tvInfoFragmentAtual.setVisibility(View.INVISIBLE);
            ivInfoFragmentAtualArrow.setVisibility(View.INVISIBLE);
        }
        // The refresh button depends on whether the list is visible, so it is recomputed after
        // every switch.
        updateFabVisibility();

    }

    /**
     * The refresh button appears only while the list is visible and the last time data was sent is
     * strictly after the last update time. For example, sent 10:05 and updated 10:00 shows it,
     * while two equal times hide it. If either time fails to parse, the method returns with the
     * button left visible.
     */
    private void updateFabVisibility() {
        if (rvDadosHeaders.getVisibility() == View.VISIBLE) {
            fabAtualizar.setVisibility(View.VISIBLE);
            Preferences preferences = Preferences.getInstance();
            Date dataAnterior;
            Date dataAtual;
            try {
                // Converte as datas para verificar se devemos mostrar o botao de "atualizar" na tela
                SimpleDateFormat sdf = DateUtils.getUTCDateFormatter(Preferences.Constants.DATE_TIME_FORMAT);
                dataAnterior = sdf.parse(preferences.getPref(Preferences.Constants.KEY_LAST_TIME_DATA_SENT, ""));
                dataAtual = sdf.parse(preferences.getPref(Preferences.Constants.KEY_LAST_TIME_UPDATED, ""));
            } catch (ParseException e) {
                return;
            }
            if (dataAnterior.after(dataAtual)) {
                fabAtualizar.setVisibility(View.VISIBLE);
            } else {
                fabAtualizar.setVisibility(View.GONE);
            }
        } else {
            fabAtualizar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            throw new RuntimeException("DataFragment initialized without arguments");
        }

        // The id is kept on its own as well as inside the farm object, so onRealmDataInvalidated
        // can load the farm again later.
        farmId = getArguments().getLong(ARG_FARM);

        farm = FarmDAO.getFarm(realm, farmId);

        // Starts at the current UTC moment, which is kept only when the farm has no weather
        // records.
        currentSelectedDate = DateUtils.getUTCCalendarInstance();

        //Seleciona o periodo padrão para os dados existentes
        Weather weather =
                farm.getWeathers().sort("dateTime", Sort.DESCENDING).first(null);
        // first(null) gives null on an empty result instead of throwing, so a farm without weather
        // keeps today's date.
        if (weather != null) {
            currentSelectedDate.setTime(weather.getDateTime());
        }

        // Supplies the user's date format for every date label.
        user = UserDAO.getUserFromRealm(realm);
        requireActivity().setTitle(R.string.tab_dados_tag);
    }

    @Override
    public void onStop() {
        // Matches the register call in onStart, so no events are handled while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void setFarm(Farm farm) {
        // Reloads only when there is no current farm, the current Realm object is no longer valid,
        // the id differs, or the incoming farm is flagged as updated. A valid farm with the same
        // id and no flag is ignored, which stops events that repeat the current farm from starting
        // another fetch.
        if (this.farm == null || !this.farm.isValid() || this.farm.getFarmId() != farm.getFarmId() || farm.updated) {
            this.farm = farm;
            farmId = this.farm.getFarmId();
            onFarmChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        // This local variable shadows the field, which is set to the inner container a few lines
        // down.
        final View fragmentView = inflater.inflate(R.layout.fragment_data, container, false);

        tvDataHora = fragmentView.findViewById(R.id.tv_dados_datahora);
        // The label and the arrow next to it both open the same date picker.
        tvDataHora.setOnClickListener(v -> dataHoraClick());

        View ivDataHora = fragmentView.findViewById(R.id.iv_dados_datahora_arrow);
        ivDataHora.setOnClickListener(v -> dataHoraClick());

        this.fragmentView = fragmentView.findViewById(R.id.fl_dados_screen);

        this.rvDadosHeaders = fragmentView.findViewById(R.id.rv_dados_headers);
        this.rvDadosHeaders.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.rvDadosHeaders.setLayoutManager(layoutManager);
        this.rvDadosHeaders.addItemDecoration(new DividerItemDecoration(requireContext(), layoutManager.getOrientation()));

        // The adapter's rows post DataHeaderClicked when tapped, and onDadosHeaderClicked turns
        // that into a detail screen.
        final DataHeadersAdapter adapter = new DataHeadersAdapter(getContext());
        this.rvDadosHeaders.setAdapter(adapter);

        this.tvInfoFragmentAtual = fragmentView.findViewById(R.id.tv_dados_info_fragment_atual);
        this.ivInfoFragmentAtualArrow = fragmentView.findViewById(R.id.iv_dados_info_fragment_atual_arrow);

        // Tapping the current-screen title or its arrow goes back to the list, like the back
        // button does.
        this.tvInfoFragmentAtual.setOnClickListener(v -> showFragment(false));
        this.ivInfoFragmentAtualArrow.setOnClickListener(v -> showFragment(false));

        fabAtualizar = fragmentView.findViewById(R.id.fab_dados_atualizar);

        // Only posts the request; this class has no subscriber for ForecastUpdateRequest.
        fabAtualizar.setOnClickListener(v ->
                EventBus.getDefault().post(new ForecastUpdateRequest()));
        // Sets the button's first state from the stored times before any preference event arrives.
        updateFabVisibility();

        return fragmentView;
    }

    private void dataHoraClick() {
        // Calendar.MONTH is zero-based, the same as the month DatePickerDialog expects, so it is
        // passed unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), datePickerListener,
                currentSelectedDate.get(Calendar.YEAR), currentSelectedDate.get(Calendar.MONTH), currentSelectedDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(DataFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so any day the user picked is reset to the newest weather date,
        // when there is one, and fetched again.
        onFarmChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Chooses the newest weather date, updates the label, then fetches that day.
     */
    private void onFarmChanged() {

        //Quando mudar a fazenda seleciona o periodo padrão para os dados existentes
        Weather weather =
                farm.getWeathers().sort("dateTime", Sort.DESCENDING).first(null);
        if (weather != null) {
            currentSelectedDate.setTime(weather.getDateTime());
        }

        // Formatted in UTC with the user's pattern.
        tvDataHora.setText(DateUtils.getUTCDateFormatter(user.getDataFormat(false, true)).format(currentSelectedDate.getTime()));

        getNewDadosInfo(currentSelectedDate);
    }

    @Override
    public long getFarmId() {
        // Reads the id from the farm object itself, so it needs a farm to be loaded.
        return farm.getFarmId();
    }

    /**
     * Even after an error, listeners still get DataDateChanged for the current day so they can
     * redraw from the data already stored.
     */
    private void errorOnGetDados() {
        Toast.makeText(getActivity(), "Ocorreu um erro ao buscar novo dado.",
                Toast.LENGTH_LONG).show();
        onDateChanged();
    }

    private void selectFragment(DataHeadersAdapter.Header whichHeader) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Each tap creates a new detail fragment that replaces whatever the container held.
        ft.replace(R.id.fl_dados_screen, whichHeader.newFragmentInstance());
        // The container is shown only after the transaction commits, so the list is never hidden
        // over an empty container.
        ft.runOnCommit(() -> showFragment(true, whichHeader.titleHeader));
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreferenceChangeEvent(final SharedPreferenceChangeEvent event) {
        // A new update time only rechecks the refresh button. A new data-sent time also asks for a
        // reload, which this class answers itself in onUpdateRequest. Any other key returns
        // without touching the button.
        switch (event.key) {
            case Preferences.Constants.KEY_LAST_TIME_UPDATED: {
            }
            break;
            case Preferences.Constants.KEY_LAST_TIME_DATA_SENT: {
                // Recarrega os Dados da fazenda
                EventBus.getDefault().post(new DadosUpdateRequest());
            }
            break;
            default:
                return;
        }
        updateFabVisibility();
    }

    /**
     * Método que monitora a mudança do DatePicker
     *
     * @return listener do DatePickerDialog
     */
    private DatePickerDialog.OnDateSetListener datePickerListener() {
        // Replaces the Calendar instead of changing it, so a Calendar already handed out by
        // getDate or an earlier DataDateChanged keeps the old day. The picker's month stays
        // zero-based when it is handed to DateUtils.getCalendarInstance.
        return (view, year, month, day) -> {
            currentSelectedDate = DateUtils.getCalendarInstance(day, month, year);
            tvDataHora.setText(DateUtils.getUTCDateFormatter(user.getDataFormat(false, true)).format(currentSelectedDate.getTime()));
            getNewDadosInfo(currentSelectedDate);

        };
    }

    @Override
    public Calendar getDate() {
        // Returns the live field rather than a copy.
        return currentSelectedDate;
    }

    /**
     * Reads the response only after super.onResponse has run. A response is accepted only when its
     * status is "ok" and its data is present. The records are then merged in a single Realm
     * transaction, and the date change is announced afterwards.
     */
    private void getNewDadosInfo(Calendar date) {

        // Busca dados da API DadosWeatherIrrigationSoilMoisturePrecipitationFlag
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Closes any dialog from an earlier fetch so that a new one does not stack on top of it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }

        // Indeterminate and not cancelable, so the user waits until the response or failure
        // dismisses it.
        pd = ProgressDialog.show(getContext(),
                getString(R.string.loading),
                getString(R.string.wait_while_loading_data), true, false);

        // The API takes a one-based month, hence the +1; for example, March is Calendar.MONTH 2
        // and is sent as 3.
        Call<GetData> call = App.getApi().getWeatherIrrigationSoilMoisturePrecipitationFromDate(farm.getFarmId(),
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));

        autoCancelCall(call).enqueue(new CallbackWrapper<GetData>() {
            @Override
            public void onResponse(Call<GetData> call, Response<GetData> response) {
                super.onResponse(call, response);

                // The callback can arrive after the screen is gone; in that case the dialog and
                // the views are left alone.
                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }

                // Dismissed without setting pd to null; the isShowing check before the next fetch
                // copes with that.
                if (pd != null) {
                    pd.dismiss();
                }

                // Any status other than "ok" counts as a failure.
                switch (status) {
                    case "ok":
                        if (body.getData() == null) {
                            errorOnGetDados();
                            return;
                        }
                        //Dados
                        List<Weather> newWeathers =
                                body.getData().weathers;
                        List<Irrigation> newIrrigations =
                                body.getData().irrigations;
                        List<Precipitation> newPrecipitations =
                                body.getData().precipitations;
                        List<SoilMoisture> newSoilMoistures =
                                body.getData().soilMoistures;
                        List<Flag> newFlags =
                                body.getData().flags;
                        // Atualiza dados Dadoss da fazenda
                        realm.executeTransaction(realm -> {

                            // Records are stored by primary key first, so a day loaded again
                            // adds none of them to a list a second time.
                            for (Weather weather : newWeathers) {
                                FarmDAO.addOnce(realm, farm.getWeathers(), weather);
                            }

                            // Each irrigation is attached to the farm field with the same fieldId.
                            // A record whose field is not found is skipped, and a record that
                            // throws is dropped without ending the transaction.
                            for (Irrigation irrigation : newIrrigations) {
                                try {

                                    RealmQuery<Field> queryByIdField =
                                            farm.getFields().where();
                                    queryByIdField.equalTo("fieldId", irrigation.getFieldId());
                                    Field field = queryByIdField.findFirst();

                                    if (field == null) {
                                        continue;
                                    }

                                    FarmDAO.addOnce(realm, field.getIrrigations(), irrigation);
                                } catch (Exception e) {
                                    // Ignora o registro com erro e segue para o próximo
                                }
                            }
                            // Follows the same field lookup and per-record skipping as the
                            // irrigations.
                            for (Precipitation precipitation : newPrecipitations) {
                                try {

                                    RealmQuery<Field> queryByIdField =
                                            farm.getFields().where();
                                    queryByIdField.equalTo("fieldId", precipitation.getFieldId());
                                    Field field = queryByIdField.findFirst();

                                    if (field == null) {
                                        continue;
                                    }

                                    FarmDAO.addOnce(realm, field.getPrecipitations(), precipitation);
                                } catch (Exception e) {
                                    // Ignora o registro com erro e segue para o próximo
                                }
                            }
                            // Follows the same field lookup and per-record skipping as the
                            // irrigations.
                            for (SoilMoisture soilMoisture : newSoilMoistures) {
                                try {

                                    RealmQuery<Field> queryByIdField =
                                            farm.getFields().where();
                                    queryByIdField.equalTo("fieldId", soilMoisture.getFieldId());
                                    Field field = queryByIdField.findFirst();

                                    if (field == null) {
                                        continue;
                                    }

                                    FarmDAO.addOnce(realm, field.getSoilMoistures(), soilMoisture);
                                } catch (Exception e) {
                                    // Ignora o registro com erro e segue para o próximo
                                }
                            }
                            // Follows the same field lookup and per-record skipping as the
                            // irrigations.
                            for (Flag flag : newFlags) {
                                try {

                                    RealmQuery<Field> queryByIdField =
                                            farm.getFields().where();
                                    queryByIdField.equalTo("fieldId", flag.getFieldId());
                                    Field field = queryByIdField.findFirst();

                                    if (field == null) {
                                        continue;
                                    }

                                    FarmDAO.addOnce(realm, field.getFlags(), flag);
                                } catch (Exception e) {
                                    // Ignora o registro com erro e segue para o próximo
                                }
                            }
                        });

                        // Runs only after the transaction, so listeners read the merged data.
                        onDateChanged();

                        break;
                    default:
                        errorOnGetDados();
                        break;
                }
            }

            @Override
            public void onFailure(Call<GetData> call, Throwable t) {
                super.onFailure(call, t);

                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }

                if (pd != null) {
                    pd.dismiss();
                }

                // A network failure leads to the same message and date announcement as a bad
                // status.
                errorOnGetDados();

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealmDataInvalidated(RealmDataInvalidEvent event) {

        // Loads the farm again from Realm by the stored id, because the old object can no longer
        // be used.
        farm = FarmDAO.getFarm(realm, farmId);

        EventBus.getDefault().post(new DadosUpdateRequest());
        // This class also receives this event. The new farm has the same id and is valid, so
        // setFarm reloads only if that farm is flagged as updated.
        EventBus.getDefault().post(new FarmSpinnerItemSelectedEvent(farm));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDadosHeaderClicked(DataHeaderClicked e) {
        selectFragment(e.whichHeader);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRequest(DadosUpdateRequest e) {
        // Fetches the day already selected, without resetting it to the newest weather date.
        getNewDadosInfo(currentSelectedDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserConfigurationChanged(ConfigurationChanged e) {
        // No fetch; this only formats the label again and announces the current day again.
        onDateChanged();
    }

    /**
     * Refreshes the label and tells subscribers which day to show; it is used after every fetch,
     * whether it worked or failed.
     */
    private void onDateChanged() {
        tvDataHora.setText(DateUtils.getUTCDateFormatter(user.getDataFormat(false, true)).format(currentSelectedDate.getTime()));
        EventBus.getDefault().post(new DataDateChanged(currentSelectedDate));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
        // Routes the spinner's selection through setFarm's checks, so the same farm is not fetched
        // twice.
        setFarm(event.farm);
    }

}
