/*
 * Binds a coordinator-based screen with an app bar, a toolbar, a title TextView and a fragment
 * container. The root is reused as activityRoot, and the four children are each required. The
 * inflate overloads feed into bind, which checks children in the order app bar, title, toolbar,
 * fragment container and reports the first one missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWithdrawalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityRoot;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FragmentContainerView webViewFragment;

  private ActivityWithdrawalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityRoot, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar,
      @NonNull FragmentContainerView webViewFragment) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.appBarLayout = appBarLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.webViewFragment = webViewFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent and no attach, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; passing true for
    // attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(LayoutIds.activity_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById only searches the root's children, not the root itself, so
      // the field for the root view is a plain cast; a root that is not a CoordinatorLayout throws
      // ClassCastException.
      CoordinatorLayout activityRoot = (CoordinatorLayout) rootView;

      // Each lookup overwrites id before searching, so on failure id points at the view that was
      // not found and later views are not searched.
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.web_view_fragment;
      FragmentContainerView webViewFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (webViewFragment == null) {
        break missingId;
      }

      return new ActivityWithdrawalBinding((CoordinatorLayout) rootView, activityRoot, appBarLayout,
          title, toolbar, webViewFragment);
    }
    // Turns the failed id into its resource name for the message; a NullPointerException is thrown
    // rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
