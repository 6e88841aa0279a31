/*
 * Binds the pre-pay failure screen, whose root is a LinearLayout. bind collects a close button, a
 * submit button, a title, a sub text, a dot image and a scroll view, and the private constructor
 * stores them. inflate is the usual entry point: it creates the tree from its layout resource and
 * then delegates to bind. bind alone can wrap a tree inflated elsewhere. A missing child stops
 * bind at the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class PrePayFailedActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView prepayFailedDotImageview;

  @NonNull
  public final TextView prepaySubDisc;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout rootBox;

  /**
   * Found by a child lookup, so the scroll view sits inside the root rather than being it.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleTextview;

  private PrePayFailedActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeButton, @NonNull ImageView prepayFailedDotImageview,
      @NonNull TextView prepaySubDisc, @NonNull LinearLayout rootBox,
      @NonNull NestedScrollView scrollview, @NonNull Button submitButton,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.prepayFailedDotImageview = prepayFailedDotImageview;
    this.prepaySubDisc = prepaySubDisc;
    this.rootBox = rootBox;
    this.scrollview = scrollview;
    this.submitButton = submitButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrePayFailedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrePayFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here. Attaching is done separately below and
    // needs parent non-null when requested.
    View root = inflater.inflate(LayoutRes.taxi_pre_pay_failed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrePayFailedActivityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    missingId: {
      id = ViewIds.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.prepay_failed_dot_imageview;
      ImageView prepayFailedDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (prepayFailedDotImageview == null) {
        break missingId;
      }

      id = ViewIds.prepay_sub_disc;
      TextView prepaySubDisc = ViewBindings.findChildViewById(rootView, id);
      if (prepaySubDisc == null) {
        break missingId;
      }

      // rootBox is the root itself, which the child lookups do not match, so it is taken by cast.
      // If the root is not a LinearLayout, this throws ClassCastException before the remaining
      // lookups run.
      LinearLayout rootBox = (LinearLayout) rootView;

      // Order matters for reporting: if both scrollview and submit_button are missing, only
      // scrollview is named.
      id = ViewIds.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new PrePayFailedActivityBinding((LinearLayout) rootView, closeButton,
          prepayFailedDotImageview, prepaySubDisc, rootBox, scrollview, submitButton,
          titleTextview);
    }
    // id holds whichever lookup broke out of the block, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
