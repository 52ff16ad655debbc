/*
 * Shows the selected farm's fields in a list where soil moisture per layer can be entered for the
 * date supplied by the parent fragment, and stores the complete entries locally. The parent must
 * implement IDataGetter, which supplies the farm id and the current date. onCreate loads the farm,
 * onCreateView builds DataSoilMoistureAdapter over the farm's fields, and the save button takes
 * the adapter's pending entries, keeps those with every layer filled, writes them to Realm and
 * requests a sync. While the fragment is started it listens on the EventBus for date,
 * configuration and farm-selection changes and passes each one on to the adapter.
 */
package com.client.irrigerconnect.features.data.soilmoisture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.DataDateChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.util.Utils;
import com.client.irrigerconnect.features.data.IDataGetter;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.SoilMoisture;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.sync.SyncManager;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataSoilMoistureFragment extends BaseHomeFragment {
	
	private Farm farm;
	
	private IDataGetter infoGetter;
	private DataSoilMoistureAdapter soilMoistureAdapter;
	
	/**
	 * Supplies an empty argument bundle because onCreate throws when getArguments() returns null.
	 */
	public static DataSoilMoistureFragment newInstance() {
		DataSoilMoistureFragment fragment = new DataSoilMoistureFragment();
		Bundle arguments = new Bundle();
		
		fragment.setArguments(arguments);
		
		return fragment;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDateChanged(DataDateChanged event) {
		// The date is read from the parent rather than from the event.
		this.soilMoistureAdapter.setCurrentDate(this.infoGetter.getDate());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() == null) {
			throw new RuntimeException(DataSoilMoistureFragment.class.getSimpleName() + " initialized without arguments");
		}
		
		// Must run before the next line, which reads the farm id through infoGetter.
		this.onAttachParentFragment(this.getParentFragment());
		
		this.farmId = this.infoGetter.getFarmId();
		this.farm = FarmDAO.getFarm(realm, this.farmId);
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
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Balances the registration in onStart, so the handlers below run only while the fragment
		// is started, after onCreateView has created the adapter.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setFarm(Farm farm) {
		this.farm = farm;
		this.farmId = this.farm.getFarmId();
		// onFarmChanged needs soilMoistureAdapter, so this must not run before onCreateView.
		this.onFarmChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_data_soilmoisture, container, false);
		
		User user = UserDAO.getUserFromRealm(realm);
		// The adapter gets the realm and the user, and starts from the parent's current date.
		this.soilMoistureAdapter = new DataSoilMoistureAdapter(this.getLayoutInflater(), farm.getFields(), user, this.infoGetter.getDate(), realm);
		
		RecyclerView rvFields = view.findViewById(R.id.rv_data_soilmoisture_fields);
		rvFields.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		rvFields.setLayoutManager(linearLayoutManager);
		rvFields.addItemDecoration(new DividerItemDecoration(rvFields.getContext(), linearLayoutManager.getOrientation()));
		
		rvFields.setAdapter(this.soilMoistureAdapter);

		FloatingActionButton fabSave = view.findViewById(R.id.fab_data_soilmoisture_save);
		// A user whose permission value is 2 gets no save button; the click listener is still
		// attached.
		if (user.getPermission() == 2) {
			fabSave.setVisibility(View.GONE);
		}
		fabSave.setOnClickListener(v -> {
            saveSoilMoisture();
        });
		
		return view;
	}

	private void saveSoilMoisture() {
		// Example: three pending entries, two with all layers filled. Those two are stored and
		// their rows unflagged, the third row is flagged as missing, and the toast shows.
		List<SoilMoisture> soilMoistures = Utils.sparseArrayToList(this.soilMoistureAdapter.getSoilMoistureOfflineToSave());
		
		List<SoilMoisture> soilMoisturesFull = new ArrayList<>();
		
		// Only entries with every layer filled are stored; the others get flagged in the list
		for (SoilMoisture sm : soilMoistures) {
			if (this.soilMoistureAdapter.areAllLayersFilled(sm)) {
				soilMoisturesFull.add(sm);
				this.soilMoistureAdapter.resetMissingMoistureFills(sm.getPosition());
			} else {
				this.soilMoistureAdapter.setMissingMoistureFills(sm.getPosition());
			}
		}

		// The transaction runs even when soilMoisturesFull is empty.
		realm.executeTransaction(realm -> {
            realm.insertOrUpdate(soilMoisturesFull);
        });

		if (!soilMoisturesFull.isEmpty()) {
			Toast.makeText(this.getContext(), R.string.saved_data_offline_successfully, Toast.LENGTH_LONG).show();
		}
		
		// The count logged is every pending entry, complete or not.
		Answers.getInstance().logCustom(new CustomEvent("Dados - Salvar/Deletar Umidade").putCustomAttribute("Quantidade", soilMoistures.size()));
		
		// A sync is requested whether or not anything was stored.
		SyncManager.requestSync();
	}
	
	@Override
	public void onStart() {
		super.onStart();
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
		// Rebinds every row so they are redrawn with the user's current configuration.
		this.soilMoistureAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
		this.setFarm(event.farm);
	}
	
	private void onFarmChanged() {
		this.soilMoistureAdapter.setFields(this.farm.getFields());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
