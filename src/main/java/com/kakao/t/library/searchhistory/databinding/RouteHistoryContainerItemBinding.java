/*
 * Wraps a layout whose root is itself a RecyclerView and has no child views to look up, so bind
 * only casts the root. A root of any other type throws ClassCastException.
 */
package com.kakao.t.library.searchhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for layout route_history_container_item. */
public final class RouteHistoryContainerItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private RouteHistoryContainerItemBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteHistoryContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteHistoryContainerItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take its layout params from parent; the
    // explicit addView then runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.route_history_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteHistoryContainerItemBinding bind(@NonNull View rootView) {
    return new RouteHistoryContainerItemBinding((RecyclerView) rootView);
  }
}
