/*
 * Gives typed access to the oil-toll dialog layout: a ConstraintLayout root holding a button,
 * three dot images, a nested ConstraintLayout and seven text views. Both inflate overloads inflate
 * the layout, attach it only on request, and pass the result to bind. bind resolves the twelve
 * children one by one and stops at the first one that is absent. A returned binding therefore
 * always carries all twelve non-null references. Field names match the view ids minus underscores,
 * which is how callers map a field back to the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentcarDialogOilTollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonSearchElectricChargingStation;

  @NonNull
  public final ImageView imageDot1;

  @NonNull
  public final ImageView imageDot2;

  @NonNull
  public final ImageView imageDot3;

  /**
   * A container inside the root, separate from the root itself. Code that changes its visibility
   * affects only its own children, not the whole dialog.
   */
  @NonNull
  public final ConstraintLayout layoutOilPrice;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textDescription1;

  @NonNull
  public final TextView textDescription2;

  @NonNull
  public final TextView textDescription2Detail;

  @NonNull
  public final TextView textDescription3;

  @NonNull
  public final TextView textOilPrice;

  @NonNull
  public final TextView textSource;

  private RentcarDialogOilTollBinding(@NonNull ConstraintLayout root,
      @NonNull Button buttonSearchElectricChargingStation, @NonNull ImageView imageDot1,
      @NonNull ImageView imageDot2, @NonNull ImageView imageDot3,
      @NonNull ConstraintLayout layoutOilPrice, @NonNull TextView textCondition,
      @NonNull TextView textDescription1, @NonNull TextView textDescription2,
      @NonNull TextView textDescription2Detail, @NonNull TextView textDescription3,
      @NonNull TextView textOilPrice, @NonNull TextView textSource) {
    this.root = root;
    this.buttonSearchElectricChargingStation = buttonSearchElectricChargingStation;
    this.imageDot1 = imageDot1;
    this.imageDot2 = imageDot2;
    this.imageDot3 = imageDot3;
    this.layoutOilPrice = layoutOilPrice;
    this.textCondition = textCondition;
    this.textDescription1 = textDescription1;
    this.textDescription2 = textDescription2;
    this.textDescription2Detail = textDescription2Detail;
    this.textDescription3 = textDescription3;
    this.textOilPrice = textOilPrice;
    this.textSource = textSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RentcarDialogOilTollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentcarDialogOilTollBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater size the root for that container without adding
    // it. The explicit addView below then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_oil_toll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentcarDialogOilTollBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the failing view's id. With
    // twelve lookups, a layout lacking text_oil_price and text_source reports text_oil_price,
    // because it is checked first.
    missingId: {
      id = ViewIds.button_search_electric_charging_station;
      Button buttonSearchElectricChargingStation = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchElectricChargingStation == null) {
        break missingId;
      }

      // The three dot images are looked up separately. Each is a required child, and removing any
      // one of them from the layout makes bind throw.
      id = ViewIds.image_dot1;
      ImageView imageDot1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDot1 == null) {
        break missingId;
      }

      id = ViewIds.image_dot2;
      ImageView imageDot2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDot2 == null) {
        break missingId;
      }

      id = ViewIds.image_dot3;
      ImageView imageDot3 = ViewBindings.findChildViewById(rootView, id);
      if (imageDot3 == null) {
        break missingId;
      }

      // layoutOilPrice is found by id like the others. Only its own reference is stored; its
      // children are not bound here.
      id = ViewIds.layout_oil_price;
      ConstraintLayout layoutOilPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutOilPrice == null) {
        break missingId;
      }

      id = ViewIds.text_condition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      id = ViewIds.text_description1;
      TextView textDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription1 == null) {
        break missingId;
      }

      id = ViewIds.text_description2;
      TextView textDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription2 == null) {
        break missingId;
      }

      id = ViewIds.text_description2_detail;
      TextView textDescription2Detail = ViewBindings.findChildViewById(rootView, id);
      if (textDescription2Detail == null) {
        break missingId;
      }

      id = ViewIds.text_description3;
      TextView textDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription3 == null) {
        break missingId;
      }

      id = ViewIds.text_oil_price;
      TextView textOilPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOilPrice == null) {
        break missingId;
      }

      id = ViewIds.text_source;
      TextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      // Construction happens only on the path where every lookup returned a view. The root cast
      // requires a ConstraintLayout at the top of the layout.
      return new RentcarDialogOilTollBinding((ConstraintLayout) rootView,
          buttonSearchElectricChargingStation, imageDot1, imageDot2, imageDot3, layoutOilPrice,
          textCondition, textDescription1, textDescription2, textDescription2Detail, textDescription3,
          textOilPrice, textSource);
    }
    // Reached only by a break. The message joins the fixed prefix with the resource name of the
    // first missing id, and a NullPointerException is thrown rather than a null binding being
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
