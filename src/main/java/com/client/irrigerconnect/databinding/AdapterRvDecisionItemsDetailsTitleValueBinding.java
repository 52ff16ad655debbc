/*
 * Exposes the title and value text views of one row and declares setters for the two strings its
 * layout binds, leaving how they are stored and shown to a concrete subclass.
 */
package com.client.irrigerconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for adapter_rv_decision_items_details_title_value: one title/value row.
 */
public abstract class AdapterRvDecisionItemsDetailsTitleValueBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvAdapterDecisoesItemTitle;

  @NonNull
  public final AppCompatTextView tvAdapterDecisoesItemValue;

  /**
   * Both strings start as null and each setter accepts null, so the row's text views must handle
   * an absent title or value.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mValue;

  protected AdapterRvDecisionItemsDetailsTitleValueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvAdapterDecisoesItemTitle,
      AppCompatTextView tvAdapterDecisoesItemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdapterDecisoesItemTitle = tvAdapterDecisoesItemTitle;
    this.tvAdapterDecisoesItemValue = tvAdapterDecisoesItemValue;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setValue(@Nullable String value);
}
