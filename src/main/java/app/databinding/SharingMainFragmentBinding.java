/*
 * Binds a layout whose root is itself a FragmentContainerView, exposing that view both through
 * getRoot and as the fragmentContainerView field. inflate creates the view and delegates to bind,
 * which performs no child lookups.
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

public final class SharingMainFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private SharingMainFragmentBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.root = root;
    // This is the same object as root, since bind passes the single root view for both arguments.
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static SharingMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.sharing_activity_sharing_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingMainFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is the parameter name,
    // before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new SharingMainFragmentBinding((FragmentContainerView) rootView, fragmentContainerView);
  }
}
