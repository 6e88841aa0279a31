/*
 * Declares the data-binding class for the recommended-origin layout. It holds the layout's child
 * views as public final fields, plus three bindable view models. Instances come from the static
 * inflate and bind methods, which pass LayoutIds.wheel_fragment_recommend_origin to the
 * ViewDataBinding machinery along with a binding component. That component is the default one
 * unless a caller supplies it. The view-model setters are abstract, so a concrete subclass decides
 * how a new model is stored and reflected in the views, while the getters just read the protected
 * fields.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import app.wheel.call.MapViewModel;
import app.wheel.call.RecommendPlaceViewModel;

public abstract class WheelFragmentRecommendOriginBinding extends ViewDataBinding {
  @NonNull
  public final Space navigationBar;

  @NonNull
  public final Space recommendedBottom;

  @NonNull
  public final ImageButton recommendedCurrentLocation;

  @NonNull
  public final TextView recommendedDescription;

  @NonNull
  public final TextView recommendedOriginDescription;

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
   * These bindable fields back the getters below. Each stays null until assigned, so callers of
   * the getters must handle a missing model.
   */
  @Bindable
  protected MapViewModel mapViewModel;

  @Bindable
  protected RecommendPlaceViewModel recommendViewModel;

  @Bindable
  protected CallCreateViewModel statusViewModel;

  /**
   * Hands the binding component, the root view and the count of observed local fields to
   * ViewDataBinding, then stores the child views, which the caller has already located.
   */
  protected WheelFragmentRecommendOriginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space navigationBar, Space recommendedBottom,
      ImageButton recommendedCurrentLocation, TextView recommendedDescription,
      TextView recommendedOriginDescription, Button recommendedOriginNo,
      ConstraintLayout recommendedOriginView, Button recommendedOriginYes,
      ConstraintLayout rootRecommendOrigin, Space statusBar, ImageButton up) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.recommendedBottom = recommendedBottom;
    this.recommendedCurrentLocation = recommendedCurrentLocation;
    this.recommendedDescription = recommendedDescription;
    this.recommendedOriginDescription = recommendedOriginDescription;
    this.recommendedOriginNo = recommendedOriginNo;
    this.recommendedOriginView = recommendedOriginView;
    this.recommendedOriginYes = recommendedOriginYes;
    this.rootRecommendOrigin = rootRecommendOrigin;
    this.statusBar = statusBar;
    this.up = up;
  }

  /**
   * The annotation allows a null model. How the model reaches mapViewModel and the views is left
   * to the concrete subclass.
   */
  public abstract void setMapViewModel(@Nullable MapViewModel mapViewModel);

  /**
   * Returns whatever mapViewModel currently holds, which is null before any model has been stored
   * there.
   */
  @Nullable
  public MapViewModel getMapViewModel() {
    return mapViewModel;
  }

  public abstract void setRecommendViewModel(@Nullable
      RecommendPlaceViewModel recommendViewModel);

  @Nullable
  public RecommendPlaceViewModel getRecommendViewModel() {
    return recommendViewModel;
  }

  public abstract void setStatusViewModel(@Nullable CallCreateViewModel statusViewModel);

  @Nullable
  public CallCreateViewModel getStatusViewModel() {
    return statusViewModel;
  }

  /**
   * Uses the default binding component and no parent, so the returned binding's root is not
   * attached to any view group.
   */
  @NonNull
  public static WheelFragmentRecommendOriginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelFragmentRecommendOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default component filled in, so callers need
    // not use the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WheelFragmentRecommendOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is true,
    // and builds the binding for it. The given component is passed through to that binding.
    return ViewDataBinding.<WheelFragmentRecommendOriginBinding>inflateInternal(inflater, LayoutIds.wheel_fragment_recommend_origin, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WheelFragmentRecommendOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WheelFragmentRecommendOriginBinding>inflateInternal(inflater, LayoutIds.wheel_fragment_recommend_origin, null, false, component);
  }

  /**
   * Binds a view that already holds this layout's hierarchy, using the default component, instead
   * of inflating a new one.
   */
  public static WheelFragmentRecommendOriginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WheelFragmentRecommendOriginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call is keyed by the layout ID and returns a general ViewDataBinding, hence
    // the cast to this class.
    return (WheelFragmentRecommendOriginBinding)bind(component, view, LayoutIds.wheel_fragment_recommend_origin);
  }
}
