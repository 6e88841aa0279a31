/*
 * Binds the order detail map container fragment layout: a ConstraintLayout root holding a fragment
 * container, a toolbar, two text views and a FrameLayout. inflate creates the tree and bind
 * resolves the five children in declaration order, throwing for the first one absent; only a
 * complete set reaches the private constructor.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for logistics_fragment_order_detail_map_container.xml. */
public final class OrderDetailMapContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView mapLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView menuCancelCall;

  /**
   * Typed as FrameLayout, so the add_multi_call view in the layout must be a FrameLayout or a
   * subclass; the generic lookup's implicit cast fails otherwise.
   */
  @NonNull
  public final FrameLayout addMultiCall;

  @NonNull
  public final TextView useQuick;

  private OrderDetailMapContainerBinding(@NonNull ConstraintLayout root, @NonNull FragmentContainerView mapLayout,
      @NonNull Toolbar toolbar, @NonNull TextView menuCancelCall, @NonNull FrameLayout addMultiCall,
      @NonNull TextView useQuick) {
    this.root = root;
    this.mapLayout = mapLayout;
    this.toolbar = toolbar;
    this.menuCancelCall = menuCancelCall;
    this.addMultiCall = addMultiCall;
    this.useQuick = useQuick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderDetailMapContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.kakao.taxi.R.layout.logistics_fragment_order_detail_map_container, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailMapContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it holds the missing view's id; e.g. if
    // map_layout and toolbar resolve but menu_cancel_call does not, the exception names
    // menu_cancel_call and add_multi_call is never searched.
    missingId: {
      id = com.kakao.taxi.R.id.map_layout;
      FragmentContainerView mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.menu_cancel_call;
      TextView menuCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (menuCancelCall == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.add_multi_call;
      FrameLayout addMultiCall = ViewBindings.findChildViewById(rootView, id);
      if (addMultiCall == null) {
        break missingId;
      }
      id = com.kakao.taxi.R.id.use_quick;
      TextView useQuick = ViewBindings.findChildViewById(rootView, id);
      if (useQuick == null) {
        break missingId;
      }
      // Reached only when all five lookups returned non-null views.
      return new OrderDetailMapContainerBinding((ConstraintLayout) rootView, mapLayout, toolbar, menuCancelCall,
          addMultiCall, useQuick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
