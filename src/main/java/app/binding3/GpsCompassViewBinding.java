/*
 * Binds the GPS compass view layout: a LinearLayout root holding three MaterialCardView
 * containers, two image views and two image buttons. inflate builds the view tree and passes its
 * root to bind. bind resolves all seven children by id before it constructs the binding, and
 * throws NullPointerException naming the first one absent. The constructor is private, so bind is
 * the only way to get an instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

public final class GpsCompassViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView containerCompass;

  @NonNull
  public final MaterialCardView containerGps;

  @NonNull
  public final MaterialCardView containerZoomlevel;

  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageButton ivMinus;

  @NonNull
  public final ImageButton ivPlus;

  /**
   * Stores views that are already resolved; it makes no checks because bind has already verified
   * that each one is present.
   */
  private GpsCompassViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView containerCompass, @NonNull MaterialCardView containerGps,
      @NonNull MaterialCardView containerZoomlevel, @NonNull ImageView ivCompass,
      @NonNull ImageView ivGps, @NonNull ImageButton ivMinus, @NonNull ImageButton ivPlus) {
    this.rootView = rootView;
    this.containerCompass = containerCompass;
    this.containerGps = containerGps;
    this.containerZoomlevel = containerZoomlevel;
    this.ivCompass = ivCompass;
    this.ivGps = ivGps;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsCompassViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsCompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating attached would return parent instead of the layout root, so the root is inflated
    // detached and added by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_gps_compass_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsCompassViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, so if both container_gps and iv_plus are absent, the error
      // names container_gps.
      id = ViewIds.container_compass;
      MaterialCardView containerCompass = ViewBindings.findChildViewById(rootView, id);
      if (containerCompass == null) {
        break missingId;
      }

      id = ViewIds.container_gps;
      MaterialCardView containerGps = ViewBindings.findChildViewById(rootView, id);
      if (containerGps == null) {
        break missingId;
      }

      id = ViewIds.container_zoomlevel;
      MaterialCardView containerZoomlevel = ViewBindings.findChildViewById(rootView, id);
      if (containerZoomlevel == null) {
        break missingId;
      }

      id = ViewIds.iv_compass;
      ImageView ivCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivCompass == null) {
        break missingId;
      }

      id = ViewIds.iv_gps;
      ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      id = ViewIds.iv_minus;
      ImageButton ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = ViewIds.iv_plus;
      ImageButton ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new GpsCompassViewBinding((LinearLayout) rootView, containerCompass, containerGps,
          containerZoomlevel, ivCompass, ivGps, ivMinus, ivPlus);
    }
    // id was assigned just before the failing lookup, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
