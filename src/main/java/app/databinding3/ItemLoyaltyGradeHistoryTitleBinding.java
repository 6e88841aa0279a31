/*
 * Binds a header row of the loyalty grade history list, exposing only its ConstraintLayout root;
 * any text in it is not reached through this class, and bind only checks for null and casts.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class ItemLoyaltyGradeHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemLoyaltyGradeHistoryTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached view, so the caller must add getRoot() to a container or hand it to an
    // adapter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_loyalty_grade_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind performs apart from the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of a different layout type fails here with ClassCastException.
    return new ItemLoyaltyGradeHistoryTitleBinding((ConstraintLayout) rootView);
  }
}
