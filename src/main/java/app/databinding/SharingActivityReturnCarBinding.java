/*
 * Binds a layout whose root FragmentContainerView is also exposed as navHostFragment. Both inflate
 * overloads inflate the layout and then call bind. bind performs no id search: it rejects a null
 * view, casts the root, and stores the same object twice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import app.resources6.RentcarLayoutIds;
import androidx.viewbinding.ViewBinding;

public final class SharingActivityReturnCarBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private SharingActivityReturnCarBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView navHostFragment) {
    this.root = root;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static SharingActivityReturnCarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingActivityReturnCarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // addView below runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(RentcarLayoutIds.sharing_activity_return_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingActivityReturnCarBinding bind(@NonNull View rootView) {
    // Fails early with the message "rootView" when given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FragmentContainerView. navHostFragment and getRoot() then return the same
    // instance.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new SharingActivityReturnCarBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
