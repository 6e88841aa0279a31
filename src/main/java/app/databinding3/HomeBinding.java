/*
 * Gives typed access to a layout whose CoordinatorLayout root holds twenty required child views,
 * among them a fragment container, a HomeBottomNavigationView, a TopSuggestionView, two Guidelines
 * and several ConstraintLayout groups of images and texts. inflate builds the tree and passes it
 * to bind, which resolves the children in a fixed order and throws on the first one missing. The
 * private constructor then stores them in final fields, so a built binding never holds a null
 * view.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.kakao.t.presentation.home.HomeBottomNavigationView;
import com.kakao.t.presentation.home.compose.suggestion.TopSuggestionView;
import com.kakao.t.util.widget.AutoWidthTextView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {
  /**
   * The top of the inflated tree. Unlike the other fields, it is not looked up by id but cast from
   * the view handed to bind.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout coach;

  @NonNull
  public final Guideline glNavTooltipBottom;

  @NonNull
  public final Guideline glNavTooltipVerticalCenter;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout mainContentsContainer;

  @NonNull
  public final LottieAnimationView motionHomeCoach;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final HomeBottomNavigationView navigation;

  /**
   * Declared as plain View, so whatever view class carries place_suggest_base_line in the layout
   * is accepted.
   */
  @NonNull
  public final View placeSuggestBaseLine;

  @NonNull
  public final TextView textHomeCoach;

  @NonNull
  public final TopSuggestionView topSuggestion;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final AutoWidthTextView tvNavTooltip;

  @NonNull
  public final ImageView unpaidArrow;

  @NonNull
  public final ImageView unpaidIcon;

  @NonNull
  public final TextView unpaidLaunch;

  @NonNull
  public final ConstraintLayout unpaidLayout;

  @NonNull
  public final TextView unpaidMessage;

  @NonNull
  public final ConstraintLayout vwNotificationEnableGuide;

  /**
   * Several parameters share a type, such as four ImageViews, four TextViews and four
   * ConstraintLayouts, so the compiler cannot catch two of them passed in swapped order. bind is
   * the only caller.
   */
  private HomeBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout coach,
      @NonNull Guideline glNavTooltipBottom, @NonNull Guideline glNavTooltipVerticalCenter,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout mainContentsContainer,
      @NonNull LottieAnimationView motionHomeCoach, @NonNull FragmentContainerView navHostFragment,
      @NonNull HomeBottomNavigationView navigation, @NonNull View placeSuggestBaseLine,
      @NonNull TextView textHomeCoach, @NonNull TopSuggestionView topSuggestion,
      @NonNull TextView tvMessage, @NonNull AutoWidthTextView tvNavTooltip,
      @NonNull ImageView unpaidArrow, @NonNull ImageView unpaidIcon,
      @NonNull TextView unpaidLaunch, @NonNull ConstraintLayout unpaidLayout,
      @NonNull TextView unpaidMessage, @NonNull ConstraintLayout vwNotificationEnableGuide) {
    this.root = root;
    this.coach = coach;
    this.glNavTooltipBottom = glNavTooltipBottom;
    this.glNavTooltipVerticalCenter = glNavTooltipVerticalCenter;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.mainContentsContainer = mainContentsContainer;
    this.motionHomeCoach = motionHomeCoach;
    this.navHostFragment = navHostFragment;
    this.navigation = navigation;
    this.placeSuggestBaseLine = placeSuggestBaseLine;
    this.textHomeCoach = textHomeCoach;
    this.topSuggestion = topSuggestion;
    this.tvMessage = tvMessage;
    this.tvNavTooltip = tvNavTooltip;
    this.unpaidArrow = unpaidArrow;
    this.unpaidIcon = unpaidIcon;
    this.unpaidLaunch = unpaidLaunch;
    this.unpaidLayout = unpaidLayout;
    this.unpaidMessage = unpaidMessage;
    this.vwNotificationEnableGuide = vwNotificationEnableGuide;
  }

  /**
   * Returns the CoordinatorLayout type, narrower than the View that ViewBinding declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it always returns the new root, which
    // bind needs. Attaching is done below and requires parent to be non-null when the flag is
    // true.
    View root = inflater.inflate(LayoutIds.home_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Twenty lookups follow. If coach and navigation were both absent, the break at coach leaves
    // id set to coach, so only that view is named and the rest are not checked.
    missingId: {
      id = ViewIds.coach;
      ConstraintLayout coach = ViewBindings.findChildViewById(rootView, id);
      if (coach == null) {
        break missingId;
      }

      // Guideline is a View, so it is found by id like any other child.
      id = ViewIds.gl_nav_tooltip_bottom;
      Guideline glNavTooltipBottom = ViewBindings.findChildViewById(rootView, id);
      if (glNavTooltipBottom == null) {
        break missingId;
      }

      id = ViewIds.gl_nav_tooltip_vertical_center;
      Guideline glNavTooltipVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (glNavTooltipVerticalCenter == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.main_contents_container;
      ConstraintLayout mainContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentsContainer == null) {
        break missingId;
      }

      id = ViewIds.motion_home_coach;
      LottieAnimationView motionHomeCoach = ViewBindings.findChildViewById(rootView, id);
      if (motionHomeCoach == null) {
        break missingId;
      }

      id = ViewIds.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = ViewIds.navigation;
      // findChildViewById is generic, so the cast to HomeBottomNavigationView happens at this
      // assignment. A different view class under this id throws ClassCastException, not the
      // missing-view error.
      HomeBottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = ViewIds.place_suggest_base_line;
      View placeSuggestBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (placeSuggestBaseLine == null) {
        break missingId;
      }

      id = ViewIds.text_home_coach;
      TextView textHomeCoach = ViewBindings.findChildViewById(rootView, id);
      if (textHomeCoach == null) {
        break missingId;
      }

      id = ViewIds.topSuggestion;
      TopSuggestionView topSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (topSuggestion == null) {
        break missingId;
      }

      id = ViewIds.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The lookup demands an AutoWidthTextView, not just any TextView.
      id = ViewIds.tv_nav_tooltip;
      AutoWidthTextView tvNavTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTooltip == null) {
        break missingId;
      }

      id = ViewIds.unpaid_arrow;
      ImageView unpaidArrow = ViewBindings.findChildViewById(rootView, id);
      if (unpaidArrow == null) {
        break missingId;
      }

      id = ViewIds.unpaid_icon;
      ImageView unpaidIcon = ViewBindings.findChildViewById(rootView, id);
      if (unpaidIcon == null) {
        break missingId;
      }

      id = ViewIds.unpaid_launch;
      TextView unpaidLaunch = ViewBindings.findChildViewById(rootView, id);
      if (unpaidLaunch == null) {
        break missingId;
      }

      id = ViewIds.unpaid_layout;
      ConstraintLayout unpaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (unpaidLayout == null) {
        break missingId;
      }

      id = ViewIds.unpaid_message;
      TextView unpaidMessage = ViewBindings.findChildViewById(rootView, id);
      if (unpaidMessage == null) {
        break missingId;
      }

      // This is the last lookup; a binding is created only after it succeeds, so a partly bound
      // HomeBinding cannot exist.
      id = ViewIds.vw_notification_enable_guide;
      ConstraintLayout vwNotificationEnableGuide = ViewBindings.findChildViewById(rootView, id);
      if (vwNotificationEnableGuide == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is cast here, and a
      // root that is not a CoordinatorLayout throws ClassCastException.
      return new HomeBinding((CoordinatorLayout) rootView, coach, glNavTooltipBottom,
          glNavTooltipVerticalCenter, ivArrow, ivIcon, mainContentsContainer, motionHomeCoach,
          navHostFragment, navigation, placeSuggestBaseLine, textHomeCoach, topSuggestion,
          tvMessage, tvNavTooltip, unpaidArrow, unpaidIcon, unpaidLaunch, unpaidLayout,
          unpaidMessage, vwNotificationEnableGuide);
    }
    // getResourceName maps the id kept from the failed step to its package:type/entry name. For
    // example, a missing tv_message gives a name ending in id/tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
