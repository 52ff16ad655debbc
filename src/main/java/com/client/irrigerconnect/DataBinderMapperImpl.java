package com.client.irrigerconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.databinding.AdapterRvVisitReportVisitBindingImpl;
import com.client.irrigerconnect.databinding.FragmentVisitReportBindingImpl;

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
      case R.layout.adapter_rv_visit_report_visit:
        if ("layout/adapter_rv_visit_report_visit_0".equals(tag)) return new AdapterRvVisitReportVisitBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_rv_visit_report_visit is invalid. Received: " + tag);
      case R.layout.fragment_visit_report:
        if ("layout/fragment_visit_report_0".equals(tag)) return new FragmentVisitReportBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_visit_report is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/adapter_rv_visit_report_visit_0": return R.layout.adapter_rv_visit_report_visit;
      case "layout/fragment_visit_report_0": return R.layout.fragment_visit_report;
    }
    return 0;
  }
}
