/*
 * Binds the order detail map fragment layout: a map view, a dimmed overlay and two text views on a
 * FrameLayout root. Only the three-argument inflate exists here, so callers always choose the
 * parent and whether to attach; bind checks the four children in order and builds the binding only
 * when all are present.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.vectormap.MapView;

/** Binding for logistics_fragment_order_detail_map.xml. */
public final class OrderDetailMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MapView map;

  /**
   * Typed as plain View, so any view type with the dimmed_layout id satisfies the lookup.
   */
  @NonNull
  public final View dimmedLayout;

  @NonNull
  public final TextView flexerMessage;

  @NonNull
  public final TextView felxerCurrentLocation;

  private OrderDetailMapBinding(@NonNull FrameLayout root, @NonNull MapView map, @NonNull View dimmedLayout,
      @NonNull TextView flexerMessage, @NonNull TextView felxerCurrentLocation) {
    this.root = root;
    this.map = map;
    this.dimmedLayout = dimmedLayout;
    this.flexerMessage = flexerMessage;
    this.felxerCurrentLocation = felxerCurrentLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderDetailMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.kakao.taxi.R.layout.logistics_fragment_order_detail_map, parent, false);
    if (attachToParent) {
      // Attached separately from inflation so that root stays this layout's own top view rather
      // than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run map, dimmed_layout, flexer_message, felxer_current_location; the first null ends
    // the block with id still naming it, so a layout lacking both text views reports only
    // flexer_message.
    missingId: {
      id = com.kakao.taxi.R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.dimmed_layout;
      View dimmedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimmedLayout == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.flexer_message;
      TextView flexerMessage = ViewBindings.findChildViewById(rootView, id);
      if (flexerMessage == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.felxer_current_location;
      TextView felxerCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (felxerCurrentLocation == null) {
        break missingId;
      }
      return new OrderDetailMapBinding((FrameLayout) rootView, map, dimmedLayout, flexerMessage, felxerCurrentLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
