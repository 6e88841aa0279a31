/*
 * Wraps the fare and payment panel layout so callers get typed, non-null references to its views
 * instead of looking them up by ID. Both inflate overloads inflate the layout and hand the root to
 * bind, which finds each required child in a fixed order and passes it to the private constructor.
 * Six further views are looked up only after that constructor runs and are stored in non-final
 * fields on the new instance. If any required view is missing, bind creates no usable instance and
 * throws instead, so every field of a returned binding refers to a found view.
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
import com.kakao.taxi.R;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapFarePaymentBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout dateBackground;

  @NonNull
  public final View dividerPayment;

  @NonNull
  public final TextView emergencyContact;

  @NonNull
  public final ImageView emergencyContactArrow;

  @NonNull
  public final TextView fare;

  @NonNull
  public final ConstraintLayout fareContainer;

  @NonNull
  public final TextView fareDetail;

  @NonNull
  public final TextView fareDiscount;

  @NonNull
  public final TextView fareFix;

  @NonNull
  public final ComposeView paymentInfoCv;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout timeoverTooltip;

  @NonNull
  public final ImageView timeoverTooltipCloseBtn;

  @NonNull
  public final TextView timeoverTooltipText;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public ConstraintLayout pointInfoBackground;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public TextView coupon;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public TextView point;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public View couponDot;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public TextView paymentMethodText;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public ImageView paymentMethodImage;

  /**
   * Called only from bind, after the first seventeen child lookups succeed; the six non-final
   * fields are not parameters, so they stay null until bind fills them in.
   */
  private MapFarePaymentBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirm,
      @NonNull TextView date, @NonNull ConstraintLayout dateBackground,
      @NonNull View dividerPayment, @NonNull TextView emergencyContact,
      @NonNull ImageView emergencyContactArrow, @NonNull TextView fare,
      @NonNull ConstraintLayout fareContainer, @NonNull TextView fareDetail,
      @NonNull TextView fareDiscount, @NonNull TextView fareFix, @NonNull ComposeView paymentInfoCv,
      @NonNull Space spaceBottom, @NonNull TextView time,
      @NonNull ConstraintLayout timeoverTooltip, @NonNull ImageView timeoverTooltipCloseBtn,
      @NonNull TextView timeoverTooltipText) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.date = date;
    this.dateBackground = dateBackground;
    this.dividerPayment = dividerPayment;
    this.emergencyContact = emergencyContact;
    this.emergencyContactArrow = emergencyContactArrow;
    this.fare = fare;
    this.fareContainer = fareContainer;
    this.fareDetail = fareDetail;
    this.fareDiscount = fareDiscount;
    this.fareFix = fareFix;
    this.paymentInfoCv = paymentInfoCv;
    this.spaceBottom = spaceBottom;
    this.time = time;
    this.timeoverTooltip = timeoverTooltip;
    this.timeoverTooltipCloseBtn = timeoverTooltipCloseBtn;
    this.timeoverTooltipText = timeoverTooltipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFarePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFarePaymentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true the inflater would return the parent rather
    // than the layout root, and bind needs the root. The parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(LayoutIds.layout_map_fare_payment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFarePaymentBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required view was not found; id then holds its ID.
    int id;
    missingId: {
      id = ViewIds.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.date_background;
      ConstraintLayout dateBackground = ViewBindings.findChildViewById(rootView, id);
      if (dateBackground == null) {
        break missingId;
      }

      id = ViewIds.divider_payment;
      View dividerPayment = ViewBindings.findChildViewById(rootView, id);
      if (dividerPayment == null) {
        break missingId;
      }

      id = ViewIds.emergency_contact;
      TextView emergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContact == null) {
        break missingId;
      }

      id = ViewIds.emergency_contact_arrow;
      ImageView emergencyContactArrow = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactArrow == null) {
        break missingId;
      }

      id = ViewIds.fare;
      TextView fare = ViewBindings.findChildViewById(rootView, id);
      if (fare == null) {
        break missingId;
      }

      id = ViewIds.fare_container;
      ConstraintLayout fareContainer = ViewBindings.findChildViewById(rootView, id);
      if (fareContainer == null) {
        break missingId;
      }

      id = ViewIds.fare_detail;
      TextView fareDetail = ViewBindings.findChildViewById(rootView, id);
      if (fareDetail == null) {
        break missingId;
      }

      id = ViewIds.fare_discount;
      TextView fareDiscount = ViewBindings.findChildViewById(rootView, id);
      if (fareDiscount == null) {
        break missingId;
      }

      id = ViewIds.fare_fix;
      TextView fareFix = ViewBindings.findChildViewById(rootView, id);
      if (fareFix == null) {
        break missingId;
      }

      id = ViewIds.payment_info_cv;
      ComposeView paymentInfoCv = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoCv == null) {
        break missingId;
      }

      id = ViewIds.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.timeover_tooltip;
      ConstraintLayout timeoverTooltip = ViewBindings.findChildViewById(rootView, id);
      if (timeoverTooltip == null) {
        break missingId;
      }

      id = ViewIds.timeover_tooltip_close_btn;
      ImageView timeoverTooltipCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (timeoverTooltipCloseBtn == null) {
        break missingId;
      }

      id = ViewIds.timeover_tooltip_text;
      TextView timeoverTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (timeoverTooltipText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The
      // instance is built here, before the six extra views are found, so those fields are set on
      // it directly.
      MapFarePaymentBinding binding = new MapFarePaymentBinding((ConstraintLayout) rootView, confirm, date, dateBackground,
          dividerPayment, emergencyContact, emergencyContactArrow, fare, fareContainer, fareDetail,
          fareDiscount, fareFix, paymentInfoCv, spaceBottom, time, timeoverTooltip,
          timeoverTooltipCloseBtn, timeoverTooltipText);
      // These six IDs come from R.id rather than ViewIds. If any of them is missing, the partly
      // filled binding is dropped and the method throws, so a caller never receives one with a
      // null extra view.
      id = R.id.point_info_background;
      binding.pointInfoBackground = ViewBindings.findChildViewById(rootView, id);
      if (binding.pointInfoBackground == null) {
        break missingId;
      }
      id = R.id.coupon;
      binding.coupon = ViewBindings.findChildViewById(rootView, id);
      if (binding.coupon == null) {
        break missingId;
      }
      id = R.id.point;
      binding.point = ViewBindings.findChildViewById(rootView, id);
      if (binding.point == null) {
        break missingId;
      }
      id = R.id.coupon_dot;
      binding.couponDot = ViewBindings.findChildViewById(rootView, id);
      if (binding.couponDot == null) {
        break missingId;
      }
      id = R.id.payment_method_text;
      binding.paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (binding.paymentMethodText == null) {
        break missingId;
      }
      id = R.id.payment_method_image;
      binding.paymentMethodImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.paymentMethodImage == null) {
        break missingId;
      }
      return binding;
    }
    // id still holds the last ID tried. For example, if every view up to fare_discount is found
    // but fare_fix is not, id is ViewIds.fare_fix and the message ends with that ID's resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method fails loudly rather than returning null, so callers need no null check on the
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
