/*
 * Holds typed references to the views of the search history management layout: a LinearLayout root
 * with a RecyclerView of histories and a delete Button. inflate builds the view tree and hands it
 * to bind. bind looks up both children by id and throws if either is absent, so every instance has
 * non-null fields.
 */
package com.kakao.t.library.searchhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for layout fragment_search_history_manage. */
public final class FragmentSearchHistoryManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView histories;

  @NonNull
  public final Button delete;

  private FragmentSearchHistoryManageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView histories, @NonNull Button delete) {
    this.rootView = rootView;
    this.histories = histories;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHistoryManageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root takes its layout params from parent, and the
    // view is added below only when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_history_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHistoryManageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup fails, and id still holds the
    // missing view's id so the exception below can name it.
    missingId: {
      id = R.id.histories;
      RecyclerView histories = ViewBindings.findChildViewById(rootView, id);
      if (histories == null) {
        break missingId;
      }
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      return new FragmentSearchHistoryManageBinding((LinearLayout) rootView, histories, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
