/*
 * Wraps the home_verification_complete layout, rooted at a ConstraintLayout, in an object with one
 * final field per child view. `inflate` inflates the layout, adds it to a parent only on request
 * and delegates to `bind`. `bind` looks up seven ids in order and returns the holder only if every
 * one resolves. The first unresolved id stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class VerificationCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline views are required like any other child, so a layout without the end guideline fails
   * in `bind` just as a missing button would.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button later;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button optionalInformation;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView titleText;

  private VerificationCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline end,
      @NonNull ImageView image, @NonNull Button later, @NonNull TextView message,
      @NonNull Button optionalInformation, @NonNull Guideline start, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.end = end;
    this.image = image;
    this.later = later;
    this.message = message;
    this.optionalInformation = optionalInformation;
    this.start = start;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to `inflate(inflater, null, false)`: no parent, no attaching, and no
    // parent-derived layout params on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent; `addView` then
    // attaches when asked. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.home_verification_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCompleteBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      // `ViewIds.message` is also looked up by other bindings here. The search is limited to the
      // views under rootView, so only this layout's view with that id is taken.
      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.optional_information;
      Button optionalInformation = ViewBindings.findChildViewById(rootView, id);
      if (optionalInformation == null) {
        break missingId;
      }

      id = ViewIds.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root that is not a ConstraintLayout passes
      // all seven checks and only then throws ClassCastException.
      return new VerificationCompleteBinding((ConstraintLayout) rootView, end, image, later,
          message, optionalInformation, start, titleText);
    }
    // Reached only via break. For example, if image is missing, id equals `ViewIds.image`, and
    // later, message and the rest are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
