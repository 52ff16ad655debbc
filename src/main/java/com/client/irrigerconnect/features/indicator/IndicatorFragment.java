/*
 * Shows the indicators screen for one farm. newInstance stores the farm id in the arguments, and
 * onCreate reads it back, loads the user and the Farm from the realm, and hands the farm to
 * setFarm. Farm switches arrive through EventBus as FarmSpinnerItemSelectedEvent, and the
 * subscription lasts only from onStart to onStop. setFarm and onResume both lead to onFarmChanged,
 * which returns early until onCreateView has stored the inflated view; onResume calls it again
 * once the view exists.
 */
package com.client.irrigerconnect.features.indicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.User;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndicatorFragment extends BaseHomeFragment {
    /**
     * Argument key under which newInstance stores the farm id and onCreate reads it back.
     */
    private static final String ARG_FARM = "farm";
    private Farm farm;
    private User user;
    private View view;

    public static IndicatorFragment newInstance(long farmId) {
        IndicatorFragment indicatorFragment = new IndicatorFragment();

        // Configura os parâmetros
        Bundle args = new Bundle();
        // onCreate throws when the arguments are missing, so instances must be created through
        // this factory.
        args.putLong(ARG_FARM, farmId);
        indicatorFragment.setArguments(args);

        return indicatorFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
        // Delivered on the main thread, and only while the fragment is registered between onStart
        // and onStop.
        setFarm(event.farm);
    }

    public void onFarmChanged() {
        // setFarm can run from onCreate before onCreateView has inflated the layout, so there is
        // no view to update yet.
        if (view == null) {
            return;
        }

        // TODO: Implementar mudança de informação ao mudar a fazenda
    }

    // --------------------
    // Life Cycle
    // --------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Se não houver argumentos uma exception é lançada
        if (getArguments() == null) {
            throw new RuntimeException("IndicatorFragment inicializado sem farm");
        }

        // Recupera o ID da fazenda
        farmId = getArguments().getLong(ARG_FARM);
        // realm and farmId are not declared here; they come from BaseHomeFragment.
        user = UserDAO.getUserFromRealm(realm);

        // Recupera a fazenda, caso exista
        farm = FarmDAO.getFarm(realm, farmId);
        // FarmDAO can return null for an id it does not hold; farm then stays null, setFarm is
        // skipped, and farmId keeps the argument value.
        if (farm != null) {
            setFarm(farm);
        }

        // Registra a view no Answers para análise posterior
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Indicadores")
                .putContentId(IndicatorFragment.class.getSimpleName())
                .putContentType("Informação"));
    }

    @Override
    public void onStop() {
        // Pairs with the register call in onStart, so the two event handlers receive nothing while
        // the fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setFarm(Farm farm) {
        // Keeps the current farm when it is still a valid Realm object with the same id and the
        // new one is not flagged updated. Example: current id 7 and event id 7 with updated false
        // returns here, while id 8 or updated true replaces it. From onCreate, this.farm is
        // already the loaded object, so the call returns early unless that farm is invalid or
        // updated.
        if (this.farm != null && this.farm.isValid() && this.farm.getFarmId() == farm.getFarmId() && !farm.updated) {
            return;
        }
        this.farm = farm;
        // Keeps the inherited farmId in step with the farm object.
        this.farmId = this.farm.getFarmId();
        onFarmChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_indicators, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By now onCreateView has run, so onFarmChanged gets past its null-view check.
        onFarmChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserConfigurationChanged(ConfigurationChanged event) {
    }
}
