/*
 * Binds the pickup guide layout. DashboardDeliveryStateBinding also wraps this layout when it
 * finds its guide container, so this bind runs both for standalone inflation and inside that
 * binding. Two children are required, the extendable LinearLayout and the advanced-guide text
 * view. A NullPointerException names the first one missing in lookup order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class DashboardPickupGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutExtendGuide;

  /**
   * Not looked up by ID: bind sets this to the root, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutGuide;

  @NonNull
  public final TextView textAdvancedGuide;

  private DashboardPickupGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutExtendGuide, @NonNull ConstraintLayout layoutGuide,
      @NonNull TextView textAdvancedGuide) {
    this.rootView = rootView;
    this.layoutExtendGuide = layoutExtendGuide;
    this.layoutGuide = layoutGuide;
    this.textAdvancedGuide = textAdvancedGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardPickupGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardPickupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_dashboard_pickup_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardPickupGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layout_extend_guide;
      LinearLayout layoutExtendGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtendGuide == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, including the container passed in by
      // the delivery-state binding; otherwise it throws ClassCastException.
      ConstraintLayout layoutGuide = (ConstraintLayout) rootView;

      id = ViewIds.text_advanced_guide;
      TextView textAdvancedGuide = ViewBindings.findChildViewById(rootView, id);
      if (textAdvancedGuide == null) {
        break missingId;
      }

      return new DashboardPickupGuideBinding((ConstraintLayout) rootView, layoutExtendGuide,
          layoutGuide, textAdvancedGuide);
    }
    // id still holds the ID of the failed lookup, here either layout_extend_guide or
    // text_advanced_guide, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
