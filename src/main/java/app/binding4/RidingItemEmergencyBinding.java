/*
 * Wraps a layout whose root is a single TextView, returned by getRoot and also exposed as text.
 * Both inflate overloads finish in bind. bind wraps a given view after rejecting null and casting
 * it to TextView.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.bike.res.LayoutResources;

public final class RidingItemEmergencyBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  /**
   * The same view as root; bind uses one cast reference for both.
   */
  @NonNull
  public final TextView text;

  private RidingItemEmergencyBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static RidingItemEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingItemEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent gives layout params only. addView below attaches on
    // request and throws if parent is null.
    View root = inflater.inflate(LayoutResources.bike_layout_riding_item_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingItemEmergencyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root that is not a TextView throws ClassCastException.
    TextView text = (TextView) rootView;

    return new RidingItemEmergencyBinding((TextView) rootView, text);
  }
}
