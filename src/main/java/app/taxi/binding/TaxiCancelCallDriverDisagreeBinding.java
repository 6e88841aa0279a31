/*
 * Holds typed references to the views of the layout
 * LayoutRes.taxi_cancel_call_driver_disagree_activity, whose root is a ConstraintLayout. Callers
 * can inflate the layout with either inflate overload, and both end in bind, or they can pass an
 * already inflated root straight to bind. bind looks up the fourteen child ids in a fixed order
 * and throws at the first one it cannot find, so a binding object only ever exists with every
 * field set. All fields are final, and getRoot returns the same root view that bind received.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiCancelCallDriverDisagreeBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is private and reached only through getRoot, which returns
   * it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and set once by the private constructor, so each one is
   * non-null whenever a binding exists.
   */
  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonRetryCall;

  @NonNull
  public final TextView cancelFee;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final ImageView dotImageview;

  @NonNull
  public final ConstraintLayout feeDescriptionLayout;

  @NonNull
  public final TextView feeDescriptionTextview;

  @NonNull
  public final ImageView feeDotImageview;

  @NonNull
  public final ConstraintLayout pointDescriptionLayout;

  @NonNull
  public final TextView pointDescriptionTextview;

  @NonNull
  public final ImageView pointDotImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments are
   * stored as given, without checks.
   */
  private TaxiCancelCallDriverDisagreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClose, @NonNull LinearLayout buttonLayout,
      @NonNull Button buttonRetryCall, @NonNull TextView cancelFee,
      @NonNull ConstraintLayout descriptionLayout, @NonNull TextView descriptionTextview,
      @NonNull ImageView dotImageview, @NonNull ConstraintLayout feeDescriptionLayout,
      @NonNull TextView feeDescriptionTextview, @NonNull ImageView feeDotImageview,
      @NonNull ConstraintLayout pointDescriptionLayout,
      @NonNull TextView pointDescriptionTextview, @NonNull ImageView pointDotImageview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLayout = buttonLayout;
    this.buttonRetryCall = buttonRetryCall;
    this.cancelFee = cancelFee;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTextview = descriptionTextview;
    this.dotImageview = dotImageview;
    this.feeDescriptionLayout = feeDescriptionLayout;
    this.feeDescriptionTextview = feeDescriptionTextview;
    this.feeDotImageview = feeDotImageview;
    this.pointDescriptionLayout = pointDescriptionLayout;
    this.pointDescriptionTextview = pointDescriptionTextview;
    this.pointDotImageview = pointDotImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given here, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static TaxiCancelCallDriverDisagreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiCancelCallDriverDisagreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. If it were
    // true, inflate would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutRes.taxi_cancel_call_driver_disagree_activity, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiCancelCallDriverDisagreeBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. The only
    // normal way out is the return at the end of the block.
    missingId: {
      id = ViewIds.button_close;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id. The result is cast to Button on assignment, so a view of another class under this id
      // throws ClassCastException instead.
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = ViewIds.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.button_retry_call;
      Button buttonRetryCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryCall == null) {
        break missingId;
      }

      id = ViewIds.cancel_fee;
      TextView cancelFee = ViewBindings.findChildViewById(rootView, id);
      if (cancelFee == null) {
        break missingId;
      }

      id = ViewIds.description_layout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.dot_imageview;
      ImageView dotImageview = ViewBindings.findChildViewById(rootView, id);
      if (dotImageview == null) {
        break missingId;
      }

      id = ViewIds.fee_description_layout;
      ConstraintLayout feeDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeDescriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.fee_description_textview;
      TextView feeDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (feeDescriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.fee_dot_imageview;
      ImageView feeDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (feeDotImageview == null) {
        break missingId;
      }

      id = ViewIds.point_description_layout;
      ConstraintLayout pointDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointDescriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.point_description_textview;
      TextView pointDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (pointDescriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.point_dot_imageview;
      ImageView pointDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (pointDotImageview == null) {
        break missingId;
      }

      id = ViewIds.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so bind also fails with ClassCastException
      // when given a root of another type.
      return new TaxiCancelCallDriverDisagreeBinding((ConstraintLayout) rootView, buttonClose,
          buttonLayout, buttonRetryCall, cancelFee, descriptionLayout, descriptionTextview,
          dotImageview, feeDescriptionLayout, feeDescriptionTextview, feeDotImageview,
          pointDescriptionLayout, pointDescriptionTextview, pointDotImageview, titleTextview);
    }
    // Reached only after a break, with id still holding the id whose lookup failed. For example, a
    // layout lacking cancel_fee stops at that step, skips the ten later lookups, and reports the
    // resource name of ViewIds.cancel_fee.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
