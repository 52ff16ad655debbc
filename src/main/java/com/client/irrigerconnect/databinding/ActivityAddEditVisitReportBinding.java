/*
 * Typed handle on the add/edit visit report activity layout, exposing the included app bar binding
 * and a FrameLayout container. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind for R.layout.activity_add_edit_visit_report. The overloads without a
 * component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that
 * take the component as an Object.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;

public abstract class ActivityAddEditVisitReportBinding extends ViewDataBinding {
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final FrameLayout contentFragment;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks; the visit report
   * implementation passes 1, for the app bar.
   */
  protected ActivityAddEditVisitReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppbarBinding appbar, FrameLayout contentFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    // Must run after the field is assigned, since it registers that same app bar binding as a
    // child of this one.
    setContainedBinding(this.appbar);
    this.contentFragment = contentFragment;
  }

  @NonNull
  public static ActivityAddEditVisitReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so any app-wide DataBindingComponent set through
    // DataBindingUtil applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_edit_visit_report, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddEditVisitReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddEditVisitReportBinding>inflateInternal(inflater, R.layout.activity_add_edit_visit_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddEditVisitReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_edit_visit_report, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddEditVisitReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is not attached anywhere
    // and the caller must place it.
    return ViewDataBinding.<ActivityAddEditVisitReportBinding>inflateInternal(inflater, R.layout.activity_add_edit_visit_report, null, false, component);
  }

  public static ActivityAddEditVisitReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddEditVisitReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_add_edit_visit_report.
    return (ActivityAddEditVisitReportBinding)bind(component, view, R.layout.activity_add_edit_visit_report);
  }
}
