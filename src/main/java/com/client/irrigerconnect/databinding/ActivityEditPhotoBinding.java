/*
 * Abstract binding that exposes each view of its layout with an id as a final non-null field and
 * holds an EditPhotoUiModel; subclasses pass the views to the constructor and implement setModel.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.photos.edit.EditPhotoUiModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ActivityEditPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  /**
   * Fresco view, so BindingUtils.loadImage can set its image from a URI string.
   */
  @NonNull
  public final SimpleDraweeView backdrop;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final EditText etEditFotoObservation;

  @NonNull
  public final ImageView ivEditFotoEquipment;

  @NonNull
  public final ImageView ivEditPhotoObservation;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Spinner spEditPhotoFields;

  /**
   * The AndroidX appcompat Toolbar, not the platform one.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setModel is called.
   */
  protected EditPhotoUiModel mModel;

  protected ActivityEditPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, SimpleDraweeView backdrop, CollapsingToolbarLayout collapsingToolbar,
      EditText etEditFotoObservation, ImageView ivEditFotoEquipment, ImageView ivEditPhotoObservation,
      CoordinatorLayout mainContent, Spinner spEditPhotoFields, Toolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observables the subclass will watch; the
    // views are assigned only after this call.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.backdrop = backdrop;
    this.collapsingToolbar = collapsingToolbar;
    this.etEditFotoObservation = etEditFotoObservation;
    this.ivEditFotoEquipment = ivEditFotoEquipment;
    this.ivEditPhotoObservation = ivEditPhotoObservation;
    this.mainContent = mainContent;
    this.spEditPhotoFields = spEditPhotoFields;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete subclass; null is allowed.
   */
  public abstract void setModel(@Nullable EditPhotoUiModel model);
}
