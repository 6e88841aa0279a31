/*
 * Wraps an inflated destination-label layout whose root is a FrameLayout. Both inflate overloads
 * end in bind, which only casts the root, because this layout has no child views to look up. The
 * one-argument inflate passes a null parent and false. The three-argument form inflates without
 * attaching, adds the view to the parent itself when asked, and then binds.
 */
package app.nowhere2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources2.Layouts;

public final class DestinationLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so the only way to get an instance is through bind, directly or from inflate.
   */
  private DestinationLabelBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout attributes are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestinationLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. The parent is still passed so the root gets matching layout parameters.
    View root = inflater.inflate(Layouts.view_now_here_destination_label, parent, false);
    // A true flag needs a non-null parent; with a null one this call fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationLabelBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so the null check is done by hand here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with a ClassCastException.
    return new DestinationLabelBinding((FrameLayout) rootView);
  }
}
