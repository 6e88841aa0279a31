/*
 * Binds the location-screen layout, whose ConstraintLayout root wraps one FrameLayout found by
 * IdIds.container. inflate builds the tree and passes its root to bind; bind either returns a
 * binding with both views set or throws a NullPointerException naming the missing ID.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.belvero.res.IdIds;
import app.belvero.res.LayoutIds;

public final class BelveRoLocationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root; a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  private BelveRoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BelveRoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelveRoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent, which bind
    // needs; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_integrated_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BelveRoLocationBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its ID if it is missing.
    int id;
    missingId: {
      id = IdIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast happens only after container is found, so a missing container is reported
      // before a wrong root type.
      return new BelveRoLocationBinding((ConstraintLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
