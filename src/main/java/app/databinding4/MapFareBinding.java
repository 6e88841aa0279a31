/*
 * Wraps a layout with a MotionLayout root that holds a background view, an ImageButton and three
 * included sub-layouts, each wrapped in its own binding type. bind resolves the direct children
 * and the include roots by id and passes each include root to the matching nested bind. A view
 * missing inside an include is therefore reported by that nested bind, not by this one.
 * layoutItemDetail is assigned after the constructor runs, but bind returns the instance only once
 * that field has been filled.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import com.kakao.taxi.R;
import androidx.constraintlayout.motion.widget.MotionLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapFareBinding implements ViewBinding {

  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View background;

  /**
   * Same object as rootView, exposed publicly with its MotionLayout type.
   */
  @NonNull
  public final MotionLayout container;

  /**
   * Nested binding for the layout_item include; its views are reached through it, for example
   * layoutItem.taxi.
   */
  @NonNull
  public final MapFareItemBinding layoutItem;

  @NonNull
  public final MapFarePaymentBinding layoutPayment;

  @NonNull
  public final ImageButton originLocation;

  /** Added for the G_TRIP map screen; looked up in bind(). */
  @NonNull
  public MapFareItemDetailBinding layoutItemDetail;

  private MapFareBinding(@NonNull MotionLayout rootView, @NonNull View background,
      @NonNull MotionLayout container, @NonNull MapFareItemBinding layoutItem,
      @NonNull MapFarePaymentBinding layoutPayment, @NonNull ImageButton originLocation) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.layoutItem = layoutItem;
    this.layoutPayment = layoutPayment;
    this.originLocation = originLocation;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFareBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_map_fare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The cast comes after the background lookup, so with a non-MotionLayout root and no
      // background view the missing-view error is thrown before any ClassCastException.
      MotionLayout container = (MotionLayout) rootView;

      id = ViewIds.layout_item;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a required view inside the include
      // is absent, so such failures never reach the message at the end of this method.
      MapFareItemBinding bindingLayoutItem = MapFareItemBinding.bind(layoutItem);

      id = ViewIds.layout_payment;
      View layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }
      // Same delegation as for layout_item: the include root found here becomes the root of the
      // nested payment binding.
      MapFarePaymentBinding bindingLayoutPayment = MapFarePaymentBinding.bind(layoutPayment);

      id = ViewIds.origin_location;
      ImageButton originLocation = ViewBindings.findChildViewById(rootView, id);
      if (originLocation == null) {
        break missingId;
      }

      // Built before layout_item_detail is looked up; if that lookup fails the instance is
      // discarded and the method throws, so no caller receives one with layoutItemDetail unset.
      MapFareBinding binding = new MapFareBinding((MotionLayout) rootView, background, container, bindingLayoutItem,
          bindingLayoutPayment, originLocation);
      // This id comes from R while the others come from ViewIds; all of them are searched beneath
      // the same rootView.
      id = R.id.layout_item_detail;
      View layoutItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemDetail == null) {
        break missingId;
      }
      // The nested bind validates the detail include's own children before the field is set.
      binding.layoutItemDetail = MapFareItemDetailBinding.bind(layoutItemDetail);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever lookup failed last, including layout_item_detail, so the message names
    // the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
