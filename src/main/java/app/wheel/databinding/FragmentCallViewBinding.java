/*
 * Declares the data-binding class for the call screen layout. It keeps typed references to the
 * layout's views, including a nested CreateCallBinding for an included layout, and nine bindable
 * variables covering map, call, search, status, payment, recommendation and business state.
 * Callers build it through the inflate or bind factories, which all end in the library with this
 * layout's id. They then supply variables through the abstract setters that a concrete subclass
 * implements, and the getters return whatever value is currently stored.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.wheel.LayoutIds;
import app.wheel.call.BizViewModel;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.PaymentViewModel2;
import app.wheel.call.RecommendPlaceViewModel;
import app.wheel.call.SearchLocationViewModel;
import app.wheel.call.SearchViewModel;
import favorite.RecommendPlace;

public abstract class FragmentCallViewBinding extends ViewDataBinding {
  @NonNull
  public final Button adjust;

  @NonNull
  public final Space adjustButtonBottomSpace;

  @NonNull
  public final LinearLayout adjustPanel;

  @NonNull
  public final ConstraintLayout bizButtonGroup;

  @NonNull
  public final ImageView bizCompanyLogo;

  @NonNull
  public final LinearLayout bizGuide;

  @NonNull
  public final ImageView bizGuideArrow;

  @NonNull
  public final TextView bizGuideText;

  @NonNull
  public final View bizImageBackground;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline bottomGuidelineOpen;

  /**
   * This is the binding of an included layout rather than a plain view, so its own views are
   * reached through this field.
   */
  @NonNull
  public final CreateCallBinding callBottom;

  @NonNull
  public final ImageButton centerCurrentLocation;

  @NonNull
  public final TextView changePhone;

  @NonNull
  public final ImageView checkPhoneIcon;

  @NonNull
  public final TextView checkPhoneText;

  @NonNull
  public final LinearLayout checkPhoneWrapper;

  @NonNull
  public final View compassPosition;

  @NonNull
  public final TextView mapCenterMarker;

  @NonNull
  public final Space phoneLeftSpace;

  @NonNull
  public final RelativeLayout phoneWrapper;

  /**
   * Set from the constructor's root argument, not from _root; getRoot() returns _root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbar;

  @NonNull
  public final Space toolbarBottom;

  @NonNull
  public final ImageButton up;

  @Bindable
  protected MapViewModel mapViewModel;

  @Bindable
  protected CallViewModel3 callViewModel;

  @Bindable
  protected SearchViewModel searchViewModel;

  @Bindable
  protected SearchLocationViewModel searchMapViewModel;

  @Bindable
  protected CallCreateViewModel statusViewModel;

  @Bindable
  protected PaymentViewModel2 paymentViewModel;

  @Bindable
  protected RecommendPlaceViewModel recommendViewModel;

  /**
   * This variable is a LiveData holder for a list of RecommendPlace items, not a view model; like
   * the others it may be null.
   */
  @Bindable
  protected MutableLiveData<List<RecommendPlace>> recommendDestinationList;

  @Bindable
  protected BizViewModel bizViewModel;

  /**
   * Takes every view already cast to its type, in the order the subclass passes them; _root and
   * _localFieldCount go to ViewDataBinding, where the count sizes the table of observed fields.
   */
  protected FragmentCallViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button adjust, Space adjustButtonBottomSpace, LinearLayout adjustPanel,
      ConstraintLayout bizButtonGroup, ImageView bizCompanyLogo, LinearLayout bizGuide,
      ImageView bizGuideArrow, TextView bizGuideText, View bizImageBackground,
      Guideline bottomGuideline, Guideline bottomGuidelineOpen, CreateCallBinding callBottom,
      ImageButton centerCurrentLocation, TextView changePhone, ImageView checkPhoneIcon,
      TextView checkPhoneText, LinearLayout checkPhoneWrapper, View compassPosition,
      TextView mapCenterMarker, Space phoneLeftSpace, RelativeLayout phoneWrapper,
      ConstraintLayout root, Space statusBar, TextView subtitle, TextView title, View toolbar,
      Space toolbarBottom, ImageButton up) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjust = adjust;
    this.adjustButtonBottomSpace = adjustButtonBottomSpace;
    this.adjustPanel = adjustPanel;
    this.bizButtonGroup = bizButtonGroup;
    this.bizCompanyLogo = bizCompanyLogo;
    this.bizGuide = bizGuide;
    this.bizGuideArrow = bizGuideArrow;
    this.bizGuideText = bizGuideText;
    this.bizImageBackground = bizImageBackground;
    this.bottomGuideline = bottomGuideline;
    this.bottomGuidelineOpen = bottomGuidelineOpen;
    this.callBottom = callBottom;
    this.centerCurrentLocation = centerCurrentLocation;
    this.changePhone = changePhone;
    this.checkPhoneIcon = checkPhoneIcon;
    this.checkPhoneText = checkPhoneText;
    this.checkPhoneWrapper = checkPhoneWrapper;
    this.compassPosition = compassPosition;
    this.mapCenterMarker = mapCenterMarker;
    this.phoneLeftSpace = phoneLeftSpace;
    this.phoneWrapper = phoneWrapper;
    this.root = root;
    this.statusBar = statusBar;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBottom = toolbarBottom;
    this.up = up;
  }

  /**
   * Abstract, so how the value is stored and when the views refresh is decided by the implementing
   * subclass; the other setters follow the same pattern.
   */
  public abstract void setMapViewModel(@Nullable MapViewModel mapViewModel);

  /**
   * Returns the field as last assigned, or null if no value has been set.
   */
  @Nullable
  public MapViewModel getMapViewModel() {
    return mapViewModel;
  }

  public abstract void setCallViewModel(@Nullable CallViewModel3 callViewModel);

  @Nullable
  public CallViewModel3 getCallViewModel() {
    return callViewModel;
  }

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

  public abstract void setSearchMapViewModel(@Nullable SearchLocationViewModel searchMapViewModel);

  @Nullable
  public SearchLocationViewModel getSearchMapViewModel() {
    return searchMapViewModel;
  }

  public abstract void setStatusViewModel(@Nullable CallCreateViewModel statusViewModel);

  @Nullable
  public CallCreateViewModel getStatusViewModel() {
    return statusViewModel;
  }

  public abstract void setPaymentViewModel(@Nullable PaymentViewModel2 paymentViewModel);

  @Nullable
  public PaymentViewModel2 getPaymentViewModel() {
    return paymentViewModel;
  }

  public abstract void setRecommendViewModel(@Nullable RecommendPlaceViewModel recommendViewModel);

  @Nullable
  public RecommendPlaceViewModel getRecommendViewModel() {
    return recommendViewModel;
  }

  public abstract void setRecommendDestinationList(
      @Nullable MutableLiveData<List<RecommendPlace>> recommendDestinationList);

  @Nullable
  public MutableLiveData<List<RecommendPlace>> getRecommendDestinationList() {
    return recommendDestinationList;
  }

  public abstract void setBizViewModel(@Nullable BizViewModel bizViewModel);

  @Nullable
  public BizViewModel getBizViewModel() {
    return bizViewModel;
  }

  /**
   * Uses the default component; inflateInternal attaches the inflated view to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; kept for callers that pass their own binding component, which inflateInternal
   * forwards to the library.
   */
  @NonNull
  @Deprecated
  public static FragmentCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the no-parent variant below, both with
    // wheel_fragment_call_view.
    return ViewDataBinding.<FragmentCallViewBinding>inflateInternal(inflater, LayoutIds.wheel_fragment_call_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentCallViewBinding>inflateInternal(inflater, LayoutIds.wheel_fragment_call_view, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads without one.
   */
  public static FragmentCallViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's bind with this layout id and casts the result to this class, so
    // view must come from this layout.
    return (FragmentCallViewBinding)bind(component, view, LayoutIds.wheel_fragment_call_view);
  }
}
