/*
 * Binds the dispatching upcall layout, a LinearLayout root with three TextViews and one nested
 * LinearLayout, and keeps each as a public final field. inflate builds the view tree and passes
 * its root to bind, which checks all four children in order and either returns a complete binding
 * or throws naming the first one missing.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DispatchingUpcallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diffFare;

  @NonNull
  public final LinearLayout recommend;

  @NonNull
  public final TextView recommendFare;

  @NonNull
  public final TextView wait;

  private DispatchingUpcallBinding(@NonNull LinearLayout rootView, @NonNull TextView diffFare,
      @NonNull LinearLayout recommend, @NonNull TextView recommendFare, @NonNull TextView wait) {
    this.rootView = rootView;
    this.diffFare = diffFare;
    this.recommend = recommend;
    this.recommendFare = recommendFare;
    this.wait = wait;
  }

  /**
   * Returns the same LinearLayout instance on every call; it is the view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchingUpcallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchingUpcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.consign_dialog_dispatching_upcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchingUpcallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.diff_fare;
      TextView diffFare = ViewBindings.findChildViewById(rootView, id);
      if (diffFare == null) {
        break missingId;
      }

      // recommend is a LinearLayout while recommend_fare is a TextView; the generic result of
      // findChildViewById is assigned without an explicit check, so a view of another class under
      // this id fails with ClassCastException at this assignment.
      id = IdRes.recommend;
      LinearLayout recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = IdRes.recommend_fare;
      TextView recommendFare = ViewBindings.findChildViewById(rootView, id);
      if (recommendFare == null) {
        break missingId;
      }

      id = IdRes.wait;
      TextView wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      return new DispatchingUpcallBinding((LinearLayout) rootView, diffFare, recommend,
          recommendFare, wait);
    }
    // The name is resolved through the root's Resources from the id left by the last assignment
    // before the break, such as IdRes.wait when only wait is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
