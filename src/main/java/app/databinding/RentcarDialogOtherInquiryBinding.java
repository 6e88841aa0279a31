/*
 * Binds the other-inquiry dialog layout, whose ConstraintLayout root contains two nested
 * ConstraintLayouts and three text views. Both inflate overloads inflate the layout and then call
 * bind. bind searches for the five children in order and builds the binding only if all are
 * present; otherwise it throws with the first missing id. The two nested layouts are stored as
 * plain view references, and none of their own children get fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentcarDialogOtherInquiryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layoutCall;

  @NonNull
  public final ConstraintLayout layoutChatbot;

  @NonNull
  public final TextView textInquiry;

  @NonNull
  public final TextView textPartnerCall;

  @NonNull
  public final TextView textReport;

  private RentcarDialogOtherInquiryBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layoutCall, @NonNull ConstraintLayout layoutChatbot,
      @NonNull TextView textInquiry, @NonNull TextView textPartnerCall, @NonNull TextView textReport) {
    this.root = root;
    this.layoutCall = layoutCall;
    this.layoutChatbot = layoutChatbot;
    this.textInquiry = textInquiry;
    this.textPartnerCall = textPartnerCall;
    this.textReport = textReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RentcarDialogOtherInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentcarDialogOtherInquiryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The attachToParent flag only controls the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_other_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentcarDialogOtherInquiryBinding bind(@NonNull View rootView) {
    int id;
    // The search order is layout_call, layout_chatbot, text_inquiry, text_partner_call,
    // text_report. Because id is set before each search, a layout missing both layout_chatbot and
    // text_report reports layout_chatbot.
    missingId: {
      id = ViewIds.layout_call;
      ConstraintLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = ViewIds.layout_chatbot;
      ConstraintLayout layoutChatbot = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatbot == null) {
        break missingId;
      }

      id = ViewIds.text_inquiry;
      TextView textInquiry = ViewBindings.findChildViewById(rootView, id);
      if (textInquiry == null) {
        break missingId;
      }

      id = ViewIds.text_partner_call;
      TextView textPartnerCall = ViewBindings.findChildViewById(rootView, id);
      if (textPartnerCall == null) {
        break missingId;
      }

      id = ViewIds.text_report;
      TextView textReport = ViewBindings.findChildViewById(rootView, id);
      if (textReport == null) {
        break missingId;
      }

      // All five children were found by this point. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new RentcarDialogOtherInquiryBinding((ConstraintLayout) rootView, layoutCall,
          layoutChatbot, textInquiry, textPartnerCall, textReport);
    }
    // The resource name of the id left over from the failed step becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
