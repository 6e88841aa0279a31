/*
 * Holds direct references to the fragment history layout's list and empty-state view, found once
 * by id in bind, and stores a lifecycle owner that is only returned. inflate adds the root to
 * parent itself only when attaching is requested and a parent exists, then delegates to bind.
 */
package com.kakao.splyt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for splyt_fragment_history: the older splyt history list and its empty-state view.
 */
public final class SplytFragmentHistoryBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryList;

  /**
   * Typed as a plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View groupHistoryEmpty;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  private SplytFragmentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvHistoryList, @NonNull View groupHistoryEmpty) {
    this.rootView = rootView;
    this.rvHistoryList = rvHistoryList;
    this.groupHistoryEmpty = groupHistoryEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @NonNull
  public static SplytFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.splyt_fragment_history, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplytFragmentHistoryBinding bind(@NonNull View rootView) {
    RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, R.id.rv_history_list);
    View groupHistoryEmpty = ViewBindings.findChildViewById(rootView, R.id.group_history_empty);
    // Both views are required; either one absent makes bind throw.
    if (rvHistoryList == null || groupHistoryEmpty == null) {
      throw new NullPointerException("Missing required view in splyt_fragment_history");
    }
    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new SplytFragmentHistoryBinding((FrameLayout) rootView, rvHistoryList, groupHistoryEmpty);
  }
}
