/*
 * Binds the message-preset popup layout: a ConstraintLayout root holding a bubble container, a
 * RecyclerView of presets and a spacer. Both inflate overloads end in bind, which finds the three
 * children by id and wraps them with the root in an immutable holder. If any child is missing,
 * bind throws a NullPointerException naming that view's resource.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class WheelPopupMessagePresetBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final RecyclerView presets;

  @NonNull
  public final Space spacer;

  private WheelPopupMessagePresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bubble, @NonNull RecyclerView presets, @NonNull Space spacer) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.presets = presets;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPopupMessagePresetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelPopupMessagePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent shape the layout params while leaving the add to the explicit
    // addView below. That addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.wheel_popup_message_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPopupMessagePresetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order bubble, presets, spacer. id is set before each one, so a break
    // leaves it naming the first view not found; for example, presets when bubble exists but
    // presets does not.
    missingId: {
      id = ViewIds.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = ViewIds.presets;
      RecyclerView presets = ViewBindings.findChildViewById(rootView, id);
      if (presets == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a ConstraintLayout.
      return new WheelPopupMessagePresetBinding((ConstraintLayout) rootView, bubble, presets, spacer);
    }
    // getResourceName supplies the full resource name used in the message, and it throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
