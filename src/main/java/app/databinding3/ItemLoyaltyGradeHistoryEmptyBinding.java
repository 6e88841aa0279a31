/*
 * Wraps a layout whose only exposed view is its FrameLayout root, with no child lookups; it serves
 * as the empty state row for the grade history list.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class ItemLoyaltyGradeHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemLoyaltyGradeHistoryEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets a RecyclerView parent provide layout params for
    // the row before the adapter adds it.
    View root = inflater.inflate(LayoutIds.item_loyalty_grade_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryEmptyBinding bind(@NonNull View rootView) {
    // Explicit check so that a null root fails with a named NullPointerException instead of
    // passing through the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a FrameLayout.
    return new ItemLoyaltyGradeHistoryEmptyBinding((FrameLayout) rootView);
  }
}
