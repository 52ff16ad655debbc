/*
 * Shows the two visit-type choices of the add-or-edit visit flow and passes a click on either one
 * to the view model that the host activity holds. onCreateView subscribes to the click streams of
 * the INITIAL label and icon and of the FOLLOWUP icon and label. onActivityCreated then fetches
 * the activity-scoped view model and binds its visit-type UI model. The click lambdas read the
 * viewModel field only when a click arrives, so they depend on onActivityCreated having set it.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.visittype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.databinding.FragmentVisitReportAddEditVisitTypeBinding;
import com.client.irrigerconnect.features.BaseFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel;
import com.client.irrigerconnect.model.data.VisitReport;
import com.jakewharton.rxbinding2.view.RxView;

import javax.inject.Inject;

import io.reactivex.Observable;

import timber.log.Timber;

public class VisitTypeFragment extends BaseFragment implements Injectable {

    private FragmentVisitReportAddEditVisitTypeBinding binding;
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity that
     * ask for AddEditVisitViewModel get this same instance.
     */
    private AddEditVisitViewModel viewModel;

    @Inject
    ViewModelFactory factory;

    public static VisitTypeFragment newInstance() {

        // The bundle is empty; the fragment takes no arguments.
        Bundle args = new Bundle();

        VisitTypeFragment fragment = new VisitTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentVisitReportAddEditVisitTypeBinding.inflate(inflater, container, false);

        // The label and the icon both select INITIAL. switchMapCompletable drops a selection that
        // is still running when a new click arrives. A failed selection is logged, and later
        // clicks still count.
        disposables.add(Observable.merge(RxView.clicks(binding.tvVisitAddVisitReportTypeInitial), RxView.clicks(binding.ivVisitAddVisitReportTypeInitial))
                .switchMapCompletable(unit -> viewModel.visitTypeSelected(VisitReport.VisitType.INITIAL)
                        .doOnError(Timber::e).onErrorComplete())
                .subscribe(() -> {
                }, Timber::e));

        // Same pipeline as for INITIAL, sending the FOLLOWUP code instead.
        disposables.add(Observable.merge(RxView.clicks(binding.ivVisitAddVisitReportTypeFollowup), RxView.clicks(binding.tvVisitAddVisitReportTypeFollowup))
                .switchMapCompletable(unit -> viewModel.visitTypeSelected(VisitReport.VisitType.FOLLOWUP)
                        .doOnError(Timber::e).onErrorComplete())
                .subscribe(() -> {
                }, Timber::e));

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(AddEditVisitViewModel.class);
        bind();

    }

    private void bind() {
        // The layout's model variable takes the view model's visit-type UI model.
        binding.setModel(viewModel.getVisitTypeUiModel());

    }
}
