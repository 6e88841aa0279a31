/*
 * Binds a layout whose root is a single ImageView, exposed both through getRoot() and as
 * pinRoundImage. bind checks for null and casts, with no child lookups. Card2 uses bind to wrap
 * each of its four dot views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PassPurchaseContentKt implements ViewBinding {
  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView pinRoundImage;

  private PassPurchaseContentKt(@NonNull ImageView root, @NonNull ImageView pinRoundImage) {
    this.root = root;
    this.pinRoundImage = pinRoundImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static PassPurchaseContentKt inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassPurchaseContentKt inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.Layouts.home_pin_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassPurchaseContentKt bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check throws with the
    // parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the image, so a root of any other class throws ClassCastException here.
    ImageView pinRoundImage = (ImageView) rootView;

    return new PassPurchaseContentKt((ImageView) rootView, pinRoundImage);
  }
}
