/*
 * Binds the post-booking map layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which finds six required child views, among them the vector map library's MapView,
 * in a fixed order and throws on the first one missing. Instances come only from bind, so each one
 * holds non-null references plus the ConstraintLayout root returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import com.kakao.vectormap.MapView;

public final class PostbookingMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonUp;

  @NonNull
  public final LinearLayout layoutLocation;

  /**
   * Only the reference is held; this class does not start, pause or otherwise drive the map view.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView textLocationAddress;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final View viewTopInsets;

  private PostbookingMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonUp,
      @NonNull LinearLayout layoutLocation, @NonNull MapView map,
      @NonNull TextView textLocationAddress, @NonNull TextView textLocationName,
      @NonNull View viewTopInsets) {
    this.rootView = rootView;
    this.buttonUp = buttonUp;
    this.layoutLocation = layoutLocation;
    this.map = map;
    this.textLocationAddress = textLocationAddress;
    this.textLocationName = textLocationName;
    this.viewTopInsets = viewTopInsets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostbookingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostbookingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false, so inflate returns the layout root itself, and the parent, if any,
    // only supplies layout params. Attaching happens below only when asked, and then it needs a
    // non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, skipping
    // the return. For example, a layout without view_top_insets reaches the throw with id equal to
    // ViewIds.view_top_insets.
    missingId: {
      id = ViewIds.button_up;
      ImageButton buttonUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUp == null) {
        break missingId;
      }

      id = ViewIds.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = ViewIds.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ViewIds.text_location_address;
      TextView textLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textLocationAddress == null) {
        break missingId;
      }

      id = ViewIds.text_location_name;
      TextView textLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textLocationName == null) {
        break missingId;
      }

      id = ViewIds.view_top_insets;
      // Looked up as a plain View, so a view of any class with this ID satisfies the check.
      View viewTopInsets = ViewBindings.findChildViewById(rootView, id);
      if (viewTopInsets == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root must itself be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new PostbookingMapBinding((ConstraintLayout) rootView, buttonUp, layoutLocation, map,
          textLocationAddress, textLocationName, viewTopInsets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view, so it names exactly one
    // view even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
