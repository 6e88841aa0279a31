/*
 * Inflates or binds a screen with a toolbar and a RecyclerView under a ConstraintLayout root. It
 * fails fast with the resource name of the first child view it cannot find. The one-argument
 * inflate delegates to the three-argument form, which delegates to bind, so every path checks the
 * same children.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHomeTabTotalCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView serviceCategories;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHomeTabTotalCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView serviceCategories, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.serviceCategories = serviceCategories;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTabTotalCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree; the caller is responsible for adding getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTabTotalCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but never attaching here keeps layout params correct while
    // leaving the attach decision to the flag.
    View root = inflater.inflate(LayoutIds.activity_home_tab_total_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTabTotalCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error code while id still
    // holds the id that failed. For example, if service_categories is found but toolbar is not,
    // the message names the toolbar id.
    missingId: {
      id = ViewIds.service_categories;
      RecyclerView serviceCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceCategories == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHomeTabTotalCategoriesBinding((ConstraintLayout) rootView,
          serviceCategories, toolbar);
    }
    // Reached only through a break, so id is the missing view's id; its resource name makes the
    // exception say which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
