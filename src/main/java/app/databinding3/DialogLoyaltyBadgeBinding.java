/*
 * Binds a loyalty badge dialog layout: a Lottie animation view, a title, a message, a single
 * Button, and a card holding a LinearLayout. bind searches the root's children for six ids in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so a binding
 * with any missing view is never built. The inflate overloads only add inflation and optional
 * attaching in front of bind.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLoyaltyBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list layout and its container card are separate fields, so content can be added to the
   * layout while the card's visibility is handled on its own.
   */
  @NonNull
  public final LinearLayout acquisitionStateListLayout;

  @NonNull
  public final CardView acquistionStateContainer;

  @NonNull
  public final LottieAnimationView lottieBadge;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  @NonNull
  public final TextView title;

  private DialogLoyaltyBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acquisitionStateListLayout,
      @NonNull CardView acquistionStateContainer, @NonNull LottieAnimationView lottieBadge,
      @NonNull TextView message, @NonNull Button negative, @NonNull TextView title) {
    this.rootView = rootView;
    this.acquisitionStateListLayout = acquisitionStateListLayout;
    this.acquistionStateContainer = acquistionStateContainer;
    this.lottieBadge = lottieBadge;
    this.message = message;
    this.negative = negative;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoyaltyBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoyaltyBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_loyalty_badge, parent, false);
    if (attachToParent) {
      // addView is called only when the flag is set, so with attachToParent true a null parent
      // throws here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoyaltyBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order list layout, container card, animation, message, button, title;
      // the first null stops the search.
      id = ViewIds.acquisition_state_list_layout;
      LinearLayout acquisitionStateListLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acquisitionStateListLayout == null) {
        break missingId;
      }

      // A view with this id that is not a CardView throws ClassCastException here rather than the
      // missing-view exception.
      id = ViewIds.acquistion_state_container;
      CardView acquistionStateContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (acquistionStateContainer == null) {
        break missingId;
      }

      id = ViewIds.lottie_badge;
      LottieAnimationView lottieBadge =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieBadge == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The dialog exposes only this one button field; any other buttons in the layout are not
      // bound.
      id = ViewIds.negative;
      Button negative = (Button) ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogLoyaltyBadgeBinding((ConstraintLayout) rootView, acquisitionStateListLayout,
          acquistionStateContainer, lottieBadge, message, negative, title);
    }
    // id still holds the id of the lookup that failed, so the resource name in the message
    // identifies exactly one missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
