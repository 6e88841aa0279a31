/*
 * Holds typed references to the views of the taxi_reservation_dialog layout, among them three
 * buttons, two radio buttons with a radio group, and two included sub-layouts wrapped in their own
 * bindings. Callers either inflate the layout through one of the two inflate overloads or pass a
 * tree they already have to bind. bind resolves twenty-three lookups in a fixed order and only
 * then builds the object, so each public field of a returned binding is non-null. The first id
 * that cannot be found stops the process and is named in a NullPointerException, so no partial
 * binding is returned.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Fields are final and assigned once in the private constructor. A binding never changes which
 * views it refers to, so a re-inflated tree needs a new bind call.
 */
public final class TaxiReservationDialogBinding implements ViewBinding {
  /**
   * Not looked up by id: bind receives it directly and casts it to ConstraintLayout. A layout
   * whose root has another type fails with ClassCastException, and only after all lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout reservationBottomSheet;

  @NonNull
  public final ConstraintLayout reservationInfoArea;

  @NonNull
  public final Space reservationInfoAreaSpace;

  @NonNull
  public final ImageView reservationInfoImage;

  @NonNull
  public final Space reservationInfoTopSpace;

  @NonNull
  public final LinearLayout taxiReservationButtonContainer;

  @NonNull
  public final TextView taxiReservationDescriptionText;

  @NonNull
  public final View taxiReservationDivider;

  /**
   * taxi_reservation_half1 and taxi_reservation_half2 are held as plain View, so only View methods
   * are available on them without a cast.
   */
  @NonNull
  public final View taxiReservationHalf1;

  @NonNull
  public final View taxiReservationHalf2;

  @NonNull
  public final Button taxiReservationNegative;

  @NonNull
  public final Button taxiReservationNeutral;

  /**
   * Looked up from the root like every other view, not from taxiReservationRadioGroup, so bind
   * does not check that this button sits inside that group; the same holds for
   * taxiReservationTime.
   */
  @NonNull
  public final RadioButton taxiReservationOneWay;

  /**
   * Wraps the view found under taxi_reservation_one_way_layout; views inside that include are
   * reached through this nested binding's fields.
   */
  @NonNull
  public final TaxiReservationOneWayBinding taxiReservationOneWayLayout;

  @NonNull
  public final Button taxiReservationPositive;

  @NonNull
  public final RadioGroup taxiReservationRadioGroup;

  @NonNull
  public final ConstraintLayout taxiReservationRadioGroupLayout;

  @NonNull
  public final RadioButton taxiReservationTime;

  /**
   * Wraps the view found under taxi_reservation_time_layout, built the same way as
   * taxiReservationOneWayLayout.
   */
  @NonNull
  public final TaxiReservationTimeBinding taxiReservationTimeLayout;

  @NonNull
  public final ConstraintLayout taxiReservationTimeZoneLayout;

  @NonNull
  public final TextView taxiReservationTitle;

  @NonNull
  public final ConstraintLayout taxiReservationTitleLayout;

  @NonNull
  public final TextView taxiReservationTitleText;

