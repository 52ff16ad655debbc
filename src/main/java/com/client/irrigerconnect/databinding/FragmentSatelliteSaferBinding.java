/*
 * Holds the view references for the satellite layout: a field spinner, a cloud-coverage spinner,
 * an empty-state text and an image RecyclerView. No variables are bound. Callers get an instance
 * from inflate for a fresh view tree, or from bind for a view already inflated from
 * fragment_satellite_safer.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;

public abstract class FragmentSatelliteSaferBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView SatelliteSaferRvImages;

  @NonNull
  public final Spinner SatelliteSaferSpCloudCoverage;

  @NonNull
  public final Spinner SatelliteSaferSpFields;

  @NonNull
  public final TextView SatelliteSaferTvNoItems;

  protected FragmentSatelliteSaferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView SatelliteSaferRvImages, Spinner SatelliteSaferSpCloudCoverage,
      Spinner SatelliteSaferSpFields, TextView SatelliteSaferTvNoItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SatelliteSaferRvImages = SatelliteSaferRvImages;
    this.SatelliteSaferSpCloudCoverage = SatelliteSaferSpCloudCoverage;
    this.SatelliteSaferSpFields = SatelliteSaferSpFields;
    this.SatelliteSaferTvNoItems = SatelliteSaferTvNoItems;
  }

  @NonNull
  public static FragmentSatelliteSaferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component, and the concrete class then finds the four views by id.
    return ViewDataBinding.<FragmentSatelliteSaferBinding>inflateInternal(inflater, R.layout.fragment_satellite_safer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSatelliteSaferBinding bind(@NonNull View view) {
    // The layout id passed here decides which binding class the library builds, and the result is
    // cast to this type. This relies on the view having come from fragment_satellite_safer.
    return (FragmentSatelliteSaferBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_satellite_safer);
  }
}
