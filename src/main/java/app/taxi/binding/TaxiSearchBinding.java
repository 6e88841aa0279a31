/*
 * Gives typed, final access to every required view of a search screen whose layout root is a
 * MotionLayout. Two child panels are wrapped in their own binding types instead of being flattened
 * into fields here. inflate creates the tree and delegates to bind, which looks the ids up in a
 * fixed order that is alphabetical by field name. bind stops at the first id it cannot find and
 * throws with that id's resource name. Only when every lookup succeeds does the private
 * constructor receive the views, so each looked-up field is non-null.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxiSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same rootView for this and for the public root field, so
   * both refer to one object.
   */
  @NonNull
  private final MotionLayout rootLayout;

  /**
   * Built by calling the nested binding's bind on the view found under the adjust panel id; that
   * panel's inner views are reached through this object.
   */
  @NonNull
  public final TaxiSearchAdjustPanelBinding adjustPanel;

  @NonNull
  public final TextView alert;

  @NonNull
  public final ImageButton bizOption;

  @NonNull
  public final ConstraintLayout bizSelectedOptionLayout;

  @NonNull
  public final CircleImageView bizSelectedOptionLogo;

  @NonNull
  public final TextView bizSelectedOptionTv;

  @NonNull
  public final TextView bizSelectedTooltip;

  @NonNull
  public final PlaceSearchButtonBar buttonBar;

  @NonNull
  public final View buttonBarDivider;

  @NonNull
  public final ImageButton centerCurrentLocation;

  @NonNull
  public final FragmentContainerView data;

  @NonNull
  public final LocationInputBox destination;

  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView frequentText;

  @NonNull
  public final TextView largePoiCurrent;

  /**
   * Wraps the view found under the large poi panel id in its own binding, in the same way as
   * adjustPanel.
   */
  @NonNull
  public final TaxiLargePoiPopupBinding largePoiPanel;

  @NonNull
  public final FrameLayout mapCenterMarker;

  @NonNull
  public final ConstraintLayout mapCenterMarkerContainer;

  @NonNull
  public final ConstraintLayout mapFrequentMarkerContainer;

  @NonNull
  public final TextView markerText;

  @NonNull
  public final Space navigationBar;

  @NonNull
  public final LocationInputBox origin;

  @NonNull
  public final RecyclerView quickDestinations;

  /**
   * Unlike the other public views, this one is not looked up by id: bind fills it by casting
   * rootView, so it is the top of the tree itself.
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final View routeDivider;

  @NonNull
  public final Flow routeFlow;

  @NonNull
  public final View routePanelBackground;

  @NonNull
  public final Space routeTopSpace;

  @NonNull
  public final Guideline start;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final ConstraintLayout taxiReservation;

  @NonNull
  public final Button taxiReservationBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton up;

  @NonNull
  public final Space visibleMapCenter;

  /**
   * Called only from bind after every lookup has succeeded, and it only stores its arguments.
   * Adding a view therefore takes a field, a parameter here, an assignment, a lookup in bind and
   * an argument in bind's constructor call.
   */
  private TaxiSearchBinding(@NonNull MotionLayout rootLayout,
      @NonNull TaxiSearchAdjustPanelBinding adjustPanel, @NonNull TextView alert,
      @NonNull ImageButton bizOption, @NonNull ConstraintLayout bizSelectedOptionLayout,
      @NonNull CircleImageView bizSelectedOptionLogo, @NonNull TextView bizSelectedOptionTv,
      @NonNull TextView bizSelectedTooltip, @NonNull PlaceSearchButtonBar buttonBar,
      @NonNull View buttonBarDivider, @NonNull ImageButton centerCurrentLocation,
      @NonNull FragmentContainerView data, @NonNull LocationInputBox destination,
      @NonNull Guideline end, @NonNull TextView frequentText, @NonNull TextView largePoiCurrent,
      @NonNull TaxiLargePoiPopupBinding largePoiPanel, @NonNull FrameLayout mapCenterMarker,
      @NonNull ConstraintLayout mapCenterMarkerContainer,
      @NonNull ConstraintLayout mapFrequentMarkerContainer, @NonNull TextView markerText,
      @NonNull Space navigationBar, @NonNull LocationInputBox origin,
      @NonNull RecyclerView quickDestinations, @NonNull MotionLayout root,
      @NonNull View routeDivider, @NonNull Flow routeFlow, @NonNull View routePanelBackground,
      @NonNull Space routeTopSpace, @NonNull Guideline start, @NonNull Space statusBar,
      @NonNull ConstraintLayout taxiReservation, @NonNull Button taxiReservationBtn,
      @NonNull Toolbar toolbar, @NonNull ImageButton up, @NonNull Space visibleMapCenter) {
    this.rootLayout = rootLayout;
    this.adjustPanel = adjustPanel;
    this.alert = alert;
    this.bizOption = bizOption;
    this.bizSelectedOptionLayout = bizSelectedOptionLayout;
    this.bizSelectedOptionLogo = bizSelectedOptionLogo;
    this.bizSelectedOptionTv = bizSelectedOptionTv;
    this.bizSelectedTooltip = bizSelectedTooltip;
    this.buttonBar = buttonBar;
    this.buttonBarDivider = buttonBarDivider;
    this.centerCurrentLocation = centerCurrentLocation;
    this.data = data;
    this.destination = destination;
    this.end = end;
    this.frequentText = frequentText;
    this.largePoiCurrent = largePoiCurrent;
    this.largePoiPanel = largePoiPanel;
    this.mapCenterMarker = mapCenterMarker;
    this.mapCenterMarkerContainer = mapCenterMarkerContainer;
    this.mapFrequentMarkerContainer = mapFrequentMarkerContainer;
    this.markerText = markerText;
    this.navigationBar = navigationBar;
    this.origin = origin;
    this.quickDestinations = quickDestinations;
    this.root = root;
    this.routeDivider = routeDivider;
    this.routeFlow = routeFlow;
    this.routePanelBackground = routePanelBackground;
    this.routeTopSpace = routeTopSpace;
    this.start = start;
    this.statusBar = statusBar;
    this.taxiReservation = taxiReservation;
    this.taxiReservationBtn = taxiReservationBtn;
    this.toolbar = toolbar;
    this.up = up;
    this.visibleMapCenter = visibleMapCenter;
  }

  /**
   * Satisfies ViewBinding by returning the top of the bound tree, the same object exposed as root.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and stays unattached.
   */
  @NonNull
  public static TaxiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiSearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is given with attach set to false so it can supply layout params; the addView below
    // does the attaching, and a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, provided its root is a MotionLayout and every
   * required id is present under it; both inflate overloads rely on this method for all lookups.
   */
  @NonNull
  public static TaxiSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = ViewIds.adjust_panel;
      // Found as a plain View so it gets the same null check as every other id before the nested
      // binding is created from it.
      View adjustPanel = ViewBindings.findChildViewById(rootView, id);
      if (adjustPanel == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; anything it throws ends this method
      // before the later ids are checked.
      TaxiSearchAdjustPanelBinding adjustPanelBinding = TaxiSearchAdjustPanelBinding.bind(adjustPanel);

      id = ViewIds.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = ViewIds.biz_option;
      ImageButton bizOption = ViewBindings.findChildViewById(rootView, id);
      if (bizOption == null) {
        break missingId;
      }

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

      id = ViewIds.biz_selected_tooltip;
      TextView bizSelectedTooltip = ViewBindings.findChildViewById(rootView, id);
      if (bizSelectedTooltip == null) {
        break missingId;
      }

      id = ViewIds.button_bar;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of reaching the null
      // check.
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

      id = ViewIds.destination;
      LocationInputBox destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = ViewIds.end;
      // Guideline and Flow are constraint helpers rather than drawn content, yet they are required
      // here like every other id.
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.frequent_text;
      TextView frequentText = ViewBindings.findChildViewById(rootView, id);
      if (frequentText == null) {
        break missingId;
      }

      id = ViewIds.large_poi_current;
      TextView largePoiCurrent = ViewBindings.findChildViewById(rootView, id);
      if (largePoiCurrent == null) {
        break missingId;
      }

      id = ViewIds.large_poi_panel;
      View largePoiPanel = ViewBindings.findChildViewById(rootView, id);
      if (largePoiPanel == null) {
        break missingId;
      }
      // Same pattern as the adjust panel: the null check on the found view comes first, then the
      // view is handed to the nested binding's bind.
      TaxiLargePoiPopupBinding largePoiPanelBinding = TaxiLargePoiPopupBinding.bind(largePoiPanel);

      id = ViewIds.map_center_marker;
      FrameLayout mapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterMarker == null) {
        break missingId;
      }

      id = ViewIds.map_center_marker_container;
      ConstraintLayout mapCenterMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterMarkerContainer == null) {
        break missingId;
      }

      id = ViewIds.map_frequent_marker_container;
      ConstraintLayout mapFrequentMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFrequentMarkerContainer == null) {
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

      id = ViewIds.quick_destinations;
      RecyclerView quickDestinations = ViewBindings.findChildViewById(rootView, id);
      if (quickDestinations == null) {
        break missingId;
      }

      // No lookup or null check is needed for the root. The cast happens here, so a
      // non-MotionLayout root fails with ClassCastException before the route and later ids are
      // tried.
      MotionLayout root = (MotionLayout) rootView;

      id = ViewIds.route_divider;
      View routeDivider = ViewBindings.findChildViewById(rootView, id);
      if (routeDivider == null) {
        break missingId;
      }

      id = ViewIds.route_flow;
      Flow routeFlow = ViewBindings.findChildViewById(rootView, id);
      if (routeFlow == null) {
        break missingId;
      }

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

      id = ViewIds.taxi_reservation;
      ConstraintLayout taxiReservation = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservation == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_btn;
      Button taxiReservationBtn = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationBtn == null) {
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

      // Reached only when no break fired, so every looked-up view is non-null; rootView fills both
      // rootLayout and root.
      return new TaxiSearchBinding((MotionLayout) rootView, adjustPanelBinding, alert,
          bizOption, bizSelectedOptionLayout, bizSelectedOptionLogo, bizSelectedOptionTv,
          bizSelectedTooltip, buttonBar, buttonBarDivider, centerCurrentLocation, data,
          destination, end, frequentText, largePoiCurrent, largePoiPanelBinding, mapCenterMarker,
          mapCenterMarkerContainer, mapFrequentMarkerContainer, markerText, navigationBar, origin,
          quickDestinations, root, routeDivider, routeFlow, routePanelBackground, routeTopSpace,
          start, statusBar, taxiReservation, taxiReservationBtn, toolbar, up, visibleMapCenter);
    }
    // id still holds the first id whose lookup returned null. For example, if both alert and
    // toolbar were absent, alert is checked earlier and is the one named. The String may share the
    // label's name because Java keeps label names in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so callers of inflate and bind are not forced to catch it; a
    // missing view surfaces at bind time rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
