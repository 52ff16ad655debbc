/*
 * Gives a photo row of the visit report details screen typed access to its SimpleDraweeView image,
 * field-name text and description text, plus a slot for a PhotoItemUiModel. inflate builds the
 * concrete binding from the row layout. The abstract setModel attaches the model that drives all
 * three views.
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
import com.client.irrigerconnect.features.visitreport.visits.details.photos.PhotoItemUiModel;

public abstract class AdapterRvVisitReportDetailPhotoBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivVisitDetailsPhoto;

  @NonNull
  public final android.widget.TextView tvVisitDetailsPhotoField;

  @NonNull
  public final android.widget.TextView tvVisitDetailsPhotoDescription;

  /**
   * Row model; the concrete binding does nothing while it is null.
   */
  protected PhotoItemUiModel mModel;

  /**
   * _localFieldCount sizes the base class's listener table; the three views are stored as passed.
   */
  protected AdapterRvVisitReportDetailPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView ivVisitDetailsPhoto, android.widget.TextView tvVisitDetailsPhotoField, android.widget.TextView tvVisitDetailsPhotoDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVisitDetailsPhoto = ivVisitDetailsPhoto;
    this.tvVisitDetailsPhotoField = tvVisitDetailsPhotoField;
    this.tvVisitDetailsPhotoDescription = tvVisitDetailsPhotoDescription;
  }

  public abstract void setModel(@Nullable PhotoItemUiModel model);

  @NonNull
  public static AdapterRvVisitReportDetailPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvVisitReportDetailPhotoBinding>inflateInternal(inflater, R.layout.adapter_rv_visit_report_detail_photo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
