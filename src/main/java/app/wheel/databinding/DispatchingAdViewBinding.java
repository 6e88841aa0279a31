/*
 * Declares the data-binding class for the dispatching ad layout, exposing its outer
 * ConstraintLayout and the CardView inside it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and every bind overload ends in the
 * library's bind for that id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass fills the two view fields through the
 * protected constructor.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;

public abstract class DispatchingAdViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerAd;

  @NonNull
  public final CardView containerBizBoardAd;

  /**
   * _localFieldCount goes to ViewDataBinding, where it sizes the table of observable fields the
   * binding can track.
   */
  protected DispatchingAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerAd, CardView containerBizBoardAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerAd = containerAd;
    this.containerBizBoardAd = containerBizBoardAd;
  }

  @NonNull
  public static DispatchingAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the overloads without a component call this one with the default component.
   */
  @NonNull
  @Deprecated
  public static DispatchingAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DispatchingAdViewBinding>inflateInternal(inflater, LayoutIds.wheel_dispatching_ad_view, root, attachToRoot, component);
  }

  @NonNull
  public static DispatchingAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DispatchingAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and the caller must
    // attach it.
    return ViewDataBinding.<DispatchingAdViewBinding>inflateInternal(inflater, LayoutIds.wheel_dispatching_ad_view, null, false, component);
  }

  public static DispatchingAdViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DispatchingAdViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this class, so view must come from this layout.
    return (DispatchingAdViewBinding)bind(component, view, LayoutIds.wheel_dispatching_ad_view);
  }
}
