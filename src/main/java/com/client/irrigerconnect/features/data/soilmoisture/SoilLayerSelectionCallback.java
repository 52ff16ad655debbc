package com.client.irrigerconnect.features.data.soilmoisture;

import com.client.irrigerconnect.model.data.SoilLayer;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin one-argument function to the adapter's layer-selection handler. It captures the
 * layer, holder, selection and layer index as they were at bind time.
 */
public final class SoilLayerSelectionCallback
  implements Function1
{
  
  private final DataSoilMoistureAdapter adapter;
  
  private final SoilLayer layer;
  
  private final DataSoilMoistureAdapter.SoilMoistureViewHolder holder;
  
  private final DataSoilMoistureAdapter.NotaLayerSelected selected;
  
  private final int layerIndex;
  
  public SoilLayerSelectionCallback(DataSoilMoistureAdapter adapter, SoilLayer layer, DataSoilMoistureAdapter.SoilMoistureViewHolder holder, DataSoilMoistureAdapter.NotaLayerSelected selected, int layerIndex)
  {
    this.adapter = adapter;
    this.layer = layer;
    this.holder = holder;
    this.selected = selected;
    this.layerIndex = layerIndex;
  }
  
  @Override
  public final Object invoke(Object text)
  {
    // The argument must be a String or null; any other type throws ClassCastException. The
    // handler's return value is passed back unchanged.
    return this.adapter.onLayerSelected(this.layer, this.holder, this.selected, this.layerIndex, (String)text);
  }
}
