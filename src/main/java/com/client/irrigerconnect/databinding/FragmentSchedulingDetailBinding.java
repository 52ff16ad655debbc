/*
 * Holds typed references to every view in the scheduling detail layout. These are edit, cancel and
 * save buttons, a back image, four indicator images named after the days, equipment, fields and
 * start-date spinners, and a RecyclerView of items. It also has an alert text, an equipment-type
 * text and seven date texts numbered 0 to 6. No variables are bound, so code outside the binding
 * drives these views directly. The constructor stores each argument in its final field, and the
 * concrete subclass supplies the views in exactly this parameter order after finding them by id.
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

public abstract class FragmentSchedulingDetailBinding extends ViewDataBinding {
  /**
   * The three buttons, like every field here, are non-null and assigned once in the constructor.
   */
  @NonNull
  public final android.widget.Button btEdit;

  @NonNull
  public final android.widget.Button btEditCancel;

  @NonNull
  public final android.widget.Button btSave;

  /**
   * Five image views: four indicators named after the four spinners below, plus the back image
   * between them. They occupy binding indices 4 to 8 in the subclass.
   */
  @NonNull
  public final android.widget.ImageView ivSchedulingDaysIndicator;

  @NonNull
  public final android.widget.ImageView ivSchedulingDetailBack;

  @NonNull
  public final android.widget.ImageView ivSchedulingEquipmentsIndicator;

  @NonNull
  public final android.widget.ImageView ivSchedulingFieldsIndicator;

  @NonNull
  public final android.widget.ImageView ivSchedulingStartDateIndicator;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFragmentSchedulingItems;

  @NonNull
  public final android.widget.TextView scheduleIrrigationExcessAlert;

  @NonNull
  public final android.widget.Spinner spSchedulingDays;

  @NonNull
  public final android.widget.Spinner spSchedulingEquipments;

  @NonNull
  public final android.widget.Spinner spSchedulingFields;

  @NonNull
  public final android.widget.Spinner spSchedulingStartDate;

  /**
   * Seven date text views, numbered 0 to 6, which sit at binding indices 15 to 21 in the subclass.
   */
  @NonNull
  public final android.widget.TextView tvSchedulingDate0;

  @NonNull
  public final android.widget.TextView tvSchedulingDate1;

  @NonNull
  public final android.widget.TextView tvSchedulingDate2;

  @NonNull
  public final android.widget.TextView tvSchedulingDate3;

  @NonNull
  public final android.widget.TextView tvSchedulingDate4;

  @NonNull
  public final android.widget.TextView tvSchedulingDate5;

  @NonNull
  public final android.widget.TextView tvSchedulingDate6;

  /**
   * tvEquipmentType comes last in both the field list and the constructor, at binding index 22.
   */
  @NonNull
  public final android.widget.TextView tvEquipmentType;

  /**
   * Keep the parameters in this order, because the subclass passes the located views by position.
   * Swapping two parameters of the same type would still compile but would bind the wrong view to
   * a field.
   */
  protected FragmentSchedulingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btEdit,
      android.widget.Button btEditCancel,
      android.widget.Button btSave,
      android.widget.ImageView ivSchedulingDaysIndicator,
      android.widget.ImageView ivSchedulingDetailBack,
      android.widget.ImageView ivSchedulingEquipmentsIndicator,
      android.widget.ImageView ivSchedulingFieldsIndicator,
      android.widget.ImageView ivSchedulingStartDateIndicator,
      androidx.recyclerview.widget.RecyclerView rvFragmentSchedulingItems,
      android.widget.TextView scheduleIrrigationExcessAlert,
      android.widget.Spinner spSchedulingDays,
      android.widget.Spinner spSchedulingEquipments,
      android.widget.Spinner spSchedulingFields,
      android.widget.Spinner spSchedulingStartDate,
      android.widget.TextView tvSchedulingDate0,
      android.widget.TextView tvSchedulingDate1,
      android.widget.TextView tvSchedulingDate2,
      android.widget.TextView tvSchedulingDate3,
      android.widget.TextView tvSchedulingDate4,
      android.widget.TextView tvSchedulingDate5,
      android.widget.TextView tvSchedulingDate6,
      android.widget.TextView tvEquipmentType) {
    // _localFieldCount is the number of observable slots the subclass reserves, and for this
    // layout it passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btEdit = btEdit;
    this.btEditCancel = btEditCancel;
    this.btSave = btSave;
    this.ivSchedulingDaysIndicator = ivSchedulingDaysIndicator;
    this.ivSchedulingDetailBack = ivSchedulingDetailBack;
    this.ivSchedulingEquipmentsIndicator = ivSchedulingEquipmentsIndicator;
    this.ivSchedulingFieldsIndicator = ivSchedulingFieldsIndicator;
    this.ivSchedulingStartDateIndicator = ivSchedulingStartDateIndicator;
    this.rvFragmentSchedulingItems = rvFragmentSchedulingItems;
    this.scheduleIrrigationExcessAlert = scheduleIrrigationExcessAlert;
    this.spSchedulingDays = spSchedulingDays;
    this.spSchedulingEquipments = spSchedulingEquipments;
    this.spSchedulingFields = spSchedulingFields;
    this.spSchedulingStartDate = spSchedulingStartDate;
    this.tvSchedulingDate0 = tvSchedulingDate0;
    this.tvSchedulingDate1 = tvSchedulingDate1;
    this.tvSchedulingDate2 = tvSchedulingDate2;
    this.tvSchedulingDate3 = tvSchedulingDate3;
    this.tvSchedulingDate4 = tvSchedulingDate4;
    this.tvSchedulingDate5 = tvSchedulingDate5;
    this.tvSchedulingDate6 = tvSchedulingDate6;
    this.tvEquipmentType = tvEquipmentType;
  }

  @NonNull
  public static FragmentSchedulingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_scheduling_detail with the default component. With attachToRoot false,
    // root only supplies layout params.
    return ViewDataBinding.<FragmentSchedulingDetailBinding>inflateInternal(inflater, R.layout.fragment_scheduling_detail, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
