/*
 * Turns the robot-taxi agreement dialog layout into an object holding five required descendant
 * views as fields. Both inflate overloads end in bind, which searches beneath the root for each id
 * in a fixed order. It builds the object only after all five are found. If any view is absent,
 * bind throws a NullPointerException naming that view's id, so a layout edit that drops or renames
 * an id fails on the first bind.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class RobotTaxiAgreementDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView robotTaxiAgreementList;

  @NonNull
  public final CheckBox robotTaxiAllAgreement;

  @NonNull
  public final ConstraintLayout robotTaxiAllAgreementTopLayout;

  @NonNull
  public final ConstraintLayout robotTaxiRecyclerViewLayout;

  @NonNull
  public final Space space;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null and that the root is a ConstraintLayout.
   */
  private RobotTaxiAgreementDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView robotTaxiAgreementList, @NonNull CheckBox robotTaxiAllAgreement,
      @NonNull ConstraintLayout robotTaxiAllAgreementTopLayout,
      @NonNull ConstraintLayout robotTaxiRecyclerViewLayout, @NonNull Space space) {
    this.rootView = rootView;
    this.robotTaxiAgreementList = robotTaxiAgreementList;
    this.robotTaxiAllAgreement = robotTaxiAllAgreement;
    this.robotTaxiAllAgreementTopLayout = robotTaxiAllAgreementTopLayout;
    this.robotTaxiRecyclerViewLayout = robotTaxiRecyclerViewLayout;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotTaxiAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and without
    // parent-derived layout params; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotTaxiAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so the returned view is the layout's own root,
    // which bind expects; a non-null parent still supplies layout params. Passing attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutRes.taxi_agreement_dialog_robot_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotTaxiAgreementDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.robot_taxi_agreement_list;
      RecyclerView robotTaxiAgreementList = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiAgreementList == null) {
        break missingId;
      }

      id = ViewIds.robot_taxi_all_agreement;
      CheckBox robotTaxiAllAgreement = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiAllAgreement == null) {
        break missingId;
      }

      id = ViewIds.robot_taxi_all_agreement_top_layout;
      ConstraintLayout robotTaxiAllAgreementTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiAllAgreementTopLayout == null) {
        break missingId;
      }

      id = ViewIds.robot_taxi_recycler_view_layout;
      ConstraintLayout robotTaxiRecyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiRecyclerViewLayout == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a ConstraintLayout; another root type
      // throws ClassCastException here even though all five lookups succeeded.
      return new RobotTaxiAgreementDialogBinding((ConstraintLayout) rootView, robotTaxiAgreementList,
          robotTaxiAllAgreement, robotTaxiAllAgreementTopLayout, robotTaxiRecyclerViewLayout, space);
    }
    // getResourceName turns the saved id into a name of the form package:type/entry, so a missing
    // checkbox gives a message ending in id/robot_taxi_all_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
