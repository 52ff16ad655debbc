/*
 * Hosts the add/edit visit flow in one content container. The Intent decides between resuming or
 * starting a visit for a farm id and editing a visit by its UUID. The view model's state then
 * decides which step fragment is shown, and any state other than the three steps finishes the
 * activity.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.databinding.ActivityAddEditVisitReportBinding;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.VisitActivitiesFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.AddEditPhotosFragment;
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.visittype.VisitTypeFragment;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Starts a visit of a farm, or edits one, step by step: type, activities, photos. Closes once the
 * visit is ended.
 */
public class AddEditVisitActivity extends BaseActivity implements Injectable {

    private static final String KEY_FARM_ID = "farm_id";
    private static final String KEY_VISIT_ID = "id_visit";

    @Inject
    ViewModelFactory factory;

    public static void startNewVisit(Context context, long farmId) {
        Intent starter = new Intent(context, AddEditVisitActivity.class);
        starter.putExtra(KEY_FARM_ID, farmId);
        context.startActivity(starter);
    }

    public static void startEditVisit(Context context, String visitIdUuid) {
        Intent starter = new Intent(context, AddEditVisitActivity.class);
        starter.putExtra(KEY_VISIT_ID, visitIdUuid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAddEditVisitReportBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_add_edit_visit_report);
        setSupportActionBar(binding.appbar.toolbar);
        AddEditVisitViewModel viewModel = ViewModelProviders.of(this, factory).get(AddEditVisitViewModel.class);
        // Runs only on first creation: after recreation, the view model obtained from
        // ViewModelProviders keeps its visit and state, so loading again is skipped.
        if (savedInstanceState == null) {
            String visitId = getIntent().getStringExtra(KEY_VISIT_ID);
            // A visit id takes precedence over a farm id; without either extra, the farm id falls
            // back to -1.
            if (visitId != null) {
                viewModel.startEditVisit(visitId);
            } else {
                viewModel.startNewVisit(getIntent().getLongExtra(KEY_FARM_ID, -1));
            }
        }
        // Each state change swaps the step fragment; ENDED falls to default and closes the screen.
        ds.add(viewModel.getState().subscribe(state -> {
            switch (state) {
                case VISIT_TYPE:
                    show(VisitTypeFragment.newInstance());
                    break;
                case ACTIVITIES:
                    show(VisitActivitiesFragment.newInstance());
                    break;
                case PHOTOS:
                    show(AddEditPhotosFragment.newInstance());
                    break;
                default:
                    finish();
            }
        }, Timber::e));
    }

    /**
     * Replaces only when the container is empty or holds a fragment of another class. A repeated
     * state, such as the one replayed on subscribing after recreation, therefore keeps the current
     * fragment and its input.
     */
    private void show(Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_fragment) == null
                || !getSupportFragmentManager().findFragmentById(R.id.content_fragment).getClass().equals(fragment.getClass())) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commit();
        }
    }
}
