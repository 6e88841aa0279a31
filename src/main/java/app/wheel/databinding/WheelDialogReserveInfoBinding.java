/*
 * Declares typed references to the reserve-information dialog's views and slots for a call view
 * model and a map view model, plus static factories that inflate that layout or wrap a view
 * already inflated from it. Every factory ends in one of two library entry points with
 * LayoutIds.wheel_dialog_reserve_info. The overloads without a component argument fill in
 * DataBindingUtil's default component. The subclass below supplies the setters and the logic that
 * copies model data into the views, so callers obtain a binding here and then set the two models
 * on it.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.LayoutIds;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;

/**
 * Abstract so that setCallViewModel, setMapViewModel and the view-refresh logic live in the
 * subclass; this type only holds the view references, the stored models and the factories.
 */
public abstract class WheelDialogReserveInfoBinding extends ViewDataBinding {
  /**
   * Bottom spacer whose size the subclass sets by passing it and the map view model's
   * navigation-bar padding value to BindingAdapters.minHeightPadding.
   */
  @NonNull
  public final Space navigationBar;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  @NonNull
  public final ConstraintLayout reserveCancelFeeInfo;

  /**
   * This binding sets no content on the ComposeView; whatever it shows has to be supplied by the
   * code holding the binding.
   */
  @NonNull
  public final ComposeView reserveCancelFeeInfoContainer;

  @NonNull
  public final CheckedTextView reserveCancelFeeTitle;

  /**
   * Found by id only, so no binding in this pair of classes writes the reservation date text.
   */
  @NonNull
  public final TextView reserveDate;

  @NonNull
  public final TextView reserveDateAccessibility;

  @NonNull
  public final TextView reserveDateLabel;

  @NonNull
  public final LinearLayout reserveDateWrapperAccessibility;

  /**
   * Text is set to the call request destination's getName result, and set to null when any link in
   * that chain is missing.
   */
  @NonNull
  public final TextView reserveDestination;

  @NonNull
  public final LinearLayout reserveDestinationAccessibility;

  @NonNull
  public final TextView reserveDestinationLabel;

  @NonNull
  public final ConstraintLayout reserveInformContainer;

  @NonNull
  public final ConstraintLayout reserveInformRoot;

  @NonNull
  public final NestedScrollView reserveInformScroll;

  @NonNull
  public final TextView reserveInformSubtitle;

  @NonNull
  public final ConstraintLayout reserveInformSummary;

  @NonNull
  public final LinearLayout reserveInformSummaryForAccessibility;

  @NonNull
  public final FrameLayout reserveInformSummaryWrapper;

  @NonNull
  public final TextView reserveInformTitle;

  @NonNull
  public final LinearLayout reserveNoticeInfo;

  @NonNull
  public final CheckedTextView reserveNoticeTitle;

  /**
   * Text is set to the call request origin's getName result, with the same null handling as the
   * destination.
   */
  @NonNull
  public final TextView reserveOrigin;

  @NonNull
  public final LinearLayout reserveOriginAccessibility;

  @NonNull
  public final TextView reserveOriginLabel;

  /**
   * The three way-point groups map to positions 0, 1 and 2 of the call request's way-point list.
   * In each group the value, wrapper and label are shown or hidden together. The separate
   * LabelAccessibility text views are not toggled by these bindings.
   */
  @NonNull
  public final TextView reserveWayPoint1;

  @NonNull
  public final LinearLayout reserveWayPoint1Accessibility;

  @NonNull
  public final TextView reserveWayPoint1Label;

  @NonNull
  public final TextView reserveWayPoint1LabelAccessibility;

  @NonNull
  public final TextView reserveWayPoint2;

  @NonNull
  public final LinearLayout reserveWayPoint2Accessibility;

  @NonNull
  public final TextView reserveWayPoint2Label;

  @NonNull
  public final TextView reserveWayPoint2LabelAccessibility;

  @NonNull
  public final TextView reserveWayPoint3;

  @NonNull
  public final LinearLayout reserveWayPoint3Accessibility;

  @NonNull
  public final TextView reserveWayPoint3Label;

  @NonNull
  public final TextView reserveWayPoint3LabelAccessibility;

  /**
   * Receives the view at index 0 of the subclass's mapped array, which is the layout's root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout vwButtonContainer;

  /**
   * Last value passed to setCallViewModel. Its show-reserve-info LiveData feeds the origin,
   * destination and way-point views. When it is null, those texts become null and all way-point
   * views are hidden.
   */
  @Bindable
  protected CallViewModel3 mCallViewModel;

  /**
   * Last value passed to setMapViewModel. Its navigation-bar padding LiveData drives the
   * navigationBar spacer. When it is null, a null value is passed on instead.
   */
  @Bindable
  protected MapViewModel mMapViewModel;

