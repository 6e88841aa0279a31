/*
 * Binds a layout whose root is a LinearLayout to its Toolbar and to a FragmentContainerView that
 * hosts a fragment. inflate creates the root unattached, optionally adds it to the parent, then
 * calls bind. bind looks up the toolbar first and the container second, and builds the binding
 * only when both exist.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomePromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FragmentContainerView webViewFragment;

  private HomePromotionBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar,
      @NonNull FragmentContainerView webViewFragment) {
    this.root = root;
    this.toolbar = toolbar;
    this.webViewFragment = webViewFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomePromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.home_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomePromotionBinding.bind(root);
  }

  @NonNull
  public static HomePromotionBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the constructor and leaves id set to the lookup that failed, so the message
    // below names that view; a missing toolbar is reported even if the container is also absent.
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.web_view_fragment;
      FragmentContainerView webViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (webViewFragment == null) {
        break missingId;
      }

      return new HomePromotionBinding((LinearLayout) rootView, toolbar, webViewFragment);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
