/*
 * Holds direct references to the views of a decision details card and the four variables its
 * layout binds, and leaves every setter abstract for a concrete subclass to implement. Callers get
 * an instance through inflate, which passes the layout resource and the default binding component
 * to the ViewDataBinding inflation path. The view fields are final and set once in the
 * constructor, so outside code can reach any section of the card without a findViewById lookup.
 */
package com.client.irrigerconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.client.irrigerconnect.R;
import com.client.irrigerconnect.features.decision.DecisionItemViewModel;
import com.client.irrigerconnect.model.data.Decision;
import com.client.irrigerconnect.model.data.User;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for adapter_rv_decision_item_details_brazilian: the decision details card in the
 * Brazilian format.
 */
public abstract class AdapterRvDecisionItemDetailsBrazilianBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout barrier takes part only in positioning its referenced views and has no
   * content to set; it is exposed so code can adjust or read it directly.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ConstraintLayout clAdapterDecisionRvDetails;

  @NonNull
  public final View dividerAdapterRvDetailsGroupEvapotranspiration;

  @NonNull
  public final View dividerAdapterRvDetailsGroupIrrigation;

  @NonNull
  public final View dividerAdapterRvDetailsGroupRootZone;

  @NonNull
  public final FlexboxLayout fblAdapterRvDetailsEvapotranspiration;

  @NonNull
  public final FlexboxLayout fblAdapterRvDetailsIrrigation;

  /**
   * The main info container has no heading text view or divider field, unlike the irrigation, root
   * zone and evapotranspiration sections, which each get a container, a heading and a divider.
   */
  @NonNull
  public final FlexboxLayout fblAdapterRvDetailsMainInfo;

  @NonNull
  public final FlexboxLayout fblAdapterRvDetailsRootZone;

  @NonNull
  public final AppCompatTextView tvAdapterRvDetailsGroupEvapotranspiration;

  @NonNull
  public final AppCompatTextView tvAdapterRvDetailsGroupIrrigation;

  @NonNull
  public final AppCompatTextView tvAdapterRvDetailsGroupRootZone;

  /**
   * Backing fields for the bindable variables; each starts as null (false for mTraco) until its
   * setter runs, and they are protected so the concrete subclass can both write and read them.
   */
  @Bindable
  protected User mUser;

  @Bindable
  protected Decision mDecision;

  @Bindable
  protected DecisionItemViewModel mViewModel;

  @Bindable
  protected boolean mTraco;

  /**
   * Receives the root and each view already resolved from the layout and stores them;
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
   * fields.
   */
  protected AdapterRvDecisionItemDetailsBrazilianBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier buttonsBarrier, ConstraintLayout clAdapterDecisionRvDetails,
      View dividerAdapterRvDetailsGroupEvapotranspiration, View dividerAdapterRvDetailsGroupIrrigation,
      View dividerAdapterRvDetailsGroupRootZone, FlexboxLayout fblAdapterRvDetailsEvapotranspiration,
      FlexboxLayout fblAdapterRvDetailsIrrigation, FlexboxLayout fblAdapterRvDetailsMainInfo,
      FlexboxLayout fblAdapterRvDetailsRootZone, AppCompatTextView tvAdapterRvDetailsGroupEvapotranspiration,
      AppCompatTextView tvAdapterRvDetailsGroupIrrigation, AppCompatTextView tvAdapterRvDetailsGroupRootZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsBarrier = buttonsBarrier;
    this.clAdapterDecisionRvDetails = clAdapterDecisionRvDetails;
    this.dividerAdapterRvDetailsGroupEvapotranspiration = dividerAdapterRvDetailsGroupEvapotranspiration;
    this.dividerAdapterRvDetailsGroupIrrigation = dividerAdapterRvDetailsGroupIrrigation;
    this.dividerAdapterRvDetailsGroupRootZone = dividerAdapterRvDetailsGroupRootZone;
    this.fblAdapterRvDetailsEvapotranspiration = fblAdapterRvDetailsEvapotranspiration;
    this.fblAdapterRvDetailsIrrigation = fblAdapterRvDetailsIrrigation;
    this.fblAdapterRvDetailsMainInfo = fblAdapterRvDetailsMainInfo;
    this.fblAdapterRvDetailsRootZone = fblAdapterRvDetailsRootZone;
    this.tvAdapterRvDetailsGroupEvapotranspiration = tvAdapterRvDetailsGroupEvapotranspiration;
    this.tvAdapterRvDetailsGroupIrrigation = tvAdapterRvDetailsGroupIrrigation;
    this.tvAdapterRvDetailsGroupRootZone = tvAdapterRvDetailsGroupRootZone;
  }

  /**
   * Null is accepted for the user, decision and view model, so anything in the layout that reads
   * them has to cope with a missing value.
   */
  public abstract void setUser(@Nullable User user);

  public abstract void setDecision(@Nullable Decision decision);

  public abstract void setViewModel(@Nullable DecisionItemViewModel viewModel);

  public abstract void setTraco(boolean traco);

  /**
   * Inflates the card with the default binding component; when attachToRoot is false, root only
   * supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static AdapterRvDecisionItemDetailsBrazilianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterRvDecisionItemDetailsBrazilianBinding>inflateInternal(inflater, R.layout.adapter_rv_decision_item_details_brazilian, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
