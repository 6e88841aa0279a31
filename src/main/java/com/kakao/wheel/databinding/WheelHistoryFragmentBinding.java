/*
 * Binds the history screen's layout: the list and the text shown when there is no history. inflate
 * creates the root without attaching it, adds it to the parent when asked, and passes it to bind.
 * bind finds both views under a FrameLayout root.
 */
package com.kakao.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout wheel_history_fragment: the designated-driver history list and its empty view. */
public final class WheelHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView noHistory;

  private WheelHistoryFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView historyList, @NonNull TextView noHistory) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.noHistory = noHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_history_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, history_list then no_history. The error message names the first id
      // that is missing.
      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.no_history;
      TextView noHistory = ViewBindings.findChildViewById(rootView, id);
      if (noHistory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new WheelHistoryFragmentBinding((FrameLayout) rootView, historyList, noHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
