/*
 * Binds the confirm-screen layout to typed references, giving callers sixteen public view fields
 * and the root without repeated ID lookups. Callers either use an inflate overload, which builds
 * the view tree and passes its root to bind, or pass an existing tree straight to bind. bind
 * resolves fifteen children by their IdIds constants and reuses the root as container. It builds
 * the object only after every lookup succeeds, so a binding never holds a null view; when an ID is
 * absent it throws a NullPointerException naming that resource.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.belvero.res.IdIds;
import app.belvero.res.LayoutIds;

public final class BelveRoConfirmBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to ConstraintLayout, so
   * a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final CardView backButton;

  @NonNull
  public final LinearLayout bottomInformLayout;

  @NonNull
  public final View centerVertical;

  @NonNull
  public final Button confirmButton;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child, so
   * this is never a separate view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView currentLocationButton;

  @NonNull
  public final Guideline insetGuideline;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout originSetGuide;

  @NonNull
  public final ImageView pinNeck;

  @NonNull
  public final ImageView searchBarButton;

  @NonNull
  public final TextView searchBarText;

  @NonNull
  public final CardView searchLayout;

  @NonNull
  public final TextView trafficEventsGuide;

  /**
   * Private so instances come only from bind, which has already checked every view; the
   * constructor stores the arguments without checks of its own.
   */
  private BelveRoConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull CardView backButton,
      @NonNull LinearLayout bottomInformLayout, @NonNull View centerVertical,
      @NonNull Button confirmButton, @NonNull ConstraintLayout container,
      @NonNull ImageView currentLocationButton, @NonNull Guideline insetGuideline,
      @NonNull FrameLayout mapContainer, @NonNull TextView name,
      @NonNull LinearLayout originSetGuide, @NonNull ImageView pinNeck,
      @NonNull ImageView searchBarButton, @NonNull TextView searchBarText,
      @NonNull CardView searchLayout, @NonNull TextView trafficEventsGuide) {
    this.rootView = rootView;
    this.address = address;
    this.backButton = backButton;
    this.bottomInformLayout = bottomInformLayout;
    this.centerVertical = centerVertical;
    this.confirmButton = confirmButton;
    this.container = container;
    this.currentLocationButton = currentLocationButton;
    this.insetGuideline = insetGuideline;
    this.mapContainer = mapContainer;
    this.name = name;
    this.originSetGuide = originSetGuide;
    this.pinNeck = pinNeck;
    this.searchBarButton = searchBarButton;
    this.searchBarText = searchBarText;
    this.searchLayout = searchLayout;
    this.trafficEventsGuide = trafficEventsGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelveRoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into LayoutParams, and
    // the tree stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelveRoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build LayoutParams for
    // parent without adding the view; attaching separately below keeps root as the layout's own
    // root, which bind needs.
    View root = inflater.inflate(LayoutIds.fragment_integrated_search_confirm, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelveRoConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the ID of the first one missing.
    int id;
    // Lookups run in alphabetical ID order, so with several IDs absent the alphabetically first is
    // reported; if both name and pin_neck are missing, the message names name.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID whose lookup
      // just failed.
      id = IdIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = IdIds.back_button;
      CardView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = IdIds.bottom_inform_layout;
      LinearLayout bottomInformLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInformLayout == null) {
        break missingId;
      }

      id = IdIds.center_vertical;
      View centerVertical = ViewBindings.findChildViewById(rootView, id);
      if (centerVertical == null) {
        break missingId;
      }

      id = IdIds.confirm_button;
      // findChildViewById returns the requested type unchecked, so a view with this ID that is not
      // a Button fails with ClassCastException here rather than being reported as missing.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // container needs no lookup; this cast runs before the remaining lookups, so a root that is
      // not a ConstraintLayout fails here even if a later ID is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdIds.current_location_button;
      ImageView currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = IdIds.inset_guideline;
      Guideline insetGuideline = ViewBindings.findChildViewById(rootView, id);
      if (insetGuideline == null) {
        break missingId;
      }

      id = IdIds.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = IdIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = IdIds.origin_set_guide;
      LinearLayout originSetGuide = ViewBindings.findChildViewById(rootView, id);
      if (originSetGuide == null) {
        break missingId;
      }

      id = IdIds.pin_neck;
      ImageView pinNeck = ViewBindings.findChildViewById(rootView, id);
      if (pinNeck == null) {
        break missingId;
      }

      id = IdIds.search_bar_button;
      ImageView searchBarButton = ViewBindings.findChildViewById(rootView, id);
      if (searchBarButton == null) {
        break missingId;
      }

      id = IdIds.search_bar_text;
      TextView searchBarText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarText == null) {
        break missingId;
      }

      id = IdIds.search_layout;
      CardView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = IdIds.traffic_events_guide;
      TextView trafficEventsGuide = ViewBindings.findChildViewById(rootView, id);
      if (trafficEventsGuide == null) {
        break missingId;
      }

      return new BelveRoConfirmBinding((ConstraintLayout) rootView, address, backButton,
          bottomInformLayout, centerVertical, confirmButton, container, currentLocationButton,
          insetGuideline, mapContainer, name, originSetGuide, pinNeck, searchBarButton,
          searchBarText, searchLayout, trafficEventsGuide);
    }
    // Reached only through a break; getResourceName expands id to its full package:type/entry
    // name, e.g. a missing back_button yields a message ending in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
