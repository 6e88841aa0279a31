/*
 * Binds the address search layout: a LinearLayout root with a toolbar, origin and destination
 * input boxes, a favorites RecyclerView, a divider and a FragmentContainerView for results.
 * inflate builds the tree and passes its root to bind, or callers bind an existing tree directly.
 * bind resolves all six children by IdIds constants and returns only when every one is present;
 * otherwise it throws a NullPointerException naming the first missing ID in alphabetical order.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.integrated_search.presentation.component.LocationInputBox;

import app.belvero.res.IdIds;
import app.belvero.res.LayoutIds;

public final class SearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * origin has the same LocationInputBox type, so only the ID tells the two fields apart.
   */
  @NonNull
  public final LocationInputBox destination;

  @NonNull
  public final RecyclerView favoritePlaceList;

  @NonNull
  public final LocationInputBox origin;

  /**
   * The binding only references this container; it does not add or replace any fragment in it.
   */
  @NonNull
  public final FragmentContainerView resultContainer;

  /**
   * Typed as plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View resultDivider;

  @NonNull
  public final Toolbar toolbar;

  private SearchAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LocationInputBox destination, @NonNull RecyclerView favoritePlaceList,
      @NonNull LocationInputBox origin, @NonNull FragmentContainerView resultContainer,
      @NonNull View resultDivider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.destination = destination;
    this.favoritePlaceList = favoritePlaceList;
    this.origin = origin;
    this.resultContainer = resultContainer;
    this.resultDivider = resultDivider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind receives this layout's LinearLayout root rather than parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the ID of the first one missing.
    int id;
    // With destination and origin both absent, destination is reported because it is checked
    // first.
    missingId: {
      id = IdIds.destination;
      // findChildViewById returns the requested type unchecked, so a view with this ID that is not
      // a LocationInputBox throws ClassCastException here instead of being reported missing.
      LocationInputBox destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = IdIds.favorite_place_list;
      RecyclerView favoritePlaceList = ViewBindings.findChildViewById(rootView, id);
      if (favoritePlaceList == null) {
        break missingId;
      }

      id = IdIds.origin;
      LocationInputBox origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = IdIds.result_container;
      FragmentContainerView resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = IdIds.result_divider;
      View resultDivider = ViewBindings.findChildViewById(rootView, id);
      if (resultDivider == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      // The field is the androidx Toolbar, so a view with this ID of any other Toolbar class would
      // fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new SearchAddressBinding((LinearLayout) rootView, destination, favoritePlaceList,
          origin, resultContainer, resultDivider, toolbar);
    }
    // Only a break reaches here; getResourceName expands id to its full resource name, and throws
    // NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
