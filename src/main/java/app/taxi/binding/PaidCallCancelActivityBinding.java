/*
 * Connects the paid call cancel layout to typed view references. inflate loads the layout resource
 * and hands the root to bind. bind resolves each required child by ID, and only when all are found
 * does it call the private constructor, which stores them in public final fields. Callers must go
 * through inflate or bind, so every instance they get has all its views resolved. The root is a
 * LinearLayout that is exposed twice, through getRoot and as rootBox. A missing view makes bind
 * throw rather than return a partly filled binding.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * 有料コール取消画面
 *
 */
public final class PaidCallCancelActivityBinding implements ViewBinding {
  /**
   * Taken straight from the view passed to bind rather than looked up by ID, and the same object
   * as rootBox.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is set once by the constructor and holds a reference into the inflated
   * tree. The binding neither creates nor releases these views, so they stay valid only as long as
   * that tree is in use.
   */
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView cancelCautionDescription;

  @NonNull
  public final ImageView cancelCautionDotImageview;

  @NonNull
  public final ConstraintLayout cancelCautionLayout;

  @NonNull
  public final TextView cancelCautionTextview;

  @NonNull
  public final TextView cancelReasonTextview;

  @NonNull
  public final EditText contentEdittext;

  @NonNull
  public final NestedScrollView contentScrollview;

  @NonNull
  public final ImageView dispathedTimeDotImageview;

  @NonNull
  public final ConstraintLayout dispathedTimeDotLayout;

  @NonNull
  public final TextView dispathedTimeTextview;

  @NonNull
  public final LinearLayout paidBodyLayout;

  @NonNull
  public final Button paidCallBackButton;

  @NonNull
  public final TextView prepayTpointDescriptionTextview;

  @NonNull
  public final ImageView prepayTpointDotImageview;

  @NonNull
  public final ConstraintLayout prepayTpointDotLayout;

  @NonNull
  public final ConstraintLayout prepayTpointLayout;

  @NonNull
  public final ImageView prepayWarningDotImageview;

  @NonNull
  public final ConstraintLayout prepayWarningDotLayout;

  @NonNull
  public final ConstraintLayout prepayWarningLayout;

  @NonNull
  public final TextView prepayWarningTextview;

