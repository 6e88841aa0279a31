/*
 * Holds typed references to the views of the taxi_fragment_edit layout, whose root is a
 * MotionLayout, so callers can reach the children without repeated id lookups. Either inflate
 * overload inflates that layout and hands the result to bind, and a view inflated elsewhere can be
 * passed to bind directly. bind resolves each required child by id and passes them to the private
 * constructor, which only stores them. Three of the children are included layouts, which are
 * wrapped in their own binding classes instead of being stored as plain views. If any required
 * child is missing, no binding is built and a NullPointerException names the first missing id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxiFragmentEditBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind fills it and the public root field from the same rootView, so
   * both refer to one MotionLayout.
   */
  @NonNull
  private final MotionLayout rootLayout;

  /**
   * This is a binding for an included layout rather than a view, and its own bind has already
   * checked that layout's required children.
   */
  @NonNull
  public final TaxiSearchAdjustPanelBinding adjustPanel;

  @NonNull
  public final ConstraintLayout bizSelectedOptionLayout;

  @NonNull
  public final CircleImageView bizSelectedOptionLogo;

  @NonNull
  public final TextView bizSelectedOptionTv;

  @NonNull
  public final PlaceSearchButtonBar buttonBar;

  @NonNull
  public final View buttonBarDivider;

  @NonNull
  public final ImageButton centerCurrentLocation;

  @NonNull
  public final FragmentContainerView data;

  @NonNull
  public final Guideline end;

  @NonNull
  public final TaxiLargePoiPopupBinding largePoiPanel;

  @NonNull
  public final FrameLayout mapCenterMarker;

  @NonNull
  public final TextView markerText;

  @NonNull
  public final Space navigationBar;

  @NonNull
  public final LocationInputBox origin;

  @NonNull
  public final ImageView originConfirmMapCenterMarker;

  @NonNull
  public final TaxiOriginConfirmBinding originConfirmPanel;

  /**
   * This is the same object as rootLayout, exposed as a public field. bind fills it by casting
   * rootView, not by looking it up by id.
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final View routePanelBackground;

  @NonNull
  public final Space routeTopSpace;

  @NonNull
  public final Guideline start;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton up;

  @NonNull
  public final Space visibleMapCenter;

  /**
   * The constructor is private, so instances come only from bind. bind reaches this call only
   * after every lookup has returned a non-null view, which upholds the NonNull annotations on all
   * fields.
   */
  private TaxiFragmentEditBinding(@NonNull MotionLayout rootLayout,
      @NonNull TaxiSearchAdjustPanelBinding adjustPanel,
      @NonNull ConstraintLayout bizSelectedOptionLayout,
      @NonNull CircleImageView bizSelectedOptionLogo, @NonNull TextView bizSelectedOptionTv,
      @NonNull PlaceSearchButtonBar buttonBar, @NonNull View buttonBarDivider,
      @NonNull ImageButton centerCurrentLocation, @NonNull FragmentContainerView data,
      @NonNull Guideline end, @NonNull TaxiLargePoiPopupBinding largePoiPanel,
      @NonNull FrameLayout mapCenterMarker, @NonNull TextView markerText,
      @NonNull Space navigationBar, @NonNull LocationInputBox origin,
      @NonNull ImageView originConfirmMapCenterMarker,
      @NonNull TaxiOriginConfirmBinding originConfirmPanel, @NonNull MotionLayout root,
      @NonNull View routePanelBackground, @NonNull Space routeTopSpace, @NonNull Guideline start,
      @NonNull Space statusBar, @NonNull Toolbar toolbar, @NonNull ImageButton up,
      @NonNull Space visibleMapCenter) {
    this.rootLayout = rootLayout;
    this.adjustPanel = adjustPanel;
    this.bizSelectedOptionLayout = bizSelectedOptionLayout;
    this.bizSelectedOptionLogo = bizSelectedOptionLogo;
    this.bizSelectedOptionTv = bizSelectedOptionTv;
    this.buttonBar = buttonBar;
    this.buttonBarDivider = buttonBarDivider;
    this.centerCurrentLocation = centerCurrentLocation;
    this.data = data;
    this.end = end;
    this.largePoiPanel = largePoiPanel;
    this.mapCenterMarker = mapCenterMarker;
    this.markerText = markerText;
    this.navigationBar = navigationBar;
    this.origin = origin;
    this.originConfirmMapCenterMarker = originConfirmMapCenterMarker;
    this.originConfirmPanel = originConfirmPanel;
    this.root = root;
    this.routePanelBackground = routePanelBackground;
    this.routeTopSpace = routeTopSpace;
    this.start = start;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.up = up;
    this.visibleMapCenter = visibleMapCenter;
  }

  /**
   * Narrowing the ViewBinding return type to MotionLayout lets callers use motion APIs on the root
   * without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

  /**
   * This overload inflates without a parent, so the root gets no layout params from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static TaxiFragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent even when attaching is not wanted, so the root's layout
   * attributes are resolved into params for that container. Attaching is done separately with
   * addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static TaxiFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.taxi_fragment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind makes a freshly inflated layout that lacks a required child fail the
    // same way as a view bound directly.
    return bind(root);
  }

  /**
   * rootView must be the MotionLayout root of this layout. A root of another class fails with
   * ClassCastException at the casts below, not with the missing-view error.
   */
  @NonNull
  public static TaxiFragmentEditBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names exactly the view that was
      // not found. For example, if toolbar is absent, the checks through status_bar pass, id holds
      // ViewIds.toolbar, and the exception message shows that id's resource name.
      id = ViewIds.adjust_panel;
      View adjustPanel = ViewBindings.findChildViewById(rootView, id);
      if (adjustPanel == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing child inside the
      // included layout, before the remaining ids here are checked.
      TaxiSearchAdjustPanelBinding binding_adjustPanel = TaxiSearchAdjustPanelBinding.bind(adjustPanel);

      id = ViewIds.biz_selected_option_layout;
      ConstraintLayout bizSelectedOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bizSelectedOptionLayout == null) {
        break missingId;
      }

      id = ViewIds.biz_selected_option_logo;
      CircleImageView bizSelectedOptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (bizSelectedOptionLogo == null) {
        break missingId;
      }

      id = ViewIds.biz_selected_option_tv;
      TextView bizSelectedOptionTv = ViewBindings.findChildViewById(rootView, id);
      if (bizSelectedOptionTv == null) {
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

      id = ViewIds.center_current_location;
      ImageButton centerCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (centerCurrentLocation == null) {
        break missingId;
      }

      id = ViewIds.data;
      FragmentContainerView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = ViewIds.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.large_poi_panel;
      View largePoiPanel = ViewBindings.findChildViewById(rootView, id);
      if (largePoiPanel == null) {
        break missingId;
      }
      // The included layout is wrapped in the same way as adjust_panel. Its children are validated
      // before map_center_marker is looked up.
      TaxiLargePoiPopupBinding binding_largePoiPanel = TaxiLargePoiPopupBinding.bind(largePoiPanel);

      id = ViewIds.map_center_marker;
      FrameLayout mapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterMarker == null) {
        break missingId;
      }

      id = ViewIds.marker_text;
      TextView markerText = ViewBindings.findChildViewById(rootView, id);
      if (markerText == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Space navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.origin;
      LocationInputBox origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = ViewIds.origin_confirm_map_center_marker;
      ImageView originConfirmMapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (originConfirmMapCenterMarker == null) {
        break missingId;
      }

      id = ViewIds.origin_confirm_panel;
      View originConfirmPanel = ViewBindings.findChildViewById(rootView, id);
      if (originConfirmPanel == null) {
        break missingId;
      }
      // This is the last nested binding. The rest of the lookups are plain views.
      TaxiOriginConfirmBinding binding_originConfirmPanel = TaxiOriginConfirmBinding.bind(originConfirmPanel);

      // The root comes from a cast rather than an id lookup, because it is rootView itself and not
      // one of its descendants.
      MotionLayout root = (MotionLayout) rootView;

      id = ViewIds.route_panel_background;
      View routePanelBackground = ViewBindings.findChildViewById(rootView, id);
      if (routePanelBackground == null) {
        break missingId;
      }

      id = ViewIds.route_top_space;
      Space routeTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (routeTopSpace == null) {
        break missingId;
      }

      id = ViewIds.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ViewIds.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.up;
      ImageButton up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = ViewIds.visible_map_center;
      Space visibleMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (visibleMapCenter == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. rootView is cast again for
      // rootLayout, yielding the same object already stored in root.
      return new TaxiFragmentEditBinding((MotionLayout) rootView, binding_adjustPanel,
          bizSelectedOptionLayout, bizSelectedOptionLogo, bizSelectedOptionTv, buttonBar,
          buttonBarDivider, centerCurrentLocation, data, end, binding_largePoiPanel, mapCenterMarker,
          markerText, navigationBar, origin, originConfirmMapCenterMarker,
          binding_originConfirmPanel, root, routePanelBackground, routeTopSpace, start, statusBar,
          toolbar, up, visibleMapCenter);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the signal for an absent view, matching the non-null contract every
    // field advertises.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
