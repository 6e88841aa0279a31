/*
 * Wraps the location search layout, whose root is a MotionLayout, so callers get typed references
 * to its app bar, bottom sheet, button bar, origin and drop-off input boxes, Compose hosts,
 * shortcut list, toast and toolbar. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required child in a fixed order and hands the views to the private
 * constructor. A missing view stops bind with an exception naming that view's ID.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.kakao.galnemex.widget.CustomToast;
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapLocationBinding implements ViewBinding {
  /**
   * Holds the same object as container, because bind passes the root for both.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bottomsheetBackground;

  @NonNull
  public final MotionLayout bottomsheetContainer;

  @NonNull
  public final PlaceSearchButtonBar buttonBar;

  @NonNull
  public final View buttonBarDivider;

  /**
   * Not a child lookup: bind sets it to the root view itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final MotionLayout container;

  @NonNull
  public final CustomToast customToast;

  @NonNull
  public final ComposeView cvRecommendation;

  @NonNull
  public final ComposeView cvSearchResult;

  @NonNull
  public final LocationInputBox dropOff;

  @NonNull
  public final LocationInputBox origin;

  @NonNull
  public final View routeDivider;

  @NonNull
  public final RecyclerView shortcutLocations;

  @NonNull
  public final Space spaceMotionTopMargin;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind once every lookup has succeeded, so all fields are non-null.
   */
  private MapLocationBinding(@NonNull MotionLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull View bottomsheetBackground, @NonNull MotionLayout bottomsheetContainer,
      @NonNull PlaceSearchButtonBar buttonBar, @NonNull View buttonBarDivider,
      @NonNull MotionLayout container, @NonNull CustomToast customToast,
      @NonNull ComposeView cvRecommendation, @NonNull ComposeView cvSearchResult,
      @NonNull LocationInputBox dropOff, @NonNull LocationInputBox origin,
      @NonNull View routeDivider, @NonNull RecyclerView shortcutLocations,
      @NonNull Space spaceMotionTopMargin, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomsheetBackground = bottomsheetBackground;
    this.bottomsheetContainer = bottomsheetContainer;
    this.buttonBar = buttonBar;
    this.buttonBarDivider = buttonBarDivider;
    this.container = container;
    this.customToast = customToast;
    this.cvRecommendation = cvRecommendation;
    this.cvSearchResult = cvSearchResult;
    this.dropOff = dropOff;
    this.origin = origin;
    this.routeDivider = routeDivider;
    this.shortcutLocations = shortcutLocations;
    this.spaceMotionTopMargin = spaceMotionTopMargin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout root, not the
    // parent; the parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(LayoutIds.layout_map_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocationBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required view was not found; id then holds its ID.
    int id;
    missingId: {
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.bottomsheet_background;
      View bottomsheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetBackground == null) {
        break missingId;
      }

      id = ViewIds.bottomsheet_container;
      MotionLayout bottomsheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetContainer == null) {
        break missingId;
      }

      id = ViewIds.button_bar;
      PlaceSearchButtonBar buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = ViewIds.button_bar_divider;
      View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarDivider == null) {
        break missingId;
      }

      // The root stands in for the container view, so no ID is checked for it. If the root is not
      // a MotionLayout, this cast throws ClassCastException partway through the lookups rather
      // than the missing-view exception.
      MotionLayout container = (MotionLayout) rootView;

      id = ViewIds.custom_toast;
      CustomToast customToast = ViewBindings.findChildViewById(rootView, id);
      if (customToast == null) {
        break missingId;
      }

      id = ViewIds.cv_recommendation;
      ComposeView cvRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (cvRecommendation == null) {
        break missingId;
      }

      id = ViewIds.cv_search_result;
      ComposeView cvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (cvSearchResult == null) {
        break missingId;
      }

      id = ViewIds.drop_off;
      LocationInputBox dropOff = ViewBindings.findChildViewById(rootView, id);
      if (dropOff == null) {
        break missingId;
      }

      id = ViewIds.origin;
      LocationInputBox origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = ViewIds.route_divider;
      View routeDivider = ViewBindings.findChildViewById(rootView, id);
      if (routeDivider == null) {
        break missingId;
      }

      id = ViewIds.shortcut_locations;
      RecyclerView shortcutLocations = ViewBindings.findChildViewById(rootView, id);
      if (shortcutLocations == null) {
        break missingId;
      }

      id = ViewIds.space_motion_top_margin;
      Space spaceMotionTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (spaceMotionTopMargin == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All fifteen child views were found, so the instance is built with every field set.
      return new MapLocationBinding((MotionLayout) rootView, appBarLayout, bottomsheetBackground,
          bottomsheetContainer, buttonBar, buttonBarDivider, container, customToast,
          cvRecommendation, cvSearchResult, dropOff, origin, routeDivider, shortcutLocations,
          spaceMotionTopMargin, toolbar);
    }
    // For example, if origin is absent but every earlier view is found, id equals ViewIds.origin
    // and the exception message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
