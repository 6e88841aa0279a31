/*
 * Binds the taxi_dispatching_ripple layout, a FrameLayout root whose one required child is the
 * ripple ImageView. The inflate overloads create the layout and pass its root to bind. bind looks
 * up that child and either returns the holder or throws an exception naming the missing id.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiDispatchingRippleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ripple;

  private TaxiDispatchingRippleBinding(@NonNull FrameLayout root, @NonNull ImageView ripple) {
    this.root = root;
    this.ripple = ripple;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaxiDispatchingRippleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiDispatchingRippleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root separately, so the
    // returned binding still wraps the new root itself.
    View root = inflater.inflate(LayoutRes.taxi_dispatching_ripple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiDispatchingRippleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ripple;
      ImageView ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      return new TaxiDispatchingRippleBinding((FrameLayout) rootView, ripple);
    }
    // Reached only when ripple is absent, so the message always names ripple's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
