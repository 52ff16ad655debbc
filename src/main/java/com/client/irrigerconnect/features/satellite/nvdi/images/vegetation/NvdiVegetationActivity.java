/*
 * Shows the vegetation image of one satellite image with its farm and field names, and links to
 * the observation and statistics screens for the same image. Callers open it through start, which
 * packs the image, farm name and field name into the intent. onCreate inflates the layout and sets
 * up the toolbar, then bind reads those extras back and fills the views. Moving to a sibling
 * screen starts it with the same three values and finishes this one, so switching between these
 * screens does not stack activities.
 */
package com.client.irrigerconnect.features.satellite.nvdi.images.vegetation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.app.di.Injectable;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.databinding.ActivityNvdiVegetationBinding;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.satellite.nvdi.images.observation.NvdiObservationsActivity;
import com.client.irrigerconnect.features.satellite.nvdi.images.statistic.NvdiStatisticsActivity;
import com.client.irrigerconnect.model.data.NvdiImage;
import com.jakewharton.rxbinding2.view.RxView;

import timber.log.Timber;

public class NvdiVegetationActivity extends BaseActivity implements Injectable {

	private static final String KEY_IMAGE_NAME = "nvdi_image";
	private static final String KEY_FARM_NAME = "nvdi_farm_name";
	private static final String KEY_FIELD_NAME = "nvdi_field_name";

	/**
	 * Callers must pass a non-null image, because bind throws when it is missing and the new
	 * activity then fails during creation.
	 */
	public static void start(Context context, String farmName, String fieldName, NvdiImage nvdiImage) {
		Intent intent = new Intent(context, NvdiVegetationActivity.class);
		intent.putExtra(KEY_IMAGE_NAME, nvdiImage);
		intent.putExtra(KEY_FARM_NAME, farmName);
		intent.putExtra(KEY_FIELD_NAME, fieldName);
		context.startActivity(intent);
	}

	private ActivityNvdiVegetationBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before setupToolBar because findViewById there can only find the
		// toolbar once this layout is in place.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_nvdi_vegetation);
		setupToolBar();
		bind();
	}

	private void setupToolBar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);
		toolbarTitle.setText(R.string.nvdi_vegetation_title);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_36dp);
			ViewHelper.tintDrawable(backDrawable, ContextCompat.getColor(this, R.color.toolbar_arrow_color));
			actionBar.setHomeAsUpIndicator(backDrawable);
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The built-in title is hidden because the text is shown in the custom toolbar_title
			// view instead.
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	private void bind() {
		NvdiImage nvdiImage = (NvdiImage) getIntent().getSerializableExtra(KEY_IMAGE_NAME);
		// Without the image there is nothing to display or pass on to the other screens, so the
		// activity stops at once.
		if (nvdiImage == null) {
			throw new RuntimeException("Invalid nvdi");
		}

		binding.SatelliteNvdiVegetationSdvImage.setImageURI(nvdiImage.getVegetationImageUri());

		String farmName = getIntent().getStringExtra(KEY_FARM_NAME);
		String fieldName = getIntent().getStringExtra(KEY_FIELD_NAME);

		binding.SatelliteNvdiTvFarmName.setText(farmName);
		binding.SatelliteNvdiTvFieldName.setText(fieldName);

		ds.add(RxView.clicks(binding.SatelliteNvdiIvObservation)
			.subscribe(o -> {
				NvdiObservationsActivity.start(this, farmName, fieldName, nvdiImage);
				finish();
			}, Timber::e));

		ds.add(RxView.clicks(binding.SatelliteNvdiIvStatistics)
			.subscribe(o -> {
				NvdiStatisticsActivity.start(this, farmName, fieldName, nvdiImage);
				finish();
			}, Timber::e));

		// Tapping this icon only finishes the activity, which returns to whatever screen started
		// it.
		ds.add(RxView.clicks(binding.SatelliteNvdiIvNvdi)
			.subscribe(o -> {
				finish();
			}, Timber::e));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// The toolbar's up arrow behaves like the back button.
		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
