/*
 * Binds the general report dialog: a RecyclerView list, a send button and a title, under a
 * ConstraintLayout root. bind resolves the three children in the order list, send, title and stops
 * at the first one missing, throwing with its resource name. Otherwise the binding is built with
 * all three present.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class ReportNormalDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView itself is referenced; this binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView title;

  private ReportNormalDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull Button send, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.send = send;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportNormalDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block exits early on any null lookup, leaving id as the ID that failed.
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReportNormalDialogBinding((ConstraintLayout) rootView, list, send, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReportNormalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the returned root has no layout params taken from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportNormalDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because the inflater is told not to attach; an attachToParent of
    // true with a null parent fails in addView.
    View root = inflater.inflate(LayoutIds.dialog_report_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
