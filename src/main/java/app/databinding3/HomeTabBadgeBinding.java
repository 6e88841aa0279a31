/*
 * Binds a layout rooted in a FrameLayout to an ImageView, a LinearLayout and a TextView inside it.
 * inflate produces the root and hands it to bind. bind checks the three IDs in order and either
 * builds the binding with all three or throws for the first one missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeTabBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout preview;

  @NonNull
  public final TextView textBadge;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private HomeTabBadgeBinding(@NonNull FrameLayout root, @NonNull ImageView badge,
      @NonNull LinearLayout preview, @NonNull TextView textBadge) {
    this.root = root;
    this.badge = badge;
    this.preview = preview;
    this.textBadge = textBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeTabBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.home_tab_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeTabBadgeBinding.bind(root);
  }

  @NonNull
  public static HomeTabBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is badge, preview, textBadge; the reported ID is always the first absent one in
    // this order.
    missingId: {
      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.preview;
      LinearLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = ViewIds.textBadge;
      TextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      // After all three children are found, casting the root throws ClassCastException if it is
      // not a FrameLayout.
      return new HomeTabBadgeBinding((FrameLayout) rootView, badge, preview, textBadge);
    }
    // getResourceName resolves the numeric ID through the root's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
