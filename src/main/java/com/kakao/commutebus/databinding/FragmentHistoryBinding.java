/*
 * Looks up and holds the two views of the commute bus history screen, its empty-state group and
 * its list, as typed fields. inflate creates the layout and hands it to bind. bind checks each
 * required view and fails with the resource name of the first missing id.
 */
package com.kakao.commutebus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout commutebus_fragment_history. */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupHistoryEmpty;

  @NonNull
  public final RecyclerView rvHistoryList;

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupHistoryEmpty, @NonNull RecyclerView rvHistoryList) {
    this.rootView = rootView;
    this.groupHistoryEmpty = groupHistoryEmpty;
    this.rvHistoryList = rvHistoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself. When attachToParent is true the layout is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.commutebus_fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the view not found, so the
    // message below reports the first missing one.
    missingId: {
      id = R.id.group_history_empty;
      Group groupHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupHistoryEmpty == null) {
        break missingId;
      }
      id = R.id.rv_history_list;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }
      // The root view must itself be a ConstraintLayout or the cast throws.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, groupHistoryEmpty, rvHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
