/*
 * Gives a system-activity row of the add/edit visit report screen typed access to its selection
 * checkbox, description icon and name text view, plus a slot for its SystemActivityItemUiModel.
 * inflate builds the concrete binding from the row layout with the app's default binding
 * component. Callers attach a model through the abstract setModel.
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

public abstract class AdapterRvVisitReportAddeditvisitSystemactivityRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cbAddEditVisitReportSystemActivitySelected;

  @NonNull
  public final android.widget.ImageView ivAddEditVisitReportSystemActivityDescription;

  @NonNull
  public final android.widget.TextView tvAddEditVisitReportSystemActivityName;

  /**
   * Model behind the row; null is allowed and binds as an unchecked row with an unselected icon
   * and no name.
   */
  protected SystemActivityItemUiModel mModel;

  /**
   * _localFieldCount sizes the base class's observable listener table; the views are stored as
   * passed.
   */
  protected AdapterRvVisitReportAddeditvisitSystemactivityRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbAddEditVisitReportSystemActivitySelected, android.widget.ImageView ivAddEditVisitReportSystemActivityDescription, android.widget.TextView tvAddEditVisitReportSystemActivityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAddEditVisitReportSystemActivitySelected = cbAddEditVisitReportSystemActivitySelected;
    this.ivAddEditVisitReportSystemActivityDescription = ivAddEditVisitReportSystemActivityDescription;
    this.tvAddEditVisitReportSystemActivityName = tvAddEditVisitReportSystemActivityName;
  }

  public abstract void setModel(@Nullable SystemActivityItemUiModel model);

  /**
   * root and attachToRoot carry LayoutInflater's usual meaning.
   */
  @NonNull
  public static AdapterRvVisitReportAddeditvisitSystemactivityRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvVisitReportAddeditvisitSystemactivityRowBinding>inflateInternal(inflater, R.layout.adapter_rv_visit_report_addeditvisit_systemactivity_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
