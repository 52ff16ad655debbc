/*
 * Gives direct access to the views of a scheduling row: a label, a unit and seven editable value
 * fields numbered 0 to 6. No bindable variables are declared, so whoever holds the binding writes
 * content into these views directly; inflate creates the row through the shared ViewDataBinding
 * path with the default binding component.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;

public abstract class AdapterRvSchedulingDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvSchedulingLabel;

  @NonNull
  public final android.widget.TextView tvSchedulingUnit;

  /**
   * The seven EditText fields are separate references rather than an array, so code that handles
   * all of them must address each one by name, from index 0 to index 6.
   */
  @NonNull
  public final android.widget.EditText tvSchedulingValue0;

  @NonNull
  public final android.widget.EditText tvSchedulingValue1;

  @NonNull
  public final android.widget.EditText tvSchedulingValue2;

  @NonNull
  public final android.widget.EditText tvSchedulingValue3;

  @NonNull
  public final android.widget.EditText tvSchedulingValue4;

  @NonNull
  public final android.widget.EditText tvSchedulingValue5;

  @NonNull
  public final android.widget.EditText tvSchedulingValue6;

  /**
   * The subclass passes the views in parameter order; since the seven EditText parameters share
   * one type, swapping two of them would still compile and silently bind the wrong view.
   */
  protected AdapterRvSchedulingDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvSchedulingLabel,
      android.widget.TextView tvSchedulingUnit,
      android.widget.EditText tvSchedulingValue0,
      android.widget.EditText tvSchedulingValue1,
      android.widget.EditText tvSchedulingValue2,
      android.widget.EditText tvSchedulingValue3,
      android.widget.EditText tvSchedulingValue4,
      android.widget.EditText tvSchedulingValue5,
      android.widget.EditText tvSchedulingValue6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSchedulingLabel = tvSchedulingLabel;
    this.tvSchedulingUnit = tvSchedulingUnit;
    this.tvSchedulingValue0 = tvSchedulingValue0;
    this.tvSchedulingValue1 = tvSchedulingValue1;
    this.tvSchedulingValue2 = tvSchedulingValue2;
    this.tvSchedulingValue3 = tvSchedulingValue3;
    this.tvSchedulingValue4 = tvSchedulingValue4;
    this.tvSchedulingValue5 = tvSchedulingValue5;
    this.tvSchedulingValue6 = tvSchedulingValue6;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller adds the
   * returned view.
   */
  @NonNull
  public static AdapterRvSchedulingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvSchedulingDataBinding>inflateInternal(inflater, R.layout.adapter_rv_scheduling_data, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
