/*
 * Abstract binding that gives typed access to seven views of the activity_nvdi_vegetation layout:
 * three images, three texts and a Fresco image view. It declares no variable and no setter, so it
 * only hands out views.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityNvdiVegetationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView SatelliteNvdiIvNvdi;

  @NonNull
  public final ImageView SatelliteNvdiIvObservation;

  @NonNull
  public final ImageView SatelliteNvdiIvStatistics;

  @NonNull
  public final TextView SatelliteNvdiTvFarmName;

  @NonNull
  public final TextView SatelliteNvdiTvFieldName;

  @NonNull
  public final TextView SatelliteNvdiTvInfo;

  /**
   * Fresco view whose image BindingUtils.loadImage can set from a URI string.
   */
  @NonNull
  public final SimpleDraweeView SatelliteNvdiVegetationSdvImage;

  protected ActivityNvdiVegetationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView SatelliteNvdiIvNvdi, ImageView SatelliteNvdiIvObservation,
      ImageView SatelliteNvdiIvStatistics, TextView SatelliteNvdiTvFarmName,
      TextView SatelliteNvdiTvFieldName, TextView SatelliteNvdiTvInfo,
      SimpleDraweeView SatelliteNvdiVegetationSdvImage) {
    // The subclass passes 0 local fields, since nothing here is observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.SatelliteNvdiIvNvdi = SatelliteNvdiIvNvdi;
    this.SatelliteNvdiIvObservation = SatelliteNvdiIvObservation;
    this.SatelliteNvdiIvStatistics = SatelliteNvdiIvStatistics;
    this.SatelliteNvdiTvFarmName = SatelliteNvdiTvFarmName;
    this.SatelliteNvdiTvFieldName = SatelliteNvdiTvFieldName;
    this.SatelliteNvdiTvInfo = SatelliteNvdiTvInfo;
    this.SatelliteNvdiVegetationSdvImage = SatelliteNvdiVegetationSdvImage;
  }

  /**
   * Wraps an already inflated view of that layout with the default binding component and casts the
   * result to this type.
   */
  public static ActivityNvdiVegetationBinding bind(@NonNull View view) {
    return (ActivityNvdiVegetationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_nvdi_vegetation);
  }
}
