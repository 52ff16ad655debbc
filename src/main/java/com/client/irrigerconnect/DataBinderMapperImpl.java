package com.client.irrigerconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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
      case "layout/adapter_rv_decision_item_details_brazilian_0": return R.layout.adapter_rv_decision_item_details_brazilian;
      case "layout/adapter_rv_decision_items_details_title_value_0": return R.layout.adapter_rv_decision_items_details_title_value;
    }
    return 0;
  }
}
