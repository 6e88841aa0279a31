/*
 * Declares the data-binding class for the deep-link recommended origin screen: typed references to
 * its twelve views and three bindable variables for call creation, map and status state. The
 * factories inflate or bind this layout's id through ViewDataBinding, using the default component
 * unless one is passed. The abstract setters are left to a concrete subclass, and the getters
 * return the stored values.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;

public abstract class FragmentDeepLinkRecommendOriginBinding extends ViewDataBinding {
  @NonNull
  public final Space navigationBar;

  @NonNull
  public final ImageView recommendIcon;

  @NonNull
  public final Space recommendedBottom;

  @NonNull
  public final TextView recommendedDescription;

  @NonNull
  public final TextView recommendedOriginDescription;

  @NonNull
  public final TextView recommendedOriginName;

  @NonNull
  public final Button recommendedOriginNo;

  @NonNull
  public final ConstraintLayout recommendedOriginView;

  @NonNull
  public final Button recommendedOriginYes;

  @NonNull
  public final ConstraintLayout rootRecommendOrigin;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final ImageButton up;

  /**
   * createVM holds a CallViewModel3, the same type the call screen binding names callViewModel; it
   * is protected so the subclass can assign it in setCreateVM.
   */
  @Bindable
  protected CallViewModel3 createVM;

  @Bindable
  protected MapViewModel mapViewModel;

  @Bindable
  protected CallCreateViewModel statusViewModel;

  /**
   * Parameters are ordered alphabetically by field name and are positional, so the subclass must
   * pass views in exactly this order; each one is stored unchanged.
   */
  protected FragmentDeepLinkRecommendOriginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space navigationBar, ImageView recommendIcon, Space recommendedBottom,
      TextView recommendedDescription, TextView recommendedOriginDescription,
      TextView recommendedOriginName, Button recommendedOriginNo,
      ConstraintLayout recommendedOriginView, Button recommendedOriginYes,
      ConstraintLayout rootRecommendOrigin, Space statusBar, ImageButton up) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.recommendIcon = recommendIcon;
    this.recommendedBottom = recommendedBottom;
    this.recommendedDescription = recommendedDescription;
    this.recommendedOriginDescription = recommendedOriginDescription;
    this.recommendedOriginName = recommendedOriginName;
    this.recommendedOriginNo = recommendedOriginNo;
    this.recommendedOriginView = recommendedOriginView;
    this.recommendedOriginYes = recommendedOriginYes;
    this.rootRecommendOrigin = rootRecommendOrigin;
    this.statusBar = statusBar;
    this.up = up;
  }

  /**
   * Abstract; the implementing subclass decides how the new value is stored and passed on to the
   * views.
   */
  public abstract void setCreateVM(@Nullable CallViewModel3 createVM);

  /**
   * Returns createVM as last assigned, or null if it was never set.
   */
  @Nullable
  public CallViewModel3 getCreateVM() {
    return createVM;
  }

  public abstract void setMapViewModel(@Nullable MapViewModel mapViewModel);

  @Nullable
  public MapViewModel getMapViewModel() {
    return mapViewModel;
  }

  /**
   * Follows the same abstract pattern for the status view model, whose type matches the call
   * screen's statusViewModel.
   */
  public abstract void setStatusViewModel(@Nullable CallCreateViewModel statusViewModel);

  @Nullable
  public CallCreateViewModel getStatusViewModel() {
    return statusViewModel;
  }

  /**
   * Default-component overload; when attachToRoot is true the library adds the inflated view to
   * root.
   */
  @NonNull
  public static FragmentDeepLinkRecommendOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentDeepLinkRecommendOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeepLinkRecommendOriginBinding>inflateInternal(inflater, LayoutIds.wheel_fragment_deep_link_recommend_origin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeepLinkRecommendOriginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated and parentless, so the returned root is detached.
   */
  @NonNull
  @Deprecated
  public static FragmentDeepLinkRecommendOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeepLinkRecommendOriginBinding>inflateInternal(inflater, LayoutIds.wheel_fragment_deep_link_recommend_origin, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static FragmentDeepLinkRecommendOriginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeepLinkRecommendOriginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result to this class, so view must come from this layout.
    return (FragmentDeepLinkRecommendOriginBinding)bind(component, view, LayoutIds.wheel_fragment_deep_link_recommend_origin);
  }
}