  /**
   * Takes every view already located by the subclass, in the exact order that subclass passes
   * them. _localFieldCount tells the base class how many observer slots to reserve; the subclass
   * uses two, one for each LiveData.
   */
  protected WheelDialogReserveInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space navigationBar, Button negative, Button positive, ConstraintLayout reserveCancelFeeInfo,
      ComposeView reserveCancelFeeInfoContainer, CheckedTextView reserveCancelFeeTitle,
      TextView reserveDate, TextView reserveDateAccessibility, TextView reserveDateLabel,
      LinearLayout reserveDateWrapperAccessibility, TextView reserveDestination,
      LinearLayout reserveDestinationAccessibility, TextView reserveDestinationLabel,
      ConstraintLayout reserveInformContainer, ConstraintLayout reserveInformRoot,
      NestedScrollView reserveInformScroll, TextView reserveInformSubtitle,
      ConstraintLayout reserveInformSummary, LinearLayout reserveInformSummaryForAccessibility,
      FrameLayout reserveInformSummaryWrapper, TextView reserveInformTitle,
      LinearLayout reserveNoticeInfo, CheckedTextView reserveNoticeTitle, TextView reserveOrigin,
      LinearLayout reserveOriginAccessibility, TextView reserveOriginLabel,
      TextView reserveWayPoint1, LinearLayout reserveWayPoint1Accessibility,
      TextView reserveWayPoint1Label, TextView reserveWayPoint1LabelAccessibility,
      TextView reserveWayPoint2, LinearLayout reserveWayPoint2Accessibility,
      TextView reserveWayPoint2Label, TextView reserveWayPoint2LabelAccessibility,
      TextView reserveWayPoint3, LinearLayout reserveWayPoint3Accessibility,
      TextView reserveWayPoint3Label, TextView reserveWayPoint3LabelAccessibility,
      ConstraintLayout root, LinearLayout vwButtonContainer) {
    // Sets up the root, the component and the observer slots in the base class before any view
    // field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.negative = negative;
    this.positive = positive;
    this.reserveCancelFeeInfo = reserveCancelFeeInfo;
    this.reserveCancelFeeInfoContainer = reserveCancelFeeInfoContainer;
    this.reserveCancelFeeTitle = reserveCancelFeeTitle;
    this.reserveDate = reserveDate;
    this.reserveDateAccessibility = reserveDateAccessibility;
    this.reserveDateLabel = reserveDateLabel;
    this.reserveDateWrapperAccessibility = reserveDateWrapperAccessibility;
    this.reserveDestination = reserveDestination;
    this.reserveDestinationAccessibility = reserveDestinationAccessibility;
    this.reserveDestinationLabel = reserveDestinationLabel;
    this.reserveInformContainer = reserveInformContainer;
    this.reserveInformRoot = reserveInformRoot;
    this.reserveInformScroll = reserveInformScroll;
    this.reserveInformSubtitle = reserveInformSubtitle;
    this.reserveInformSummary = reserveInformSummary;
    this.reserveInformSummaryForAccessibility = reserveInformSummaryForAccessibility;
    this.reserveInformSummaryWrapper = reserveInformSummaryWrapper;
    this.reserveInformTitle = reserveInformTitle;
    this.reserveNoticeInfo = reserveNoticeInfo;
    this.reserveNoticeTitle = reserveNoticeTitle;
    this.reserveOrigin = reserveOrigin;
    this.reserveOriginAccessibility = reserveOriginAccessibility;
    this.reserveOriginLabel = reserveOriginLabel;
    this.reserveWayPoint1 = reserveWayPoint1;
    this.reserveWayPoint1Accessibility = reserveWayPoint1Accessibility;
    this.reserveWayPoint1Label = reserveWayPoint1Label;
    this.reserveWayPoint1LabelAccessibility = reserveWayPoint1LabelAccessibility;
    this.reserveWayPoint2 = reserveWayPoint2;
    this.reserveWayPoint2Accessibility = reserveWayPoint2Accessibility;
    this.reserveWayPoint2Label = reserveWayPoint2Label;
    this.reserveWayPoint2LabelAccessibility = reserveWayPoint2LabelAccessibility;
    this.reserveWayPoint3 = reserveWayPoint3;
    this.reserveWayPoint3Accessibility = reserveWayPoint3Accessibility;
    this.reserveWayPoint3Label = reserveWayPoint3Label;
    this.reserveWayPoint3LabelAccessibility = reserveWayPoint3LabelAccessibility;
    this.root = root;
    this.vwButtonContainer = vwButtonContainer;
  }

  /**
   * The subclass stores the model, marks its part of the layout dirty and schedules a rebind; null
   * is accepted.
   */
  public abstract void setCallViewModel(@Nullable CallViewModel3 callViewModel);

  /**
   * Returns the stored field directly, so it reflects the last setter call even before the
   * scheduled rebind has updated the views.
   */
  public CallViewModel3 getCallViewModel() {
    return mCallViewModel;
  }

  public abstract void setMapViewModel(@Nullable MapViewModel mapViewModel);

  public MapViewModel getMapViewModel() {
    return mMapViewModel;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With attachToRoot false, root
   * only supplies layout parameters for the new layout's root view.
   */
  @NonNull
  public static WheelDialogReserveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root view's layout attributes have no
   * parent to be resolved against.
   */
  @NonNull
  public static WheelDialogReserveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the parent is always null and nothing is attached.
   */
  @Deprecated
  @NonNull
  public static WheelDialogReserveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WheelDialogReserveInfoBinding>inflateInternal(inflater, LayoutIds.wheel_dialog_reserve_info, null, false, component);
  }

  /**
   * Shared path for the parented overloads: inflateInternal inflates the fixed reserve-info layout
   * and returns the binding created for it.
   */
  @Deprecated
  @NonNull
  public static WheelDialogReserveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WheelDialogReserveInfoBinding>inflateInternal(inflater, LayoutIds.wheel_dialog_reserve_info, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static WheelDialogReserveInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base lookup is keyed by the reserve-info layout id, so view is expected to be that
   * layout's root; the result is cast to this type.
   */
  @Deprecated
  public static WheelDialogReserveInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (WheelDialogReserveInfoBinding)bind(component, view, LayoutIds.wheel_dialog_reserve_info);
  }
}
