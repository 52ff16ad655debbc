/*
 * Lists a farm's NVDI images through NvdiImageryViewModel, reusing the SAFER layout. onCreate
 * reads the farm id. onActivityCreated creates and starts the view model, wires the field and
 * cloud-coverage spinners to it, and subscribes to its streams of farm name, field names, coverage
 * options and images. Farm changes from the toolbar spinner, received while resumed, move it to
 * another farm, and a row click opens NvdiVegetationActivity.
 */
package com.client.irrigerconnect.features.satellite.nvdi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.BaseResourceProvider;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ItemComparator;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderBinder;
import com.client.irrigerconnect.common.widget.recyclerview.ViewHolderFactory;
import com.client.irrigerconnect.databinding.FragmentSatelliteSaferBinding;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.features.satellite.SatelliteImageViewHolder;
import com.client.irrigerconnect.features.satellite.nvdi.images.vegetation.NvdiVegetationActivity;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.NvdiImage;
import com.client.irrigerconnect.model.repositories.FieldRepository;

import java.util.Collections;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Lists the NVDI images of one farm, filtered by the field and cloud-coverage spinners (the SAFER
 * screen's layout); a row opens the image's vegetation screen.
 */
public class NvdiImageryFragment extends BaseHomeFragment implements Injectable {

	private static final String ARG_FARM = "farm";

	public static NvdiImageryFragment newInstance(long farmId) {
		NvdiImageryFragment fragment = new NvdiImageryFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_FARM, farmId);
		fragment.setArguments(args);
		return fragment;
	}

	@Inject
	ViewModelFactory factory;

	@Inject
	FieldRepository fieldRepository;

	@Inject
	BaseResourceProvider resourceProvider;

	@Inject
	UserPreference userPreference;

	private FragmentSatelliteSaferBinding binding;

	private NvdiImageryViewModel viewModel;

	private RecyclerViewAdapter<NvdiImage> adapter;

	private String farmName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() == null)
			throw new RuntimeException("NvdiImageryFragment initialized without arguments");
		// farmId lives in the base class and is read in onActivityCreated to start the view model.
		farmId = getArguments().getLong(ARG_FARM);
	}

	@Override
	public void setFarm(Farm farm) {
		farmId = farm.getFarmId();
		// viewModel exists only from onActivityCreated on. Bus events arrive only between onResume
		// and onPause, which come later, so calls from farmChangedEvent find it set.
		viewModel.changeFarm(farm.getFarmId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_satellite_safer, parent, false);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration is paired with onPause, so the fragment is never registered twice and gets
		// no farm changes while not in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
		setFarm(event.farm);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view model is scoped to this fragment through the injected factory and survives
		// configuration changes.
		viewModel = ViewModelProviders.of(this, factory).get(NvdiImageryViewModel.class);
		viewModel.start(farmId);

		// Both spinner adapters start empty and are filled by the view model's streams below.
		ArrayAdapter<String> fieldAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item);
		ArrayAdapter<String> percentAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item);
		setupSpinner(binding.SatelliteSaferSpFields, fieldAdapter, viewModel::fieldSelected);
		setupSpinner(binding.SatelliteSaferSpCloudCoverage, percentAdapter, viewModel::cloudCoveragePositionSelected);
		setupRecycler();

		// farmName stays null until this emits, and it is read only when a row is clicked.
		disposables.add(viewModel.getFarmName().subscribe(name -> farmName = name, Timber::e));
		disposables.add(viewModel.getFields().subscribe(names -> {
			fieldAdapter.clear();
			fieldAdapter.addAll(names);
		}, Timber::e));
		disposables.add(viewModel.getCloudCoveragePcts().subscribe(pcts -> {
			percentAdapter.clear();
			percentAdapter.addAll(pcts);
			// The default coverage position is applied after every refill, without animation. The
			// spinner's listener may then pass that position on to cloudCoveragePositionSelected.
			binding.SatelliteSaferSpCloudCoverage.setSelection(viewModel.getCloudCoverageDefaultPosition(), false);
		}, Timber::e));
		// adapter::update captures the adapter when this line runs, so setupRecycler must have
		// assigned it above. The empty label is toggled before the list is handed over.
		disposables.add(viewModel.getImagensNvdi()
			.doOnNext(images -> binding.SatelliteSaferTvNoItems
				.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE))
			.subscribe(adapter::update, Timber::e));
	}

	/**
	 * Lets the spinner listener forward positions to view model method references.
	 */
	interface SpinnerCallback {
		void select(int pos);
	}

	private void setupSpinner(Spinner spinner, ArrayAdapter<String> adapter, SpinnerCallback callback) {
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				callback.select(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// An empty selection is reported as position -1.
				callback.select(-1);
			}
		});
	}

	private void setupRecycler() {
		ViewHolderFactory holderFactory = new SatelliteImageViewHolder.SatelliteImageViewHolderFactory(requireContext());
		// Each bind wraps the image in a new NvdiImageItemViewModel. The click passes the farm
		// name, the field spinner's current text and the image.
		ViewHolderBinder<NvdiImage> binder = (holder, item) -> ((SatelliteImageViewHolder) holder).bind(
			new NvdiImageItemViewModel(item.model(), fieldRepository, resourceProvider, userPreference),
			v -> NvdiVegetationActivity.start(requireContext(), farmName,
				(String) binding.SatelliteSaferSpFields.getSelectedItem(), item.model()));
		// One view type, 0, links the satellite holder factory to the binder above.
		adapter = new RecyclerViewAdapter<>(new ItemComparator<NvdiImage>() {
			@Override
			public boolean areItemsTheSame(DisplayableItem<NvdiImage> item1, DisplayableItem<NvdiImage> item2) {
				// Two items are the same image when their ids match. Their contents are equal when
				// date, cloud coverage and image address match, so changes to other properties do
				// not rebind a row.
				return item1.model().getId() == item2.model().getId();
			}

			@Override
			public boolean areContentsTheSame(DisplayableItem<NvdiImage> item1, DisplayableItem<NvdiImage> item2) {
				return Objects.equals(item1.model().getDate(), item2.model().getDate())
					&& Objects.equals(item1.model().getCloudCoverage(), item2.model().getCloudCoverage())
					&& Objects.equals(item1.model().getVegetationImageUri(), item2.model().getVegetationImageUri());
			}
		}, Collections.singletonMap(0, holderFactory), Collections.singletonMap(0, binder));
		binding.SatelliteSaferRvImages.setLayoutManager(new LinearLayoutManager(requireContext()));
		binding.SatelliteSaferRvImages.setAdapter(adapter);
	}
}