  /**
   * Only bind calls this, after every argument has been found. Neighbouring parameters share
   * types, such as the two Space views, the Button trio, the two RadioButtons and the plain Views.
   * Because of that, a mismatch between this list and bind's argument order would compile and
   * silently swap fields.
   */
  private TaxiReservationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout reservationBottomSheet,
      @NonNull ConstraintLayout reservationInfoArea, @NonNull Space reservationInfoAreaSpace,
      @NonNull ImageView reservationInfoImage, @NonNull Space reservationInfoTopSpace,
      @NonNull LinearLayout taxiReservationButtonContainer,
      @NonNull TextView taxiReservationDescriptionText, @NonNull View taxiReservationDivider,
      @NonNull View taxiReservationHalf1, @NonNull View taxiReservationHalf2,
      @NonNull Button taxiReservationNegative, @NonNull Button taxiReservationNeutral,
      @NonNull RadioButton taxiReservationOneWay,
      @NonNull TaxiReservationOneWayBinding taxiReservationOneWayLayout,
      @NonNull Button taxiReservationPositive, @NonNull RadioGroup taxiReservationRadioGroup,
      @NonNull ConstraintLayout taxiReservationRadioGroupLayout,
      @NonNull RadioButton taxiReservationTime, @NonNull TaxiReservationTimeBinding taxiReservationTimeLayout,
      @NonNull ConstraintLayout taxiReservationTimeZoneLayout,
      @NonNull TextView taxiReservationTitle,
      @NonNull ConstraintLayout taxiReservationTitleLayout,
      @NonNull TextView taxiReservationTitleText) {
    this.rootView = rootView;
    this.reservationBottomSheet = reservationBottomSheet;
    this.reservationInfoArea = reservationInfoArea;
    this.reservationInfoAreaSpace = reservationInfoAreaSpace;
    this.reservationInfoImage = reservationInfoImage;
    this.reservationInfoTopSpace = reservationInfoTopSpace;
    this.taxiReservationButtonContainer = taxiReservationButtonContainer;
    this.taxiReservationDescriptionText = taxiReservationDescriptionText;
    this.taxiReservationDivider = taxiReservationDivider;
    this.taxiReservationHalf1 = taxiReservationHalf1;
    this.taxiReservationHalf2 = taxiReservationHalf2;
    this.taxiReservationNegative = taxiReservationNegative;
    this.taxiReservationNeutral = taxiReservationNeutral;
    this.taxiReservationOneWay = taxiReservationOneWay;
    this.taxiReservationOneWayLayout = taxiReservationOneWayLayout;
    this.taxiReservationPositive = taxiReservationPositive;
    this.taxiReservationRadioGroup = taxiReservationRadioGroup;
    this.taxiReservationRadioGroupLayout = taxiReservationRadioGroupLayout;
    this.taxiReservationTime = taxiReservationTime;
    this.taxiReservationTimeLayout = taxiReservationTimeLayout;
    this.taxiReservationTimeZoneLayout = taxiReservationTimeZoneLayout;
    this.taxiReservationTitle = taxiReservationTitle;
    this.taxiReservationTitleLayout = taxiReservationTitleLayout;
    this.taxiReservationTitleText = taxiReservationTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiReservationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because addView is called on
   * it.
   */
  @NonNull
  public static TaxiReservationDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the dialog layout's own root for bind;
    // attaching through the inflater would return the parent. The parent still supplies layout
    // parameters during inflation.
    View root = inflater.inflate(LayoutRes.taxi_reservation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the root is already added to parent.
    return bind(root);
  }

  @NonNull
  public static TaxiReservationDialogBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block to the shared error path. Success leaves
    // only through the return at its end, so code after the block runs only for a missing view.
    missingId: {
      // The lookup order decides which id is reported. For example, if taxi_reservation_divider
      // and taxi_reservation_title are both absent, the divider is checked eighth and the title
      // twenty-first, so the message names the divider.
      id = ViewIds.reservation_bottom_sheet;
      ConstraintLayout reservationBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (reservationBottomSheet == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_area;
      ConstraintLayout reservationInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoArea == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_area_space;
      Space reservationInfoAreaSpace = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoAreaSpace == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_image;
      ImageView reservationInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoImage == null) {
        break missingId;
      }

      id = ViewIds.reservation_info_top_space;
      Space reservationInfoTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (reservationInfoTopSpace == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_button_container;
      LinearLayout taxiReservationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationButtonContainer == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_description_text;
      TextView taxiReservationDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationDescriptionText == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_divider;
      View taxiReservationDivider = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationDivider == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_half1;
      View taxiReservationHalf1 = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationHalf1 == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_half2;
      View taxiReservationHalf2 = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationHalf2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_negative;
      Button taxiReservationNegative = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationNegative == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_neutral;
      Button taxiReservationNeutral = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationNeutral == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_one_way;
      RadioButton taxiReservationOneWay = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationOneWay == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_one_way_layout;
      // The include is found as a plain View, then handed to its own binding class below.
      View taxiReservationOneWayLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationOneWayLayout == null) {
        break missingId;
      }
      // Because this nested bind runs here, whatever it raises surfaces before the remaining
      // lookups, starting with taxi_reservation_positive, are tried.
      TaxiReservationOneWayBinding oneWayBinding = TaxiReservationOneWayBinding.bind(taxiReservationOneWayLayout);

      id = ViewIds.taxi_reservation_positive;
      Button taxiReservationPositive = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationPositive == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_radio_group;
      RadioGroup taxiReservationRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationRadioGroup == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_radio_group_layout;
      ConstraintLayout taxiReservationRadioGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationRadioGroupLayout == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_time;
      RadioButton taxiReservationTime = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTime == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_time_layout;
      View taxiReservationTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTimeLayout == null) {
        break missingId;
      }
      // Same pattern for the time include: its nested binding is built before
      // taxi_reservation_time_zone_layout is looked up.
      TaxiReservationTimeBinding timeBinding = TaxiReservationTimeBinding.bind(taxiReservationTimeLayout);

      id = ViewIds.taxi_reservation_time_zone_layout;
      ConstraintLayout taxiReservationTimeZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTimeZoneLayout == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_title;
      TextView taxiReservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTitle == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_title_layout;
      ConstraintLayout taxiReservationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_title_text;
      TextView taxiReservationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationTitleText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast of rootView happens here,
      // after them, and both nested bindings are already built.
      return new TaxiReservationDialogBinding((ConstraintLayout) rootView,
          reservationBottomSheet, reservationInfoArea, reservationInfoAreaSpace,
          reservationInfoImage, reservationInfoTopSpace, taxiReservationButtonContainer,
          taxiReservationDescriptionText, taxiReservationDivider, taxiReservationHalf1,
          taxiReservationHalf2, taxiReservationNegative, taxiReservationNeutral,
          taxiReservationOneWay, oneWayBinding, taxiReservationPositive, taxiReservationRadioGroup,
          taxiReservationRadioGroupLayout, taxiReservationTime, timeBinding, taxiReservationTimeZoneLayout,
          taxiReservationTitle, taxiReservationTitleLayout, taxiReservationTitleText);
    }
    // id holds the failing lookup's value, because it was assigned just before that search.
    // getResourceName gives the full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads never hand back a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
