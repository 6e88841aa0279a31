/*
 * Wraps the confirm-location activity layout, whose root is itself a FragmentContainerView. bind
 * looks up no children: it rejects a null root and otherwise exposes the root through both getRoot
 * and fragmentContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources6.RentcarLayoutIds;

public final class ConfirmLocationActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ConfirmLocationActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmLocationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_activity_confirm_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmLocationActivityBinding bind(@NonNull View rootView) {
    // This is an explicit runtime guard despite the annotation. A null root fails here with the
    // parameter name rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, not a child. Both fields therefore reference one view,
    // and no missing-id error is possible.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ConfirmLocationActivityBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
