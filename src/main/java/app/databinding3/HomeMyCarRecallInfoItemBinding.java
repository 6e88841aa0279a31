/*
 * Binds a recall information item, exposing title and period text, plus proceed and source labels
 * each wrapped in its own card. Inflation and binding follow one path: inflate builds the tree,
 * optionally attaches it, and calls bind. bind resolves six required children in a fixed order and
 * constructs the binding only when all are present. The declared field types matter, because each
 * found view is cast to its field's type as it is assigned.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeMyCarRecallInfoItemBinding implements ViewBinding {
  /**
   * Exposed via getRoot. bind's cast means the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, unlike the proceed and source text, so the view with this id must
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView itemMyCarRecallPeriod;

  @NonNull
  public final TextView itemMyCarRecallProceed;

  @NonNull
  public final TextView itemMyCarRecallSource;

  @NonNull
  public final AppCompatTextView itemMyCarRecallTitle;

  /**
   * The proceed and source cards are bound separately from their inner text views. Callers can
   * then change a card's appearance independently of its label.
   */
  @NonNull
  public final MaterialCardView layoutMyCarRecallProceed;

  @NonNull
  public final MaterialCardView layoutMyCarRecallSource;

  private HomeMyCarRecallInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemMyCarRecallPeriod,
      @NonNull TextView itemMyCarRecallProceed, @NonNull TextView itemMyCarRecallSource,
      @NonNull AppCompatTextView itemMyCarRecallTitle,
      @NonNull MaterialCardView layoutMyCarRecallProceed,
      @NonNull MaterialCardView layoutMyCarRecallSource) {
    this.rootView = rootView;
    this.itemMyCarRecallPeriod = itemMyCarRecallPeriod;
    this.itemMyCarRecallProceed = itemMyCarRecallProceed;
    this.itemMyCarRecallSource = itemMyCarRecallSource;
    this.itemMyCarRecallTitle = itemMyCarRecallTitle;
    this.layoutMyCarRecallProceed = layoutMyCarRecallProceed;
    this.layoutMyCarRecallSource = layoutMyCarRecallSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMyCarRecallInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so XML layout params on the root are not applied until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMyCarRecallInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, comes back for binding.
    View root = inflater.inflate(LayoutIds.item_home_my_car_recall_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMyCarRecallInfoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = ViewIds.item_my_car_recall_period;
      // Assigning the result to an AppCompatTextView local inserts a cast. A plain TextView under
      // this id would raise ClassCastException here rather than the missing-view error.
      AppCompatTextView itemMyCarRecallPeriod = ViewBindings.findChildViewById(rootView, id);
      if (itemMyCarRecallPeriod == null) {
        break missingId;
      }

      id = ViewIds.item_my_car_recall_proceed;
      TextView itemMyCarRecallProceed = ViewBindings.findChildViewById(rootView, id);
      if (itemMyCarRecallProceed == null) {
        break missingId;
      }

      id = ViewIds.item_my_car_recall_source;
      TextView itemMyCarRecallSource = ViewBindings.findChildViewById(rootView, id);
      if (itemMyCarRecallSource == null) {
        break missingId;
      }

      id = ViewIds.item_my_car_recall_title;
      AppCompatTextView itemMyCarRecallTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMyCarRecallTitle == null) {
        break missingId;
      }

      id = ViewIds.layout_my_car_recall_proceed;
      MaterialCardView layoutMyCarRecallProceed = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyCarRecallProceed == null) {
        break missingId;
      }

      id = ViewIds.layout_my_car_recall_source;
      MaterialCardView layoutMyCarRecallSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyCarRecallSource == null) {
        break missingId;
      }

      // All six views were found by this point. The root cast still throws if the layout's top
      // element is not a ConstraintLayout.
      return new HomeMyCarRecallInfoItemBinding((ConstraintLayout) rootView,
          itemMyCarRecallPeriod, itemMyCarRecallProceed, itemMyCarRecallSource,
          itemMyCarRecallTitle, layoutMyCarRecallProceed, layoutMyCarRecallSource);
    }
    // Example: if period, proceed and source are found but the title is absent, id holds
    // item_my_car_recall_title and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
