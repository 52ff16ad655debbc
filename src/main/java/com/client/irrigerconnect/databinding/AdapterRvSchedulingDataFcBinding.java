/*
 * Gives direct access to the views of a week-long scheduling row: for each of seven days a
 * container, a status image and two value text views, plus one label and two unit text views for
 * the whole row. No bindable variables are declared, so the caller fills these views itself after
 * inflating. The views are separate named fields rather than arrays, so code that walks the week
 * must address each DayN member in turn.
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

public abstract class AdapterRvSchedulingDataFcBinding extends ViewDataBinding {
  /**
   * Status images for days 1 to 7; the numbering here starts at 1, unlike the 0-based value fields
   * of the plain scheduling row.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay6;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay7;

  /**
   * Holding a day's container lets a whole day column be shown, hidden or restyled with one call
   * instead of one call per view.
   */
  @NonNull
  public final android.widget.LinearLayout layoutContainerDay1;

  @NonNull
  public final android.widget.LinearLayout layoutContainerDay2;

  @NonNull
  public final android.widget.LinearLayout layoutContainerDay3;

  @NonNull
  public final android.widget.LinearLayout layoutContainerDay4;

  @NonNull
  public final android.widget.LinearLayout layoutContainerDay5;

  @NonNull
  public final android.widget.LinearLayout layoutContainerDay6;

  @NonNull
  public final android.widget.LinearLayout layoutContainerDay7;

  /**
   * This shares its field name with the plain scheduling row's label, but the two binding types
   * are unrelated, so one cannot be passed where the other is expected.
   */
  @NonNull
  public final android.widget.TextView tvSchedulingLabel;

  /**
   * Two unit text views whose 1 and 2 suffixes match the two series of daily value fields below.
   */
  @NonNull
  public final android.widget.TextView tvSchedulingUnit1;

  @NonNull
  public final android.widget.TextView tvSchedulingUnit2;

  /**
   * First series of daily values, Day1 to Day7; unlike the plain scheduling row these are TextView
   * rather than EditText, so by default they show values but take no typed input.
   */
  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day1;

  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day2;

  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day3;

  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day4;

  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day5;

  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day6;

  @NonNull
  public final android.widget.TextView tvSchedulingValue1Day7;

  /**
   * The second series is indexed the same way, so day N of either series is tvSchedulingValue1DayN
   * or tvSchedulingValue2DayN.
   */
  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day1;

  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day2;

  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day3;

  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day4;

  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day5;

  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day6;

  @NonNull
  public final android.widget.TextView tvSchedulingValue2Day7;

  /**
   * All 31 views are passed in field declaration order: 7 images, 7 containers, the label, 2 units
   * and 2 series of 7 values. Parameters of one kind share a type, so swapping two of them would
   * still compile and bind the wrong view.
   */
  protected AdapterRvSchedulingDataFcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay1,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay2,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay3,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay4,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay5,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay6,
      androidx.appcompat.widget.AppCompatImageView ivSchedulingStatusDay7,
      android.widget.LinearLayout layoutContainerDay1,
      android.widget.LinearLayout layoutContainerDay2,
      android.widget.LinearLayout layoutContainerDay3,
      android.widget.LinearLayout layoutContainerDay4,
      android.widget.LinearLayout layoutContainerDay5,
      android.widget.LinearLayout layoutContainerDay6,
      android.widget.LinearLayout layoutContainerDay7,
      android.widget.TextView tvSchedulingLabel,
      android.widget.TextView tvSchedulingUnit1,
      android.widget.TextView tvSchedulingUnit2,
      android.widget.TextView tvSchedulingValue1Day1,
      android.widget.TextView tvSchedulingValue1Day2,
      android.widget.TextView tvSchedulingValue1Day3,
      android.widget.TextView tvSchedulingValue1Day4,
      android.widget.TextView tvSchedulingValue1Day5,
      android.widget.TextView tvSchedulingValue1Day6,
      android.widget.TextView tvSchedulingValue1Day7,
      android.widget.TextView tvSchedulingValue2Day1,
      android.widget.TextView tvSchedulingValue2Day2,
      android.widget.TextView tvSchedulingValue2Day3,
      android.widget.TextView tvSchedulingValue2Day4,
      android.widget.TextView tvSchedulingValue2Day5,
      android.widget.TextView tvSchedulingValue2Day6,
      android.widget.TextView tvSchedulingValue2Day7) {
    // ViewDataBinding uses _localFieldCount to size its tracking of observed fields; the concrete
    // subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSchedulingStatusDay1 = ivSchedulingStatusDay1;
    this.ivSchedulingStatusDay2 = ivSchedulingStatusDay2;
    this.ivSchedulingStatusDay3 = ivSchedulingStatusDay3;
    this.ivSchedulingStatusDay4 = ivSchedulingStatusDay4;
    this.ivSchedulingStatusDay5 = ivSchedulingStatusDay5;
    this.ivSchedulingStatusDay6 = ivSchedulingStatusDay6;
    this.ivSchedulingStatusDay7 = ivSchedulingStatusDay7;
    this.layoutContainerDay1 = layoutContainerDay1;
    this.layoutContainerDay2 = layoutContainerDay2;
    this.layoutContainerDay3 = layoutContainerDay3;
    this.layoutContainerDay4 = layoutContainerDay4;
    this.layoutContainerDay5 = layoutContainerDay5;
    this.layoutContainerDay6 = layoutContainerDay6;
    this.layoutContainerDay7 = layoutContainerDay7;
    this.tvSchedulingLabel = tvSchedulingLabel;
    this.tvSchedulingUnit1 = tvSchedulingUnit1;
    this.tvSchedulingUnit2 = tvSchedulingUnit2;
    this.tvSchedulingValue1Day1 = tvSchedulingValue1Day1;
    this.tvSchedulingValue1Day2 = tvSchedulingValue1Day2;
    this.tvSchedulingValue1Day3 = tvSchedulingValue1Day3;
    this.tvSchedulingValue1Day4 = tvSchedulingValue1Day4;
    this.tvSchedulingValue1Day5 = tvSchedulingValue1Day5;
    this.tvSchedulingValue1Day6 = tvSchedulingValue1Day6;
    this.tvSchedulingValue1Day7 = tvSchedulingValue1Day7;
    this.tvSchedulingValue2Day1 = tvSchedulingValue2Day1;
    this.tvSchedulingValue2Day2 = tvSchedulingValue2Day2;
    this.tvSchedulingValue2Day3 = tvSchedulingValue2Day3;
    this.tvSchedulingValue2Day4 = tvSchedulingValue2Day4;
    this.tvSchedulingValue2Day5 = tvSchedulingValue2Day5;
    this.tvSchedulingValue2Day6 = tvSchedulingValue2Day6;
    this.tvSchedulingValue2Day7 = tvSchedulingValue2Day7;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is false, root only supplies
   * layout parameters and the caller adds the returned view, which is how a list adapter must
   * create its rows.
   */
  @NonNull
  public static AdapterRvSchedulingDataFcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvSchedulingDataFcBinding>inflateInternal(inflater, R.layout.adapter_rv_scheduling_data_fc, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
