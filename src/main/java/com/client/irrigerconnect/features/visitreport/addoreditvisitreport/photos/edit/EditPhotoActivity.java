/*
 * Lets the user edit one visit photo, chiefly by choosing which field it belongs to. The screen is
 * opened through start with a photo id and a farm id, and EditPhotoViewModel loads its data from
 * those. A spinner lists the field names behind a leading "no field selected" entry, so spinner
 * positions run one ahead of the view model's field indexes. Positions are converted in both
 * directions: +1 when the view model reports a selection, −1 when the user picks one.
 */
package com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.ViewModelFactory;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.databinding.ActivityEditPhotoBinding;
import com.client.irrigerconnect.features.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class EditPhotoActivity extends BaseActivity implements Injectable {

    public static final String KEY_ID_PHOTO_String = "photo_id";
    public static final String KEY_FARM_ID_Long = "farm_id";
    private ActivityEditPhotoBinding binding;
    private EditPhotoViewModel viewModel;
    private ArrayAdapter<String> fieldAdapter;
    @Inject
    ViewModelFactory factory;


    /**
     * The extra keys are the same constants that bindViewModel reads back, so a caller should open
     * this screen only through this method.
     */
    public static void start(Context context, String photoId, long farmId) {
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.putExtra(KEY_ID_PHOTO_String, photoId);
        intent.putExtra(KEY_FARM_ID_Long, farmId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_photo);
        setupToolbar();
        viewModel = ViewModelProviders.of(this, factory)
                                      .get(EditPhotoViewModel.class);
        setupSpinner();
        bindViewModel();
    }

    /**
     * Shows a left arrow tinted with the toolbar arrow color as the up indicator and hides the
     * action bar's own title.
     */
    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitle(R.string.visit_report_edit_photo);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_36dp);
            ViewHelper.tintDrawable(upArrow, ContextCompat.getColor(this, R.color.toolbar_arrow_color));
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupSpinner() {
        // Starts with an empty list; getFieldNames fills it once the view model emits.
        fieldAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>());
        fieldAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spEditPhotoFields.setAdapter(fieldAdapter);
    }


    private void bindViewModel() {
        binding.setModel(viewModel.getUiModel());

        // A missing farm id arrives as −1 and a missing photo id as null; the view model must be
        // started before the streams below deliver data.
        viewModel.start(getIntent().getStringExtra(KEY_ID_PHOTO_String), getIntent().getLongExtra(KEY_FARM_ID_Long, -1));

        ds.add(
                viewModel.getFieldNames()
                         .subscribe(fields -> {
                                        // The placeholder is inserted into the emitted list
                                        // itself, so ["North", "South"] becomes [placeholder,
                                        // "North", "South"] before it replaces the adapter
                                        // contents.
                                        fields.add(0, getString(R.string.visit_edit_photo_no_field_selected));
                                        fieldAdapter.clear();
                                        fieldAdapter.addAll(fields);
                                    },
                                    Timber::e)
        );

        ds.add(
                viewModel.getFieldSelectedPosition()
                         .subscribe(pos -> {
                                        // Shifts past the placeholder: view model position 0
                                        // selects spinner row 1, and animation is off.
                                        binding.spEditPhotoFields.setSelection(pos + 1, false);
                                    }, Timber::e)
        );

        binding.spEditPhotoFields.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the placeholder and clears the photo's field; any other row maps back
                // by one, so spinner row 2 selects field index 1.
                if (position == 0) {
                    viewModel.deleteField();
                } else {
                    viewModel.fieldSelectedAt(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
