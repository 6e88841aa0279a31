/*
 * Gives typed access to the search-home layout (LayoutIds.wheel_view_search_home): a toolbar, a
 * location input box, a place-search button bar with its divider, a fragment container, two Space
 * views and a ConstraintLayout. It declares four bindable view models: status, call creation, map
 * and search. Their abstract setters leave storing the value and refreshing views to a subclass
 * such as SearchHomeBindingImpl. The inflate and bind overloads mirror each other. Those without a
 * component pass DataBindingUtil.getDefaultComponent(), and all reach the ViewDataBinding helpers
 * with the same layout id.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.wheel.LayoutIds;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.SearchViewModel;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

public abstract class SearchHomeBinding extends ViewDataBinding {
  @NonNull
  public final PlaceSearchButtonBar buttonBar;

  @NonNull
  public final View buttonBarDivider;

  /**
   * data is a FragmentContainerView; no binding expression in SearchHomeBindingImpl touches it.
   */
  @NonNull
  public final FragmentContainerView data;

  @NonNull
  public final LocationInputBox inputBox;

  @NonNull
  public final ConstraintLayout rootSearch;

  @NonNull
  public final Toolbar searchHomeToolbar;

  /**
   * This Space and searchStatusBar below are spacers whose minimum height SearchHomeBindingImpl
   * sets from the map view model's system bar padding values.
   */
  @NonNull
  public final Space searchNavigationBar;

  @NonNull
  public final Space searchStatusBar;

  /**
   * statusViewModel holds the CallCreateViewModel (the home's status), while createCallViewModel
   * holds the home's CallViewModel3. The names are close but are not interchangeable.
   */
  @Bindable
  protected CallCreateViewModel statusViewModel;

  /**
   * createCallViewModel is only stored; SearchHomeBindingImpl binds no view to it.
   */
  @Bindable
  protected CallViewModel3 createCallViewModel;

  @Bindable
  protected MapViewModel mapViewModel;

  /**
   * searchViewModel is read when the toolbar's navigation button is clicked, not while views are
   * bound.
   */
  @Bindable
  protected SearchViewModel searchViewModel;

  protected SearchHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlaceSearchButtonBar buttonBar, View buttonBarDivider, FragmentContainerView data,
      LocationInputBox inputBox, ConstraintLayout rootSearch, Toolbar searchHomeToolbar,
      Space searchNavigationBar, Space searchStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
    this.buttonBarDivider = buttonBarDivider;
    this.data = data;
    this.inputBox = inputBox;
    this.rootSearch = rootSearch;
    this.searchHomeToolbar = searchHomeToolbar;
    this.searchNavigationBar = searchNavigationBar;
    this.searchStatusBar = searchStatusBar;
  }

  public abstract void setStatusViewModel(CallCreateViewModel statusViewModel);

  public abstract void setCreateCallViewModel(CallViewModel3 createCallViewModel);

  public abstract void setMapViewModel(MapViewModel mapViewModel);

  public abstract void setSearchViewModel(SearchViewModel searchViewModel);

  public CallViewModel3 getCreateCallViewModel() {
    return createCallViewModel;
  }

  public MapViewModel getMapViewModel() {
    return mapViewModel;
  }

  public SearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

  public CallCreateViewModel getStatusViewModel() {
    return statusViewModel;
  }

  @NonNull
  public static SearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing attachToParent true adds the inflated tree to parent. Otherwise parent, if not null,
   * only supplies layout parameters.
   */
  @NonNull
  public static SearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SearchHomeBinding>inflateInternal(inflater, LayoutIds.wheel_view_search_home, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static SearchHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SearchHomeBinding>inflateInternal(inflater, LayoutIds.wheel_view_search_home, null, false, component);
  }

  public static SearchHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows what ViewDataBinding.bind returns for the search-home layout id.
    return (SearchHomeBinding)bind(component, view, LayoutIds.wheel_view_search_home);
  }
}
