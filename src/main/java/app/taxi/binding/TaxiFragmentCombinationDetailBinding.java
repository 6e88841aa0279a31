/*
 * Binds the taxi_fragment_combination_detail layout: a ConstraintLayout root holding a divider,
 * two text views and a RecyclerView. Inflating always ends in bind. bind checks the four children
 * in declaration order, stops at the first absent one and reports its id; otherwise it builds a
 * holder whose fields are all non-null. The RecyclerView is only located here, and nothing in this
 * class sets its adapter or layout manager.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiFragmentCombinationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as plain View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View dividerCombination;

  @NonNull
  public final TextView taxiFragmentCombinationAllCheck;

  @NonNull
  public final RecyclerView taxiFragmentCombinationItemRecyclerview;

  @NonNull
  public final TextView taxiFragmentCombinationTitle;

  private TaxiFragmentCombinationDetailBinding(@NonNull ConstraintLayout root,
      @NonNull View dividerCombination, @NonNull TextView taxiFragmentCombinationAllCheck,
      @NonNull RecyclerView taxiFragmentCombinationItemRecyclerview,
      @NonNull TextView taxiFragmentCombinationTitle) {
    this.root = root;
    this.dividerCombination = dividerCombination;
    this.taxiFragmentCombinationAllCheck = taxiFragmentCombinationAllCheck;
    this.taxiFragmentCombinationItemRecyclerview = taxiFragmentCombinationItemRecyclerview;
    this.taxiFragmentCombinationTitle = taxiFragmentCombinationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaxiFragmentCombinationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiFragmentCombinationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false so layout params still come from it; addView
    // then attaches, and bind gets the root itself rather than the parent.
    View root = inflater.inflate(LayoutRes.taxi_fragment_combination_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiFragmentCombinationDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path knows which id was being searched.
    int id;
    missingId: {
      id = ViewIds.divider_combination;
      View dividerCombination = ViewBindings.findChildViewById(rootView, id);
      if (dividerCombination == null) {
        break missingId;
      }

      id = ViewIds.taxi_fragment_combination_all_check;
      TextView taxiFragmentCombinationAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (taxiFragmentCombinationAllCheck == null) {
        break missingId;
      }

      id = ViewIds.taxi_fragment_combination_item_recyclerview;
      RecyclerView taxiFragmentCombinationItemRecyclerview =
          ViewBindings.findChildViewById(rootView, id);
      if (taxiFragmentCombinationItemRecyclerview == null) {
        break missingId;
      }

      id = ViewIds.taxi_fragment_combination_title;
      TextView taxiFragmentCombinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiFragmentCombinationTitle == null) {
        break missingId;
      }

      // Succeeds only if the root is a ConstraintLayout; any other type throws ClassCastException
      // rather than the missing-view message.
      return new TaxiFragmentCombinationDetailBinding((ConstraintLayout) rootView,
          dividerCombination, taxiFragmentCombinationAllCheck,
          taxiFragmentCombinationItemRecyclerview, taxiFragmentCombinationTitle);
    }
    // Example: with the divider and the all-check view present but the RecyclerView absent, id is
    // taxi_fragment_combination_item_recyclerview, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
