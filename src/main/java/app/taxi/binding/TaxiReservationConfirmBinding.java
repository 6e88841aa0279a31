/*
 * Holds typed references to the views of the taxi_reservation_confirm_activity layout, so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind, or a caller passes a tree it already has straight to bind. bind looks up each required
 * child by id in a fixed order and wraps the four included sub-layouts in their own binding
 * objects. Only then does it call the private constructor, so every public field of a returned
 * object is non-null. If any lookup fails, no binding is built and a NullPointerException names
 * the first missing id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * tree it was built from; reading views of another tree takes a new bind call.
 */
public final class TaxiReservationConfirmBinding implements ViewBinding {
  /**
   * Not looked up by id: bind receives it directly and casts it to ConstraintLayout. A tree with
   * another root type fails with ClassCastException, and only after every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout add;

  @NonNull
  public final RelativeLayout addMultiCall;

  @NonNull
  public final TextView addMultiCallButton;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final TextView btnReservationFail;

  @NonNull
  public final TextView reservationDescription;

  @NonNull
  public final ScrollView reservationScrollView;

  @NonNull
  public final View reservationSpace;

  @NonNull
  public final TextView reservationSubDescription;

  @NonNull
  public final TextView reservationTitle;

  @NonNull
  public final ConstraintLayout reservationTitleArea;

  /**
   * These four nested bindings wrap the included sub-layouts; views inside each include are
   * reached through the nested binding's own fields, not through fields of this class.
   */
  @NonNull
  public final ReservationCautionLayoutBinding taxiReservationCautionLayout;

  @NonNull
  public final TaxiReservationInfoBinding taxiReservationInfoLayout;

  @NonNull
  public final ReservationPaymentInfoBinding taxiReservationPaymentInfoLayout;

  @NonNull
  public final TaxiReservationStatusBinding taxiReservationStatusLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarArea;

  /**
   * Private, so bind, which checks every argument first, is the only way to build one. The
   * parameter order must match bind's call, since several neighbouring parameters share a type and
   * a swap would still compile.
   */
  private TaxiReservationConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout add, @NonNull RelativeLayout addMultiCall,
      @NonNull TextView addMultiCallButton, @NonNull LinearLayout bar,
      @NonNull TextView btnReservationFail, @NonNull TextView reservationDescription,
      @NonNull ScrollView reservationScrollView, @NonNull View reservationSpace,
      @NonNull TextView reservationSubDescription, @NonNull TextView reservationTitle,
      @NonNull ConstraintLayout reservationTitleArea,
      @NonNull ReservationCautionLayoutBinding taxiReservationCautionLayout,
      @NonNull TaxiReservationInfoBinding taxiReservationInfoLayout,
      @NonNull ReservationPaymentInfoBinding taxiReservationPaymentInfoLayout,
      @NonNull TaxiReservationStatusBinding taxiReservationStatusLayout,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarArea) {
    this.rootView = rootView;
    this.add = add;
    this.addMultiCall = addMultiCall;
    this.addMultiCallButton = addMultiCallButton;
    this.bar = bar;
    this.btnReservationFail = btnReservationFail;
    this.reservationDescription = reservationDescription;
    this.reservationScrollView = reservationScrollView;
    this.reservationSpace = reservationSpace;
    this.reservationSubDescription = reservationSubDescription;
    this.reservationTitle = reservationTitle;
    this.reservationTitleArea = reservationTitleArea;
    this.taxiReservationCautionLayout = taxiReservationCautionLayout;
    this.taxiReservationInfoLayout = taxiReservationInfoLayout;
    this.taxiReservationPaymentInfoLayout = taxiReservationPaymentInfoLayout;
    this.taxiReservationStatusLayout = taxiReservationStatusLayout;
    this.toolbar = toolbar;
    this.toolbarArea = toolbarArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static TaxiReservationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static TaxiReservationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root; attaching
    // through the inflater would return the parent instead. The parent still supplies layout
    // parameters to the root during inflation.
    View root = inflater.inflate(LayoutRes.taxi_reservation_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static TaxiReservationConfirmBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block to the shared error path below. The block
    // can only finish through its final return, so reaching the code after it always means a view
    // was missing.
    missingId: {
      // Lookups stop at the first miss. For example, if both bar and toolbar are absent, the break
      // after bar fires first and the message names bar.
      id = ViewIds.add;
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = ViewIds.add_multi_call;
      RelativeLayout addMultiCall = ViewBindings.findChildViewById(rootView, id);
      if (addMultiCall == null) {
        break missingId;
      }

      id = ViewIds.add_multi_call_button;
      TextView addMultiCallButton = ViewBindings.findChildViewById(rootView, id);
      if (addMultiCallButton == null) {
        break missingId;
      }

      id = ViewIds.bar;
      LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.btn_reservation_fail;
      TextView btnReservationFail = ViewBindings.findChildViewById(rootView, id);
      if (btnReservationFail == null) {
        break missingId;
      }

      id = ViewIds.reservation_description;
      TextView reservationDescription = ViewBindings.findChildViewById(rootView, id);
      if (reservationDescription == null) {
        break missingId;
      }

      id = ViewIds.reservation_scroll_view;
      ScrollView reservationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reservationScrollView == null) {
        break missingId;
      }

      id = ViewIds.reservation_space;
      View reservationSpace = ViewBindings.findChildViewById(rootView, id);
      if (reservationSpace == null) {
        break missingId;
      }

      id = ViewIds.reservation_sub_description;
      TextView reservationSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (reservationSubDescription == null) {
        break missingId;
      }

      id = ViewIds.reservation_title;
      TextView reservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_title_area;
      ConstraintLayout reservationTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (reservationTitleArea == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_caution_layout;
      // The include is found as a plain View and then wrapped by its own binding class.
      View taxiReservationCautionLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationCautionLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found, so whatever it raises surfaces
      // before the later lookups are tried.
      ReservationCautionLayoutBinding cautionBinding = ReservationCautionLayoutBinding.bind(taxiReservationCautionLayout);

      id = ViewIds.taxi_reservation_info_layout;
      View taxiReservationInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationInfoLayout == null) {
        break missingId;
      }
      TaxiReservationInfoBinding infoBinding = TaxiReservationInfoBinding.bind(taxiReservationInfoLayout);

      id = ViewIds.taxi_reservation_payment_info_layout;
      View taxiReservationPaymentInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationPaymentInfoLayout == null) {
        break missingId;
      }
      ReservationPaymentInfoBinding paymentInfoBinding = ReservationPaymentInfoBinding.bind(taxiReservationPaymentInfoLayout);

      id = ViewIds.taxi_reservation_status_layout;
      View taxiReservationStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationStatusLayout == null) {
        break missingId;
      }
      TaxiReservationStatusBinding statusBinding = TaxiReservationStatusBinding.bind(taxiReservationStatusLayout);

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_area;
      FrameLayout toolbarArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so no constructor argument is null.
      return new TaxiReservationConfirmBinding((ConstraintLayout) rootView, add, addMultiCall,
          addMultiCallButton, bar, btnReservationFail, reservationDescription,
          reservationScrollView, reservationSpace, reservationSubDescription, reservationTitle,
          reservationTitleArea, cautionBinding, infoBinding, paymentInfoBinding, statusBinding,
          toolbar, toolbarArea);
    }
    // id still holds the failing lookup's value, because each step assigns it just before
    // searching. getResourceName turns it into the full package-qualified name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and inflate never hand back a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