  /**
   * Not a child lookup: bind fills this by casting the root view itself, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootBox;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already found. The
   * constructor just copies each reference into its field without checking anything.
   */
  private PaidCallCancelActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull TextView cancelCautionDescription,
      @NonNull ImageView cancelCautionDotImageview, @NonNull ConstraintLayout cancelCautionLayout,
      @NonNull TextView cancelCautionTextview, @NonNull TextView cancelReasonTextview,
      @NonNull EditText contentEdittext, @NonNull NestedScrollView contentScrollview,
      @NonNull ImageView dispathedTimeDotImageview,
      @NonNull ConstraintLayout dispathedTimeDotLayout, @NonNull TextView dispathedTimeTextview,
      @NonNull LinearLayout paidBodyLayout, @NonNull Button paidCallBackButton,
      @NonNull TextView prepayTpointDescriptionTextview,
      @NonNull ImageView prepayTpointDotImageview, @NonNull ConstraintLayout prepayTpointDotLayout,
      @NonNull ConstraintLayout prepayTpointLayout,
      @NonNull ImageView prepayWarningDotImageview,
      @NonNull ConstraintLayout prepayWarningDotLayout,
      @NonNull ConstraintLayout prepayWarningLayout, @NonNull TextView prepayWarningTextview,
      @NonNull LinearLayout rootBox, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.cancelCautionDescription = cancelCautionDescription;
    this.cancelCautionDotImageview = cancelCautionDotImageview;
    this.cancelCautionLayout = cancelCautionLayout;
    this.cancelCautionTextview = cancelCautionTextview;
    this.cancelReasonTextview = cancelReasonTextview;
    this.contentEdittext = contentEdittext;
    this.contentScrollview = contentScrollview;
    this.dispathedTimeDotImageview = dispathedTimeDotImageview;
    this.dispathedTimeDotLayout = dispathedTimeDotLayout;
    this.dispathedTimeTextview = dispathedTimeTextview;
    this.paidBodyLayout = paidBodyLayout;
    this.paidCallBackButton = paidCallBackButton;
    this.prepayTpointDescriptionTextview = prepayTpointDescriptionTextview;
    this.prepayTpointDotImageview = prepayTpointDotImageview;
    this.prepayTpointDotLayout = prepayTpointDotLayout;
    this.prepayTpointLayout = prepayTpointLayout;
    this.prepayWarningDotImageview = prepayWarningDotImageview;
    this.prepayWarningDotLayout = prepayWarningDotLayout;
    this.prepayWarningLayout = prepayWarningLayout;
    this.prepayWarningTextview = prepayWarningTextview;
    this.rootBox = rootBox;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the interface's View return type to LinearLayout, matching the cast done in bind.
    return rootView;
  }

  @NonNull
  public static PaidCallCancelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to one. The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaidCallCancelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attachment is
    // deferred with false. That way inflate returns the layout's own root rather than the parent,
    // and bind receives the right view.
    View root = inflater.inflate(LayoutRes.taxi_paid_call_cancel_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups see the same tree whether or not it was added
    // to a parent.
    return bind(root);
  }

  /**
   * Inflates nothing; it works on a tree that is already inflated. Lookups run in the fixed order
   * below, so the reported ID is the first absent one in this order, not in the layout file.
   */
  @NonNull
  public static PaidCallCancelActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw with id still holding the failed ID. For example, if content_edittext is absent, the
    // six earlier lookups pass and the message names content_edittext.
    missingId: {
      id = ViewIds.body_layout;
      // The returned view takes the type of the assignment target. A view that has this ID but is
      // a different widget class therefore fails with ClassCastException here, not with the
      // missing-view error.
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.cancel_caution_description;
      TextView cancelCautionDescription = ViewBindings.findChildViewById(rootView, id);
      if (cancelCautionDescription == null) {
        break missingId;
      }

      id = ViewIds.cancel_caution_dot_imageview;
      ImageView cancelCautionDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (cancelCautionDotImageview == null) {
        break missingId;
      }

      id = ViewIds.cancel_caution_layout;
      ConstraintLayout cancelCautionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelCautionLayout == null) {
        break missingId;
      }

      id = ViewIds.cancel_caution_textview;
      TextView cancelCautionTextview = ViewBindings.findChildViewById(rootView, id);
      if (cancelCautionTextview == null) {
        break missingId;
      }

      id = ViewIds.cancel_reason_textview;
      TextView cancelReasonTextview = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonTextview == null) {
        break missingId;
      }

      id = ViewIds.content_edittext;
      EditText contentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (contentEdittext == null) {
        break missingId;
      }

      id = ViewIds.content_scrollview;
      NestedScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = ViewIds.dispathed_time_dot_imageview;
      ImageView dispathedTimeDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (dispathedTimeDotImageview == null) {
        break missingId;
      }

      id = ViewIds.dispathed_time_dot_layout;
      ConstraintLayout dispathedTimeDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispathedTimeDotLayout == null) {
        break missingId;
      }

      id = ViewIds.dispathed_time_textview;
      TextView dispathedTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (dispathedTimeTextview == null) {
        break missingId;
      }

      id = ViewIds.paid_body_layout;
      LinearLayout paidBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidBodyLayout == null) {
        break missingId;
      }

      id = ViewIds.paid_call_back_button;
      Button paidCallBackButton = ViewBindings.findChildViewById(rootView, id);
      if (paidCallBackButton == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_description_textview;
      TextView prepayTpointDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointDescriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_dot_imageview;
      ImageView prepayTpointDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointDotImageview == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_dot_layout;
      ConstraintLayout prepayTpointDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointDotLayout == null) {
        break missingId;
      }

      id = ViewIds.prepay_tpoint_layout;
      ConstraintLayout prepayTpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepayTpointLayout == null) {
        break missingId;
      }

      id = ViewIds.prepay_warning_dot_imageview;
      ImageView prepayWarningDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (prepayWarningDotImageview == null) {
        break missingId;
      }

      id = ViewIds.prepay_warning_dot_layout;
      ConstraintLayout prepayWarningDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepayWarningDotLayout == null) {
        break missingId;
      }

      id = ViewIds.prepay_warning_layout;
      ConstraintLayout prepayWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepayWarningLayout == null) {
        break missingId;
      }

      id = ViewIds.prepay_warning_textview;
      TextView prepayWarningTextview = ViewBindings.findChildViewById(rootView, id);
      if (prepayWarningTextview == null) {
        break missingId;
      }

      // The cast runs before the submit_button check. A root that is not a LinearLayout throws
      // ClassCastException here, even if submit_button is also missing.
      LinearLayout rootBox = (LinearLayout) rootView;

      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. Casting rootView again cannot fail, because
      // the same cast already passed for rootBox.
      return new PaidCallCancelActivityBinding((LinearLayout) rootView, bodyLayout,
          cancelCautionDescription, cancelCautionDotImageview, cancelCautionLayout,
          cancelCautionTextview, cancelReasonTextview, contentEdittext, contentScrollview,
          dispathedTimeDotImageview, dispathedTimeDotLayout, dispathedTimeTextview, paidBodyLayout,
          paidCallBackButton, prepayTpointDescriptionTextview, prepayTpointDotImageview,
          prepayTpointDotLayout, prepayTpointLayout, prepayWarningDotImageview,
          prepayWarningDotLayout, prepayWarningLayout, prepayWarningTextview, rootBox, submitButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. If
    // the ID is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time with the absent view's name, not later as a bare null
    // dereference in screen code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
