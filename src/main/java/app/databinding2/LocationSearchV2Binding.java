/*
 * Gives typed access to the nine required children of the location search layout, which has a
 * ConstraintLayout root. The inflate overloads inflate the layout detached, attach it to a parent
 * only when asked, and hand the root to bind. bind resolves each child by id in field order and
 * builds the binding only when every one is present. If one is absent it throws a
 * NullPointerException naming the first absent id. The fields never change after construction.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

import app.resources.Ids;
import app.resources.Layouts;

/**
 * {@code ViewBinding} for the {@code activity_location_search_v2} layout.
 *
 * <p>Provides typed access to the views declared in the layout.
 */
public final class LocationSearchV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to whichever
   * views the layout lists for it.
   */
  @NonNull
  public final Group groupGreyBar;

  @NonNull
  public final TextView title;

  /**
   * Typed as the Material MaterialToolbar here, while the other report bindings bind the same
   * Ids.toolbar as the appcompat Toolbar it extends, so the field type follows each layout.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Custom place search widget types, so callers reach their own methods without casting.
   */
  @NonNull
  public final PlaceSearchButtonBar vwButtonBar;

  /**
   * These three grey bar fields are plain Views, so only generic View methods such as visibility
   * and layout params are available.
   */
  @NonNull
  public final View vwGreyBarBottom;

  @NonNull
  public final View vwGreyBarMid;

  @NonNull
  public final View vwGreyBarTop;

  @NonNull
  public final LocationInputBox vwInputBox;

  /**
   * A fragment host; fragments are placed into it by its id through a FragmentManager, not through
   * this field.
   */
  @NonNull
  public final FragmentContainerView vwResult;

  private LocationSearchV2Binding(@NonNull final ConstraintLayout rootView,
      @NonNull final Group groupGreyBar, @NonNull final TextView title,
      @NonNull final MaterialToolbar toolbar, @NonNull final PlaceSearchButtonBar vwButtonBar,
      @NonNull final View vwGreyBarBottom, @NonNull final View vwGreyBarMid,
      @NonNull final View vwGreyBarTop, @NonNull final LocationInputBox vwInputBox,
      @NonNull final FragmentContainerView vwResult) {
    this.rootView = rootView;
    this.groupGreyBar = groupGreyBar;
    this.title = title;
    this.toolbar = toolbar;
    this.vwButtonBar = vwButtonBar;
    this.vwGreyBarBottom = vwGreyBarBottom;
    this.vwGreyBarMid = vwGreyBarMid;
    this.vwGreyBarTop = vwGreyBarTop;
    this.vwInputBox = vwInputBox;
    this.vwResult = vwResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchV2Binding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSearchV2Binding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params; addView is done by hand, so attachToParent true
    // requires a non-null parent.
    final View root = inflater.inflate(Layouts.activity_location_search_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchV2Binding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      // Lookups follow field order. With both group_grey_bar and vw_result absent, only
      // group_grey_bar is reported.
      id = Ids.group_grey_bar;
      final Group groupGreyBar = ViewBindings.findChildViewById(rootView, id);
      if (groupGreyBar == null) {
        break missingId;
      }

      id = Ids.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Ids.toolbar;
      // findChildViewById is generic, so a view with this id but of another class passes the null
      // check and fails here with ClassCastException.
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.vw_button_bar;
      final PlaceSearchButtonBar vwButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (vwButtonBar == null) {
        break missingId;
      }

      id = Ids.vw_grey_bar_bottom;
      final View vwGreyBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vwGreyBarBottom == null) {
        break missingId;
      }

      id = Ids.vw_grey_bar_mid;
      final View vwGreyBarMid = ViewBindings.findChildViewById(rootView, id);
      if (vwGreyBarMid == null) {
        break missingId;
      }

      id = Ids.vw_grey_bar_top;
      final View vwGreyBarTop = ViewBindings.findChildViewById(rootView, id);
      if (vwGreyBarTop == null) {
        break missingId;
      }

      id = Ids.vw_input_box;
      final LocationInputBox vwInputBox = ViewBindings.findChildViewById(rootView, id);
      if (vwInputBox == null) {
        break missingId;
      }

      id = Ids.vw_result;
      final FragmentContainerView vwResult = ViewBindings.findChildViewById(rootView, id);
      if (vwResult == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. The argument order must
      // match the constructor's parameter order.
      return new LocationSearchV2Binding((ConstraintLayout) rootView, groupGreyBar, title, toolbar,
          vwButtonBar, vwGreyBarBottom, vwGreyBarMid, vwGreyBarTop, vwInputBox, vwResult);
    }
    // Only a break reaches here, so id is the first one whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
