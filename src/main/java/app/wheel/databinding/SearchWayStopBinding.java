/*
 * Declares a data binding for the layout LayoutIds.wheel_view_search_way_stop. It holds seven
 * views from that layout and three view-model variables. Static factories either inflate the
 * layout or attach to a view that was already inflated from it. Each factory without a component
 * argument passes DataBindingUtil's default component to its overload that takes one. The setters
 * are abstract, so a concrete subclass decides whether assigning a view model marks the binding
 * dirty. The getters only return the stored fields.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.wheel.LayoutIds;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.MapViewModel;
import app.wheel.call.SearchViewModel;

public abstract class SearchWayStopBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout rootWaystop;

  @NonNull
  public final Space wayStopNavigationBar;

  @NonNull
  public final Space wayStopStatusBar;

  @NonNull
  public final RecyclerView waypointData;

  @NonNull
  public final TextView waypointGuide;

  @NonNull
  public final Toolbar waystopToolbar;

  /**
   * Protected so a subclass setter can assign it. It stays null until a setter runs, and
   * getStatusViewModel returns whatever was last stored.
   */
  @Bindable
  protected CallCreateViewModel statusViewModel;

  @Bindable
  protected SearchViewModel searchViewModel;

  @Bindable
  protected MapViewModel mapViewModel;

  /**
   * The first three arguments go unchanged to ViewDataBinding. The seven views are final, so each
   * field keeps the same view object for the binding's whole life.
   */
  protected SearchWayStopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ConstraintLayout rootWaystop, Space wayStopNavigationBar,
      Space wayStopStatusBar, RecyclerView waypointData, TextView waypointGuide,
      Toolbar waystopToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.rootWaystop = rootWaystop;
    this.wayStopNavigationBar = wayStopNavigationBar;
    this.wayStopStatusBar = wayStopStatusBar;
    this.waypointData = waypointData;
    this.waypointGuide = waypointGuide;
    this.waystopToolbar = waystopToolbar;
  }

  /**
   * Each implementation stores the variable and chooses whether to schedule a rebind. A null
   * argument is allowed, as the annotation marks.
   */
  public abstract void setMapViewModel(@Nullable MapViewModel mapViewModel);

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  public abstract void setStatusViewModel(@Nullable CallCreateViewModel statusViewModel);

  @Nullable
  public MapViewModel getMapViewModel() {
    return mapViewModel;
  }

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

  @Nullable
  public CallCreateViewModel getStatusViewModel() {
    return statusViewModel;
  }

  @NonNull
  public static SearchWayStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchWayStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater semantics: when attachToRoot is true and root is non-null, the inflated
   * layout is added to root. When root is null, its layout parameters come from nowhere.
   */
  @NonNull
  @Deprecated
  public static SearchWayStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchWayStopBinding>inflateInternal(inflater, LayoutIds.wheel_view_search_way_stop, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with a null root and attachToRoot false, so the result is
   * never attached to a parent.
   */
  @NonNull
  @Deprecated
  public static SearchWayStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchWayStopBinding>inflateInternal(inflater, LayoutIds.wheel_view_search_way_stop, null, false, component);
  }

  /**
   * Used for a view already inflated from this layout. The binding is created with the default
   * component instead of inflating anything new.
   */
  public static SearchWayStopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchWayStopBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchWayStopBinding)bind(component, view, LayoutIds.wheel_view_search_way_stop);
  }
}
