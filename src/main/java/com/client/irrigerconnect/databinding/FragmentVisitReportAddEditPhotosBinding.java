/*
 * Declares the binding for the add/edit photos layout. It holds capture and select images, a photo
 * RecyclerView, an empty-state text and the PhotosUiModel variable. A concrete subclass implements
 * setModel and uses the model's photo count to show or hide the empty text.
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
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel.PhotosUiModel;

public abstract class FragmentVisitReportAddEditPhotosBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivVisitPhotoCapture;

  @NonNull
  public final android.widget.ImageView ivVisitPhotoSelect;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVisitPhotos;

  @NonNull
  public final android.widget.TextView tvVisitPhotosEmpty;

  /**
   * The bound model, null until setModel is called. While it is null, the subclass keeps the empty
   * text visible.
   */
  protected PhotosUiModel mModel;

  protected FragmentVisitReportAddEditPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivVisitPhotoCapture, android.widget.ImageView ivVisitPhotoSelect, androidx.recyclerview.widget.RecyclerView rvVisitPhotos, android.widget.TextView tvVisitPhotosEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVisitPhotoCapture = ivVisitPhotoCapture;
    this.ivVisitPhotoSelect = ivVisitPhotoSelect;
    this.rvVisitPhotos = rvVisitPhotos;
    this.tvVisitPhotosEmpty = tvVisitPhotosEmpty;
  }

  /**
   * Implemented by the subclass, which stores the model, marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setModel(@Nullable PhotosUiModel model);

  @NonNull
  public static FragmentVisitReportAddEditPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout with the default component. With attachToRoot false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentVisitReportAddEditPhotosBinding>inflateInternal(inflater, R.layout.fragment_visit_report_add_edit_photos, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
