/*
 * Binds a layout made of a single FragmentContainerView that is both root and the only exposed
 * view. Both inflate overloads inflate the layout and then call bind. bind checks for null, casts
 * the root, and stores that one object in both fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import app.resources6.RentcarLayoutIds;
import androidx.viewbinding.ViewBinding;

public final class SharingActivityOnlyFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private SharingActivityOnlyFragmentBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.root = root;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static SharingActivityOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingActivityOnlyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(RentcarLayoutIds.sharing_activity_only_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingActivityOnlyFragmentBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message "rootView" here, before the cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done. The cast throws ClassCastException if the root is not a
    // FragmentContainerView, and fragmentContainerView ends up the same instance as root.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new SharingActivityOnlyFragmentBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}
