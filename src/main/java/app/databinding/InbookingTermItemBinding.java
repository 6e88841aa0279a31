/*
 * Gives typed access to the views of an item layout: a LinearLayout root with an
 * AppCompatRadioButton and two text views. inflate creates the item, optionally adds it to parent,
 * and hands it to bind. bind looks up the three children in a fixed order and builds the binding
 * only when all of them exist. The first absent child stops the lookup and is reported by its
 * resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class InbookingTermItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton checkbox;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textTerm;

  private InbookingTermItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton checkbox, @NonNull TextView textMore,
      @NonNull TextView textTerm) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.textMore = textMore;
    this.textTerm = textTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InbookingTermItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InbookingTermItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_item_inbooking_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InbookingTermItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is checkbox, text_more, text_term. If both text views are missing, the error
      // names text_more because it is checked first.
      id = ViewIds.checkbox;
      AppCompatRadioButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.text_more;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = ViewIds.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout relies on the layout's root type; a different root throws
      // ClassCastException here.
      return new InbookingTermItemBinding((LinearLayout) rootView, checkbox, textMore, textTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
