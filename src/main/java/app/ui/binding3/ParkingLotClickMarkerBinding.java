/*
 * Wraps the parking_lot_click_marker layout, whose views are named for a bubble, a badge and
 * ticket prices. inflate creates the tree from the layout and passes its root to bind, which looks
 * up twelve required children by id in a fixed order and builds the binding only when all are
 * found. The first absent id ends the search and is reported by resource name in a
 * NullPointerException. Callers then read the public child fields and getRoot, which returns the
 * inflated ConstraintLayout.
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

public final class ParkingLotClickMarkerBinding implements ViewBinding {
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

  private ParkingLotClickMarkerBinding(@NonNull ConstraintLayout rootView,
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
  public static ParkingLotClickMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no parent layout parameters and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingLotClickMarkerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters, and the
    // conditional addView below does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.parking_lot_click_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingLotClickMarkerBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the child that
    // was missing.
    int id;
    // Each lookup below breaks out of this labeled block on null; the return is reached only when
    // all twelve children exist.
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

      // Example: if no descendant has layout_ticket, the break here leaves id equal to
      // ViewIds.layout_ticket, the remaining six lookups are skipped and the exception names that
      // resource.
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
      TextView textTimeTicketRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTicketRecommend == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the cast requires the layout root to be a ConstraintLayout.
      return new ParkingLotClickMarkerBinding((ConstraintLayout) rootView, badgeText, ivBubbleBottom,
          ivBubbleShadow, layoutBubble, layoutTicket, layoutTimeTicket, textTicketOthers,
          textTicketPrice, textTicketRecommend, textTimeTicketDesc, textTimeTicketPrice,
          textTimeTicketRecommend);
    }
    // Reached only after a break; getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
