/*
 * Binds a layout whose root view is itself the FragmentContainerView. bind therefore does no child
 * lookup: it casts the root and stores it in both fields. Both inflate overloads inflate the
 * layout and then call bind. The only failures bind can raise are a null root or a root of another
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import app.resources6.RentcarLayoutIds;
import androidx.viewbinding.ViewBinding;

public final class SharingActivityDestinationSearchBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private SharingActivityDestinationSearchBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static SharingActivityDestinationSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the container is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingActivityDestinationSearchBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(RentcarLayoutIds.sharing_activity_destination_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingActivityDestinationSearchBinding bind(@NonNull View rootView) {
    // Explicit guard despite the annotation: a null view fails here with the message "rootView"
    // instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so getRoot() and fragmentContainer return the same object.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new SharingActivityDestinationSearchBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
