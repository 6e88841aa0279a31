/*
 * Binds the operation screen layout: a bottom sheet and a top navigation block, each wrapped in
 * its own binding, plus a guide space, a map fragment container and an origin location button. The
 * inflate overloads inflate the layout and call bind. bind finds each id in order and passes the
 * two included roots to their bindings' bind methods. It throws with the resource name of the
 * first id it cannot find.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class OperationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the view found under bottomsheet_container, not that view itself.
   * Its views are reached through this field.
   */
  @NonNull
  public final OperationBottomSheetBinding bottomsheetContainer;

  @NonNull
  public final Space bottomsheetGuide;

  /**
   * Like bottomsheetContainer, this is a binding built from the found view under
   * layout_top_navigation.
   */
  @NonNull
  public final OperationTopNavigationBinding layoutTopNavigation;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ImageButton originLocation;

  private OperationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull OperationBottomSheetBinding bottomsheetContainer,
      @NonNull Space bottomsheetGuide, @NonNull OperationTopNavigationBinding layoutTopNavigation,
      @NonNull FragmentContainerView map, @NonNull ImageButton originLocation) {
    this.rootView = rootView;
    this.bottomsheetContainer = bottomsheetContainer;
    this.bottomsheetGuide = bottomsheetGuide;
    this.layoutTopNavigation = layoutTopNavigation;
    this.map = map;
    this.originLocation = originLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. addView attaches the root
   * afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static OperationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is set before each lookup and the labeled block is left on null, so the handler below
    // names the failing id. No cast of the root happens until the final return.
    missingId: {
      id = ViewIds.bottomsheet_container;
      View bottomsheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetContainer == null) {
        break missingId;
      }
      // Runs before bottomsheet_guide is checked. An exception from this call leaves bind directly
      // and bypasses the missing-id message below.
      OperationBottomSheetBinding binding_bottomsheetContainer = OperationBottomSheetBinding.bind(bottomsheetContainer);

      id = ViewIds.bottomsheet_guide;
      Space bottomsheetGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetGuide == null) {
        break missingId;
      }

      id = ViewIds.layout_top_navigation;
      View layoutTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopNavigation == null) {
        break missingId;
      }
      // The same nesting as the bottom sheet. It happens only after bottomsheet_container and
      // bottomsheet_guide were found.
      OperationTopNavigationBinding binding_layoutTopNavigation = OperationTopNavigationBinding.bind(layoutTopNavigation);

      id = ViewIds.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ViewIds.origin_location;
      ImageButton originLocation = ViewBindings.findChildViewById(rootView, id);
      if (originLocation == null) {
        break missingId;
      }

      // The fields receive the nested bindings, not the raw views found for them. The root is cast
      // only here, after all lookups, so a root of another class throws ClassCastException last.
      return new OperationFragmentBinding((ConstraintLayout) rootView, binding_bottomsheetContainer,
          bottomsheetGuide, binding_layoutTopNavigation, map, originLocation);
    }
    // For example, if map is absent, id holds ViewIds.map, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
