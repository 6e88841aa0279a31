/*
 * Binds the activity_favorite_place layout, rooted at a FrameLayout, to a list, a toolbar, an app
 * bar, a view under the toolbar and two included sub-layouts. Both inflate overloads end in bind,
 * which looks up six child ids in order and stops at the first that is missing. For vw_loading and
 * vw_retry the found view is passed to LoadingBinding.bind or RetryBinding.bind, and the fields
 * hold those bindings rather than the views. The fields are final and set once by the private
 * constructor.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.binding.LoadingBinding;
import ui.binding.RetryBinding;

public final class FavoritePlaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout vwAppbar;

  /**
   * Holds the binding made from the view under vw_loading, not that view itself.
   */
  @NonNull
  public final LoadingBinding vwLoading;

  @NonNull
  public final RetryBinding vwRetry;

  @NonNull
  public final View vwToolbarBottom;

  private FavoritePlaceBinding(@NonNull FrameLayout root, @NonNull RecyclerView rvContent,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout vwAppbar,
      @NonNull LoadingBinding vwLoading, @NonNull RetryBinding vwRetry,
      @NonNull View vwToolbarBottom) {
    this.root = root;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.vwAppbar = vwAppbar;
    this.vwLoading = vwLoading;
    this.vwRetry = vwRetry;
    this.vwToolbarBottom = vwToolbarBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavoritePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritePlaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; any attaching happens through addView below, so bind always
    // receives the layout root.
    View root = inflater.inflate(Layouts.activity_favorite_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritePlaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = Ids.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.vw_appbar;
      AppBarLayout vwAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vwAppbar == null) {
        break missingId;
      }

      id = Ids.vw_loading;
      // Looked up as a plain View, because here only its presence is checked before
      // LoadingBinding.bind receives it.
      View vwLoading = ViewBindings.findChildViewById(rootView, id);
      if (vwLoading == null) {
        break missingId;
      }
      // Runs only after the null check above, so the sub-binding is never handed a null view.
      LoadingBinding binding_vwLoading = LoadingBinding.bind(vwLoading);

      id = Ids.vw_retry;
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      // Same pattern as vw_loading: the retry view is found first, then wrapped, and only the
      // wrapper is kept.
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      id = Ids.vw_toolbar_bottom;
      View vwToolbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (vwToolbarBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout; no public field holds
      // the root, so getRoot is the only way to reach it.
      return new FavoritePlaceBinding((FrameLayout) rootView, rvContent, toolbar, vwAppbar,
          binding_vwLoading, binding_vwRetry, vwToolbarBottom);
    }
    // Reached only through a break, with id naming the first failed lookup, for example vw_retry
    // when the loading view is present but the retry view is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
