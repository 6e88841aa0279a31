/*
 * Binds the post-booking bottom-menu layout to typed fields so callers need no findViewById calls.
 * Either inflate overload inflates the layout resource and hands the new root to bind. bind looks
 * up each of the twenty-three required child views by ID in a fixed order and stops at the first
 * one that is absent. Only bind calls the private constructor, so every instance holds non-null
 * references to all of them, plus the root that getRoot returns. The object keeps no other state
 * and does no work after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

/**
 * Implements ViewBinding, so code written against any binding can reach this layout's root through
 * getRoot alone.
 */
public final class PostbookingMainBottomMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a layout helper rather than a drawn widget, but it is looked up
   * and stored like the others, so the layout must still carry this ID or bind fails.
   */
  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final ConstraintLayout buttonRefresh;

  /**
   * A ConstraintLayout Group can set the visibility of the views it references together; like the
   * barrier, it must exist under its ID for bind to succeed.
   */
  @NonNull
  public final Group groupCoupon;

  @NonNull
  public final ImageView iconContractArrow;

  @NonNull
  public final ConstraintLayout layoutContract;

  @NonNull
  public final ConstraintLayout layoutPaymentDetail;

  @NonNull
  public final ConstraintLayout layoutPaymentDetailFailed;

  @NonNull
  public final ProgressBar progressbarPayment;

  @NonNull
  public final TextView textBeforeUseCarImage;

  @NonNull
  public final TextView textCheckContractFromCompany;

  @NonNull
  public final TextView textContract;

  @NonNull
  public final TextView textCoupon;

  @NonNull
  public final TextView textCouponTitle;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textOriginFare;

  @NonNull
  public final TextView textOriginFareTitle;

  @NonNull
  public final TextView textPaymentAmount;

  @NonNull
  public final TextView textPaymentAmountTitle;

  @NonNull
  public final TextView textPaymentDate;

  @NonNull
  public final TextView textPaymentDateTitle;

  @NonNull
  public final TextView textPaymentInfo;

  @NonNull
  public final TextView textPaymentMethod;

  @NonNull
  public final TextView textPaymentMethodTitle;

  /**
   * Private, so instances come only from bind, either directly or through inflate; the arguments
   * arrive already checked non-null and in the same order as the lookups in bind.
   */
  private PostbookingMainBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitle, @NonNull ConstraintLayout buttonRefresh,
      @NonNull Group groupCoupon, @NonNull ImageView iconContractArrow,
      @NonNull ConstraintLayout layoutContract, @NonNull ConstraintLayout layoutPaymentDetail,
      @NonNull ConstraintLayout layoutPaymentDetailFailed, @NonNull ProgressBar progressbarPayment,
      @NonNull TextView textBeforeUseCarImage, @NonNull TextView textCheckContractFromCompany,
      @NonNull TextView textContract, @NonNull TextView textCoupon,
      @NonNull TextView textCouponTitle, @NonNull TextView textErrorMessage,
      @NonNull TextView textOriginFare, @NonNull TextView textOriginFareTitle,
      @NonNull TextView textPaymentAmount, @NonNull TextView textPaymentAmountTitle,
      @NonNull TextView textPaymentDate, @NonNull TextView textPaymentDateTitle,
      @NonNull TextView textPaymentInfo, @NonNull TextView textPaymentMethod,
      @NonNull TextView textPaymentMethodTitle) {
    this.rootView = rootView;
    this.barrierTitle = barrierTitle;
    this.buttonRefresh = buttonRefresh;
    this.groupCoupon = groupCoupon;
    this.iconContractArrow = iconContractArrow;
    this.layoutContract = layoutContract;
    this.layoutPaymentDetail = layoutPaymentDetail;
    this.layoutPaymentDetailFailed = layoutPaymentDetailFailed;
    this.progressbarPayment = progressbarPayment;
    this.textBeforeUseCarImage = textBeforeUseCarImage;
    this.textCheckContractFromCompany = textCheckContractFromCompany;
    this.textContract = textContract;
    this.textCoupon = textCoupon;
    this.textCouponTitle = textCouponTitle;
    this.textErrorMessage = textErrorMessage;
    this.textOriginFare = textOriginFare;
    this.textOriginFareTitle = textOriginFareTitle;
    this.textPaymentAmount = textPaymentAmount;
    this.textPaymentAmountTitle = textPaymentAmountTitle;
    this.textPaymentDate = textPaymentDate;
    this.textPaymentDateTitle = textPaymentDateTitle;
    this.textPaymentInfo = textPaymentInfo;
    this.textPaymentMethod = textPaymentMethod;
    this.textPaymentMethodTitle = textPaymentMethodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PostbookingMainBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied and the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostbookingMainBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the new root itself rather than the
    // parent, and bind always receives the layout's root. The parent, when given, only supplies
    // layout params; attaching is done by hand below.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_main_bottom_menu, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingMainBottomMenuBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Each step sets it before its lookup, so after a break it still
    // names the view that was not found.
    int id;
    // The labeled block gives every failed lookup a single exit. A break jumps past the return to
    // the error code below, so the success path returns from inside the block and the code after
    // it runs only on failure.
    missingId: {
      id = ViewIds.barrier_title;
      // findChildViewById searches the views beneath rootView and returns null when the ID is not
      // there. The result is cast to the variable's type, so a view of another class with this ID
      // throws ClassCastException instead of returning null.
      Barrier barrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitle == null) {
        break missingId;
      }

      // Lookup order decides which view the error names. For example, if barrier_title exists but
      // button_refresh does not, the break leaves id equal to ViewIds.button_refresh and the
      // exception names that view; views later in the list are never searched.
      id = ViewIds.button_refresh;
      ConstraintLayout buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = ViewIds.group_coupon;
      Group groupCoupon = ViewBindings.findChildViewById(rootView, id);
      if (groupCoupon == null) {
        break missingId;
      }

      id = ViewIds.icon_contract_arrow;
      ImageView iconContractArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconContractArrow == null) {
        break missingId;
      }

      id = ViewIds.layout_contract;
      ConstraintLayout layoutContract = ViewBindings.findChildViewById(rootView, id);
      if (layoutContract == null) {
        break missingId;
      }

      id = ViewIds.layout_payment_detail;
      ConstraintLayout layoutPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentDetail == null) {
        break missingId;
      }

      id = ViewIds.layout_payment_detail_failed;
      ConstraintLayout layoutPaymentDetailFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentDetailFailed == null) {
        break missingId;
      }

      id = ViewIds.progressbar_payment;
      ProgressBar progressbarPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPayment == null) {
        break missingId;
      }

      id = ViewIds.text_before_use_car_image;
      TextView textBeforeUseCarImage = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeUseCarImage == null) {
        break missingId;
      }

      id = ViewIds.text_check_contract_from_company;
      TextView textCheckContractFromCompany = ViewBindings.findChildViewById(rootView, id);
      if (textCheckContractFromCompany == null) {
        break missingId;
      }

      id = ViewIds.text_contract;
      TextView textContract = ViewBindings.findChildViewById(rootView, id);
      if (textContract == null) {
        break missingId;
      }

      id = ViewIds.text_coupon;
      TextView textCoupon = ViewBindings.findChildViewById(rootView, id);
      if (textCoupon == null) {
        break missingId;
      }

      id = ViewIds.text_coupon_title;
      TextView textCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCouponTitle == null) {
        break missingId;
      }

      id = ViewIds.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = ViewIds.text_origin_fare;
      TextView textOriginFare = ViewBindings.findChildViewById(rootView, id);
      if (textOriginFare == null) {
        break missingId;
      }

      id = ViewIds.text_origin_fare_title;
      TextView textOriginFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOriginFareTitle == null) {
        break missingId;
      }

      id = ViewIds.text_payment_amount;
      TextView textPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentAmount == null) {
        break missingId;
      }

      id = ViewIds.text_payment_amount_title;
      TextView textPaymentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentAmountTitle == null) {
        break missingId;
      }

      id = ViewIds.text_payment_date;
      TextView textPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentDate == null) {
        break missingId;
      }

      id = ViewIds.text_payment_date_title;
      TextView textPaymentDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentDateTitle == null) {
        break missingId;
      }

      id = ViewIds.text_payment_info;
      TextView textPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentInfo == null) {
        break missingId;
      }

      id = ViewIds.text_payment_method;
      TextView textPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethod == null) {
        break missingId;
      }

      id = ViewIds.text_payment_method_title;
      TextView textPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMethodTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The root itself must be a
      // ConstraintLayout, or this cast throws ClassCastException even though every child was
      // found.
      return new PostbookingMainBottomMenuBinding((ConstraintLayout) rootView, barrierTitle,
          buttonRefresh, groupCoupon, iconContractArrow, layoutContract, layoutPaymentDetail,
          layoutPaymentDetailFailed, progressbarPayment, textBeforeUseCarImage,
          textCheckContractFromCompany, textContract, textCoupon, textCouponTitle, textErrorMessage,
          textOriginFare, textOriginFareTitle, textPaymentAmount, textPaymentAmountTitle,
          textPaymentDate, textPaymentDateTitle, textPaymentInfo, textPaymentMethod,
          textPaymentMethodTitle);
    }
    // Turns the numeric ID left by the failed step into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object; a layout
    // that lacks any one of these views fails here, at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
