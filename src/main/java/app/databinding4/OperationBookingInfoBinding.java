/*
 * Binds the booking info item layout, collecting thirteen child views plus the root, cast as
 * container, into final fields in one pass. Both inflate overloads inflate the layout without
 * attaching, optionally add it to the parent, then hand the root to bind. bind checks each id in a
 * fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

import com.kakao.galnemex.widget.CircleDotsLineView;

public final class OperationBookingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CircleDotsLineView, so the view found under circle_dots must be of that class. A
   * different class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CircleDotsLineView circleDots;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Space destinationSpace;

  @NonNull
  public final View divider;

  @NonNull
  public final Space dividerSpace;

  @NonNull
  public final TextView dropOff;

  /**
   * bind sets only the reference to this RecyclerView. It gives the list no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final Space infoListSpace;

  @NonNull
  public final ImageView ivDropOff;

  @NonNull
  public final ImageView ivPickUp;

  @NonNull
  public final TextView pickUp;

  @NonNull
  public final Space spaceDropOff;

  @NonNull
  public final Space spacePickUp;

  @NonNull
  public final TextView title;

  private OperationBookingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleDotsLineView circleDots, @NonNull ConstraintLayout container,
      @NonNull Space destinationSpace, @NonNull View divider, @NonNull Space dividerSpace,
      @NonNull TextView dropOff, @NonNull RecyclerView infoList, @NonNull Space infoListSpace,
      @NonNull ImageView ivDropOff, @NonNull ImageView ivPickUp, @NonNull TextView pickUp,
      @NonNull Space spaceDropOff, @NonNull Space spacePickUp, @NonNull TextView title) {
    this.rootView = rootView;
    this.circleDots = circleDots;
    this.container = container;
    this.destinationSpace = destinationSpace;
    this.divider = divider;
    this.dividerSpace = dividerSpace;
    this.dropOff = dropOff;
    this.infoList = infoList;
    this.infoListSpace = infoListSpace;
    this.ivDropOff = ivDropOff;
    this.ivPickUp = ivPickUp;
    this.pickUp = pickUp;
    this.spaceDropOff = spaceDropOff;
    this.spacePickUp = spacePickUp;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationBookingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attach set to false so the inflater can build layout params from it.
   * attachToParent true then calls addView on parent, which must not be null in that case.
   */
  @NonNull
  public static OperationBookingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_operation_booking_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationBookingInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup stores its id before searching and breaks out of this labeled block on null. The
    // code after the block therefore knows which id failed. Reaching the return means all thirteen
    // lookups succeeded.
    missingId: {
      id = ViewIds.circle_dots;
      // findChildViewById is generic, so the result is cast to the declared local type at this
      // assignment.
      CircleDotsLineView circleDots = ViewBindings.findChildViewById(rootView, id);
      if (circleDots == null) {
        break missingId;
      }

      // The cast comes after the circle_dots lookup. If circle_dots is missing, that is reported
      // before a non-ConstraintLayout root would raise ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.destination_space;
      Space destinationSpace = ViewBindings.findChildViewById(rootView, id);
      if (destinationSpace == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.divider_space;
      Space dividerSpace = ViewBindings.findChildViewById(rootView, id);
      if (dividerSpace == null) {
        break missingId;
      }

      id = ViewIds.drop_off;
      TextView dropOff = ViewBindings.findChildViewById(rootView, id);
      if (dropOff == null) {
        break missingId;
      }

      id = ViewIds.info_list;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = ViewIds.info_list_space;
      Space infoListSpace = ViewBindings.findChildViewById(rootView, id);
      if (infoListSpace == null) {
        break missingId;
      }

      id = ViewIds.iv_drop_off;
      ImageView ivDropOff = ViewBindings.findChildViewById(rootView, id);
      if (ivDropOff == null) {
        break missingId;
      }

      id = ViewIds.iv_pick_up;
      ImageView ivPickUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPickUp == null) {
        break missingId;
      }

      id = ViewIds.pick_up;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = ViewIds.space_drop_off;
      Space spaceDropOff = ViewBindings.findChildViewById(rootView, id);
      if (spaceDropOff == null) {
        break missingId;
      }

      id = ViewIds.space_pick_up;
      Space spacePickUp = ViewBindings.findChildViewById(rootView, id);
      if (spacePickUp == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, so the private root and container end up as the same object.
      return new OperationBookingInfoBinding((ConstraintLayout) rootView, circleDots, container,
          destinationSpace, divider, dividerSpace, dropOff, infoList, infoListSpace, ivDropOff,
          ivPickUp, pickUp, spaceDropOff, spacePickUp, title);
    }
    // If, say, divider_space is absent while circle_dots through divider are present, id holds
    // ViewIds.divider_space and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
