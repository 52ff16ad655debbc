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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    final Object tag = view.getTag();
    switch (layoutId) {
    case R.layout.activity_nvdi_vegetation:
      if ("layout/activity_nvdi_vegetation_0".equals(tag)) return new com.client.irrigerconnect.databinding.ActivityNvdiVegetationBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for activity_nvdi_vegetation is invalid. Received: " + tag);
    case R.layout.adapter_rv_satellite_image:
      if ("layout/adapter_rv_satellite_image_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvSatelliteImageBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for adapter_rv_satellite_image is invalid. Received: " + tag);
    case R.layout.fragment_satellite_safer:
      if ("layout/fragment_satellite_safer_0".equals(tag)) return new com.client.irrigerconnect.databinding.FragmentSatelliteSaferBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for fragment_satellite_safer is invalid. Received: " + tag);
      case R.layout.adapter_rv_scheduling_data:
        if ("layout/adapter_rv_scheduling_data_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvSchedulingDataBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_scheduling_data is invalid. Received: " + tag);
      case R.layout.adapter_rv_scheduling_data_fc:
        if ("layout/adapter_rv_scheduling_data_fc_0".equals(tag)) return new com.client.irrigerconnect.databinding.AdapterRvSchedulingDataFcBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_scheduling_data_fc is invalid. Received: " + tag);
      case R.layout.fragment_scheduling_detail:
        if ("layout/fragment_scheduling_detail_0".equals(tag)) return new com.client.irrigerconnect.databinding.FragmentSchedulingDetailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_scheduling_detail is invalid. Received: " + tag);
      case R.layout.adapter_rv_visit_report_visit:
        if ("layout/adapter_rv_visit_report_visit_0".equals(tag)) return new AdapterRvVisitReportVisitBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_visit is invalid. Received: " + tag);
      case R.layout.fragment_visit_report:
        if ("layout/fragment_visit_report_0".equals(tag)) return new FragmentVisitReportBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_visit_report is invalid. Received: " + tag);
      case R.layout.adapter_rv_decision_item_details_brazilian:
        if ("layout/adapter_rv_decision_item_details_brazilian_0".equals(tag)) return new AdapterRvDecisionItemDetailsBrazilianBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_decision_item_details_brazilian is invalid. Received: " + tag);
      case R.layout.adapter_rv_decision_items_details_title_value:
        if ("layout/adapter_rv_decision_items_details_title_value_0".equals(tag)) return new AdapterRvDecisionItemsDetailsTitleValueBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_decision_items_details_title_value is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
    case "layout/activity_nvdi_vegetation_0": return R.layout.activity_nvdi_vegetation;
    case "layout/adapter_rv_satellite_image_0": return R.layout.adapter_rv_satellite_image;
    case "layout/fragment_satellite_safer_0": return R.layout.fragment_satellite_safer;
      case "layout/adapter_rv_scheduling_data_0": return R.layout.adapter_rv_scheduling_data;
      case "layout/adapter_rv_scheduling_data_fc_0": return R.layout.adapter_rv_scheduling_data_fc;
      case "layout/fragment_scheduling_detail_0": return R.layout.fragment_scheduling_detail;
      case "layout/adapter_rv_visit_report_visit_0": return R.layout.adapter_rv_visit_report_visit;
      case "layout/fragment_visit_report_0": return R.layout.fragment_visit_report;
      case "layout/adapter_rv_decision_item_details_brazilian_0": return R.layout.adapter_rv_decision_item_details_brazilian;
      case "layout/adapter_rv_decision_items_details_title_value_0": return R.layout.adapter_rv_decision_items_details_title_value;
    }
    return 0;
  }
}
