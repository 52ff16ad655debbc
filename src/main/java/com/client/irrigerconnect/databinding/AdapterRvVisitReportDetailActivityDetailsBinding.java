/*
 * Gives the activity description panel typed access to its one text view and a slot for the
 * ActivityItemUiModel type the activity row also uses. inflate builds the concrete binding from
 * its layout with the default binding component. Callers attach the model through the abstract
 * setModel.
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

public abstract class AdapterRvVisitReportDetailActivityDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvVisitDetailsActivityDescription;

  /**
   * May be null, in which case the concrete binding shows the no-observations string.
   */
  protected ActivityItemUiModel mModel;

  /**
   * Stores the description view; _localFieldCount sizes the base class's listener table.
   */
  protected AdapterRvVisitReportDetailActivityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvVisitDetailsActivityDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVisitDetailsActivityDescription = tvVisitDetailsActivityDescription;
  }

  public abstract void setModel(@Nullable ActivityItemUiModel model);

  @NonNull
  public static AdapterRvVisitReportDetailActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvVisitReportDetailActivityDetailsBinding>inflateInternal(inflater, R.layout.adapter_rv_visit_report_detail_activity_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
