/*
 * Binds a layout whose root is a linear layout with two image views, and checks at bind time that
 * both exist. inflate never attaches during inflation; it adds the root to the parent itself only
 * when asked, then calls bind. bind looks up each child by id in a fixed order and throws, naming
 * the id, at the first one it cannot find.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class DriverMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView pinNeck;

  private DriverMarkerBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView pinNeck) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.pinNeck = pinNeck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView below gives the view the parent's layout params
    // without attaching it twice. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.wheel_marker_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverMarkerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.pin_neck;
      ImageView pinNeck = ViewBindings.findChildViewById(rootView, id);
      if (pinNeck == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DriverMarkerBinding((LinearLayout) rootView, avatar, pinNeck);
    }
    // id still holds the lookup that failed. getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
