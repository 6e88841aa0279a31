/*
 * Caches the five required child views of an item layout rooted at a ConstraintLayout: one
 * LinearLayout and four text views. Both inflate overloads funnel into bind, and the one-argument
 * form passes no parent and no attachment. bind checks the children one by one in field order and
 * constructs the binding only after every lookup succeeds. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class InsuranceDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView textCoverageFare;

  @NonNull
  public final TextView textIndemnificationFee;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSub;

  private InsuranceDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutName, @NonNull TextView textCoverageFare,
      @NonNull TextView textIndemnificationFee, @NonNull TextView textName,
      @NonNull TextView textSub) {
    this.rootView = rootView;
    this.layoutName = layoutName;
    this.textCoverageFare = textCoverageFare;
    this.textIndemnificationFee = textIndemnificationFee;
    this.textName = textName;
    this.textSub = textSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsuranceDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without adding the view; attachment happens only in the branch below.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_item_insurance_dialog, parent, false);
    if (attachToParent) {
      // addView dereferences parent, so attachToParent true with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceDialogItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, so an id placed on the root counts as missing.
      id = ViewIds.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = ViewIds.text_coverage_fare;
      TextView textCoverageFare = ViewBindings.findChildViewById(rootView, id);
      if (textCoverageFare == null) {
        break missingId;
      }

      id = ViewIds.text_indemnification_fee;
      TextView textIndemnificationFee = ViewBindings.findChildViewById(rootView, id);
      if (textIndemnificationFee == null) {
        break missingId;
      }

      id = ViewIds.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = ViewIds.text_sub;
      TextView textSub = ViewBindings.findChildViewById(rootView, id);
      if (textSub == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded. For example, a missing text_name with text_sub
      // present still fails on text_name.
      return new InsuranceDialogItemBinding((ConstraintLayout) rootView, layoutName,
          textCoverageFare, textIndemnificationFee, textName, textSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
