/*
 * Declares the binding for the activity-description alert layout. It holds a reference to the
 * single EditText and the SystemActivityItemUiModel variable. A concrete subclass supplies
 * setModel and the binding logic, so callers get an instance from inflate and then assign a model.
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
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.activity.SystemActivityItemUiModel;

public abstract class AlertVisitReportActivityDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etVisitReportActivityDescription;

  /**
   * The bound model, null until setModel runs. With null, the subclass binds null text to the
   * EditText.
   */
  protected SystemActivityItemUiModel mModel;

  protected AlertVisitReportActivityDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etVisitReportActivityDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etVisitReportActivityDescription = etVisitReportActivityDescription;
  }

  public abstract void setModel(@Nullable SystemActivityItemUiModel model);

  @NonNull
  public static AlertVisitReportActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates alert_visit_report_activity_description with the default binding component. With
    // attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<AlertVisitReportActivityDescriptionBinding>inflateInternal(inflater, R.layout.alert_visit_report_activity_description, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
