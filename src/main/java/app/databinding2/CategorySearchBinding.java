/*
 * Gives typed access to the toolbar, results pager and tab strip of the activity_category_search
 * layout. inflate builds the view tree and delegates to bind. bind looks up the three views in
 * turn and returns a binding only when each one is present. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategorySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 vpResult;

  @NonNull
  public final TabLayout vwTab;

  private CategorySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 vpResult, @NonNull TabLayout vwTab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vpResult = vpResult;
    this.vwTab = vwTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done separately. Both paths
    // therefore end in the same bind call.
    View root = inflater.inflate(Layouts.activity_category_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run toolbar, vp_result, vw_tab. With only vw_tab absent, id ends as Ids.vw_tab and
    // that name appears in the exception.
    missingId: {
      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.vp_result;
      // findChildViewById is generic, so a view of another type under this ID fails here with
      // ClassCastException instead of being reported as missing.
      ViewPager2 vpResult = ViewBindings.findChildViewById(rootView, id);
      if (vpResult == null) {
        break missingId;
      }

      id = Ids.vw_tab;
      TabLayout vwTab = ViewBindings.findChildViewById(rootView, id);
      if (vwTab == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new CategorySearchBinding((ConstraintLayout) rootView, toolbar, vpResult, vwTab);
    }
    // Runs only after a break, and id then names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
