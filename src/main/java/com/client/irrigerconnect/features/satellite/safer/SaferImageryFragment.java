/*
 * Lists satellite images for one farm, filtered by a field spinner and a cloud-coverage spinner,
 * with the list and spinner contents supplied by SaferImageryViewModel. The farm id arrives
 * through the newInstance arguments and is read in onCreate. onActivityCreated then creates the
 * view model, starts it with that id, wires both spinners to it and subscribes to its field names,
 * coverage labels and image lists. Later farm changes arrive as bus events while the fragment is
 * resumed and are forwarded through setFarm. The list's scroll position is saved and restored
 * through the layout manager state.
 */
package com.client.irrigerconnect.features.satellite.safer;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.databinding.FragmentSatelliteSaferBinding;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.SaferImage;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SaferImageryFragment extends BaseHomeFragment implements Injectable {

	private static final String ARG_FARM = "farm";

	public static SaferImageryFragment newInstance(long farmId) {
		SaferImageryFragment fragment = new SaferImageryFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_FARM, farmId);
		fragment.setArguments(args);
		return fragment;
	}

	@Inject
	ViewModelFactory factory;

	FragmentSatelliteSaferBinding binding;

	private SaferImageryViewModel viewModel;

	private LinearLayoutManager linearLayoutManager;

	@Inject
	RecyclerViewAdapter<SaferImage> adapter;

	private long farmId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment built without newInstance has no farm id, so it fails here instead of loading
		// an unknown farm.
		if (getArguments() == null)
			throw new RuntimeException("VisitFragment initialized without arguments");
		farmId = getArguments().getLong(ARG_FARM);
	}

	@Override
	public void setFarm(Farm farm) {
		farmId = farm.getFarmId();
		// The view model switches its farm stream to the new id, which refreshes both the field
		// names and the images.
		viewModel.changeFarm(farm.getFarmId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		super.onCreateView(inflater, parent, savedInstanceState);
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_satellite_safer, parent, false);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts only from onResume to onPause, so farm changes made while the
		// fragment is not resumed are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (linearLayoutManager != null) {
			// Read back in onViewStateRestored under the same key.
			outState.putParcelable("LAYOUT_MANAGER_STATE", linearLayoutManager.onSaveInstanceState());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
		Timber.d("farmChangedEvent() called with: farmSelected = [" + event + "]");
		setFarm(event.farm);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		viewModel = ViewModelProviders.of(this, factory).get(SaferImageryViewModel.class);
		// start must run before any of the getters below are subscribed, because it builds the
		// farm and field streams they use.
		viewModel.start(farmId);

		ArrayAdapter<String> fieldAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item);
		ArrayAdapter<String> percentAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item);

		// Each spinner reports its selected position to the view model, which maps that position
		// to a field or to a coverage value.
		setupSpinner(binding.SatelliteSaferSpFields, viewModel::fieldSelected, fieldAdapter);
		setupSpinner(binding.SatelliteSaferSpCloudCoverage, viewModel::cloudCoveragePositionSelected, percentAdapter);

		setupRecycler(binding.SatelliteSaferRvImages);

		disposables.add(
			viewModel.getFields()
				.subscribe(names -> {
					fieldAdapter.clear();
					fieldAdapter.addAll(names);
				}, Timber::e)
		);

		disposables.add(viewModel.getCloudCoveragePcts()
			.subscribe(pcts -> {
				percentAdapter.clear();
				percentAdapter.addAll(pcts);

				// Index 2 of the ten labels picks 30.0% as the initial filter. Passing false skips
				// the animation, and the item-selected listener forwards the choice to the view
				// model.
				binding.SatelliteSaferSpCloudCoverage
					.setSelection(viewModel.getCloudCoverageDefaultPosition(), false);

			}, Timber::e));

		// The empty-state text is toggled before each list reaches the adapter, so it is visible
		// exactly when the filtered list has no items.
		disposables.add(
			viewModel.getImagensSafer()
				.doOnNext(saferImages -> binding.SatelliteSaferTvNoItems
					.setVisibility(saferImages.isEmpty() ? View.VISIBLE : View.GONE))
				.subscribe(this::updateAdapter, Timber::e)
		);
	}

	interface SpinnerCallback {
		void select(int pos);
	}

	private void setupSpinner(Spinner spinner, SpinnerCallback callback, ArrayAdapter<?> adapter) {
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				callback.select(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// A position of -1 tells the view model that nothing is chosen, and it then emits
				// an empty image list.
				callback.select(-1);
			}
		});
	}

	private void setupRecycler(RecyclerView recyclerView) {
		linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// onActivityCreated runs before this callback, so the layout manager already exists
		// whenever a saved state is present.
		if (savedInstanceState != null && linearLayoutManager != null) {
			Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable("LAYOUT_MANAGER_STATE");
			if (savedRecyclerLayoutState != null)
				linearLayoutManager.onRestoreInstanceState(savedRecyclerLayoutState);
		}
	}

	private void updateAdapter(List<DisplayableItem<SaferImage>> items) {
		// Hands each new filtered list to the injected adapter.
		adapter.update(items);
	}
}
