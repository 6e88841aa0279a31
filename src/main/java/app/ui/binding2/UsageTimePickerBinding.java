/*
 * Wraps a layout whose root is a ConstraintLayout holding one PaddingRecyclerView list. Both
 * inflate overloads pass the inflated root to bind, which finds the list by id and either builds
 * the binding or throws a NullPointerException with the missing view's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.time_picker.PaddingRecyclerView;

import app.location5.DividerTags;
import app.location5.MarkerLayouts;

public final class UsageTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaddingRecyclerView list;

  private UsageTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaddingRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind.
    View root = inflater.inflate(MarkerLayouts.usage_time_picker, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageTimePickerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with the id of the view that was not found.
    int id;
    missingId: {
      id = DividerTags.list;
      PaddingRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new UsageTimePickerBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
