/*
 * Typed handle on the irrigation forecast details activity layout, exposing the included app bar
 * binding, the root ConstraintLayout and a RecyclerView. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.activity_irrigation_forecast_details. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take the component
 * as an Object.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.R;

public abstract class ActivityIrrigationForecastDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppbarBinding appbar;

  /**
   * The implementation binds this to slot 0, so it is the layout's root view.
   */
  @NonNull
  public final ConstraintLayout clIrrigationForecastDetailsContainer;

  @NonNull
  public final RecyclerView rvIrrigationForecastDetailsItems;

  /**
   * The implementation passes 1 as _localFieldCount, the app bar being its one observed field.
   */
  protected ActivityIrrigationForecastDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarBinding appbar,
      ConstraintLayout clIrrigationForecastDetailsContainer,
      RecyclerView rvIrrigationForecastDetailsItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    // Must follow the assignment above, since it registers that app bar binding as a child of this
    // one.
    setContainedBinding(this.appbar);
    this.clIrrigationForecastDetailsContainer = clIrrigationForecastDetailsContainer;
    this.rvIrrigationForecastDetailsItems = rvIrrigationForecastDetailsItems;
  }

  @NonNull
  public static ActivityIrrigationForecastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so any app-wide DataBindingComponent set through
    // DataBindingUtil applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_irrigation_forecast_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityIrrigationForecastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root when attachToRoot is true; otherwise the root view comes back
    // unattached.
    return ViewDataBinding.<ActivityIrrigationForecastDetailsBinding>inflateInternal(inflater, R.layout.activity_irrigation_forecast_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIrrigationForecastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_irrigation_forecast_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityIrrigationForecastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned unattached for the
    // caller to place.
    return ViewDataBinding.<ActivityIrrigationForecastDetailsBinding>inflateInternal(inflater, R.layout.activity_irrigation_forecast_details, null, false, component);
  }

  public static ActivityIrrigationForecastDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityIrrigationForecastDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_irrigation_forecast_details.
    return (ActivityIrrigationForecastDetailsBinding)bind(component, view, R.layout.activity_irrigation_forecast_details);
  }
}
