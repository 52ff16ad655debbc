/*
 * Shows the date and cloud coverage of one NVDI image, which arrives in the launching Intent along
 * with the farm and field names, in the vegetation layout with the image view hidden. Three
 * buttons switch to this screen, switch to the statistics subclass, or close. Switching restarts
 * the target screen with the same extras and finishes the current one. Subclasses reuse the launch
 * helper and change only the toolbar title through getTitleRes.
 */
package com.client.irrigerconnect.features.satellite.nvdi.images.observation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.common.UserPreference;
import com.client.irrigerconnect.common.util.DateUtils;
import com.client.irrigerconnect.common.util.ViewHelper;
import com.client.irrigerconnect.databinding.ActivityNvdiVegetationBinding;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.satellite.nvdi.images.statistic.NvdiStatisticsActivity;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.NvdiImage;
import com.jakewharton.rxbinding2.view.RxView;

import timber.log.Timber;

/**
 * Shows what an NVDI image records (date and cloud coverage), with the same buttons as the
 * vegetation screen.
 */
public class NvdiObservationsActivity extends BaseActivity {

	private static final String KEY_IMAGE_NAME = "nvdi_image";
	private static final String KEY_FARM_NAME = "nvdi_farm_name";
	private static final String KEY_FIELD_NAME = "nvdi_field_name";

	public static void start(Context context, String farmName, String fieldName, NvdiImage nvdiImage) {
		start(context, NvdiObservationsActivity.class, farmName, fieldName, nvdiImage);
	}

	/**
	 * The subclass's start also goes through here, so each screen is launched with the same three
	 * extras. The image is read back with getSerializableExtra, so it travels as a Serializable.
	 */
	protected static void start(Context context, Class<?> screen, String farmName, String fieldName, NvdiImage nvdiImage) {
		Intent intent = new Intent(context, screen);
		intent.putExtra(KEY_IMAGE_NAME, nvdiImage);
		intent.putExtra(KEY_FARM_NAME, farmName);
		intent.putExtra(KEY_FIELD_NAME, fieldName);
		context.startActivity(intent);
	}

	private ActivityNvdiVegetationBinding binding;

	/**
	 * NvdiStatisticsActivity overrides this. setupToolBar puts the result in the toolbar's own
	 * TextView and turns off the action bar's title.
	 */
	@StringRes
	protected int getTitleRes() {
		return R.string.nvdi_observations_title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_nvdi_vegetation);
		setupToolBar();
		bind();
	}

	private void setupToolBar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);
		toolbarTitle.setText(getTitleRes());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The back arrow is tinted with the toolbar arrow color before it replaces the up
			// indicator.
			Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_36dp);
			ViewHelper.tintDrawable(backDrawable, ContextCompat.getColor(this, R.color.toolbar_arrow_color));
			actionBar.setHomeAsUpIndicator(backDrawable);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	private void bind() {
		// Without the image the screen cannot be filled, so creation fails here instead of showing
		// empty values.
		NvdiImage nvdiImage = (NvdiImage) getIntent().getSerializableExtra(KEY_IMAGE_NAME);
		if (nvdiImage == null) {
			throw new RuntimeException("Invalid nvdi");
		}
		String farmName = getIntent().getStringExtra(KEY_FARM_NAME);
		String fieldName = getIntent().getStringExtra(KEY_FIELD_NAME);
		binding.SatelliteNvdiTvFarmName.setText(farmName);
		binding.SatelliteNvdiTvFieldName.setText(fieldName);

		UserPreference userPreference = new UserPreference(UserDAO.getUserFromRealm(realm));
		// A missing date shows as an empty value; otherwise it is formatted in UTC with the user's
		// date format. Cloud coverage is shown with no decimals, or as the unknown text when it is
		// null.
		String date = nvdiImage.getDate() == null ? "" : DateUtils
			.getUTCDateFormatter(userPreference.getDateFormat(false, false)).format(nvdiImage.getDate());
		String cloudCoverage = nvdiImage.getCloudCoverage() == null
			? getString(R.string.satellite_cloud_coverage_unknown)
			: getString(R.string.satellite_cloud_coverage, userPreference.formatDecimals(nvdiImage.getCloudCoverage(), 0));
		binding.SatelliteNvdiVegetationSdvImage.setVisibility(View.GONE);
		binding.SatelliteNvdiTvInfo.setVisibility(View.VISIBLE);
		binding.SatelliteNvdiTvInfo.setText(getString(R.string.satellite_image_date, date) + "\n" + cloudCoverage);

		// The button for the current screen does nothing, because open ignores its own class. On
		// this screen the observation button is the no-op; on NvdiStatisticsActivity the
		// statistics button is.
		ds.add(RxView.clicks(binding.SatelliteNvdiIvObservation)
			.subscribe(o -> open(NvdiObservationsActivity.class), Timber::e));
		ds.add(RxView.clicks(binding.SatelliteNvdiIvStatistics)
			.subscribe(o -> open(NvdiStatisticsActivity.class), Timber::e));
		ds.add(RxView.clicks(binding.SatelliteNvdiIvNvdi)
			.subscribe(o -> finish(), Timber::e));
	}

	private void open(Class<?> screen) {
		// Copies all extras of the current Intent into the new one and finishes this screen, so
		// moving between observations and statistics leaves only one of them on the back stack.
		if (screen != getClass()) {
			startActivity(new Intent(this, screen).putExtras(getIntent()));
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow acts as the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
