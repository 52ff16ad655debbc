package com.client.irrigerconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
    }
    return 0;
  }
}
