/*
 * Binds a layout rooted at a MaterialCardView that must hold two TextViews, textAmount and
 * textFactor. The inflate overloads inflate the layout and delegate to bind, which looks up
 * text_amount and then text_factor. bind builds the binding only when both exist and otherwise
 * throws, naming the first missing ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class SingleFactorForDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textFactor;

  private SingleFactorForDialogBinding(@NonNull MaterialCardView root, @NonNull TextView textAmount,
      @NonNull TextView textFactor) {
    this.root = root;
    this.textAmount = textAmount;
    this.textFactor = textFactor;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static SingleFactorForDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFactorForDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false on the inflater keeps attachment to the addView below.
    // That addView runs only when requested and throws if parent is null.
    View root = inflater.inflate(LayoutResources.bike_layout_single_factor_for_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFactorForDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw below, with
    // id set to the lookup that came back null.
    missingId: {
      id = IdResources.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        // The lookup order matters: when both views are missing, the exception names text_amount.
        break missingId;
      }

      id = IdResources.text_factor;
      TextView textFactor = ViewBindings.findChildViewById(rootView, id);
      if (textFactor == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after both lookups succeed, so missing children
      // are reported before any ClassCastException.
      return new SingleFactorForDialogBinding((MaterialCardView) rootView, textAmount,
          textFactor);
    }
    // Example: textAmount found but textFactor missing leaves id as text_factor. The exception
    // then reads "Missing required view with ID: " followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
