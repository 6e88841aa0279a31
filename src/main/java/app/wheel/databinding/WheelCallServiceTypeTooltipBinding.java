/*
 * Declares the data-binding holder for a tooltip layout: a root LinearLayout containing a message
 * TextView, plus a bindable CallViewModel3 slot. Inflating and binding go through the
 * ViewDataBinding library with this layout's id. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated variants. The subclass's
 * setViewModel fills the protected field that getViewModel returns.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;
import app.wheel.call.CallViewModel3;

public abstract class WheelCallServiceTypeTooltipBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout serviceTipContainer;

  /**
   * Set only through the subclass's setViewModel; null means no model is attached.
   */
  @Bindable
  protected CallViewModel3 viewModel;

  protected WheelCallServiceTypeTooltipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView message, LinearLayout serviceTipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.serviceTipContainer = serviceTipContainer;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the message text
   * follows the new model.
   */
  public abstract void setViewModel(@Nullable CallViewModel3 viewModel);

  @Nullable
  public CallViewModel3 getViewModel() {
    return viewModel;
  }

  @NonNull
  public static WheelCallServiceTypeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument variant with the default component, so the same layout id and
    // root handling apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelCallServiceTypeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelCallServiceTypeTooltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WheelCallServiceTypeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and returns the binding attached to its root. The explicit
    // type argument fixes the return type.
    return ViewDataBinding.<WheelCallServiceTypeTooltipBinding>inflateInternal(inflater, LayoutIds.wheel_call_service_type_tooltip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WheelCallServiceTypeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WheelCallServiceTypeTooltipBinding>inflateInternal(inflater, LayoutIds.wheel_call_service_type_tooltip, null, false, component);
  }

  @Deprecated
  public static WheelCallServiceTypeTooltipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this tooltip layout.
    return (WheelCallServiceTypeTooltipBinding)bind(component, view, LayoutIds.wheel_call_service_type_tooltip);
  }
}
