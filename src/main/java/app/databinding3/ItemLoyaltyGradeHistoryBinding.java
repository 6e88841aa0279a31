/*
 * Binds a list row layout with an icon and three text views, for one entry of the loyalty grade
 * history. bind finds four required children by id in a fixed order and stops at the first one
 * missing. Both inflate overloads return only through bind, so a row binding always has all four
 * views non-null.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoyaltyGradeHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView symbol;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances are only made by bind after every child is found; inflate reaches
   * the constructor through bind.
   */
  private ItemLoyaltyGradeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull TextView subTitle, @NonNull ImageView symbol,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.subTitle = subTitle;
    this.symbol = symbol;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_loyalty_grade_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyGradeHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order amount, subtitle, symbol, title decides which id the error names when more than
      // one is missing.
      id = ViewIds.amount;
      TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.symbol;
      ImageView symbol = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // The title id lookup is by id within this root, so a view with the same id elsewhere in the
      // window is not picked up.
      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemLoyaltyGradeHistoryBinding((ConstraintLayout) rootView, amount, subTitle,
          symbol, title);
    }
    // Reached only by a break from the block above; getResourceName turns the int id into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
