package com.client.irrigerconnect.features.satellite.nvdi.images.statistic;

import android.content.Context;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.satellite.nvdi.images.observation.NvdiObservationsActivity;
import com.client.irrigerconnect.model.data.NvdiImage;

/**
 * The statistics screen of an NVDI image: the image carries no values of its own beyond its date
 * and cloud coverage, which this screen shows under its own title.
 */
public class NvdiStatisticsActivity extends NvdiObservationsActivity {

	public static void start(Context context, String farmName, String fieldName, NvdiImage nvdiImage) {
		start(context, NvdiStatisticsActivity.class, farmName, fieldName, nvdiImage);
	}

	@Override
	protected int getTitleRes() {
		return R.string.nvdi_statistics_title;
	}
}
