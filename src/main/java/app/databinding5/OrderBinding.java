/*
 * Gives typed access to the toolbar and fragment container of the order activity layout. Both
 * inflate overloads create the view tree and pass its root to bind, which finds every required
 * child or throws, then hands them to the private constructor.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for logistics_activity_order.xml. */
public final class OrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private OrderBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's own root, which bind needs, while parent
    // still supplies its layout params; attachToParent true requires a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(com.kakao.taxi.R.layout.logistics_activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so leaving the block keeps the id of the first missing
    // view: with the toolbar found and fragment_container absent, the message names
    // fragment_container.
    missingId: {
      id = com.kakao.taxi.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new OrderBinding((LinearLayout) rootView, toolbar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
