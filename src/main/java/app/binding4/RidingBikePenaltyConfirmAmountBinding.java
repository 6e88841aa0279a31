/*
 * Binds the layout that confirms a riding penalty amount: a ConstraintLayout root with one text
 * view for the cost and one for the reason. inflate reads the layout and passes its root to bind.
 * bind finds the cost text first, then the reason text, and only then constructs the binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class RidingBikePenaltyConfirmAmountBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot; both penalty texts are looked up below it.
   */
  @NonNull
  private final ConstraintLayout root;

    @NonNull
  public final TextView penaltyCost;

    @NonNull
  public final TextView penaltyReason;

  private RidingBikePenaltyConfirmAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView penaltyCost, @NonNull TextView penaltyReason) {
    this.root = rootView;
    this.penaltyCost = penaltyCost;
    this.penaltyReason = penaltyReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RidingBikePenaltyConfirmAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingBikePenaltyConfirmAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params from parent and still returns the
    // inflated root. The addView below needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResources.bike_layout_riding_bike_penaly_confirm_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingBikePenaltyConfirmAmountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If both texts are missing, penalty_cost is reported, because it is checked before
    // penalty_reason.
    missingId: {
      id = IdResources.penalty_cost;
      TextView penaltyCost = ViewBindings.findChildViewById(rootView, id);
      if (penaltyCost == null) {
        break missingId;
      }

      id = IdResources.penalty_reason;
      TextView penaltyReason = ViewBindings.findChildViewById(rootView, id);
      if (penaltyReason == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast still needs the layout root to be a ConstraintLayout.
      return new RidingBikePenaltyConfirmAmountBinding((ConstraintLayout) rootView, penaltyCost,
          penaltyReason);
    }
    // Builds the exception text from the full resource name of the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
