/*
 * Wraps a layout with a ConstraintLayout root, exposed again as container, holding a time text
 * view, a status text view and a Space widget. The inflate overloads feed bind, which casts the
 * root before any lookup, resolves the three children in that order and throws naming the first
 * one missing.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PickUpInfoBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView pickUpTime;

  @NonNull
  public final TextView status;

  @NonNull
  public final Space statusSpace;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private PickUpInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView pickUpTime, @NonNull TextView status, @NonNull Space statusSpace) {
    this.rootView = rootView;
    this.container = container;
    this.pickUpTime = pickUpTime;
    this.status = status;
    this.statusSpace = statusSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the root is added to parent explicitly below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_operation_pick_up_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickUpInfoBinding bind(@NonNull View rootView) {
    // Cast ahead of the lookups, so a root that is not a ConstraintLayout fails before any
    // missing-view check.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // If pick_up_time and status were both absent, the error names pick_up_time because the
      // block is left at the first miss.
      id = ViewIds.pick_up_time;
      TextView pickUpTime = ViewBindings.findChildViewById(rootView, id);
      if (pickUpTime == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so views with these ids elsewhere in the
      // window are not matched.
      id = ViewIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.status_space;
      Space statusSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusSpace == null) {
        break missingId;
      }

      return new PickUpInfoBinding((ConstraintLayout) rootView, container, pickUpTime, status,
          statusSpace);
    }
    // id holds the failed lookup, formatted by getResourceName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
