/*
 * Holds four message text views under a LinearLayout root and offers two ways to get them:
 * inflating the layout, or wrapping a view already inflated. Both ways end in bind, which looks
 * each view up and fails fast with the resource name of the first one it cannot find.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

/**
 * View binding for the wheel_dialog_premium_fare_guide layout. Every view is required.
 */
public final class FareGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fareMessage1;

  @NonNull
  public final TextView fareMessage2;

  @NonNull
  public final TextView fareMessage3;

  @NonNull
  public final TextView fareMessage4;

  private FareGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView fareMessage1, @NonNull TextView fareMessage2, @NonNull TextView fareMessage3, @NonNull TextView fareMessage4) {
    this.rootView = rootView;
    this.fareMessage1 = fareMessage1;
    this.fareMessage2 = fareMessage2;
    this.fareMessage3 = fareMessage3;
    this.fareMessage4 = fareMessage4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FareGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the view is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; the view is added
    // below only when attachToParent is set, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.wheel_dialog_premium_fare_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FareGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from message 1 to message 4 and stop at the first null. For example, if only
    // fare_message_3 is absent, id still holds it when the block is left, so the message names
    // that view and fare_message_4 is never searched.
    missingId: {
      id = ViewIds.fare_message_1;
      TextView fareMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (fareMessage1 == null) {
        break missingId;
      }

      id = ViewIds.fare_message_2;
      TextView fareMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (fareMessage2 == null) {
        break missingId;
      }

      id = ViewIds.fare_message_3;
      TextView fareMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (fareMessage3 == null) {
        break missingId;
      }

      id = ViewIds.fare_message_4;
      TextView fareMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (fareMessage4 == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FareGuideBinding((LinearLayout) rootView, fareMessage1, fareMessage2, fareMessage3, fareMessage4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
