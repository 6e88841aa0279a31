/*
 * Binds a MotionLayout-rooted layout with two image buttons, text views, image views and two
 * ConstraintLayout groups to typed fields. inflate inflates the layout detached, optionally adds
 * the root to the parent, and passes it to bind. bind checks nine children in a fixed order and
 * throws, naming the first one missing. container is the root itself, cast rather than searched.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

/**
 * Instances exist only through bind, so all ten public view fields are non-null once built.
 */
public final class MapTopNavigationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Same object as rootView. bind fills it by casting the root, since the child search used for
   * the other fields does not return the root.
   */
  @NonNull
  public final MotionLayout container;

  @NonNull
  public final TextView dropOffText;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView pickUpText;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView tvInfo;

  private MapTopNavigationBinding(@NonNull MotionLayout rootView, @NonNull ImageView arrowRight,
      @NonNull MotionLayout container, @NonNull TextView dropOffText, @NonNull ImageButton ibBack,
      @NonNull ImageButton ibClose, @NonNull ConstraintLayout infoContainer,
      @NonNull ImageView ivInfo, @NonNull TextView pickUpText,
      @NonNull ConstraintLayout toolbarContainer, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.container = container;
    this.dropOffText = dropOffText;
    this.ibBack = ibBack;
    this.ibClose = ibClose;
    this.infoContainer = infoContainer;
    this.ivInfo = ivInfo;
    this.pickUpText = pickUpText;
    this.toolbarContainer = toolbarContainer;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps inflate returning the layout root. Because attaching happens below, a null
    // parent is allowed only when attachToParent is false.
    View root = inflater.inflate(LayoutIds.layout_map_top_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTopNavigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if arrow_right is present but drop_off_text is absent, the break leaves id at
    // ViewIds.drop_off_text, and ib_back onward are never searched.
    missingId: {
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // The cast sits between lookups without reassigning id. A root that is not a MotionLayout
      // throws ClassCastException here, before the missing-view path can run.
      MotionLayout container = (MotionLayout) rootView;

      id = ViewIds.drop_off_text;
      TextView dropOffText = ViewBindings.findChildViewById(rootView, id);
      if (dropOffText == null) {
        break missingId;
      }

      id = ViewIds.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = ViewIds.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = ViewIds.pick_up_text;
      TextView pickUpText = ViewBindings.findChildViewById(rootView, id);
      if (pickUpText == null) {
        break missingId;
      }

      id = ViewIds.toolbar_container;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is passed as both rootView and container, matching the constructor's parameter
      // order.
      return new MapTopNavigationBinding((MotionLayout) rootView, arrowRight, container,
          dropOffText, ibBack, ibClose, infoContainer, ivInfo, pickUpText, toolbarContainer,
          tvInfo);
    }
    // Resolving the name needs the root's Resources; an id they cannot name would throw
    // Resources.NotFoundException rather than produce this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
