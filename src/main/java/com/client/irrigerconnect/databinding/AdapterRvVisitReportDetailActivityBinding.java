/*
 * Gives an activity row of the visit report details screen typed access to its name text view and
 * to a ViewStubProxy for the description, which stays a stub until it is inflated. The row carries
 * an ActivityItemUiModel set through the abstract setModel. inflate builds the concrete binding
 * from the row layout.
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
import com.client.irrigerconnect.features.visitreport.visits.details.activities.ActivityItemUiModel;

public abstract class AdapterRvVisitReportDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvVisitDetailsActivityName;

  /**
   * Wraps the description ViewStub; callers inflate it through the proxy and can then reach the
   * inflated view or its binding.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy vsVisitDetailsActivityDescription;

  protected ActivityItemUiModel mModel;

  protected AdapterRvVisitReportDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvVisitDetailsActivityName, androidx.databinding.ViewStubProxy vsVisitDetailsActivityDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVisitDetailsActivityName = tvVisitDetailsActivityName;
    this.vsVisitDetailsActivityDescription = vsVisitDetailsActivityDescription;
  }

  public abstract void setModel(@Nullable ActivityItemUiModel model);

  @NonNull
  public static AdapterRvVisitReportDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvVisitReportDetailActivityBinding>inflateInternal(inflater, R.layout.adapter_rv_visit_report_detail_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
