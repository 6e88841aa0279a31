/*
 * Declares the abstract binding type for the fare-type layout. The constructor receives views
 * already resolved from the layout and stores them in final fields, and a subclass supplies
 * setViewModel. The static inflate and bind helpers create or attach an instance for
 * LayoutIds.wheel_call_view_fare_type. The overloads without a component delegate to the ones that
 * take one, using DataBindingUtil's default component.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.call.CallViewModel3;
import app.wheel.LayoutIds;

/**
 * Binding for the wheel_call_view_fare_type layout. It holds fixed references to the fare
 * container and to the wrappers for loading, failed estimate with retry, no possible service,
 * unavailable location and the surge banner, plus a ComposeView slot. All of these are bound
 * against one CallViewModel3.
 */
public abstract class WheelCallViewFareTypeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fareContainer;

  @NonNull
  public final LinearLayout fareWrapper;

  @NonNull
  public final TextView getEstimatedFailRetry;

  @NonNull
  public final TextView getEstimatedFailText;

  @NonNull
  public final LinearLayout getEstimatedFailWrapper;

  @NonNull
  public final ComposeView itemWrapper;

  @NonNull
  public final LinearLayout loadingFare;

  @NonNull
  public final TextView loadingFareText;

  @NonNull
  public final ImageView loadingIconShort;

  @NonNull
  public final TextView noPossibleServiceText;

  @NonNull
  public final LinearLayout noPossibleServiceWrapper;

  @NonNull
  public final LinearLayout surgeBackground;

  @NonNull
  public final LinearLayout surgeBanner;

  @NonNull
  public final TextView surgeText;

  @NonNull
  public final ImageView unavailableLocationIcon;

  @NonNull
  public final TextView unavailableLocationText;

  @NonNull
  public final LinearLayout unavailableLocationWrapper;

  /**
   * Protected so the subclass's setViewModel can assign it; getViewModel returns it as stored,
   * which is null until a model is set.
   */
  @Bindable
  protected CallViewModel3 viewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. Each
   * view argument is annotated non-null and stored without checks, so callers must pass the views
   * mapped from this layout.
   */
  protected WheelCallViewFareTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout fareContainer, LinearLayout fareWrapper, TextView getEstimatedFailRetry,
      TextView getEstimatedFailText, LinearLayout getEstimatedFailWrapper, ComposeView itemWrapper,
      LinearLayout loadingFare, TextView loadingFareText, ImageView loadingIconShort,
      TextView noPossibleServiceText, LinearLayout noPossibleServiceWrapper,
      LinearLayout surgeBackground, LinearLayout surgeBanner, TextView surgeText,
      ImageView unavailableLocationIcon, TextView unavailableLocationText,
      LinearLayout unavailableLocationWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fareContainer = fareContainer;
    this.fareWrapper = fareWrapper;
    this.getEstimatedFailRetry = getEstimatedFailRetry;
    this.getEstimatedFailText = getEstimatedFailText;
    this.getEstimatedFailWrapper = getEstimatedFailWrapper;
    this.itemWrapper = itemWrapper;
    this.loadingFare = loadingFare;
    this.loadingFareText = loadingFareText;
    this.loadingIconShort = loadingIconShort;
    this.noPossibleServiceText = noPossibleServiceText;
    this.noPossibleServiceWrapper = noPossibleServiceWrapper;
    this.surgeBackground = surgeBackground;
    this.surgeBanner = surgeBanner;
    this.surgeText = surgeText;
    this.unavailableLocationIcon = unavailableLocationIcon;
    this.unavailableLocationText = unavailableLocationText;
    this.unavailableLocationWrapper = unavailableLocationWrapper;
  }

  /**
   * Abstract, so the subclass decides how recording a new model schedules rebinding.
   */
  public abstract void setViewModel(@Nullable CallViewModel3 viewModel);

  @Nullable
  public CallViewModel3 getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root is only used to
   * resolve the top view's layout parameters.
   */
  @NonNull
  public static WheelCallViewFareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelCallViewFareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WheelCallViewFareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id through the given component and returns its
    // binding cast to this type.
    return ViewDataBinding.<WheelCallViewFareTypeBinding>inflateInternal(inflater, LayoutIds.wheel_call_view_fare_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WheelCallViewFareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<WheelCallViewFareTypeBinding>inflateInternal(inflater, LayoutIds.wheel_call_view_fare_type, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout, instead of inflating a new tree.
   */
  public static WheelCallViewFareTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WheelCallViewFareTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is cast to
    // this type.
    return (WheelCallViewFareTypeBinding)bind(component, view, LayoutIds.wheel_call_view_fare_type);
  }
}
