/*
 * Binds the share-location dialog layout: a do-not-show checkbox, an icon, a title and message,
 * and positive and negative buttons, all under a ConstraintLayout root. bind resolves each child
 * by ID in a fixed order and throws at the first absent one, naming it. It builds the binding only
 * when all six are found. The inflate overloads load the dialog layout and hand its root to bind,
 * optionally adding it to a parent first.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class ShareLocationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the checkbox view is held; this binding stores no checked state of its own.
   */
  @NonNull
  public final CheckBox doNotShow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  @NonNull
  public final TextView title;

  private ShareLocationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox doNotShow, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull Button negative, @NonNull Button positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.doNotShow = doNotShow;
    this.icon = icon;
    this.message = message;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLocationDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is assigned before each lookup so that, on a break, it identifies the view that was not
    // found.
    missingId: {
      id = ViewIds.do_not_show;
      CheckBox doNotShow = ViewBindings.findChildViewById(rootView, id);
      if (doNotShow == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout, after
      // all six lookups have passed.
      return new ShareLocationDialogBinding((ConstraintLayout) rootView, doNotShow, icon, message,
          negative, positive, title);
    }
    // getResourceName yields the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the inflated root rather than parent.
    // Attaching through addView then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_share_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
