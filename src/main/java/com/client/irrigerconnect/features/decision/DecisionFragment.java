/*
 * Shows one row per field of a farm: the field's name, a severity colour from ModelHelper, and a
 * details card bound to the field's decision when the stored decision view type is Brazilian. The
 * farm comes from the arguments in onCreate and later from FarmSpinnerItemSelectedEvent through
 * setFarm. Each time, the adapter copies the farm's field list and redraws. The adapter is made in
 * onCreate, so it outlives the view and is reattached in onCreateView.
 */
package com.client.irrigerconnect.features.decision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.bus.ConfigurationChanged;
import com.client.irrigerconnect.bus.FarmSpinnerItemSelectedEvent;
import com.client.irrigerconnect.databinding.AdapterRvDecisionItemDetailsBrazilianBinding;
import com.client.irrigerconnect.features.home.BaseHomeFragment;
import com.client.irrigerconnect.model.dao.FarmDAO;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Farm;
import com.client.irrigerconnect.model.data.Field;
import com.client.irrigerconnect.model.data.User;
import com.client.irrigerconnect.model.helper.ModelHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The farm's fields with their irrigation decision, coloured by severity. With the Brazilian view
 * type each row also shows the decision's details.
 */
public class DecisionFragment extends BaseHomeFragment {

    private static final String ARG_FARM = "farm";

    private Farm farm;
    private DecisionAdapter adapter;

    /**
     * The farm id is the only argument, and onCreate fails without arguments.
     */
    public static DecisionFragment newInstance(long farmId) {
        DecisionFragment fragment = new DecisionFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_FARM, farmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new RuntimeException("DecisionFragment inicializado sem farm");
        }
        // farmId is stored even when no farm with that id exists; the list then stays empty until
        // setFarm.
        farmId = getArguments().getLong(ARG_FARM);
        User user = UserDAO.getUserFromRealm(realm);
        farm = FarmDAO.getFarm(realm, farmId);

        // The view type is read only here and the adapter keeps the flag, so a preference change
        // takes effect only when the fragment is created again.
        boolean brazilian = Preferences.getInstance().getPref(Preferences.Constants.KEY_DECISION_VIEW_TYPE,
                Preferences.Constants.DECISION_VIEW_TYPE_AMERICAN) == Preferences.Constants.VALUE_DECISION_VIEW_TYPE_BRAZILIAN;
        // The user is read once and shared with the details binding and view-model of every row.
        adapter = new DecisionAdapter(user, brazilian);
        if (farm != null) {
            adapter.setFields(farm.getFields());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decision, container, false);
        RecyclerView rvFields = view.findViewById(R.id.rv_fragment_decision_fields);
        rvFields.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFields.setAdapter(adapter);
        return view;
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
        // A farm already shown, still valid in Realm and not marked updated is skipped, so
        // repeated selection events don't reload the list. Example: current farm 5 selected again
        // with updated false returns here; with updated true the rows are refreshed.
        if (this.farm != null && this.farm.isValid() && this.farm.getFarmId() == farm.getFarmId() && !farm.updated) {
            return;
        }
        this.farm = farm;
        this.farmId = farm.getFarmId();
        adapter.setFields(farm.getFields());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void farmChangedEvent(FarmSpinnerItemSelectedEvent event) {
        setFarm(event.farm);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigurationChanged event) {
        // Rebinds every row, so colours and details are read again; the view type chosen in
        // onCreate stays.
        adapter.notifyDataSetChanged();
    }

    static class DecisionAdapter extends RecyclerView.Adapter<DecisionAdapter.ViewHolder> {

        private final User user;
        private final boolean brazilian;
        /**
         * A snapshot of the farm's field list, so fields added to or removed from the farm show
         * only after setFields.
         */
        private final List<Field> fields = new ArrayList<>();

        DecisionAdapter(User user, boolean brazilian) {
            this.user = user;
            this.brazilian = brazilian;
        }

        void setFields(List<Field> fields) {
            this.fields.clear();
            this.fields.addAll(fields);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_rv_decision_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            if (brazilian) {
                FrameLayout flDetails = view.findViewById(R.id.fl_adapter_decision_details);
                // The card is attached to the row's FrameLayout once per holder; without the
                // Brazilian type a holder has no details and no view-model.
                holder.details = AdapterRvDecisionItemDetailsBrazilianBinding.inflate(inflater, flDetails, true);
                // The binding reads the user's unit on its first pass.
                holder.details.setUser(user);
                // Each holder owns one view-model, which bind updates instead of recreating.
                holder.viewModel = new DecisionItemViewModel(user);
                holder.details.setViewModel(holder.viewModel);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Field field = fields.get(position);
            holder.tvName.setText(field.getName());
            holder.vSeverity.setBackgroundColor(ModelHelper.getColorForDecisionWithField(field));
            if (holder.details != null) {
                boolean hasDecision = field.getDecision() != null;
                // A field without a decision hides the card; the holder's view-model keeps the
                // previous decision but is not shown.
                holder.details.getRoot().setVisibility(hasDecision ? View.VISIBLE : View.GONE);
                if (hasDecision) {
                    // The binding gets the decision directly, and the view-model derives its
                    // display values from it; setDecision on the view-model notifies every bound
                    // property.
                    holder.details.setDecision(field.getDecision());
                    holder.viewModel.setDecision(field.getDecision());
                }
            }
        }

        @Override
        public int getItemCount() {
            return fields.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final View vSeverity;
            final AppCompatTextView tvName;
            /**
             * Null unless the Brazilian view type is on; onBindViewHolder tests this to decide
             * whether to fill the card.
             */
            AdapterRvDecisionItemDetailsBrazilianBinding details;
            DecisionItemViewModel viewModel;

            ViewHolder(View itemView) {
                super(itemView);
                vSeverity = itemView.findViewById(R.id.v_adapter_decision_severity);
                tvName = itemView.findViewById(R.id.tv_adapter_decision_field_name);
            }
        }
    }
}
