/*
 * Wraps a layout whose ConstraintLayout root is exposed twice, as the private rootView and the
 * public container, together with eleven children found by id: text views for time, status, title,
 * description and tooltip, two image views, two Space widgets, a RatingBar and a plain View. The
 * inflate overloads create the tree and hand it to bind. bind casts the root, resolves every child
 * in a fixed order and builds the binding only when none is missing; otherwise it throws naming
 * the first missing id. The layout id and view ids come from LayoutIds and ViewIds.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropOffInfoBinding implements ViewBinding {

  /**
   * bind passes the same cast root for both rootView and container, so the two fields refer to one
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public alias of the root, letting callers use it as a ConstraintLayout field without calling
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dropOffTime;

  @NonNull
  public final TextView evaluateDriverDescription;

  @NonNull
  public final ImageView evaluateDriverRight;

  @NonNull
  public final Space evaluateDriverSpace;

  @NonNull
  public final TextView evaluateDriverTitle;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ratingDriverContainer;

  @NonNull
  public final RatingBar reviewScore;

  @NonNull
  public final ImageView shareTalk;

  @NonNull
  public final TextView status;

  @NonNull
  public final Space statusSpace;

  @NonNull
  public final TextView tooltip;

  /**
   * Private, so instances come only from bind, which passes an argument only after its null check
   * has passed.
   */
  private DropOffInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView dropOffTime,
      @NonNull TextView evaluateDriverDescription, @NonNull ImageView evaluateDriverRight,
      @NonNull Space evaluateDriverSpace, @NonNull TextView evaluateDriverTitle,
      @NonNull View ratingDriverContainer, @NonNull RatingBar reviewScore,
      @NonNull ImageView shareTalk, @NonNull TextView status, @NonNull Space statusSpace,
      @NonNull TextView tooltip) {
    this.rootView = rootView;
    this.container = container;
    this.dropOffTime = dropOffTime;
    this.evaluateDriverDescription = evaluateDriverDescription;
    this.evaluateDriverRight = evaluateDriverRight;
    this.evaluateDriverSpace = evaluateDriverSpace;
    this.evaluateDriverTitle = evaluateDriverTitle;
    this.ratingDriverContainer = ratingDriverContainer;
    this.reviewScore = reviewScore;
    this.shareTalk = shareTalk;
    this.status = status;
    this.statusSpace = statusSpace;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropOffInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropOffInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params; attaching is done explicitly
    // below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_operation_drop_off_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropOffInfoBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-view check can report anything.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    // Each failed lookup breaks out of this block to the throw below, skipping the constructor, so
    // no partially filled binding is ever returned.
    missingId: {
      // Lookups run in this order; if drop_off_time and tooltip were both absent, the error would
      // name drop_off_time because the block is left at the first miss.
      id = ViewIds.drop_off_time;
      TextView dropOffTime = ViewBindings.findChildViewById(rootView, id);
      if (dropOffTime == null) {
        break missingId;
      }

      id = ViewIds.evaluate_driver_description;
      TextView evaluateDriverDescription = ViewBindings.findChildViewById(rootView, id);
      if (evaluateDriverDescription == null) {
        break missingId;
      }

      id = ViewIds.evaluate_driver_right;
      ImageView evaluateDriverRight = ViewBindings.findChildViewById(rootView, id);
      if (evaluateDriverRight == null) {
        break missingId;
      }

      id = ViewIds.evaluate_driver_space;
      Space evaluateDriverSpace = ViewBindings.findChildViewById(rootView, id);
      if (evaluateDriverSpace == null) {
        break missingId;
      }

      id = ViewIds.evaluate_driver_title;
      TextView evaluateDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluateDriverTitle == null) {
        break missingId;
      }

      id = ViewIds.rating_driver_container;
      View ratingDriverContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingDriverContainer == null) {
        break missingId;
      }

      id = ViewIds.review_score;
      // findChildViewById returns a generic type cast at this assignment, so a view with this id
      // that is not a RatingBar throws ClassCastException here rather than the missing-view error.
      RatingBar reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = ViewIds.share_talk;
      ImageView shareTalk = ViewBindings.findChildViewById(rootView, id);
      if (shareTalk == null) {
        break missingId;
      }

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

      id = ViewIds.tooltip;
      TextView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      return new DropOffInfoBinding((ConstraintLayout) rootView, container, dropOffTime,
          evaluateDriverDescription, evaluateDriverRight, evaluateDriverSpace, evaluateDriverTitle,
          ratingDriverContainer, reviewScore, shareTalk, status, statusSpace, tooltip);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into the
    // "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
