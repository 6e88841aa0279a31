/*
 * Binds a layout whose root is itself the navigation host container, so bind searches for no
 * children and only checks and casts the root.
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

public final class SkippableDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private SkippableDateTimePickerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkippableDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkippableDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_skippable_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkippableDateTimePickerBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on a null root, this explicit check throws
    // NullPointerException with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // navHostFragment and rootView are the same object: the layout's root is the host, so getRoot
    // and navHostFragment return one instance. A root of any other class throws ClassCastException
    // here.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new SkippableDateTimePickerBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
