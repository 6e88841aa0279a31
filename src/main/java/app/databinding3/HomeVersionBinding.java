/*
 * Binds a version screen with a toolbar, an image, current and latest version values with their
 * labels, a message and an update button. A constraint Barrier is bound alongside the labels.
 * inflate builds the tree and calls bind. bind performs nine required lookups in a fixed order and
 * builds the binding only when every one succeeds. Callers therefore fill in versions, the message
 * and the button handler through typed fields without their own id searches.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeVersionBinding implements ViewBinding {
  /**
   * getRoot returns this. It must be a ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bi;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView currentVersionLabel;

  /**
   * Bound even though a Barrier draws nothing; it must exist in the layout, or bind fails like any
   * other missing view.
   */
  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final TextView latestVersion;

  @NonNull
  public final TextView latestVersionLabel;

  @NonNull
  public final TextView message;

  /**
   * Typed as MaterialToolbar, so a different toolbar class under this id causes a
   * ClassCastException at lookup instead of the missing-view error.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button update;

  private HomeVersionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bi,
      @NonNull TextView currentVersion, @NonNull TextView currentVersionLabel,
      @NonNull Barrier labelBarrier, @NonNull TextView latestVersion,
      @NonNull TextView latestVersionLabel, @NonNull TextView message,
      @NonNull MaterialToolbar toolbar, @NonNull Button update) {
    this.rootView = rootView;
    this.bi = bi;
    this.currentVersion = currentVersion;
    this.currentVersionLabel = currentVersionLabel;
    this.labelBarrier = labelBarrier;
    this.latestVersion = latestVersion;
    this.latestVersionLabel = latestVersionLabel;
    this.message = message;
    this.toolbar = toolbar;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, XML layout params on the root are not applied until the caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVersionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, which bind then casts.
    View root = inflater.inflate(LayoutIds.home_version, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVersionBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups follow declaration order. If both message and update are missing, only message is
      // reported, because the first failure ends the block.
      id = ViewIds.bi;
      ImageView bi = ViewBindings.findChildViewById(rootView, id);
      if (bi == null) {
        break missingId;
      }

      id = ViewIds.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = ViewIds.current_version_label;
      TextView currentVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionLabel == null) {
        break missingId;
      }

      id = ViewIds.label_barrier;
      Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = ViewIds.latest_version;
      TextView latestVersion = ViewBindings.findChildViewById(rootView, id);
      if (latestVersion == null) {
        break missingId;
      }

      id = ViewIds.latest_version_label;
      TextView latestVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (latestVersionLabel == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // All nine children are present here. The root cast is the last point that can fail.
      return new HomeVersionBinding((ConstraintLayout) rootView, bi, currentVersion,
          currentVersionLabel, labelBarrier, latestVersion, latestVersionLabel, message, toolbar,
          update);
    }
    // id holds the failing lookup. For example, a missing update button yields a message ending in
    // update's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
