/*
 * Inflates logistics_dialog_cancelled_coupon_content and holds typed references to its title,
 * description, image and button. bind looks them up in that order and throws NullPointerException
 * naming the first id it cannot find. The resource class is referenced by its full name because it
 * is not imported.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for logistics_dialog_cancelled_coupon_content.xml. */
public final class CancelledCouponContentBinding implements ViewBinding {
  /**
   * getRoot returns this field; the local named root inside inflate is a separate variable.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button button;

  private CancelledCouponContentBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull TextView description, @NonNull ImageView image, @NonNull Button button) {
    this.root = root;
    this.title = title;
    this.description = description;
    this.image = image;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CancelledCouponContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent only afterwards and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(com.kakao.taxi.R.layout.logistics_dialog_cancelled_coupon_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelledCouponContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is set just before its lookup, so a failure leaves the missing view's id for the
      // message below.
      id = com.kakao.taxi.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new CancelledCouponContentBinding((LinearLayout) rootView, title, description, image, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with title and description found but no image, the message names the image id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
