/*
 * Binds the inflated driving screen layout to typed references: inflation produces a view tree,
 * bind looks up twenty-six child views by resource id, and the private constructor stores them
 * with the root in public final fields. Both inflate overloads lead into bind, so the lookup and
 * its failure behaviour live in one place. The root must be a DashboardLayout, and each listed id
 * must be found under it. Otherwise bind throws rather than returning a partly filled object.
 * Nothing reassigns the fields after construction.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.wheel.presentation.widget.DashboardLayout;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, while this class
 * exposes the narrower DashboardLayout type as its return.
 */
public final class FragmentDrivingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * supplied view to this type before it lands here.
   */
  @NonNull
  private final DashboardLayout rootView;

  /**
   * Each public field below is filled once by the constructor from a lookup in bind that
   * succeeded, so none is null once an instance exists.
   */
  @NonNull
  public final View bottomSheetBackground;

  @NonNull
  public final TextView call;

  @NonNull
  public final ImageButton currentLocation;

  @NonNull
  public final View dim;

  @NonNull
  public final LinearLayout discountFareWrapper;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountdFare;

  @NonNull
  public final ImageView dragger;

  /**
   * Host view for Compose content; this class only holds the reference and sets no content on it.
   */
  @NonNull
  public final ComposeView drivingComposeView;

  @NonNull
  public final NestedScrollView drivingSummary;

  @NonNull
  public final RelativeLayout etcButtonWrapper;

  @NonNull
  public final TextView fare;

  @NonNull
  public final LinearLayout fareArea;

  @NonNull
  public final LinearLayout fareAreaContent;

  @NonNull
  public final View fareDivider;

  @NonNull
  public final LinearLayout fareLabel;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView menuAddCall;

  @NonNull
  public final TextView menuCsCenter;

  @NonNull
  public final ImageButton menuHome;

  @NonNull
  public final TextView originalFare;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final TextView stopoverMeterTag;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only assigns and checks nothing.
   */
  private FragmentDrivingBinding(@NonNull DashboardLayout rootView,
      @NonNull View bottomSheetBackground, @NonNull TextView call,
      @NonNull ImageButton currentLocation, @NonNull View dim,
      @NonNull LinearLayout discountFareWrapper, @NonNull TextView discountLabel,
      @NonNull TextView discountdFare, @NonNull ImageView dragger,
      @NonNull ComposeView drivingComposeView, @NonNull NestedScrollView drivingSummary,
      @NonNull RelativeLayout etcButtonWrapper, @NonNull TextView fare,
      @NonNull LinearLayout fareArea, @NonNull LinearLayout fareAreaContent,
      @NonNull View fareDivider, @NonNull LinearLayout fareLabel,
      @NonNull ConstraintLayout header, @NonNull TextView menuAddCall,
      @NonNull TextView menuCsCenter, @NonNull ImageButton menuHome,
      @NonNull TextView originalFare, @NonNull Space statusBar,
      @NonNull TextView stopoverMeterTag, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.bottomSheetBackground = bottomSheetBackground;
    this.call = call;
    this.currentLocation = currentLocation;
    this.dim = dim;
    this.discountFareWrapper = discountFareWrapper;
    this.discountLabel = discountLabel;
    this.discountdFare = discountdFare;
    this.dragger = dragger;
    this.drivingComposeView = drivingComposeView;
    this.drivingSummary = drivingSummary;
    this.etcButtonWrapper = etcButtonWrapper;
    this.fare = fare;
    this.fareArea = fareArea;
    this.fareAreaContent = fareAreaContent;
    this.fareDivider = fareDivider;
    this.fareLabel = fareLabel;
    this.header = header;
    this.menuAddCall = menuAddCall;
    this.menuCsCenter = menuCsCenter;
    this.menuHome = menuHome;
    this.originalFare = originalFare;
    this.statusBar = statusBar;
    this.stopoverMeterTag = stopoverMeterTag;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DashboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container and the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned view is the layout root itself,
    // not the parent; a non-null parent still supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(LayoutIds.wheel_fragment_driving, parent, false);
    // When attaching, the root is added with addView after inflation, so parent must be non-null
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id is still reported even though the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which the error message then uses.
    int id;
    // Labeled block: each lookup breaks out on the first null and skips the constructor call, so
    // control reaches the throw below only when some id is missing. Lookups run in field order, so
    // if both call and dim are absent, the error names call.
    missingId: {
      id = ViewIds.bottom_sheet_background;
      // findChildViewById searches the children of rootView, not rootView itself, so an id placed
      // on the root view would count as missing.
      View bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = ViewIds.call;
      TextView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = ViewIds.current_location;
      ImageButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = ViewIds.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = ViewIds.discount_fare_wrapper;
      LinearLayout discountFareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discountFareWrapper == null) {
        break missingId;
      }

      id = ViewIds.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = ViewIds.discountd_fare;
      TextView discountdFare = ViewBindings.findChildViewById(rootView, id);
      if (discountdFare == null) {
        break missingId;
      }

      id = ViewIds.dragger;
      ImageView dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      id = ViewIds.driving_compose_view;
      ComposeView drivingComposeView = ViewBindings.findChildViewById(rootView, id);
      if (drivingComposeView == null) {
        break missingId;
      }

      id = ViewIds.driving_summary;
      NestedScrollView drivingSummary = ViewBindings.findChildViewById(rootView, id);
      if (drivingSummary == null) {
        break missingId;
      }

      id = ViewIds.etc_button_wrapper;
      RelativeLayout etcButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (etcButtonWrapper == null) {
        break missingId;
      }

      id = ViewIds.fare;
      TextView fare = ViewBindings.findChildViewById(rootView, id);
      if (fare == null) {
        break missingId;
      }

      id = ViewIds.fare_area;
      LinearLayout fareArea = ViewBindings.findChildViewById(rootView, id);
      if (fareArea == null) {
        break missingId;
      }

      id = ViewIds.fare_area_content;
      LinearLayout fareAreaContent = ViewBindings.findChildViewById(rootView, id);
      if (fareAreaContent == null) {
        break missingId;
      }

      id = ViewIds.fare_divider;
      View fareDivider = ViewBindings.findChildViewById(rootView, id);
      if (fareDivider == null) {
        break missingId;
      }

      id = ViewIds.fare_label;
      LinearLayout fareLabel = ViewBindings.findChildViewById(rootView, id);
      if (fareLabel == null) {
        break missingId;
      }

      id = ViewIds.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.menu_add_call;
      TextView menuAddCall = ViewBindings.findChildViewById(rootView, id);
      if (menuAddCall == null) {
        break missingId;
      }

      id = ViewIds.menu_cs_center;
      TextView menuCsCenter = ViewBindings.findChildViewById(rootView, id);
      if (menuCsCenter == null) {
        break missingId;
      }

      id = ViewIds.menu_home;
      ImageButton menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = ViewIds.original_fare;
      TextView originalFare = ViewBindings.findChildViewById(rootView, id);
      if (originalFare == null) {
        break missingId;
      }

      id = ViewIds.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = ViewIds.stopover_meter_tag;
      TextView stopoverMeterTag = ViewBindings.findChildViewById(rootView, id);
      if (stopoverMeterTag == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view of another type, even when
      // every id was found.
      return new FragmentDrivingBinding((DashboardLayout) rootView, bottomSheetBackground, call,
          currentLocation, dim, discountFareWrapper, discountLabel, discountdFare, dragger,
          drivingComposeView, drivingSummary, etcButtonWrapper, fare, fareArea, fareAreaContent,
          fareDivider, fareLabel, header, menuAddCall, menuCsCenter, menuHome, originalFare,
          statusBar, stopoverMeterTag, subtitle, title, toolbar);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message carries a
    // name ending in id/dim when dim was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown at bind time rather than leaving a null field to fail later
    // at a use site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
