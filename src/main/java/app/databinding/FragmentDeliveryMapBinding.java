/*
 * Gives typed access to the delivery map screen: a MapView, location and up buttons, a bottom
 * progress bar, a top-insets space, a dim overlay, a map-center view and a bottom panel. The
 * bottom panel is wrapped in its own MapSearchBottomBinding, so its inner views are reached
 * through layoutBottom rather than directly. Both inflate overloads end in bind, which checks the
 * eight required children in a fixed order and throws on the first one missing, naming it by
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.vectormap.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class FragmentDeliveryMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonLocation;

  @NonNull
  public final ImageButton buttonUp;

  /**
   * Nested holder for the bottom panel; its root is the view found under the layout_bottom id.
   */
  @NonNull
  public final MapSearchBottomBinding layoutBottom;

  @NonNull
  public final MapView map;

  @NonNull
  public final ProgressBar progressbarBottom;

  @NonNull
  public final Space spaceTopInsets;

  @NonNull
  public final View viewDim;

  @NonNull
  public final View viewMapCenter;

  private FragmentDeliveryMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonLocation, @NonNull ImageButton buttonUp,
      @NonNull MapSearchBottomBinding layoutBottom, @NonNull MapView map,
      @NonNull ProgressBar progressbarBottom, @NonNull Space spaceTopInsets,
      @NonNull View viewDim, @NonNull View viewMapCenter) {
    this.rootView = rootView;
    this.buttonLocation = buttonLocation;
    this.buttonUp = buttonUp;
    this.layoutBottom = layoutBottom;
    this.map = map;
    this.progressbarBottom = progressbarBottom;
    this.spaceTopInsets = spaceTopInsets;
    this.viewDim = viewDim;
    this.viewMapCenter = viewMapCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by hand, so the returned root
    // is this layout and not the parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_delivery_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = ViewIds.button_location;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing has that id.
      ImageButton buttonLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocation == null) {
        break missingId;
      }

      id = ViewIds.button_up;
      ImageButton buttonUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUp == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested binding is made as soon as its root is found, before the later lookups. It is
      // therefore built even when a later view is missing and the method then throws.
      MapSearchBottomBinding binding_layoutBottom = MapSearchBottomBinding.bind(layoutBottom);

      id = ViewIds.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ViewIds.progressbar_bottom;
      ProgressBar progressbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressbarBottom == null) {
        break missingId;
      }

      id = ViewIds.space_top_insets;
      Space spaceTopInsets = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopInsets == null) {
        break missingId;
      }

      id = ViewIds.view_dim;
      View viewDim = ViewBindings.findChildViewById(rootView, id);
      if (viewDim == null) {
        break missingId;
      }

      id = ViewIds.view_map_center;
      View viewMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewMapCenter == null) {
        break missingId;
      }

      return new FragmentDeliveryMapBinding((ConstraintLayout) rootView, buttonLocation, buttonUp,
          binding_layoutBottom, map, progressbarBottom, spaceTopInsets, viewDim, viewMapCenter);
    }
    // id holds the first id that was not found. For example, with map missing, the lookups for
    // both buttons and layout_bottom pass, and the message names map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
