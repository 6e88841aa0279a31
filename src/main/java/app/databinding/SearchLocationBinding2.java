/*
 * Binds a layout whose root is itself a FragmentContainerView, so there are no child lookups: bind
 * casts the root and exposes it twice, through getRoot and as fragmentContainer.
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

public final class SearchLocationBinding2 implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private SearchLocationBinding2(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    // fragmentContainer and rootView hold the same object, so either reference reaches the same
    // container.
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLocationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLocationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FragmentContainerView root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_activity_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLocationBinding2 bind(@NonNull View rootView) {
    // Only null is rejected by name; a root of another type throws ClassCastException on the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new SearchLocationBinding2((FragmentContainerView) rootView, fragmentContainer);
  }
}
