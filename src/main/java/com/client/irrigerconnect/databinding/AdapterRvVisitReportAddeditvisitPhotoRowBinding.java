/*
 * Gives a photo row of the add/edit visit report screen typed access to its photo, delete icon and
 * description views, plus a slot for its PhotoItemViewModel. inflate builds the concrete binding
 * from the row layout. Subclasses supply setModel, which stores the model and schedules the views
 * to refresh.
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
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.PhotoItemViewModel;

public abstract class AdapterRvVisitReportAddeditvisitPhotoRowBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivVisitPhoto;

  @NonNull
  public final android.widget.ImageView ivVisitPhotoDelete;

  @NonNull
  public final android.widget.TextView tvVisitPhotoDescription;

  /**
   * Model behind the row, read by the concrete binding on each rebind; it may be null.
   */
  protected PhotoItemViewModel mModel;

  /**
   * _localFieldCount goes to the base class to size its table of observable listeners; the three
   * views are kept as given.
   */
  protected AdapterRvVisitReportAddeditvisitPhotoRowBinding(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView ivVisitPhoto, android.widget.ImageView ivVisitPhotoDelete, android.widget.TextView tvVisitPhotoDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVisitPhoto = ivVisitPhoto;
    this.ivVisitPhotoDelete = ivVisitPhotoDelete;
    this.tvVisitPhotoDescription = tvVisitPhotoDescription;
  }

  public abstract void setModel(@Nullable PhotoItemViewModel model);

  @NonNull
  public static AdapterRvVisitReportAddeditvisitPhotoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvVisitReportAddeditvisitPhotoRowBinding>inflateInternal(inflater, R.layout.adapter_rv_visit_report_addeditvisit_photo_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
