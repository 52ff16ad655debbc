/*
 * Maps layouts to their binding classes in both directions. getDataBinder takes a layout id and
 * the root view inflated from it. It checks the root view's tag against the tag expected for that
 * layout, then builds the matching binding. getLayoutId goes from such a tag back to the layout
 * id. Both methods cover the same 23 layouts and keep no state. A layout added or removed must
 * therefore change a case in each switch, with the identical tag string in both.
 */
package com.client.irrigerconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.databinding.AdapterRvVisitReportVisitBindingImpl;
import com.client.irrigerconnect.databinding.FragmentVisitReportBindingImpl;
import com.client.irrigerconnect.databinding.AdapterRvDecisionItemDetailsBrazilianBindingImpl;
import com.client.irrigerconnect.databinding.AdapterRvDecisionItemsDetailsTitleValueBindingImpl;

/**
 * The app's data-binding layouts, one case per layout x in each switch:
 * getDataBinder: {@code case R.layout.x: if ("layout/x_0".equals(tag)) return new XBindingImpl(component, view);
 * throw new IllegalArgumentException("The tag for x is invalid. Received: " + tag);}
 * getLayoutId: {@code case "layout/x_0": return R.layout.x;}
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns null, not an exception, for a layout id that no case lists; a listed id whose root tag
   * does not match throws instead. The component argument is passed unchanged to each binding
   * constructor. Only view's own tag is read, so view must be the view that carries the layout
   * tag, not one of its children.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is an Object, read once up front. Each check puts the string literal first, so a
    // null tag or a tag of another type fails equals and reaches the throw instead of causing a
    // NullPointerException. For example, a view with no tag passed with R.layout.appbar ends in
    // "The tag for appbar is invalid. Received: null".
    final Object tag = view.getTag();
    // Switching on layoutId needs every R.layout value here to be a compile-time constant; case
    // order has no effect. Every case ends in a return or a throw, which keeps control from
    // falling into the next layout's check. A case added without its throw would go on to test a
    // different layout's tag.
    switch (layoutId) {
    case R.layout.activity_nvdi_vegetation:
      // Example: R.layout.activity_nvdi_vegetation with root tag
      // "layout/activity_nvdi_vegetation_0" returns a new ActivityNvdiVegetationBindingImpl. The
      // same id with any other tag throws, even when that tag belongs to another listed layout.
      if ("layout/activity_nvdi_vegetation_0".equals(tag)) return new com.client.irrigerconnect.databinding.ActivityNvdiVegetationBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for activity_nvdi_vegetation is invalid. Received: " + tag);
    case R.layout.adapter_rv_satellite_image:
      if ("layout/adapter_rv_satellite_image_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvSatelliteImageBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for adapter_rv_satellite_image is invalid. Received: " + tag);
    case R.layout.fragment_satellite_safer:
      if ("layout/fragment_satellite_safer_0".equals(tag)) return new com.client.irrigerconnect.databinding.FragmentSatelliteSaferBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for fragment_satellite_safer is invalid. Received: " + tag);
      // The match is exact, suffix included. "layout/adapter_rv_scheduling_data_fc_0" does not
      // satisfy this case even though it starts with "layout/adapter_rv_scheduling_data", so the
      // two scheduling rows never take each other's binding.
      case R.layout.adapter_rv_scheduling_data:
        if ("layout/adapter_rv_scheduling_data_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvSchedulingDataBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_scheduling_data is invalid. Received: " + tag);
      case R.layout.adapter_rv_scheduling_data_fc:
        if ("layout/adapter_rv_scheduling_data_fc_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvSchedulingDataFcBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_scheduling_data_fc is invalid. Received: " + tag);
      case R.layout.fragment_scheduling_detail:
        if ("layout/fragment_scheduling_detail_0".equals(tag)) return new com.client.irrigerconnect.databinding.FragmentSchedulingDetailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_scheduling_detail is invalid. Received: " + tag);
      // This case and fragment_visit_report use the imported binding classes, while the other
      // cases spell out the same databinding package in full, so all of them name classes from
      // that one package.
      case R.layout.adapter_rv_visit_report_visit:
        if ("layout/adapter_rv_visit_report_visit_0".equals(tag)) return new AdapterRvVisitReportVisitBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_visit is invalid. Received: " + tag);
      case R.layout.fragment_visit_report:
        if ("layout/fragment_visit_report_0".equals(tag)) return new FragmentVisitReportBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_visit_report is invalid. Received: " + tag);
      case R.layout.activity_visit_details:
        if ("layout/activity_visit_details_0".equals(tag)) return new com.client.irrigerconnect.databinding.ActivityVisitDetailsBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_visit_details is invalid. Received: " + tag);
      case R.layout.adapter_rv_visit_report_detail_activity:
        if ("layout/adapter_rv_visit_report_detail_activity_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvVisitReportDetailActivityBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_detail_activity is invalid. Received: " + tag);
      case R.layout.adapter_rv_visit_report_detail_activity_details:
        if ("layout/adapter_rv_visit_report_detail_activity_details_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvVisitReportDetailActivityDetailsBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_detail_activity_details is invalid. Received: " + tag);
      case R.layout.adapter_rv_visit_report_detail_photo:
        if ("layout/adapter_rv_visit_report_detail_photo_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvVisitReportDetailPhotoBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_detail_photo is invalid. Received: " + tag);
      case R.layout.activity_edit_photo:
        if ("layout/activity_edit_photo_0".equals(tag)) return new com.client.irrigerconnect.databinding.ActivityEditPhotoBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_edit_photo is invalid. Received: " + tag);
      case R.layout.activity_add_edit_visit_report:
        if ("layout/activity_add_edit_visit_report_0".equals(tag)) return new com.client.irrigerconnect.databinding.ActivityAddEditVisitReportBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_add_edit_visit_report is invalid. Received: " + tag);
      case R.layout.adapter_rv_visit_report_addeditvisit_photo_row:
        if ("layout/adapter_rv_visit_report_addeditvisit_photo_row_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvVisitReportAddeditvisitPhotoRowBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_addeditvisit_photo_row is invalid. Received: " + tag);
      case R.layout.adapter_rv_visit_report_addeditvisit_systemactivity_row:
        if ("layout/adapter_rv_visit_report_addeditvisit_systemactivity_row_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvVisitReportAddeditvisitSystemactivityRowBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_addeditvisit_systemactivity_row is invalid. Received: " + tag);
      case R.layout.alert_visit_report_activity_description:
        if ("layout/alert_visit_report_activity_description_0".equals(tag)) return new com.client.irrigerconnect.databinding.AlertVisitReportActivityDescriptionBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for alert_visit_report_activity_description is invalid. Received: " + tag);
      case R.layout.appbar:
        if ("layout/appbar_0".equals(tag)) return new com.client.irrigerconnect.databinding.AppbarBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for appbar is invalid. Received: " + tag);
      case R.layout.fragment_visit_report_add_edit_photos:
        if ("layout/fragment_visit_report_add_edit_photos_0".equals(tag)) return new com.client.irrigerconnect.databinding.FragmentVisitReportAddEditPhotosBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_visit_report_add_edit_photos is invalid. Received: " + tag);
      case R.layout.fragment_visit_report_add_edit_visit_type:
        if ("layout/fragment_visit_report_add_edit_visit_type_0".equals(tag)) return new com.client.irrigerconnect.databinding.FragmentVisitReportAddEditVisitTypeBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_visit_report_add_edit_visit_type is invalid. Received: " + tag);
      case R.layout.activity_irrigation_forecast_details:
        if ("layout/activity_irrigation_forecast_details_0".equals(tag)) return new com.client.irrigerconnect.databinding.ActivityIrrigationForecastDetailsBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_irrigation_forecast_details is invalid. Received: " + tag);
      case R.layout.adapter_rv_decision_item_details_brazilian:
        if ("layout/adapter_rv_decision_item_details_brazilian_0".equals(tag)) return new AdapterRvDecisionItemDetailsBrazilianBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_decision_item_details_brazilian is invalid. Received: " + tag);
      case R.layout.adapter_rv_decision_items_details_title_value:
        if ("layout/adapter_rv_decision_items_details_title_value_0".equals(tag)) return new AdapterRvDecisionItemsDetailsTitleValueBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_decision_items_details_title_value is invalid. Received: " + tag);
    }
    // Reached only when layoutId matches none of the 23 cases, since every listed layout either
    // returns or throws above. Inside the merged mapper, a null result lets another registered
    // mapper handle the id.
    return null;
  }

  /**
   * Inverse of getDataBinder's tag check. Given the tag found on a root view, it returns the
   * layout that tag belongs to, or 0 when the tag is null or unknown. 0 is never a valid Android
   * resource id, so callers can read it as "not one of these layouts".
   */
  @Override
  public int getLayoutId(String tag) {
    // Needed before the switch: a switch on a String calls hashCode on it, so a null tag would
    // throw NullPointerException instead of yielding 0.
    if (tag == null) {
      return 0;
    }
    // Matching is by String.equals, so the tag must be exactly the "layout/..._0" form that
    // getDataBinder checks. A tag differing only in case or suffix gets 0.
    switch (tag) {
    // Example: "layout/activity_nvdi_vegetation_0" gives R.layout.activity_nvdi_vegetation, the id
    // whose case in getDataBinder accepts that same tag.
    case "layout/activity_nvdi_vegetation_0": return R.layout.activity_nvdi_vegetation;
    case "layout/adapter_rv_satellite_image_0": return R.layout.adapter_rv_satellite_image;
    case "layout/fragment_satellite_safer_0": return R.layout.fragment_satellite_safer;
      case "layout/adapter_rv_scheduling_data_0": return R.layout.adapter_rv_scheduling_data;
      case "layout/adapter_rv_scheduling_data_fc_0": return R.layout.adapter_rv_scheduling_data_fc;
      case "layout/fragment_scheduling_detail_0": return R.layout.fragment_scheduling_detail;
      case "layout/adapter_rv_visit_report_visit_0": return R.layout.adapter_rv_visit_report_visit;
      case "layout/fragment_visit_report_0": return R.layout.fragment_visit_report;
      case "layout/activity_visit_details_0": return R.layout.activity_visit_details;
      case "layout/adapter_rv_visit_report_detail_activity_0": return R.layout.adapter_rv_visit_report_detail_activity;
      case "layout/adapter_rv_visit_report_detail_activity_details_0": return R.layout.adapter_rv_visit_report_detail_activity_details;
      case "layout/adapter_rv_visit_report_detail_photo_0": return R.layout.adapter_rv_visit_report_detail_photo;
      case "layout/activity_edit_photo_0": return R.layout.activity_edit_photo;
      case "layout/activity_add_edit_visit_report_0": return R.layout.activity_add_edit_visit_report;
      case "layout/adapter_rv_visit_report_addeditvisit_photo_row_0": return R.layout.adapter_rv_visit_report_addeditvisit_photo_row;
      case "layout/adapter_rv_visit_report_addeditvisit_systemactivity_row_0": return R.layout.adapter_rv_visit_report_addeditvisit_systemactivity_row;
      case "layout/alert_visit_report_activity_description_0": return R.layout.alert_visit_report_activity_description;
      case "layout/appbar_0": return R.layout.appbar;
      case "layout/fragment_visit_report_add_edit_photos_0": return R.layout.fragment_visit_report_add_edit_photos;
      case "layout/fragment_visit_report_add_edit_visit_type_0": return R.layout.fragment_visit_report_add_edit_visit_type;
      case "layout/activity_irrigation_forecast_details_0": return R.layout.activity_irrigation_forecast_details;
      case "layout/adapter_rv_decision_item_details_brazilian_0": return R.layout.adapter_rv_decision_item_details_brazilian;
      case "layout/adapter_rv_decision_items_details_title_value_0": return R.layout.adapter_rv_decision_items_details_title_value;
    }
    // Tags of layouts not listed here, and any malformed tag, end with 0.
    return 0;
  }
}
