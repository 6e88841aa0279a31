/*
 * Binds the fixed fare input layout: a LinearLayout root holding two TextViews, a nested
 * LinearLayout and two ImageViews, all looked up by id. inflate creates the view tree and bind
 * resolves all five children in one pass, so the fields are only set together on success, and
 * callers then reach the views through these fields and the root through getRoot.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FixedFareInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView directFareEditing;

  @NonNull
  public final LinearLayout directFareExpand;

  @NonNull
  public final ImageView directFareMinus;

  @NonNull
  public final ImageView directFarePlus;

  @NonNull
  public final TextView directFareWarn;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private FixedFareInputBinding(@NonNull LinearLayout rootView, @NonNull TextView directFareEditing,
      @NonNull LinearLayout directFareExpand, @NonNull ImageView directFareMinus,
      @NonNull ImageView directFarePlus, @NonNull TextView directFareWarn) {
    this.rootView = rootView;
    this.directFareEditing = directFareEditing;
    this.directFareExpand = directFareExpand;
    this.directFareMinus = directFareMinus;
    this.directFarePlus = directFarePlus;
    this.directFareWarn = directFareWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixedFareInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixedFareInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters for the
    // parent's type without adding the view; a null parent yields a root with no such parameters.
    View root = inflater.inflate(LayoutRes.consign_dialog_input_fixed_fare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixedFareInputBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share one exit; with direct_fare_editing, direct_fare_expand and
    // direct_fare_minus present but direct_fare_plus absent, the fourth check breaks with id set
    // to IdRes.direct_fare_plus, and direct_fare_warn is never looked up.
    missingId: {
      id = IdRes.direct_fare_editing;
      TextView directFareEditing = ViewBindings.findChildViewById(rootView, id);
      if (directFareEditing == null) {
        break missingId;
      }

      id = IdRes.direct_fare_expand;
      LinearLayout directFareExpand = ViewBindings.findChildViewById(rootView, id);
      if (directFareExpand == null) {
        break missingId;
      }

      id = IdRes.direct_fare_minus;
      ImageView directFareMinus = ViewBindings.findChildViewById(rootView, id);
      if (directFareMinus == null) {
        break missingId;
      }

      id = IdRes.direct_fare_plus;
      ImageView directFarePlus = ViewBindings.findChildViewById(rootView, id);
      if (directFarePlus == null) {
        break missingId;
      }

      id = IdRes.direct_fare_warn;
      TextView directFareWarn = ViewBindings.findChildViewById(rootView, id);
      if (directFareWarn == null) {
        break missingId;
      }

      return new FixedFareInputBinding((LinearLayout) rootView, directFareEditing,
          directFareExpand, directFareMinus, directFarePlus, directFareWarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
