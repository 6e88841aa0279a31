/*
 * Wraps the parking_lot_marker layout; its twelve required children and their lookup order match
 * ParkingLotClickMarkerBinding exactly, and only the inflated layout differs. inflate creates the
 * tree and passes the root to bind, which checks each id in turn and constructs the binding only
 * if every child is found. The first missing id aborts the remaining lookups and is reported by
 * resource name in a NullPointerException. Afterwards callers use the public fields and getRoot.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.parking.LayoutIds;
import app.parking.ViewIds;

public final class ParkingLotMarkerBinding implements ViewBinding {
  /**
   * The bound root; it is the view passed to bind, cast to ConstraintLayout, and is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView ivBubbleBottom;

  @NonNull
  public final ImageView ivBubbleShadow;

  @NonNull
  public final ConstraintLayout layoutBubble;

  @NonNull
  public final ConstraintLayout layoutTicket;

  @NonNull
  public final ConstraintLayout layoutTimeTicket;

  @NonNull
  public final TextView textTicketOthers;

  @NonNull
  public final TextView textTicketPrice;

  @NonNull
  public final TextView textTicketRecommend;

  @NonNull
  public final TextView textTimeTicketDesc;

  @NonNull
  public final TextView textTimeTicketPrice;

  @NonNull
  public final TextView textTimeTicketRecommend;

  private ParkingLotMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeText, @NonNull ImageView ivBubbleBottom,
      @NonNull ImageView ivBubbleShadow, @NonNull ConstraintLayout layoutBubble,
      @NonNull ConstraintLayout layoutTicket, @NonNull ConstraintLayout layoutTimeTicket,
      @NonNull TextView textTicketOthers, @NonNull TextView textTicketPrice,
      @NonNull TextView textTicketRecommend, @NonNull TextView textTimeTicketDesc,
      @NonNull TextView textTimeTicketPrice, @NonNull TextView textTimeTicketRecommend) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.ivBubbleBottom = ivBubbleBottom;
    this.ivBubbleShadow = ivBubbleShadow;
    this.layoutBubble = layoutBubble;
    this.layoutTicket = layoutTicket;
    this.layoutTimeTicket = layoutTimeTicket;
    this.textTicketOthers = textTicketOthers;
    this.textTicketPrice = textTicketPrice;
    this.textTicketRecommend = textTicketRecommend;
    this.textTimeTicketDesc = textTimeTicketDesc;
    this.textTimeTicketPrice = textTimeTicketPrice;
    this.textTimeTicketRecommend = textTimeTicketRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingLotMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the layout are not applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingLotMarkerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater itself never attaches; the addView below does so only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.parking_lot_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingLotMarkerBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the block is left early, it still holds the id that
    // came back null.
    int id;
    // Any null lookup jumps past the return to the exception code below the block.
    missingId: {
      id = ViewIds.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.iv_bubble_bottom;
      ImageView ivBubbleBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleBottom == null) {
        break missingId;
      }

      id = ViewIds.iv_bubble_shadow;
      ImageView ivBubbleShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleShadow == null) {
        break missingId;
      }

      id = ViewIds.layout_bubble;
      ConstraintLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = ViewIds.layout_ticket;
      ConstraintLayout layoutTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicket == null) {
        break missingId;
      }

      id = ViewIds.layout_time_ticket;
      ConstraintLayout layoutTimeTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeTicket == null) {
        break missingId;
      }

      id = ViewIds.text_ticket_others;
      TextView textTicketOthers = ViewBindings.findChildViewById(rootView, id);
      if (textTicketOthers == null) {
        break missingId;
      }

      id = ViewIds.text_ticket_price;
      TextView textTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (textTicketPrice == null) {
        break missingId;
      }

      id = ViewIds.text_ticket_recommend;
      TextView textTicketRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textTicketRecommend == null) {
        break missingId;
      }

      // Example: if only text_time_ticket_desc is absent, the first nine lookups succeed, the
      // break here skips the last two, and the message names text_time_ticket_desc.
      id = ViewIds.text_time_ticket_desc;
      TextView textTimeTicketDesc = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTicketDesc == null) {
        break missingId;
      }

      id = ViewIds.text_time_ticket_price;
      TextView textTimeTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTicketPrice == null) {
        break missingId;
      }

      id = ViewIds.text_time_ticket_recommend;
      // The last required child; its absence goes through the same break and report path as the
      // others.
      TextView textTimeTicketRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTicketRecommend == null) {
        break missingId;
      }

      // Every child exists; a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      return new ParkingLotMarkerBinding((ConstraintLayout) rootView, badgeText, ivBubbleBottom,
          ivBubbleShadow, layoutBubble, layoutTicket, layoutTimeTicket, textTicketOthers,
          textTicketPrice, textTicketRecommend, textTimeTicketDesc, textTimeTicketPrice,
          textTimeTicketRecommend);
    }
    // getResourceName expands the failing id into its full resource name so the error identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
