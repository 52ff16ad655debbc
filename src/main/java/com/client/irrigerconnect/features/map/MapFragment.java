/*
 * Shows one farm in a FarmMapView built in onCreateView. The farm comes from the id argument, read
 * through FarmDAO on the Realm the base class opens, and later from farm selections that arrive on
 * the EventBus while the fragment is started. The interactive argument goes straight to the view.
 */
package com.client.irrigerconnect.features.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.data.Farm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The farm's fields, sensors and weather stations. As a tab (interactive) a tap on a station or
 * sensor is posted; embedded in another screen it only shows.
 */
public class MapFragment extends BaseHomeFragment {

    private static final String ARG_FARM = "farm";
    private static final String ARG_INTERACTIVE = "interactive";

    private Farm farm;
    private FarmMapView mapView;

    public static MapFragment newInstance(long farmId, boolean interactive) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_FARM, farmId);
        args.putBoolean(ARG_INTERACTIVE, interactive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it opens the realm that FarmDAO reads.
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new RuntimeException("MapFragment inicializado sem farm");
        }
        farmId = getArguments().getLong(ARG_FARM);
        farm = FarmDAO.getFarm(realm, farmId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation gets a fresh FarmMapView fed with the farm held at that moment, which
        // may have come through setFarm before the view existed.
        mapView = new FarmMapView(requireContext());
        mapView.setInteractive(requireArguments().getBoolean(ARG_INTERACTIVE));
        mapView.setFarm(farm);
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setFarm(Farm farm) {
        // The same farm is ignored while it is still valid and its updated flag is unset. A
        // different id, an invalidated Realm object or a set flag goes through.
        if (this.farm != null && this.farm.isValid() && this.farm.getFarmId() == farm.getFarmId() && !farm.updated) {
            return;
        }
        this.farm = farm;
        this.farmId = farm.getFarmId();
        // Before onCreateView there is no view, so the farm is only stored and applied once the
        // view is built.
        if (mapView != null) {
            mapView.setFarm(farm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
        setFarm(event.farm);
    }
}
