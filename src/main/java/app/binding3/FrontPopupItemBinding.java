/*
 * Binds a front popup item layout: a ConstraintLayout root with two text buttons in a button row,
 * a card, a divider, an image and an index label. inflate creates the view and passes it to bind,
 * which looks up each child below the root and throws on the first absent one, so every public
 * field of a returned binding is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

public final class FrontPopupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFirst;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final TextView btnSecond;

  @NonNull
  public final CardView card;

  /**
   * This is the same view object as the root, exposed under its own name; it is never looked up by
   * id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvIndex;

  private FrontPopupItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFirst,
      @NonNull ConstraintLayout btnLayout, @NonNull TextView btnSecond, @NonNull CardView card,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView image,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnLayout = btnLayout;
    this.btnSecond = btnSecond;
    this.card = card;
    this.container = container;
    this.divider = divider;
    this.image = image;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without adding
    // it. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.front_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontPopupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ViewIds.btn_first;
      TextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_second;
      TextView btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // container needs no lookup and cannot be missing, so id is left unchanged. Lookup order
      // decides only which missing view is reported: if both card and divider are absent, the
      // message names card.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new FrontPopupItemBinding((ConstraintLayout) rootView, btnFirst, btnLayout, btnSecond,
          card, container, divider, image, tvIndex);
    }
    // id holds the id from the last lookup attempted, which is the one that came back null.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
