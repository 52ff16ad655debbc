/*
 * Holds the visit report screen's views that code reaches by reference, plus the bound
 * VisitReportViewModel. The views are the start-visit icon and label, the visits list and the
 * no-reports warning. FragmentVisitReportBindingImpl fills them from the inflated layout and
 * decides when they are redrawn.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.client.irrigerconnect.features.visitreport.VisitReportViewModel;

public abstract class FragmentVisitReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivActivityVisitReportStartVisit;

  @NonNull
  public final RecyclerView rvVisitReportVisits;

  @NonNull
  public final TextView tvActivityVisitReportStartVisit;

  @NonNull
  public final TextView tvVisitReportWarningNoReports;

  /**
   * Changed only through setViewModel; its canStartVisit value decides whether the start-visit
   * icon and label are shown.
   */
  @Bindable
  protected VisitReportViewModel mViewModel;

  protected FragmentVisitReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivActivityVisitReportStartVisit, RecyclerView rvVisitReportVisits,
      TextView tvActivityVisitReportStartVisit, TextView tvVisitReportWarningNoReports) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivActivityVisitReportStartVisit = ivActivityVisitReportStartVisit;
    this.rvVisitReportVisits = rvVisitReportVisits;
    this.tvActivityVisitReportStartVisit = tvActivityVisitReportStartVisit;
    this.tvVisitReportWarningNoReports = tvVisitReportWarningNoReports;
  }

  /**
   * Implemented to store the view-model, mark it dirty and schedule a rebind; null is accepted and
   * hides the start-visit views.
   */
  public abstract void setViewModel(@Nullable VisitReportViewModel viewModel);

  @Nullable
  public VisitReportViewModel getViewModel() {
    return mViewModel;
  }
}
