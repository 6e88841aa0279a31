/*
 * Binds a popup item layout whose card shows an image, an index label and two text buttons
 * separated by a divider inside a button container. Callers get a binding either from inflate,
 * which creates the view tree, or from bind on an existing root. Either way the same seven
 * required lookups run in a fixed order before any instance exists. A successful binding therefore
 * guarantees every public field is non-null, and a missing view stops construction with an error
 * naming it.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeFrontPopupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Declared as a plain View, so any widget type carrying this id passes the lookup.
   */
  @NonNull
  public final View buttonDivider;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView firstButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView secondButton;

  private HomeFrontPopupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull View buttonDivider,
      @NonNull CardView card, @NonNull TextView firstButton, @NonNull ImageView image,
      @NonNull TextView index, @NonNull TextView secondButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonDivider = buttonDivider;
    this.card = card;
    this.firstButton = firstButton;
    this.image = image;
    this.index = index;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFrontPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment. Layout params from the XML root are
    // then not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFrontPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater always returns the layout's own root rather
    // than the parent. That root is what bind expects.
    View root = inflater.inflate(LayoutIds.item_home_front_popup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFrontPopupItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups run in declaration order. If several views are missing, only the first one in this
      // sequence is reported.
      id = ViewIds.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds.button_divider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.first_button;
      TextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      TextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException when the root is another type,
      // even after all children were found.
      return new HomeFrontPopupItemBinding((ConstraintLayout) rootView, buttonContainer,
          buttonDivider, card, firstButton, image, index, secondButton);
    }
    // Resolves the last attempted id to its resource name. For example, a missing card yields a
    // message ending in the card's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
