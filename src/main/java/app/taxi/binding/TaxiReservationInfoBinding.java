/*
 * Wraps the views of one reservation-info layout in typed final references, so callers reach each
 * text, area, spacer and list view without doing their own lookups. A caller either inflates the
 * layout through inflate, which hands the new root to bind, or passes an already inflated root
 * straight to bind. bind looks up thirty-eight child views by id in a fixed order and builds an
 * instance only when every one is found. The first absent id ends the search and becomes a
 * NullPointerException that names it. Once built, an instance holds nothing but the root and those
 * references, and none of them is ever reassigned.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot without knowing this
 * concrete layout; the constructor is private, so instances come only from bind, either directly
 * or by way of inflate.
 */
public final class TaxiReservationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and is set once from one of bind's lookups; none can be null
   * in a constructed instance, because bind throws before reaching the constructor if any lookup
   * returns null.
   */
  @NonNull
  public final TextView reservationDestinationText;

  @NonNull
  public final ConstraintLayout reservationInfoBoardingCountArea;

  @NonNull
  public final TextView reservationInfoBoardingCountText;

  @NonNull
  public final TextView reservationInfoBoardingCountTitle;

  @NonNull
  public final ConstraintLayout reservationInfoBoardingPersonArea;

  @NonNull
  public final TextView reservationInfoBoardingPersonText;

  @NonNull
  public final TextView reservationInfoBoardingPersonTitle;

  @NonNull
  public final ConstraintLayout reservationInfoCarArea;

  @NonNull
  public final TextView reservationInfoCarText;

  @NonNull
  public final TextView reservationInfoCarTitle;

  @NonNull
  public final ConstraintLayout reservationInfoDateArea;

  @NonNull
  public final TextView reservationInfoDateText;

  @NonNull
  public final ConstraintLayout reservationInfoDestArea;

  @NonNull
  public final TextView reservationInfoDestText;

  @NonNull
  public final ConstraintLayout reservationInfoDriverOrGroupArea;

  @NonNull
  public final TextView reservationInfoDriverOrGroupText;

  @NonNull
  public final TextView reservationInfoDriverOrGroupTitle;

  @NonNull
  public final ConstraintLayout reservationInfoDurationArea;

  @NonNull
  public final TextView reservationInfoDurationText;

  @NonNull
  public final ConstraintLayout reservationInfoOriginArea;

  @NonNull
  public final TextView reservationInfoOriginText;

  @NonNull
  public final ConstraintLayout reservationInfoRequirementMessageArea;

  @NonNull
  public final TextView reservationInfoRequirementMessageText;

  @NonNull
  public final TextView reservationInfoRequirementMessageTitle;

  /**
   * The ten Space fields are looked up under the same null rule as the others, so the layout must
   * contain every one of them, even though bind does nothing with them beyond storing them.
   */
  @NonNull
  public final Space reservationInfoSpace;

  @NonNull
  public final Space reservationInfoSpace1;

  @NonNull
  public final Space reservationInfoSpace2;

  @NonNull
  public final Space reservationInfoSpace3;

  @NonNull
  public final Space reservationInfoSpace4;

  /**
   * The field name drops the underscore of its id: this one is bound from
   * reservation_info_space4_1, and the fields ending in 51, 61, 71 and 81 follow the same pattern.
   */
  @NonNull
  public final Space reservationInfoSpace41;

  @NonNull
  public final Space reservationInfoSpace51;

  @NonNull
  public final Space reservationInfoSpace61;

  @NonNull
  public final Space reservationInfoSpace71;

  @NonNull
  public final Space reservationInfoSpace81;

  @NonNull
  public final TextView reservationInfoTitle;

  @NonNull
  public final ConstraintLayout reservationInfoWayPointArea;

  /**
   * This is the only list view in the binding; bind attaches no adapter or layout manager to it,
   * so that setup is left to the code that holds the binding.
   */
  @NonNull
  public final RecyclerView reservationInfoWayPointRecyclerview;

  @NonNull
  public final TextView reservationOriginText;

  /**
   * The argument order matches both the field order and the order of bind's lookups, so adding a
   * view means changing the field, this list, the assignments and bind's final call together.
   */
  private TaxiReservationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reservationDestinationText,
      @NonNull ConstraintLayout reservationInfoBoardingCountArea,
      @NonNull TextView reservationInfoBoardingCountText,
      @NonNull TextView reservationInfoBoardingCountTitle,
      @NonNull ConstraintLayout reservationInfoBoardingPersonArea,
      @NonNull TextView reservationInfoBoardingPersonText,
      @NonNull TextView reservationInfoBoardingPersonTitle,
      @NonNull ConstraintLayout reservationInfoCarArea, @NonNull TextView reservationInfoCarText,
      @NonNull TextView reservationInfoCarTitle, @NonNull ConstraintLayout reservationInfoDateArea,
      @NonNull TextView reservationInfoDateText, @NonNull ConstraintLayout reservationInfoDestArea,
      @NonNull TextView reservationInfoDestText,
      @NonNull ConstraintLayout reservationInfoDriverOrGroupArea,
      @NonNull TextView reservationInfoDriverOrGroupText,
      @NonNull TextView reservationInfoDriverOrGroupTitle,
      @NonNull ConstraintLayout reservationInfoDurationArea,
      @NonNull TextView reservationInfoDurationText,
      @NonNull ConstraintLayout reservationInfoOriginArea,
      @NonNull TextView reservationInfoOriginText,
      @NonNull ConstraintLayout reservationInfoRequirementMessageArea,
      @NonNull TextView reservationInfoRequirementMessageText,
      @NonNull TextView reservationInfoRequirementMessageTitle,
      @NonNull Space reservationInfoSpace, @NonNull Space reservationInfoSpace1,
      @NonNull Space reservationInfoSpace2, @NonNull Space reservationInfoSpace3,
      @NonNull Space reservationInfoSpace4, @NonNull Space reservationInfoSpace41,
      @NonNull Space reservationInfoSpace51, @NonNull Space reservationInfoSpace61,
      @NonNull Space reservationInfoSpace71, @NonNull Space reservationInfoSpace81,
      @NonNull TextView reservationInfoTitle,
      @NonNull ConstraintLayout reservationInfoWayPointArea,
      @NonNull RecyclerView reservationInfoWayPointRecyclerview,
      @NonNull TextView reservationOriginText) {
    // These are plain assignments with no checks of their own; the non-null guarantee rests
    // entirely on bind having checked each view before calling here.
    this.rootView = rootView;
    this.reservationDestinationText = reservationDestinationText;
    this.reservationInfoBoardingCountArea = reservationInfoBoardingCountArea;
    this.reservationInfoBoardingCountText = reservationInfoBoardingCountText;
    this.reservationInfoBoardingCountTitle = reservationInfoBoardingCountTitle;
    this.reservationInfoBoardingPersonArea = reservationInfoBoardingPersonArea;
    this.reservationInfoBoardingPersonText = reservationInfoBoardingPersonText;
    this.reservationInfoBoardingPersonTitle = reservationInfoBoardingPersonTitle;
    this.reservationInfoCarArea = reservationInfoCarArea;
    this.reservationInfoCarText = reservationInfoCarText;
    this.reservationInfoCarTitle = reservationInfoCarTitle;
    this.reservationInfoDateArea = reservationInfoDateArea;
    this.reservationInfoDateText = reservationInfoDateText;
    this.reservationInfoDestArea = reservationInfoDestArea;
    this.reservationInfoDestText = reservationInfoDestText;
    this.reservationInfoDriverOrGroupArea = reservationInfoDriverOrGroupArea;
    this.reservationInfoDriverOrGroupText = reservationInfoDriverOrGroupText;
    this.reservationInfoDriverOrGroupTitle = reservationInfoDriverOrGroupTitle;
    this.reservationInfoDurationArea = reservationInfoDurationArea;
    this.reservationInfoDurationText = reservationInfoDurationText;
    this.reservationInfoOriginArea = reservationInfoOriginArea;
    this.reservationInfoOriginText = reservationInfoOriginText;
    this.reservationInfoRequirementMessageArea = reservationInfoRequirementMessageArea;
    this.reservationInfoRequirementMessageText = reservationInfoRequirementMessageText;
    this.reservationInfoRequirementMessageTitle = reservationInfoRequirementMessageTitle;
    this.reservationInfoSpace = reservationInfoSpace;
    this.reservationInfoSpace1 = reservationInfoSpace1;
    this.reservationInfoSpace2 = reservationInfoSpace2;
    this.reservationInfoSpace3 = reservationInfoSpace3;
    this.reservationInfoSpace4 = reservationInfoSpace4;
    this.reservationInfoSpace41 = reservationInfoSpace41;
    this.reservationInfoSpace51 = reservationInfoSpace51;
    this.reservationInfoSpace61 = reservationInfoSpace61;
    this.reservationInfoSpace71 = reservationInfoSpace71;
    this.reservationInfoSpace81 = reservationInfoSpace81;
    this.reservationInfoTitle = reservationInfoTitle;
    this.reservationInfoWayPointArea = reservationInfoWayPointArea;
    this.reservationInfoWayPointRecyclerview = reservationInfoWayPointRecyclerview;
    this.reservationOriginText = reservationOriginText;
  }

  /**
   * Returns exactly the view that bind received, which after inflate(inflater, parent, true) is
   * already a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout_ attributes go unused and the caller must add the root to a container itself.
   */
  @NonNull
  public static TaxiReservationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, when attachToParent is true, appends the new root as the parent's
   * last child before binding; in that case the parent must be non-null, because it is used
   * directly with no check.
   */
  @NonNull
  public static TaxiReservationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while false stops
    // the inflater from attaching it; attaching is done on the next line instead, so the value
    // passed to bind is always the layout root rather than the parent the inflater would otherwise
    // return.
    View root = inflater.inflate(LayoutRes.taxi_reservation_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a required view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Checks, in a fixed order, each of the thirty-eight required ids among the root's descendants,
   * and returns a binding only when all are present; it does no inflating, so it also works on a
   * root inflated elsewhere, as long as that root is a ConstraintLayout that contains every id.
   */
  @NonNull
  public static TaxiReservationInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The label shares its name with the String declared after the block; Java keeps labels and
    // local variables in separate namespaces, so the two do not clash.
    missingId: {
      // id is overwritten before each lookup, so at any break it holds exactly the id whose lookup
      // came back null and never an earlier one.
      id = ViewIds.reservation_destination_text;
      TextView reservationDestinationText = ViewBindings.findChildViewById(rootView, id);
      if (reservationDestinationText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_boarding_count_area;
      ConstraintLayout reservationInfoBoardingCountArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoBoardingCountArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_boarding_count_text;
      TextView reservationInfoBoardingCountText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoBoardingCountText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_boarding_count_title;
      TextView reservationInfoBoardingCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoBoardingCountTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_boarding_person_area;
      ConstraintLayout reservationInfoBoardingPersonArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoBoardingPersonArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_boarding_person_text;
      TextView reservationInfoBoardingPersonText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoBoardingPersonText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_boarding_person_title;
      TextView reservationInfoBoardingPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoBoardingPersonTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_car_area;
      ConstraintLayout reservationInfoCarArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoCarArea == null) {
        break missingId;
      }

      // For example, if the layout lacks only reservation_info_car_text, the first eight lookups
      // succeed, this ninth one returns null, the block ends with id still set to that entry, and
      // no later lookup runs.
      id = ViewIds.reservation_info_car_text;
      TextView reservationInfoCarText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoCarText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_car_title;
      TextView reservationInfoCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoCarTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_date_area;
      ConstraintLayout reservationInfoDateArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDateArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_date_text;
      TextView reservationInfoDateText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDateText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_dest_area;
      ConstraintLayout reservationInfoDestArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDestArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_dest_text;
      TextView reservationInfoDestText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDestText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_driver_or_group_area;
      ConstraintLayout reservationInfoDriverOrGroupArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDriverOrGroupArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_driver_or_group_text;
      TextView reservationInfoDriverOrGroupText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDriverOrGroupText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_driver_or_group_title;
      TextView reservationInfoDriverOrGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDriverOrGroupTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_duration_area;
      ConstraintLayout reservationInfoDurationArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDurationArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_duration_text;
      TextView reservationInfoDurationText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoDurationText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_origin_area;
      ConstraintLayout reservationInfoOriginArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoOriginArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_origin_text;
      TextView reservationInfoOriginText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoOriginText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_requirement_message_area;
      ConstraintLayout reservationInfoRequirementMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoRequirementMessageArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_requirement_message_text;
      TextView reservationInfoRequirementMessageText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoRequirementMessageText == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_requirement_message_title;
      TextView reservationInfoRequirementMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoRequirementMessageTitle == null) {
        break missingId;
      }

      // The spacers go through the same null check as the texts and areas, so a layout variant
      // that drops one fails here instead of producing a binding with a null field.
      id = ViewIds.reservation_info_space;
      Space reservationInfoSpace = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space1;
      Space reservationInfoSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace1 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space2;
      Space reservationInfoSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace2 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space3;
      Space reservationInfoSpace3 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace3 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space4;
      Space reservationInfoSpace4 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace4 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space4_1;
      Space reservationInfoSpace41 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace41 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space5_1;
      Space reservationInfoSpace51 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace51 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space6_1;
      Space reservationInfoSpace61 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace61 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space7_1;
      Space reservationInfoSpace71 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace71 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_space8_1;
      Space reservationInfoSpace81 = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoSpace81 == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_title;
      TextView reservationInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_way_point_area;
      ConstraintLayout reservationInfoWayPointArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoWayPointArea == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the RecyclerView type is only asserted by
      // this assignment; a view of another class under this id would fail with ClassCastException
      // here, not with the missing-view message.
      id = ViewIds.reservation_info_way_point_recyclerview;
      RecyclerView reservationInfoWayPointRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoWayPointRecyclerview == null) {
        break missingId;
      }

      id = ViewIds.reservation_origin_text;
      TextView reservationOriginText = ViewBindings.findChildViewById(rootView, id);
      if (reservationOriginText == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root is cast to ConstraintLayout
      // last, so a root of another type throws ClassCastException only after all of its children
      // were found.
      return new TaxiReservationInfoBinding((ConstraintLayout) rootView,
          reservationDestinationText, reservationInfoBoardingCountArea,
          reservationInfoBoardingCountText, reservationInfoBoardingCountTitle,
          reservationInfoBoardingPersonArea, reservationInfoBoardingPersonText,
          reservationInfoBoardingPersonTitle, reservationInfoCarArea, reservationInfoCarText,
          reservationInfoCarTitle, reservationInfoDateArea, reservationInfoDateText,
          reservationInfoDestArea, reservationInfoDestText, reservationInfoDriverOrGroupArea,
          reservationInfoDriverOrGroupText, reservationInfoDriverOrGroupTitle,
          reservationInfoDurationArea, reservationInfoDurationText, reservationInfoOriginArea,
          reservationInfoOriginText, reservationInfoRequirementMessageArea,
          reservationInfoRequirementMessageText, reservationInfoRequirementMessageTitle,
          reservationInfoSpace, reservationInfoSpace1, reservationInfoSpace2,
          reservationInfoSpace3, reservationInfoSpace4, reservationInfoSpace41,
          reservationInfoSpace51, reservationInfoSpace61, reservationInfoSpace71,
          reservationInfoSpace81, reservationInfoTitle, reservationInfoWayPointArea,
          reservationInfoWayPointRecyclerview, reservationOriginText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message names the absent layout entry rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // For the car-text case traced above, the message is the fixed prefix followed by a resource
    // name ending in id/reservation_info_car_text, and the exception is unchecked, so no caller is
    // forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
