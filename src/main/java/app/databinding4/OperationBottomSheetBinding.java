/*
 * Binds a ConstraintLayout root holding a NestedScrollView, a RecyclerView and an ImageView to
 * typed fields. inflate inflates the layout detached and attaches it only on request, then calls
 * bind. bind looks up the three children in order and either builds the binding or throws, naming
 * the first missing id.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

/**
 * All three public views are non-null after bind, and the root is reachable only through getRoot.
 */
public final class OperationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView bottomsheet;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView slidingBar;

  private OperationBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView bottomsheet, @NonNull RecyclerView list,
      @NonNull ImageView slidingBar) {
    this.rootView = rootView;
    this.bottomsheet = bottomsheet;
    this.list = list;
    this.slidingBar = slidingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding later keeps the returned view the layout root, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.layout_operation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if list is missing, id is ViewIds.list at the break, and sliding_bar is never
    // searched.
    missingId: {
      id = ViewIds.bottomsheet;
      NestedScrollView bottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheet == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.sliding_bar;
      ImageView slidingBar = ViewBindings.findChildViewById(rootView, id);
      if (slidingBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new OperationBottomSheetBinding((ConstraintLayout) rootView, bottomsheet, list,
          slidingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
