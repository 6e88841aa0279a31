/*
 * Declares the binding for the base map screen layout: it keeps final references to the root
 * constraint layout, the map view, a plain view named screen and four fragment containers, plus
 * one bindable view model. Every static inflate and bind method feeds the same layout id into the
 * library's inflateInternal or bind, and uses the default binding component when none is given.
 * The concrete subclass supplies the view model setter and the rebinding logic.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.wheel.LayoutIds;
import app.wheel.call.MapViewModel;

import com.kakao.vectormap.MapView;

public abstract class BaseMapActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MapView mapContainer;

  @NonNull
  public final FragmentContainerView recommendOriginFragmentContainer;

  @NonNull
  public final ConstraintLayout rootActivity;

  @NonNull
  public final View screen;

  @NonNull
  public final FragmentContainerView searchFragmentContainer;

  @NonNull
  public final FragmentContainerView wayStopFragmentContainer;

  /**
   * Holds the view model last passed to setMapViewModel and stays null until one is set. It is
   * protected so the subclass can write it, while getMapViewModel only reads it.
   */
  @Bindable
  protected MapViewModel mMapViewModel;

  /**
   * Receives the views in the order the subclass takes them from its bindings array.
   * _localFieldCount tells the library how many observable fields this binding tracks.
   */
  protected BaseMapActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, MapView mapContainer,
      FragmentContainerView recommendOriginFragmentContainer, ConstraintLayout rootActivity,
      View screen, FragmentContainerView searchFragmentContainer,
      FragmentContainerView wayStopFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.mapContainer = mapContainer;
    this.recommendOriginFragmentContainer = recommendOriginFragmentContainer;
    this.rootActivity = rootActivity;
    this.screen = screen;
    this.searchFragmentContainer = searchFragmentContainer;
    this.wayStopFragmentContainer = wayStopFragmentContainer;
  }

  /**
   * Implemented by the subclass. Callers reach it directly or through setVariable with the
   * matching variable id.
   */
  public abstract void setMapViewModel(@Nullable MapViewModel mapViewModel);

  @Nullable
  public MapViewModel getMapViewModel() {
    return mMapViewModel;
  }

  /**
   * Simplest form: with no parent the inflated root is not attached and gets no layout params from
   * a parent.
   */
  @NonNull
  public static BaseMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated view is added to root. With a null root nothing is
   * attached.
   */
  @NonNull
  public static BaseMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the fixed layout id so the library creates the matching binding and returns it already
   * typed.
   */
  @NonNull
  @Deprecated
  public static BaseMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseMapActivityBinding>inflateInternal(inflater, LayoutIds.wheel_activity_base_map, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, but with a null parent and no attaching.
   */
  @NonNull
  @Deprecated
  public static BaseMapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseMapActivityBinding>inflateInternal(inflater, LayoutIds.wheel_activity_base_map, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static BaseMapActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library's bind returns the general binding type, so the result is cast to this class.
   */
  @Deprecated
  public static BaseMapActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseMapActivityBinding)bind(component, view, LayoutIds.wheel_activity_base_map);
  }
}
