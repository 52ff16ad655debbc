/*
 * Abstract binding for a visit details layout: twelve views exposed as non-null finals, namely two
 * icons, eight texts and two RecyclerViews, plus the VisitDetailsUiModel that the concrete
 * subclass binds. Views arrive through the constructor, and inflate is the static entry point.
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
import com.client.irrigerconnect.features.visitreport.visits.details.VisitDetailsUiModel;

public abstract class ActivityVisitDetailsBinding extends ViewDataBinding {
  /**
   * No expression feeds this icon; the bindings pass never touches it.
   */
  @NonNull
  public final android.widget.ImageView ivVisitReportDetailsBack;

  /**
   * Its visibility comes straight from the model's editVisitVisibility.
   */
  @NonNull
  public final android.widget.ImageView ivVisitReportDetailsEdit;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsDate;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsType;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsStart;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsEnd;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsComment;

  /**
   * Shown or hidden from commentAvailable; the texts for activities and photos follow
   * activityAvailable and photoAvailable the same way.
   */
  @NonNull
  public final android.widget.TextView tvVisitReportDetailsNoComment;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsNoActivities;

  /**
   * Neither RecyclerView gets an adapter or items from this binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVisitReportDetailsDoneActivities;

  @NonNull
  public final android.widget.TextView tvVisitReportDetailsNoPhotos;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVisitReportDetailsPhotos;

  /**
   * Null until setModel is called; a null model leaves the views as they are.
   */
  protected VisitDetailsUiModel mModel;

  protected ActivityVisitDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivVisitReportDetailsBack, android.widget.ImageView ivVisitReportDetailsEdit, android.widget.TextView tvVisitReportDetailsDate, android.widget.TextView tvVisitReportDetailsType, android.widget.TextView tvVisitReportDetailsStart, android.widget.TextView tvVisitReportDetailsEnd, android.widget.TextView tvVisitReportDetailsComment, android.widget.TextView tvVisitReportDetailsNoComment, android.widget.TextView tvVisitReportDetailsNoActivities, androidx.recyclerview.widget.RecyclerView rvVisitReportDetailsDoneActivities, android.widget.TextView tvVisitReportDetailsNoPhotos, androidx.recyclerview.widget.RecyclerView rvVisitReportDetailsPhotos) {
    // The subclass passes views from its bindings array slots 1 to 12 in this parameter order, so
    // reordering parameters means remapping those slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVisitReportDetailsBack = ivVisitReportDetailsBack;
    this.ivVisitReportDetailsEdit = ivVisitReportDetailsEdit;
    this.tvVisitReportDetailsDate = tvVisitReportDetailsDate;
    this.tvVisitReportDetailsType = tvVisitReportDetailsType;
    this.tvVisitReportDetailsStart = tvVisitReportDetailsStart;
    this.tvVisitReportDetailsEnd = tvVisitReportDetailsEnd;
    this.tvVisitReportDetailsComment = tvVisitReportDetailsComment;
    this.tvVisitReportDetailsNoComment = tvVisitReportDetailsNoComment;
    this.tvVisitReportDetailsNoActivities = tvVisitReportDetailsNoActivities;
    this.rvVisitReportDetailsDoneActivities = rvVisitReportDetailsDoneActivities;
    this.tvVisitReportDetailsNoPhotos = tvVisitReportDetailsNoPhotos;
    this.rvVisitReportDetailsPhotos = rvVisitReportDetailsPhotos;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setModel(@Nullable VisitDetailsUiModel model);

  @NonNull
  public static ActivityVisitDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_visit_details with the default binding component; with attachToRoot true
    // the view joins root at once, as with LayoutInflater.
    return ViewDataBinding.<ActivityVisitDetailsBinding>inflateInternal(inflater, R.layout.activity_visit_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
