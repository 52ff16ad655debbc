/*
 * Lists the system activities for the visit being added or edited, and moves the flow on when Next
 * is pressed. The list and the step change both go through an AddEditVisitViewModel scoped to the
 * host activity, so every fragment of that activity shares one instance. Each emitted list of
 * VisitSystemActivityPair is handed to a RecyclerViewAdapter, which uses PairComparator to decide
 * which rows to keep and which to rebind.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.common.widget.recyclerview.DisplayableItem;
import com.client.irrigerconnect.common.widget.recyclerview.ItemComparator;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.features.BaseFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel;

import java.util.Collections;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Activities step of the add/edit visit flow: ticks the visit's system activities, then goes on
 * to the photos.
 */
public class VisitActivitiesFragment extends BaseFragment implements Injectable {

    /**
     * Both injected fields are read in onActivityCreated, so injection must have run by then.
     */
    @Inject
    ViewModelFactory factory;
    @Inject
    SystemActivityItemViewModelFactory itemViewModelFactory;

    public static VisitActivitiesFragment newInstance() {
        return new VisitActivitiesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title belongs to the host activity, so it is set again each time this step's view is
        // created.
        requireActivity().setTitle(R.string.visit_report_activities);
        return inflater.inflate(R.layout.fragment_visit_report_add_edit_activities, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than this fragment, so the same instance, holding the
        // visit's state, comes back here and in the other steps.
        AddEditVisitViewModel viewModel = ViewModelProviders.of(requireActivity(), factory).get(AddEditVisitViewModel.class);
        RecyclerView recycler = requireView().findViewById(R.id.rv_visit_system_activities);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // One view type, key 0, in both maps; the holder factory gets the context and the child
        // fragment manager, and the binder gets itemViewModelFactory.
        RecyclerViewAdapter<VisitSystemActivityPair> adapter = new RecyclerViewAdapter<>(new PairComparator(),
                Collections.singletonMap(0, new SystemActivityItemViewHolder.SystemActivityViewHolderFactory(requireContext(), getChildFragmentManager())),
                Collections.singletonMap(0, new SystemActivityItemViewHolder.SystemActivityViewHolderBinder(itemViewModelFactory)));
        recycler.setAdapter(adapter);
        // Each emitted list replaces the adapter's items; an error is only logged, and the last
        // list stays on screen.
        disposables.add(viewModel.getVisitSystemActivitiesPair().subscribe(adapter::update, Timber::e));
        // Next only asks the view model to advance; the view model decides which step follows.
        requireView().findViewById(R.id.bt_visit_system_activities_next).setOnClickListener(v -> viewModel.goToNextState());
    }

    /** A row is rebound when the visit's activity for it changes. */
    static class PairComparator implements ItemComparator<VisitSystemActivityPair> {

        /**
         * Rows match by system activity id, so a row keeps its place while the visit's activity
         * for it is added, changed or removed.
         */
        @Override
        public boolean areItemsTheSame(DisplayableItem<VisitSystemActivityPair> item1, DisplayableItem<VisitSystemActivityPair> item2) {
            return item1.model().systemActivity().getIdSystemActivity() == item2.model().systemActivity().getIdSystemActivity();
        }

        @Override
        public boolean areContentsTheSame(DisplayableItem<VisitSystemActivityPair> item1, DisplayableItem<VisitSystemActivityPair> item2) {
            // Null equals null here. A row with no activity before and an activity with an idUuid
            // after differs, so ticking an activity rebinds its row; so does a changed
            // description.
            return Objects.equals(idOf(item1), idOf(item2)) && Objects.equals(descriptionOf(item1), descriptionOf(item2));
        }

        private static String idOf(DisplayableItem<VisitSystemActivityPair> item) {
            // Null when the visit has no activity for this system activity, which is how an
            // unticked row compares.
            return item.model().activity() == null ? null : item.model().activity().getIdUuid();
        }

        private static String descriptionOf(DisplayableItem<VisitSystemActivityPair> item) {
            return item.model().activity() == null ? null : item.model().activity().getDescription();
        }
    }
}
