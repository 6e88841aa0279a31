/*
 * Binds the point section of a home tab layout into typed fields: the point amount and icon, an
 * amount container and a no-amount text, the actions container, and three header actions. inflate
 * builds the layout and passes the root to bind. bind looks up eight children in a fixed order and
 * throws, naming the first absent one. Only when all eight are found does it build the holder,
 * whose fields then never change and whose getRoot returns the ConstraintLayout root.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class HomeTabPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView homeHeaderPointCharge;

  /**
   * Typed as plain TextView, unlike its AppCompatTextView siblings, so any TextView subclass in
   * the layout passes the cast in bind.
   */
  @NonNull
  public final TextView homeHeaderPointOfferwall;

  @NonNull
  public final AppCompatTextView homeHeaderPointPresent;

  /**
   * 포인트
   */
  @NonNull
  public final AppCompatTextView homePointAmount;

  /**
   * 포인트가 있을경우
   */
  @NonNull
  public final ConstraintLayout homePointAmountContainer;

  /**
   * 포인트가 없을경우
   */
  @NonNull
  public final AppCompatTextView homePointAmountNone;

  /**
   * [충전, 선물, 무료충전] 컨테이너
   */
  @NonNull
  public final LinearLayout homePointContainerActions;

  @NonNull
  public final AppCompatImageView homePointIcon;

  /**
   * Parameters are positional, and same-typed neighbours such as the AppCompatTextView arguments
   * would be wired to the wrong fields without error if their order stopped matching the call at
   * the end of bind.
   */
  private HomeTabPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView homeHeaderPointCharge, @NonNull TextView homeHeaderPointOfferwall,
      @NonNull AppCompatTextView homeHeaderPointPresent, @NonNull AppCompatTextView homePointAmount,
      @NonNull ConstraintLayout homePointAmountContainer,
      @NonNull AppCompatTextView homePointAmountNone,
      @NonNull LinearLayout homePointContainerActions, @NonNull AppCompatImageView homePointIcon) {
    this.rootView = rootView;
    this.homeHeaderPointCharge = homeHeaderPointCharge;
    this.homeHeaderPointOfferwall = homeHeaderPointOfferwall;
    this.homeHeaderPointPresent = homeHeaderPointPresent;
    this.homePointAmount = homePointAmount;
    this.homePointAmountContainer = homePointAmountContainer;
    this.homePointAmountNone = homePointAmountNone;
    this.homePointContainerActions = homePointContainerActions;
    this.homePointIcon = homePointIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID differs from the class name, so the XML that backs this binding is the one
    // named layout_home_tab_t_point.
    View root = inflater.inflate(LayoutIds.layout_home_tab_t_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabPointBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. For example, with both
      // home_point_amount and home_point_icon absent, only home_point_amount is reported.
      id = ViewIds.home_header_point_charge;
      AppCompatTextView homeHeaderPointCharge = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPointCharge == null) {
        break missingId;
      }

      id = ViewIds.home_header_point_offerwall;
      TextView homeHeaderPointOfferwall = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPointOfferwall == null) {
        break missingId;
      }

      id = ViewIds.home_header_point_present;
      AppCompatTextView homeHeaderPointPresent = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPointPresent == null) {
        break missingId;
      }

      id = ViewIds.home_point_amount;
      AppCompatTextView homePointAmount = ViewBindings.findChildViewById(rootView, id);
      if (homePointAmount == null) {
        break missingId;
      }

      id = ViewIds.home_point_amount_container;
      // This container and the none text must both exist in the layout, because bind requires each
      // of them in the same pass.
      ConstraintLayout homePointAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (homePointAmountContainer == null) {
        break missingId;
      }

      id = ViewIds.home_point_amount_none;
      AppCompatTextView homePointAmountNone = ViewBindings.findChildViewById(rootView, id);
      if (homePointAmountNone == null) {
        break missingId;
      }

      id = ViewIds.home_point_container_actions;
      LinearLayout homePointContainerActions = ViewBindings.findChildViewById(rootView, id);
      if (homePointContainerActions == null) {
        break missingId;
      }

      id = ViewIds.home_point_icon;
      AppCompatImageView homePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (homePointIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // eight lookups succeed.
      return new HomeTabPointBinding((ConstraintLayout) rootView, homeHeaderPointCharge,
          homeHeaderPointOfferwall, homeHeaderPointPresent, homePointAmount,
          homePointAmountContainer, homePointAmountNone, homePointContainerActions, homePointIcon);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
