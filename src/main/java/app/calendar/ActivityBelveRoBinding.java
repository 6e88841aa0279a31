/*
 * Wraps the inflated activity layout, whose root is itself a FragmentContainerView, so getRoot and
 * the container field point at the same view. Callers either use one of the two inflate methods,
 * which both end in bind, or hand an already inflated view straight to bind.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.belvero.res.LayoutIds;

public final class ActivityBelveRoBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView container;

  private ActivityBelveRoBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView container) {
    this.root = root;
    this.container = container;
  }

  @NonNull
  @Override
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBelveRoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBelveRoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the view is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(LayoutIds.activity_integrated_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBelveRoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the container.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new ActivityBelveRoBinding((FragmentContainerView) rootView, container);
  }
}
