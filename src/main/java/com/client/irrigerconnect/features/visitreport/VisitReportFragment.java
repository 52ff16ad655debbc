/*
 * Lists the visit reports of one farm and starts new visits for it. newInstance puts the farm id
 * in the arguments and onCreate reads it back. onActivityCreated builds the ViewModel, starts it
 * with that farm from Realm, sets up the RecyclerView and subscribes to the report list, which
 * toggles the empty warning and feeds the adapter. While resumed, the fragment listens on the
 * EventBus for farm spinner selections; these switch farmId and the ViewModel's farm, so the list
 * reloads. Both start-visit views open AddEditVisitActivity for the current farmId.
 */
package com.client.irrigerconnect.features.visitreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.databinding.FragmentVisitReportBinding;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitActivity;
import com.client.irrigerconnect.features.visitreport.visits.VisitComparator;
import com.client.irrigerconnect.features.visitreport.visits.VisitViewHolder;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.VisitReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class VisitReportFragment extends BaseHomeFragment implements Injectable {

    private static final String ARG_FARM = "farm";

    @Inject
    ViewModelFactory factory;

    private VisitReportViewModel viewModel;
    FragmentVisitReportBinding binding;

    public static VisitReportFragment newInstance(final long farmId) {
        VisitReportFragment fragment = new VisitReportFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_FARM, farmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, so a fragment built without newInstance fails here instead of
        // loading an unknown farm.
        if (getArguments() != null) {
            farmId = getArguments().getLong(ARG_FARM);
        } else {
            throw new RuntimeException("VisitReportFragment initialized without arguments");
        }
    }

    @Override
    public void setFarm(Farm selectedFarm) {
        // This needs viewModel, which is set in onActivityCreated; the EventBus subscriber only
        // runs after onResume, and viewModel is set by then.
        this.farmId = selectedFarm.getFarmId();
        viewModel.changeFarm(selectedFarm);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_visit_report, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so it does not receive
        // farm selections made while another screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent farmSelected) {
        Timber.d("farmChangedEvent() called with: farmSelected = [" + farmSelected + "]");
        setFarm(farmSelected.farm);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewModel = ViewModelProviders.of(this, factory).get(VisitReportViewModel.class);
        binding.setViewModel(viewModel);
        this.viewModel.start(FarmDAO.getFarm(realm, farmId));

        // Order matters here: the view holder binder takes viewModel, so this must run after the
        // ViewModel is created, and the subscription below needs this first because updateAdapter
        // uses adapter.
        setupRecycler(binding.rvVisitReportVisits);

        // Each emitted list first shows the no-reports warning when it is empty and hides it
        // otherwise, then replaces the adapter content; errors are only logged.
        disposables.add(viewModel.getVisitReports()
                .doOnNext(displayableVisitReports ->
                    binding.tvVisitReportWarningNoReports.setVisibility(
                            displayableVisitReports.isEmpty() ? View.VISIBLE : View.GONE
                    )
                )
                .subscribe(this::updateAdapter, Timber::e));

        // The lambdas read the farmId field when clicked, so after a farm change they start a
        // visit for the new farm.
        binding.ivActivityVisitReportStartVisit.setOnClickListener(view -> iniciaVisita(farmId));
        binding.tvActivityVisitReportStartVisit.setOnClickListener(view -> iniciaVisita(farmId));
    }

    RecyclerViewAdapter<VisitReport> adapter;

    @SuppressWarnings("unchecked")
    private void setupRecycler(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        VisitComparator itemComparator = new VisitComparator();

        // Raw maps keyed by view type; only type 0 is registered, which is the type the ViewModel
        // gives every wrapped report.
        Map viewHolderFactories = new HashMap<>();
        Map viewHolderBinders = new HashMap<>();

        viewHolderFactories.put(0, new VisitViewHolder.VisitViewHolderFactory(requireContext()));
        viewHolderBinders.put(0, new VisitViewHolder.VisitViewHolderBinder(viewModel));

        adapter = new RecyclerViewAdapter<>(itemComparator, viewHolderFactories, viewHolderBinders);

        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
    }

    private void updateAdapter(@NonNull List<DisplayableItem<VisitReport>> objects){
        this.adapter.update(objects);
    }

    private void iniciaVisita(long farmId) {
        AddEditVisitActivity.startNewVisit(requireContext(), farmId);
    }
}
