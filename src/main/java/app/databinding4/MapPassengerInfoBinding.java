/*
 * Binds a MotionLayout-rooted layout's 23 required child views, plus the root itself, to typed
 * final fields. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and hand the root to bind. bind looks up each child by id in a fixed
 * order and stops at the first one that is absent. It either builds the binding or throws with
 * that view's resource name. container is never looked up; it is the root view cast to
 * MotionLayout.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

import com.kakao.galnemex.widget.CountableField;

/**
 * Holds only view references. Every field is set once in the private constructor and none is null,
 * because bind throws before construction if any lookup fails.
 */
public final class MapPassengerInfoBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and it is the same object as container.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View boosterSeatBackground;

  @NonNull
  public final TextView boosterSeatExpandedDescription;

  @NonNull
  public final ImageView boosterSeatFold;

  @NonNull
  public final CountableField boosterSeatMedium;

  @NonNull
  public final CountableField boosterSeatSmall;

  @NonNull
  public final TextView boosterSeatSubtitle;

  @NonNull
  public final TextView boosterSeatTitle;

  @NonNull
  public final MotionLayout bottomsheet;

  @NonNull
  public final Button cancel;

  /**
   * Not searched for by id: bind casts the root view into this field, so it always equals
   * rootView.
   */
  @NonNull
  public final MotionLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button next;

  @NonNull
  public final CountableField passengersAdult;

  @NonNull
  public final View passengersBackground;

  @NonNull
  public final TextView passengersExpandedDescription;

  @NonNull
  public final ImageView passengersFold;

  @NonNull
  public final CountableField passengersInfant;

  @NonNull
  public final TextView passengersSubtitle;

  @NonNull
  public final TextView passengersTitle;

  @NonNull
  public final Space spaceBoosterSeatExpandedBottom;

  @NonNull
  public final View spaceBottomsheetBottomMargin;

  @NonNull
  public final Space spacePassengersExpandedBottom;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which guarantees that every argument is non-null.
   * Both rootView and container receive the root.
   */
  private MapPassengerInfoBinding(@NonNull MotionLayout rootView, @NonNull View background,
      @NonNull View boosterSeatBackground, @NonNull TextView boosterSeatExpandedDescription,
      @NonNull ImageView boosterSeatFold, @NonNull CountableField boosterSeatMedium,
      @NonNull CountableField boosterSeatSmall, @NonNull TextView boosterSeatSubtitle,
      @NonNull TextView boosterSeatTitle, @NonNull MotionLayout bottomsheet, @NonNull Button cancel,
      @NonNull MotionLayout container, @NonNull TextView description, @NonNull Button next,
      @NonNull CountableField passengersAdult, @NonNull View passengersBackground,
      @NonNull TextView passengersExpandedDescription, @NonNull ImageView passengersFold,
      @NonNull CountableField passengersInfant, @NonNull TextView passengersSubtitle,
      @NonNull TextView passengersTitle, @NonNull Space spaceBoosterSeatExpandedBottom,
      @NonNull View spaceBottomsheetBottomMargin, @NonNull Space spacePassengersExpandedBottom,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.boosterSeatBackground = boosterSeatBackground;
    this.boosterSeatExpandedDescription = boosterSeatExpandedDescription;
    this.boosterSeatFold = boosterSeatFold;
    this.boosterSeatMedium = boosterSeatMedium;
    this.boosterSeatSmall = boosterSeatSmall;
    this.boosterSeatSubtitle = boosterSeatSubtitle;
    this.boosterSeatTitle = boosterSeatTitle;
    this.bottomsheet = bottomsheet;
    this.cancel = cancel;
    this.container = container;
    this.description = description;
    this.next = next;
    this.passengersAdult = passengersAdult;
    this.passengersBackground = passengersBackground;
    this.passengersExpandedDescription = passengersExpandedDescription;
    this.passengersFold = passengersFold;
    this.passengersInfant = passengersInfant;
    this.passengersSubtitle = passengersSubtitle;
    this.passengersTitle = passengersTitle;
    this.spaceBoosterSeatExpandedBottom = spaceBoosterSeatExpandedBottom;
    this.spaceBottomsheetBottomMargin = spaceBottomsheetBottomMargin;
    this.spacePassengersExpandedBottom = spacePassengersExpandedBottom;
    this.title = title;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPassengerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no parent supplies layout params and the
    // root stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPassengerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent supply layout params while
    // bind still receives the layout's own root. Passing true would make inflate return the parent
    // instead.
    View root = inflater.inflate(LayoutIds.layout_map_passenger_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be the layout's MotionLayout. Each child is fetched with
   * ViewBindings.findChildViewById, which searches below the root, and the result is cast to the
   * field's type.
   */
  @NonNull
  public static MapPassengerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if background and booster_seat_background are found but
    // booster_seat_expanded_description is not, the third check breaks out with id equal to
    // ViewIds.booster_seat_expanded_description, and the remaining lookups never run.
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_background;
      View boosterSeatBackground = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatBackground == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_expanded_description;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, not with the missing-view message.
      TextView boosterSeatExpandedDescription = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatExpandedDescription == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_fold;
      ImageView boosterSeatFold = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatFold == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_medium;
      CountableField boosterSeatMedium = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatMedium == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_small;
      CountableField boosterSeatSmall = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatSmall == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_subtitle;
      TextView boosterSeatSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatSubtitle == null) {
        break missingId;
      }

      id = ViewIds.booster_seat_title;
      TextView boosterSeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (boosterSeatTitle == null) {
        break missingId;
      }

      id = ViewIds.bottomsheet;
      MotionLayout bottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheet == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The child search never matches the root itself, so container comes from a cast. This step
      // leaves id unchanged, and a root that is not a MotionLayout throws ClassCastException here.
      MotionLayout container = (MotionLayout) rootView;

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.passengers_adult;
      CountableField passengersAdult = ViewBindings.findChildViewById(rootView, id);
      if (passengersAdult == null) {
        break missingId;
      }

      id = ViewIds.passengers_background;
      View passengersBackground = ViewBindings.findChildViewById(rootView, id);
      if (passengersBackground == null) {
        break missingId;
      }

      id = ViewIds.passengers_expanded_description;
      TextView passengersExpandedDescription = ViewBindings.findChildViewById(rootView, id);
      if (passengersExpandedDescription == null) {
        break missingId;
      }

      id = ViewIds.passengers_fold;
      ImageView passengersFold = ViewBindings.findChildViewById(rootView, id);
      if (passengersFold == null) {
        break missingId;
      }

      id = ViewIds.passengers_infant;
      CountableField passengersInfant = ViewBindings.findChildViewById(rootView, id);
      if (passengersInfant == null) {
        break missingId;
      }

      id = ViewIds.passengers_subtitle;
      TextView passengersSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (passengersSubtitle == null) {
        break missingId;
      }

      id = ViewIds.passengers_title;
      TextView passengersTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengersTitle == null) {
        break missingId;
      }

      id = ViewIds.space_booster_seat_expanded_bottom;
      Space spaceBoosterSeatExpandedBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBoosterSeatExpandedBottom == null) {
        break missingId;
      }

      id = ViewIds.space_bottomsheet_bottom_margin;
      View spaceBottomsheetBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottomsheetBottomMargin == null) {
        break missingId;
      }

      id = ViewIds.space_passengers_expanded_bottom;
      Space spacePassengersExpandedBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacePassengersExpandedBottom == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded; the root is passed twice, as rootView and
      // as container.
      return new MapPassengerInfoBinding((MotionLayout) rootView, background,
          boosterSeatBackground, boosterSeatExpandedDescription, boosterSeatFold,
          boosterSeatMedium, boosterSeatSmall, boosterSeatSubtitle, boosterSeatTitle, bottomsheet,
          cancel, container, description, next, passengersAdult, passengersBackground,
          passengersExpandedDescription, passengersFold, passengersInfant, passengersSubtitle,
          passengersTitle, spaceBoosterSeatExpandedBottom, spaceBottomsheetBottomMargin,
          spacePassengersExpandedBottom, title);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry form for the message. An id the resources cannot name would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces at bind time as a NullPointerException, rather than later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
