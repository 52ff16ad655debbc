/*
 * Shows one visit report in detail, keyed by the id passed in the intent extra. onCreate inflates
 * the layout and gets the activity-scoped VisitReportDetailsViewModel from the injected factory.
 * It then binds that view model: the UI model goes to the layout, start loads the report, and the
 * two recycler views subscribe to the activity and photo lists. The back icon finishes the
 * activity, and the edit icon opens AddEditVisitActivity for the same id.
 */
package com.client.irrigerconnect.features.visitreport.visits.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.common.util.TextUtils;
import com.client.irrigerconnect.common.widget.recyclerview.RecyclerViewAdapter;
import com.client.irrigerconnect.databinding.ActivityVisitDetailsBinding;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitActivity;
import com.client.irrigerconnect.model.data.VisitReportActivity;
import com.client.irrigerconnect.model.data.VisitReportPhoto;

import javax.inject.Inject;

import timber.log.Timber;

public class VisitReportDetailsActivity extends BaseActivity implements Injectable {

    /**
     * Intent extra key shared by start and bindViewModel.
     */
    private static final String KEY_VISIT_ID = "id_visit";
    private ActivityVisitDetailsBinding binding;

    @Inject
    RecyclerViewAdapter<VisitReportActivity> activityAdapter;
    @Inject
    RecyclerViewAdapter<VisitReportPhoto> photoRecyclerViewAdapter;
    @Inject
    ViewModelFactory factory;

    private VisitReportDetailsViewModel viewModel;

    public static void start(Context context, String visitReportId) {
        Intent starter = new Intent(context, VisitReportDetailsActivity.class);
        starter.putExtra(KEY_VISIT_ID, visitReportId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_visit_details);
        // The view model is retained across configuration changes, so a recreated activity gets
        // the same instance and calls its start again.
        viewModel = ViewModelProviders.of(this, factory).get(VisitReportDetailsViewModel.class);
        binding.ivVisitReportDetailsBack.setOnClickListener(view -> finish());
        bindViewModel();
    }

    private void bindViewModel() {

        String visitReportId = getIntent().getStringExtra(KEY_VISIT_ID);
        // A missing or empty id ends the screen with a RuntimeException instead of loading
        // nothing.
        if (TextUtils.isEmpty(visitReportId)) {
            throw new RuntimeException("ID Missing");
        }

        binding.setModel(viewModel.getUiModel());
        // start must run before setupRecyclerViews, because getActivities and getPhotos map the
        // flows that start creates.
        viewModel.start(visitReportId);
        setupRecyclerViews();

        binding.ivVisitReportDetailsEdit.setOnClickListener(view -> AddEditVisitActivity.startEditVisit(this, visitReportId));
    }

    private void setupRecyclerViews() {
        // Both lists are vertical, with divider lines between rows.
        binding.rvVisitReportDetailsDoneActivities.setLayoutManager(new LinearLayoutManager(this));
        binding.rvVisitReportDetailsDoneActivities.setAdapter(activityAdapter);
        binding.rvVisitReportDetailsDoneActivities.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Each emitted list replaces the adapter's items through update; the subscription is held
        // in ds.
        ds.add(viewModel.getActivities()
                .subscribe(activityAdapter::update, Timber::e));

        binding.rvVisitReportDetailsPhotos.setLayoutManager(new LinearLayoutManager(this));
        binding.rvVisitReportDetailsPhotos.setAdapter(photoRecyclerViewAdapter);
        binding.rvVisitReportDetailsPhotos.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        ds.add(viewModel.getPhotos()
                .subscribe(photoRecyclerViewAdapter::update, Timber::e));
    }
}
