/*
 * Binds a search-address screen laid out in a LinearLayout: a toolbar, a location input box, a
 * place-search button bar with its divider, an address TextView and a FragmentContainerView.
 * inflate creates the tree, and bind resolves six children by id, failing on the first absent one.
 * The root is exposed twice, as root and as activityRoot, and both fields refer to the same
 * LinearLayout.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

import app.logistics.strings.ActionIds;
import app.logistics.strings.LayoutIds;

public final class SearchAddressBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as root: bind casts the root view for this field rather than searching for it.
   */
  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final PlaceSearchButtonBar buttonBar;

  /**
   * Typed as a plain View, so any view class under button_bar_divider is accepted.
   */
  @NonNull
  public final View buttonBarDivider;

  @NonNull
  public final FragmentContainerView data;

  @NonNull
  public final LocationInputBox location;

  @NonNull
  public final Toolbar toolbar;

  private SearchAddressBinding2(@NonNull LinearLayout root, @NonNull LinearLayout activityRoot,
      @NonNull TextView addressText, @NonNull PlaceSearchButtonBar buttonBar,
      @NonNull View buttonBarDivider, @NonNull FragmentContainerView data,
      @NonNull LocationInputBox location, @NonNull Toolbar toolbar) {
    this.root = root;
    this.activityRoot = activityRoot;
    this.addressText = addressText;
    this.buttonBar = buttonBar;
    this.buttonBarDivider = buttonBarDivider;
    this.data = data;
    this.location = location;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchAddressBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAddressBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the LinearLayout root itself; addView is called
    // only on request and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.logistics_fragment_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAddressBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any missing-id check runs. The root is taken directly because
      // child lookups search below the root and would not find the root's own id.
      LinearLayout activityRoot = (LinearLayout) rootView;
      id = ActionIds.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ActionIds.button_bar;
      PlaceSearchButtonBar buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = ActionIds.button_bar_divider;
      View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarDivider == null) {
        break missingId;
      }

      id = ActionIds.data;
      FragmentContainerView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = ActionIds.location;
      LocationInputBox location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // toolbar is the last lookup, so its id is reported only when all five earlier views were
      // found.
      id = ActionIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchAddressBinding2((LinearLayout) rootView, activityRoot, addressText,
          buttonBar, buttonBarDivider, data, location, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
