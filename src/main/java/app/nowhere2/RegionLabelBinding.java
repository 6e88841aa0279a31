/*
 * Binds a region-label layout: a LinearLayout root holding two TextViews, one for a moving count
 * and one for a region name. The inflate overloads follow the same path as the other binding:
 * inflate without attaching, add to the parent when asked, then bind. bind looks each child up by
 * id in turn. It keeps the id it is trying so that a failed lookup reports exactly which view is
 * missing.
 */
package app.nowhere2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.Ids;
import app.resources2.Layouts;

public final class RegionLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public so callers can set the count text directly; bind guarantees it is non-null.
   */
  @NonNull
  public final TextView movingCount;

  /**
   * Public so callers can set the name text; bind guarantees it is non-null.
   */
  @NonNull
  public final TextView regionName;

  private RegionLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView movingCount,
      @NonNull TextView regionName) {
    this.rootView = rootView;
    this.movingCount = movingCount;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layouts.view_now_here_region_label, parent, false);
    if (attachToParent) {
      // As in the other binding, a true flag with a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionLabelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. When both views
    // are found, the return inside skips it.
    missingId: {
      id = Ids.moving_count;
      // findChildViewById returns null when no view with this id is found under rootView, and that
      // null is what triggers the break.
      TextView movingCount = ViewBindings.findChildViewById(rootView, id);
      if (movingCount == null) {
        break missingId;
      }

      id = Ids.region_name;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, even when both
      // children are present.
      return new RegionLabelBinding((LinearLayout) rootView, movingCount, regionName);
    }
    // For example, if moving_count is found but region_name is not, id still equals
    // Ids.region_name, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
