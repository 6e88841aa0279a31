/*
 * Binds the location-search layout. inflate creates it from a layout resource, and bind collects
 * six required children: a fragment container, a divider, an appcompat Toolbar, the place-search
 * input box, its button bar and a Group. bind fails with NullPointerException on the first one not
 * found. The object only holds these references; the ConstraintLayout root comes back from
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

public final class SearchLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the FragmentContainerView by reference only; this class places no fragment in it.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final View divider;

  @NonNull
  public final LocationInputBox locationInputBox;

  @NonNull
  public final PlaceSearchButtonBar placeSearchButtonBar;

  /**
   * A ConstraintLayout Group, which can show or hide the views it references together; it is
   * looked up separately from placeSearchButtonBar.
   */
  @NonNull
  public final Group placeSearchButtonBarGroup;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar; a platform Toolbar under
   * this ID would fail the cast when it is assigned in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private SearchLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull View divider,
      @NonNull LocationInputBox locationInputBox, @NonNull PlaceSearchButtonBar placeSearchButtonBar,
      @NonNull Group placeSearchButtonBarGroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.locationInputBox = locationInputBox;
    this.placeSearchButtonBar = placeSearchButtonBar;
    this.placeSearchButtonBarGroup = placeSearchButtonBarGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; the parent is used for layout params and
    // is added to only when attachToParent is true, which then requires it to be non-null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLocationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break out of this block leaves the missing
    // view's ID for the message. For example, a missing divider stops the search before
    // location_input_box is tried.
    missingId: {
      id = ViewIds.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Looked up as a plain View, so any view class with this ID passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.location_input_box;
      LocationInputBox locationInputBox = ViewBindings.findChildViewById(rootView, id);
      if (locationInputBox == null) {
        break missingId;
      }

      id = ViewIds.place_search_button_bar;
      PlaceSearchButtonBar placeSearchButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (placeSearchButtonBar == null) {
        break missingId;
      }

      id = ViewIds.place_search_button_bar_group;
      Group placeSearchButtonBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (placeSearchButtonBarGroup == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SearchLocationBinding((ConstraintLayout) rootView, container, divider,
          locationInputBox, placeSearchButtonBar, placeSearchButtonBarGroup, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
