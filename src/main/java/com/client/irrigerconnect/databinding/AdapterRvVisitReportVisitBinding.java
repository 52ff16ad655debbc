/*
 * Gives a visit row of the visit report list typed access to its start date, visit type, activity
 * count and photo count text views and its photo status icon. It also holds a slot for a
 * VisitItemUiModel. inflate builds the concrete binding from the row layout with the default
 * binding component, and the abstract setModel attaches the model.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.visitreport.visits.VisitItemUiModel;

public abstract class AdapterRvVisitReportVisitBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvVisitReportVisitStartDate;

  @NonNull
  public final TextView tvVisitReportVisitType;

  @NonNull
  public final TextView tvVisitReportVisitActivities;

  @NonNull
  public final TextView tvVisitReportVisitPhotos;

  @NonNull
  public final ImageView ivVisitReportVisitPhotoStatus;

  @Bindable
  protected VisitItemUiModel mModel;

  /**
   * _localFieldCount sizes the base class's listener table; the five views are kept as given.
   */
  protected AdapterRvVisitReportVisitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvVisitReportVisitStartDate, TextView tvVisitReportVisitType,
      TextView tvVisitReportVisitActivities, TextView tvVisitReportVisitPhotos,
      ImageView ivVisitReportVisitPhotoStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVisitReportVisitStartDate = tvVisitReportVisitStartDate;
    this.tvVisitReportVisitType = tvVisitReportVisitType;
    this.tvVisitReportVisitActivities = tvVisitReportVisitActivities;
    this.tvVisitReportVisitPhotos = tvVisitReportVisitPhotos;
    this.ivVisitReportVisitPhotoStatus = ivVisitReportVisitPhotoStatus;
  }

  public abstract void setModel(@Nullable VisitItemUiModel model);

  /**
   * root and attachToRoot carry LayoutInflater's usual meaning.
   */
  @NonNull
  public static AdapterRvVisitReportVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvVisitReportVisitBinding>inflateInternal(inflater, R.layout.adapter_rv_visit_report_visit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
