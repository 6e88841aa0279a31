/*
 * Gives typed access to the views of the origin-and-destination call layout
 * (LayoutIds.wheel_call_view_origin_destination) and holds two bindable view models for it. Every
 * inflate and bind overload ends in a ViewDataBinding helper with that one layout id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * constructor only stores the views it is handed, the abstract setters leave storing the view
 * models to a subclass, and the getters just return the protected fields.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;

public abstract class CallOriginDestinationBinding extends ViewDataBinding {
  @NonNull
  public final TextView addWayPoint;

  @NonNull
  public final TextView destination;

  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final TextView destinationFind;

  @NonNull
  public final ConstraintLayout destinationWrapper;

  @NonNull
  public final TextView labelDestination;

  @NonNull
  public final TextView labelWayPoint;

  @NonNull
  public final LinearLayoutCompat locationWrapper;

  @NonNull
  public final LinearLayout originDestinationContainer;

  @NonNull
  public final TextView originFrom;

  @NonNull
  public final TextView originName;

  @NonNull
  public final ImageView originRefresh;

  @NonNull
  public final ConstraintLayout originView;

  @NonNull
  public final TextView searchingOrigin;

  @NonNull
  public final TextView wayPoint;

  @NonNull
  public final ConstraintLayout wayPointWrapper;

  /**
   * statusViewModel is a CallCreateViewModel and viewModel is the home's CallViewModel3. The names are
   * close but the types differ, so each setter accepts only its own type.
   */
  @Bindable
  protected CallCreateViewModel statusViewModel;

  @Bindable
  protected CallViewModel3 viewModel;

  /**
   * Each view arrives already located in the inflated tree and is kept in a final field, so the
   * references are fixed for the life of the binding. _localFieldCount goes to the superclass,
   * which sizes its table of observed fields from it.
   */
  protected CallOriginDestinationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addWayPoint, TextView destination,
      LinearLayout destinationContainer, TextView destinationFind,
      ConstraintLayout destinationWrapper, TextView labelDestination, TextView labelWayPoint,
      LinearLayoutCompat locationWrapper, LinearLayout originDestinationContainer,
      TextView originFrom, TextView originName, ImageView originRefresh,
      ConstraintLayout originView, TextView searchingOrigin, TextView wayPoint,
      ConstraintLayout wayPointWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addWayPoint = addWayPoint;
    this.destination = destination;
    this.destinationContainer = destinationContainer;
    this.destinationFind = destinationFind;
    this.destinationWrapper = destinationWrapper;
    this.labelDestination = labelDestination;
    this.labelWayPoint = labelWayPoint;
    this.locationWrapper = locationWrapper;
    this.originDestinationContainer = originDestinationContainer;
    this.originFrom = originFrom;
    this.originName = originName;
    this.originRefresh = originRefresh;
    this.originView = originView;
    this.searchingOrigin = searchingOrigin;
    this.wayPoint = wayPoint;
    this.wayPointWrapper = wayPointWrapper;
  }

  /**
   * Abstract here, so storing the value and any rebind it causes are left to a concrete subclass.
   * getStatusViewModel only reads the protected field, so it returns null until something assigns
   * that field.
   */
  public abstract void setStatusViewModel(CallCreateViewModel statusViewModel);

  public abstract void setViewModel(CallViewModel3 viewModel);

  public CallCreateViewModel getStatusViewModel() {
    return statusViewModel;
  }

  public CallViewModel3 getViewModel() {
    return viewModel;
  }

  /**
   * Shortest form: it inflates with no parent and without attaching, by way of the component
   * overload below, using the default component.
   */
  @NonNull
  public static CallOriginDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent true the new tree is added to parent. With false, parent, if not null,
   * only supplies layout parameters.
   */
  @NonNull
  public static CallOriginDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallOriginDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path reaches inflateInternal with the same layout id, so this binding type is
    // tied to that one layout.
    return ViewDataBinding.<CallOriginDestinationBinding>inflateInternal(inflater, LayoutIds.wheel_call_view_origin_destination, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static CallOriginDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallOriginDestinationBinding>inflateInternal(inflater, LayoutIds.wheel_call_view_origin_destination, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static CallOriginDestinationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallOriginDestinationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the result of ViewDataBinding.bind, which is looked up for this layout id.
    return (CallOriginDestinationBinding)bind(component, view, LayoutIds.wheel_call_view_origin_destination);
  }
}
