/*
 * Wraps an inflated view tree whose root is a ConstraintLayout and exposes its toolbar and
 * fragment container as typed final fields. Both inflate overloads inflate the layout detached,
 * optionally add it to the given parent, and then hand the root to bind. bind looks up each child
 * by id and builds the instance through the private constructor, so bind is the only way to get
 * one.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class Composer implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FragmentContainerView vgFragment;

  private Composer(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull FragmentContainerView vgFragment) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vgFragment = vgFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Composer inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Composer inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here makes inflate return the layout root instead of parent, which bind needs;
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(Layouts.activity_search_history_manage, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Composer bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.vg_fragment;
      FragmentContainerView vgFragment = ViewBindings.findChildViewById(rootView, id);
      if (vgFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new Composer((ConstraintLayout) rootView, toolbar, vgFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
