/*
 * Shows the farm's fields that have irrigation forecasts as a sortable list, along with a child
 * map, a last-update label, a refresh button and a management-calculation button. onCreate reads
 * the farm id from the arguments, loads the user and the farm from Realm, and builds one adapter
 * that outlives view recreation. The refresh button and the management button each fetch data from
 * the API, write it into Realm and then point the adapter at the updated fields. EventBus is
 * registered in onStart and unregistered in onStop, so farm selection, preference,
 * Realm-invalidation and configuration events are only handled while the fragment is started.
 */
package com.client.irrigerconnect.features.forecast.irrigation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.App;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.bus.RealmDataInvalidEvent;
import com.client.irrigerconnect.bus.SharedPreferenceChangeEvent;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.features.home.BaseHomeActivity;
import com.client.irrigerconnect.features.home.IrrigationSortableFragment;
import com.client.irrigerconnect.features.map.MapFragment;
import com.client.irrigerconnect.features.sort.IrrigationSortOptions;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.IrrigationForecast;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.IdGenerator;
import com.client.irrigerconnect.network.api.CallbackWrapper;
import com.client.irrigerconnect.network.api.model.IrrigationForecastApi;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class IrrigationForecastFragment extends IrrigationSortableFragment {

    /**
     * Bundle key for the farm id; newInstance stores it as a long and onCreate reads it back.
     */
    public static final String ARG_FARM = "farm";

    /**
     * Created once in onCreate and reused by every view built in onCreateView; setFields swaps the
     * fields it shows.
     */
    private IrrigationForecastAdapter adapter;

    /**
     * Farm currently shown. setFarm, the management calculation and Realm invalidation each
     * replace it, and its fields are queried as a Realm list.
     */
    private Farm farm;

    /**
     * Bound in onCreateView and written only by updateLastUpdatedDate.
     */
    private AppCompatTextView tvLastUpdatedDate;

    private User user;

    /**
     * Recreated with each view; its scroll state is saved and restored under the
     * LAYOUT_MANAGER_STATE key.
     */
    private LinearLayoutManager linearLayoutManager;

    public static IrrigationForecastFragment newInstance(final long farmId) {
        final IrrigationForecastFragment fragment = new IrrigationForecastFragment();
        final Bundle args = new Bundle();
        args.putLong(ARG_FARM, farmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A farm id is required, because every later step looks up the farm by it.
        if (getArguments() == null) {
            throw new RuntimeException("IrrigationForecastFragment initialized without arguments");
        }

        farmId = getArguments().getLong(ARG_FARM);

        user = UserDAO.getUserFromRealm(realm);

        farm = FarmDAO.getFarm(realm, farmId);

        final RealmResults<Field> nonEmptyForecastFields;
        // If the farm is not in Realm or has no field list, the adapter starts with null fields
        // until setFarm or an event supplies some.
        if (farm != null && farm.getFields() != null) {
            final RealmQuery<Field> query = farm.getFields().where();
            // Fields without forecasts are never listed. This first query is unsorted, while
            // setFarm applies the current sort options.
            query.isNotEmpty("irrigationForecasts");
            nonEmptyForecastFields = query.findAll();
        } else {
            nonEmptyForecastFields = null;
        }

        adapter = new IrrigationForecastAdapter(getLayoutInflater(), user, nonEmptyForecastFields);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setFarm(final Farm farm) {
        // The fields are re-queried only when there is no farm yet, the stored object is no longer
        // valid, a different farm id arrives, or the incoming farm has its updated flag set. For
        // example, reselecting the same valid, unchanged farm leaves the list as it is.
        if (this.farm == null
                || !this.farm.isValid()
                || this.farm.getFarmId() != farm.getFarmId() || farm.updated) {
            this.farm = farm;
            // farmId is kept in step so that onRealmDataInvalidated reloads the farm that is now
            // shown.
            farmId = this.farm.getFarmId();

            // Sort options come from the sortable base class, so the new list keeps the order the
            // user picked.
            final IrrigationSortOptions sortOptions = getIrrigationSortOptions();

            final RealmQuery<Field> query = farm.getFields().where();
            query.isNotEmpty("irrigationForecasts");
            query.sort(sortOptions.getFieldName(), sortOptions.getOrder());
            final RealmResults<Field> sortedFields = query.findAll();

            adapter.setFields(sortedFields);
        }
    }

    @Override
    public void sortItems(final IrrigationSortOptions sortOptions) {
        // The adapter reorders the list itself, and no Realm query is re-run here.
        adapter.sort(sortOptions);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View layoutView = inflater.inflate(R.layout.fragment_irrigation_forecast, container, false);

        final RecyclerView rvForecasts = layoutView.findViewById(R.id.rv_fragment_irrigation_forecast_forecasts);
        rvForecasts.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getContext());
        rvForecasts.setLayoutManager(linearLayoutManager);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvForecasts.getContext(),
                linearLayoutManager.getOrientation());
        rvForecasts.addItemDecoration(dividerItemDecoration);

        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        rvForecasts.setAdapter(adapter);

        final FloatingActionButton fabManagementCalc = layoutView.findViewById(R.id.fab_irrigation_forecast_management);
        fabManagementCalc.setOnClickListener(v -> requestManagementCalculation());
        // The three sementeira user types hide the button; for any other type it stays visible and
        // clickable.
        switch (user.getUserType()) {
            case "sementeira":
            case "sementeira_gerente":
                fabManagementCalc.hide();
                break;
            case "sementeira_tecnico": {
                fabManagementCalc.hide();
                break;
            }
        }

        tvLastUpdatedDate = layoutView.findViewById(R.id.tv_fragment_irrigation_forecast_last_update_date);
        // Fills the label at once; later changes arrive through onPreferenceChangeEvent.
        updateLastUpdatedDate();

        final AppCompatImageView ivRefresh = layoutView.findViewById(R.id.iv_fragment_irrigation_forecast_refresh);
        ivRefresh.setOnClickListener(v -> updateIrrigationForecasts());

        final AppCompatSpinner spSort = layoutView.findViewById(R.id.sp_sort_by);
        spSort.setAdapter(getSortAdapter());
        // The spinner starts at the activity's current sort field before its listener is attached.
        spSort.setSelection(((BaseHomeActivity)requireActivity()).getIrrigationSortOptions().getFieldPosition());
        spSort.setOnItemSelectedListener(getSortByListener());

        final View ivSortBy = layoutView.findViewById(R.id.iv_sort_by_indicator);
        // Tapping the indicator opens the same spinner dropdown.
        ivSortBy.setOnClickListener(v -> spSort.performClick());

        final ImageView ivSortOrder = layoutView.findViewById(R.id.iv_irrigation_sort_order);
        setIrrigationOrderIcon(ivSortOrder);
        ivSortOrder.setOnClickListener(getSortOrderListener());

        return layoutView;
    }

    private void requestManagementCalculation() {
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(),
                getString(R.string.loading),
                getString(R.string.loading_data_please_do_not_close));
        Answers.getInstance().logCustom(new CustomEvent("CalculoManejo"));
        // Sends one calculation request per field, each on an io thread, and collects all the
        // responses. The farm is then fetched again from the server. With zero fields the list is
        // empty and the map step yields false, but the farm is still fetched.
        disposables.add(Observable.fromIterable(farm.getFields())
                .flatMapSingle(field -> App.getApi().calculateManagementIrrigationForecastOfField(field.getFieldId())
                        .subscribeOn(Schedulers.io()))
                .toList()
                .map(list -> list.size() > 0 && "ok".equals(list.get(0).getStatus()))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(success -> App.getApi().getFarm(farm.getFarmId(), user.getEmail()).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getFarm -> {
                    // Only the first farm in the response is used.
                    Farm farm = getFarm.getData().farm.get(0);
                    IdGenerator.insertIds(farm);
                    // copyToRealmOrUpdate returns the managed copy, which is stored in the field.
                    // Querying a RealmList with where() needs a managed object, and the unmanaged
                    // farm from the response is not one.
                    realm.executeTransaction(r -> IrrigationForecastFragment.this.farm = r.copyToRealmOrUpdate(farm));
                    RealmQuery<Field> query = IrrigationForecastFragment.this.farm.getFields().where();
                    query.isNotEmpty("irrigationForecasts");
                    adapter.setFields(query.findAll());
                    // The dialog is dismissed on both the success path and the error path, so it
                    // never stays open.
                    progressDialog.dismiss();
                }, error -> {
                    // Only network (IO) failures show a toast; other errors just close the dialog.
                    if (error instanceof IOException) {
                        Utils.toast(getString(R.string.msg_failed_to_connect));
                    }
                    progressDialog.dismiss();
                }));
    }

    private void updateLastUpdatedDate() {
        //noinspection ConstantConditions
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }

        // The preference holds a timestamp string in DATE_TIME_FORMAT, interpreted as UTC.
        final String lastUpdateDateStr = Preferences.getInstance().getPref(Preferences.Constants.KEY_LAST_TIME_UPDATED, "");
        final Date lastUpdateDate;
        try {
            // If the value is missing or cannot be parsed, the method returns and the label keeps
            // its previous text.
            lastUpdateDate = DateUtils.getUTCDateFormatter(Preferences.Constants.DATE_TIME_FORMAT).parse(lastUpdateDateStr);
        } catch (final ParseException e) {
            // Ignore
            return;
        }

        // The date is re-rendered in UTC using the user's chosen date format.
        final String formattedDate = DateUtils.getUTCDateFormatter(user.getDataFormat(true, false)).format(lastUpdateDate);
        tvLastUpdatedDate.setText(formattedDate);
    }

    private void updateIrrigationForecasts() {
        // The call goes through the base class's autoCancelCall, and results arrive through
        // CallbackWrapper.
        autoCancelCall(App.getApi().getIrrigationForecasts(farm.getFarmId()))
                .enqueue(new CallbackWrapper<IrrigationForecastApi>() {
                    @Override
                    public void onResponse(final Call<IrrigationForecastApi> call, final Response<IrrigationForecastApi> response) {
                        // status and body used below are CallbackWrapper fields, read after its
                        // onResponse has run.
                        super.onResponse(call, response);
                        //noinspection ConstantConditions
                        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // Only the "ok" status is acted on; any other status leaves the data
                        // unchanged.
                        switch (status) {
                            case "ok":
                                // Each forecast is upserted by primary key and then linked to its
                                // field by fieldId. The contains check stops repeated refreshes
                                // from adding the same forecast twice. A forecast whose field is
                                // not stored locally is saved but linked to nothing.
                                realm.executeTransaction(r -> {
                                for (final IrrigationForecast received : body.getData().irrigationForecasts) {
                                    final IrrigationForecast forecast = r.copyToRealmOrUpdate(received);
                                    final RealmQuery<Field> query = realm.where(Field.class);
                                    query.equalTo("fieldId", forecast.getFieldId());
                                    final Field field = query.findFirst();
                                    if (field != null && !field.getIrrigationForecasts().contains(forecast)) {
                                        field.getIrrigationForecasts().add(forecast);
                                    }
                                }
                                });
                                // Rebinds every row so the new forecasts appear.
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(final Call<IrrigationForecastApi> call, final Throwable t) {
                        super.onFailure(call, t);
                        //noinspection ConstantConditions
                        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // Only connection failures are reported to the user.
                        if (t instanceof IOException) {
                            Utils.toast(getString(R.string.msg_failed_to_connect));
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A new map child replaces the old one on every start, for the current farm id.
        transaction.replace(R.id.fragment_map, MapFragment.newInstance(
                farm.getFarmId(),
                false));
        transaction.commit();
        // Registration is paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (linearLayoutManager != null) {
            // Saved only if a view has been created, since the layout manager exists only after
            // onCreateView.
            outState.putParcelable("LAYOUT_MANAGER_STATE", linearLayoutManager.onSaveInstanceState());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreferenceChangeEvent(final SharedPreferenceChangeEvent event) {
        // Only a change to the last-update timestamp refreshes the label; the key is compared
        // ignoring case.
        if (event.key.equalsIgnoreCase(Preferences.Constants.KEY_LAST_TIME_UPDATED)) {
            updateLastUpdatedDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealmDataInvalidated(final RealmDataInvalidEvent event) {
        // Reloads the farm by id rather than reusing the old object, which may no longer be valid
        // after invalidation.
        farm = FarmDAO.getFarm(realm, farmId);
        adapter.setFields(farm.getFields().where().isNotEmpty("irrigationForecasts").findAll());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(final ConfigurationChanged event) {
        // Rows are rebound so they pick up the new configuration.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs after onCreateView, so the layout manager belongs to the new view and can take back
        // its earlier scroll position.
        if (savedInstanceState != null && linearLayoutManager != null) {
            final Parcelable parcelable = savedInstanceState.getParcelable("LAYOUT_MANAGER_STATE");
            if (parcelable != null) {
                linearLayoutManager.onRestoreInstanceState(parcelable);
            }
        }
    }

    /**
     * Selecting the same valid farm again is ignored by setFarm's checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(final FarmSpinnerItemSelectedEvent event) {
        //Update this fragment if another is selected
        setFarm(event.farm);
    }
}
