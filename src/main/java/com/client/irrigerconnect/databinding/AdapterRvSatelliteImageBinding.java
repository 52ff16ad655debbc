/*
 * Declares a satellite image row whose only bound state is one SatelliteImageItemUiModel; setModel
 * is abstract, getModel returns whatever was last stored, and inflate builds the row through the
 * shared ViewDataBinding path.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.satellite.SatelliteImageItemUiModel;

public abstract class AdapterRvSatelliteImageBinding extends ViewDataBinding {
  @Bindable
  protected SatelliteImageItemUiModel mModel;

  /**
   * No view references are kept here, because the row's views are reached only through the model;
   * the concrete subclass holds them privately.
   */
  protected AdapterRvSatelliteImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable SatelliteImageItemUiModel model);

  /**
   * Returns null until setModel has run, or after null was passed to it.
   */
  @Nullable
  public SatelliteImageItemUiModel getModel() {
    return mModel;
  }

  @NonNull
  public static AdapterRvSatelliteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvSatelliteImageBinding>inflateInternal(inflater, R.layout.adapter_rv_satellite_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
