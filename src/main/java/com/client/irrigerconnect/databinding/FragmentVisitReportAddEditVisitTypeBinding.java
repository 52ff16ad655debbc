/*
 * Declares the binding for the visit-type chooser. It holds an image and a text for the initial
 * option, another pair for the follow-up option, and a VisitTypeUiModel variable. The concrete
 * subclass implements setModel and marks each pair selected based on the model's visit-type code.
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
import com.client.irrigerconnect.features.visitreport.addoreditvisitreport.AddEditVisitViewModel.VisitTypeUiModel;

public abstract class FragmentVisitReportAddEditVisitTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivVisitAddVisitReportTypeFollowup;

  @NonNull
  public final android.widget.ImageView ivVisitAddVisitReportTypeInitial;

  @NonNull
  public final android.widget.TextView tvVisitAddVisitReportTypeFollowup;

  @NonNull
  public final android.widget.TextView tvVisitAddVisitReportTypeInitial;

  /**
   * Null until setModel runs. A null model leaves both options unselected.
   */
  protected VisitTypeUiModel mModel;

  /**
   * Order matters here: the subclass passes the follow-up image, initial image, follow-up text and
   * initial text from binding indices 1 to 4.
   */
  protected FragmentVisitReportAddEditVisitTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivVisitAddVisitReportTypeFollowup, android.widget.ImageView ivVisitAddVisitReportTypeInitial, android.widget.TextView tvVisitAddVisitReportTypeFollowup, android.widget.TextView tvVisitAddVisitReportTypeInitial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVisitAddVisitReportTypeFollowup = ivVisitAddVisitReportTypeFollowup;
    this.ivVisitAddVisitReportTypeInitial = ivVisitAddVisitReportTypeInitial;
    this.tvVisitAddVisitReportTypeFollowup = tvVisitAddVisitReportTypeFollowup;
    this.tvVisitAddVisitReportTypeInitial = tvVisitAddVisitReportTypeInitial;
  }

  public abstract void setModel(@Nullable VisitTypeUiModel model);

  @NonNull
  public static FragmentVisitReportAddEditVisitTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component. With attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentVisitReportAddEditVisitTypeBinding>inflateInternal(inflater, R.layout.fragment_visit_report_add_edit_visit_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
