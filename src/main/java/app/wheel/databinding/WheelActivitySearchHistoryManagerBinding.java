/*
 * Declares the data-binding holder for the search-history manager screen: the root
 * ConstraintLayout, a toolbar, a nested binding for the included content, and a bindable
 * view-model slot. The static inflate and bind methods pass this layout's id to the
 * ViewDataBinding library, which creates and returns the concrete binding. The overloads without a
 * component argument delegate to the deprecated ones, using DataBindingUtil's default component.
 * The subclass implements setViewModel and stores the model in the protected field that
 * getViewModel reads.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;
import app.wheel.call.RecommendViewModel;
import com.kakao.t.library.searchhistory.databinding.FragmentSearchHistoryManageBinding;

public abstract class WheelActivitySearchHistoryManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A binding for the included layout rather than a single view, so its own fields give access to
   * the views inside the include.
   */
  @NonNull
  public final FragmentSearchHistoryManageBinding vgContent;

  @Bindable
  protected RecommendViewModel viewModel;

  protected WheelActivitySearchHistoryManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, Toolbar toolbar,
      FragmentSearchHistoryManageBinding vgContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.toolbar = toolbar;
    this.vgContent = vgContent;
  }

  /**
   * Abstract, so the concrete binding decides what a new model marks dirty or rebinds.
   */
  public abstract void setViewModel(@Nullable RecommendViewModel viewModel);

  @Nullable
  public RecommendViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static WheelActivitySearchHistoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelActivitySearchHistoryManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelActivitySearchHistoryManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WheelActivitySearchHistoryManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to it. The explicit
    // type argument fixes the return type.
    return ViewDataBinding.<WheelActivitySearchHistoryManagerBinding>inflateInternal(inflater, LayoutIds.wheel_activity_search_history_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WheelActivitySearchHistoryManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WheelActivitySearchHistoryManagerBinding>inflateInternal(inflater, LayoutIds.wheel_activity_search_history_manager, null, false, component);
  }

  @Deprecated
  public static WheelActivitySearchHistoryManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for a view inflated from this layout
    // id. The cast assumes that layout, so a view from another layout fails here.
    return (WheelActivitySearchHistoryManagerBinding)bind(component, view, LayoutIds.wheel_activity_search_history_manager);
  }
}
