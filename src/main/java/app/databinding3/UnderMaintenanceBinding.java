/*
 * Binds the home_under_maintenance layout, whose root is a ConstraintLayout, to typed fields. The
 * `inflate` overloads inflate the layout and hand the root to `bind`, which can also take an
 * existing view. Five child views are looked up by id in order, and the first one missing ends
 * `bind` with a NullPointerException naming its resource. Otherwise every reference is stored once
 * in a final field.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class UnderMaintenanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInquiry;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInquiry;

  @NonNull
  public final TextView tvTitle;

  /**
   * The same object as rootView: `bind` takes it from the root itself instead of searching for it
   * among the children, so vwRoot and `getRoot()` always give one and the same view.
   */
  @NonNull
  public final ConstraintLayout vwRoot;

  private UnderMaintenanceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInquiry,
      @NonNull ImageView ivTitle, @NonNull TextView tvDesc, @NonNull TextView tvInquiry,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout vwRoot) {
    this.rootView = rootView;
    this.btnInquiry = btnInquiry;
    this.ivTitle = ivTitle;
    this.tvDesc = tvDesc;
    this.tvInquiry = tvInquiry;
    this.tvTitle = tvTitle;
    this.vwRoot = vwRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnderMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attaching; the returned root has no parent-derived
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnderMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent shape the root's layout params,
    // while `addView` below does the attaching. A true attachToParent with a null parent throws at
    // `addView`.
    View root = inflater.inflate(LayoutIds.home_under_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnderMaintenanceBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.btn_inquiry;
      Button btnInquiry = ViewBindings.findChildViewById(rootView, id);
      if (btnInquiry == null) {
        break missingId;
      }

      id = ViewIds.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_inquiry;
      TextView tvInquiry = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiry == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call, so both fields refer to one
      // ConstraintLayout. A root of any other type throws ClassCastException, but only after all
      // five lookups pass.
      ConstraintLayout vwRoot = (ConstraintLayout) rootView;

      return new UnderMaintenanceBinding((ConstraintLayout) rootView, btnInquiry, ivTitle, tvDesc,
          tvInquiry, tvTitle, vwRoot);
    }
    // Reached only through a break, with id naming the first child not found. For example, with
    // btn_inquiry present and iv_title missing, the message names iv_title and nothing from
    // tv_desc onward is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
