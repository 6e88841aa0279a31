/*
 * Holds direct references to the place history layout's toolbar, list and two buttons, found once
 * by id in bind, and stores the lifecycle owner and view model handed to it. inflate inflates
 * without attaching, adds the root itself only when asked, then delegates to bind, which throws if
 * a view is absent. The lifecycle owner is only stored and returned.
 */
package com.kakao.splyt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

import placehistory.PlaceHistoryViewModel;

/**
 * Binding for splyt_activity_place_history: the place history list and its select-all and delete
 * buttons. Setting the view model wires the back, select-all and delete clicks to it.
 */
public final class SplytActivityPlaceHistoryBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button selectAll;

  @NonNull
  public final Button delete;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private PlaceHistoryViewModel viewModel;

  private SplytActivityPlaceHistoryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView list, @NonNull Button selectAll, @NonNull Button delete) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.list = list;
    this.selectAll = selectAll;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public PlaceHistoryViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable PlaceHistoryViewModel viewModel) {
    // Stored first, so getViewModel reflects the new value even when it is null.
    this.viewModel = viewModel;
    // A null view model removes all three listeners, so the views no longer call the previous
    // model.
    if (viewModel == null) {
      toolbar.setNavigationOnClickListener(null);
      selectAll.setOnClickListener(null);
      delete.setOnClickListener(null);
      return;
    }
    // The lambdas capture the parameter, so each click goes to the model passed in this call, not
    // whatever the field holds later.
    toolbar.setNavigationOnClickListener(v -> viewModel.onNavigationClick());
    selectAll.setOnClickListener(v -> viewModel.selectAll());
    delete.setOnClickListener(v -> viewModel.delete());
  }

  @NonNull
  public static SplytActivityPlaceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root joins it only when attachToParent is
    // true and parent is non-null.
    View root = inflater.inflate(R.layout.splyt_activity_place_history, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplytActivityPlaceHistoryBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    Button selectAll = ViewBindings.findChildViewById(rootView, R.id.select_all);
    Button delete = ViewBindings.findChildViewById(rootView, R.id.delete);
    // All four views are required; one absent id fails the bind with NullPointerException.
    if (toolbar == null || list == null || selectAll == null || delete == null) {
      throw new NullPointerException("Missing required view in splyt_activity_place_history");
    }
    // The root must be a LinearLayout or the cast throws.
    return new SplytActivityPlaceHistoryBinding((LinearLayout) rootView, toolbar, list, selectAll,
        delete);
  }
}
