/*
 * Binds the view tree of one inflated layout whose root is a ConstraintLayout, exposing two
 * buttons, a LinearLayout, two ConstraintLayouts, three text views and two image views as final
 * non-null fields. Both inflate overloads inflate the same layout resource without attaching it,
 * optionally add it to a parent, and then defer to bind, which is also the entry point for a tree
 * inflated elsewhere. bind either resolves all ten child views and builds the binding or throws,
 * so an instance never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiCancelCallDriverAgreeActivityBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field in this class refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonRetryCall;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  /**
   * Fields ending in 2 come from their own ids (description_layout2, description_textview2,
   * dot_imageview2) and are looked up independently of their unsuffixed counterparts.
   */
  @NonNull
  public final ConstraintLayout descriptionLayout2;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView descriptionTextview2;

  @NonNull
  public final ImageView dotImageview;

  @NonNull
  public final ImageView dotImageview2;

  @NonNull
  public final TextView titleTextview;

  private TaxiCancelCallDriverAgreeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClose, @NonNull LinearLayout buttonLayout,
      @NonNull Button buttonRetryCall, @NonNull ConstraintLayout descriptionLayout,
      @NonNull ConstraintLayout descriptionLayout2, @NonNull TextView descriptionTextview,
      @NonNull TextView descriptionTextview2, @NonNull ImageView dotImageview,
      @NonNull ImageView dotImageview2, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLayout = buttonLayout;
    this.buttonRetryCall = buttonRetryCall;
    this.descriptionLayout = descriptionLayout;
    this.descriptionLayout2 = descriptionLayout2;
    this.descriptionTextview = descriptionTextview;
    this.descriptionTextview2 = descriptionTextview2;
    this.dotImageview = dotImageview;
    this.dotImageview2 = dotImageview2;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiCancelCallDriverAgreeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiCancelCallDriverAgreeActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever the caller asked, and attaching is done by hand below, so the
    // value bound is always the inflated layout root rather than parent; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(LayoutRes.taxi_cancel_call_driver_agree_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the result refers to the views now inside parent.
    return bind(root);
  }

  @NonNull
  public static TaxiCancelCallDriverAgreeActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of checks decides which id the message reports: with dot_imageview and
    // title_textview both absent, it names dot_imageview.
    missingId: {
      id = ViewIds.button_close;
      // findChildViewById searches the children of rootView, not rootView itself; a view present
      // under the id but of a different class throws ClassCastException from the cast instead.
      Button buttonClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = ViewIds.button_layout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds.button_retry_call;
      Button buttonRetryCall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryCall == null) {
        break missingId;
      }

      id = ViewIds.description_layout;
      ConstraintLayout descriptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.description_layout2;
      ConstraintLayout descriptionLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout2 == null) {
        break missingId;
      }

      id = ViewIds.description_textview;
      TextView descriptionTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.description_textview2;
      TextView descriptionTextview2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview2 == null) {
        break missingId;
      }

      id = ViewIds.dot_imageview;
      ImageView dotImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotImageview == null) {
        break missingId;
      }

      id = ViewIds.dot_imageview2;
      ImageView dotImageview2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotImageview2 == null) {
        break missingId;
      }

      id = ViewIds.title_textview;
      TextView titleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root that is not a
      // ConstraintLayout shows up as ClassCastException only once every child has been found.
      return new TaxiCancelCallDriverAgreeActivityBinding((ConstraintLayout) rootView, buttonClose,
          buttonLayout, buttonRetryCall, descriptionLayout, descriptionLayout2, descriptionTextview,
          descriptionTextview2, dotImageview, dotImageview2, titleTextview);
    }
    // id still holds the value whose lookup returned null; getResourceName expands it to the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is produced with some fields missing; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
