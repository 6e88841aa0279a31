/*
 * Binds the car-filtering dialog layout: a NestedScrollView root with an apply button, a divider,
 * two FilteringToggleButton views, a title and an included category-filter section. Both inflate
 * overloads inflate the layout and then call bind. bind finds each child in order and throws on
 * the first missing one. The included section is wrapped in its own CarCategoryFilterBinding, so
 * callers reach its inner views through that nested binding rather than through this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.FilteringToggleButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentcarSelectCarFilteringDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button buttonApply;

  /**
   * Typed as a plain View because only its presence is needed; bind requires it like every other
   * child.
   */
  @NonNull
  public final View divider1;

  /**
   * Holds a nested binding object, not a view. Its root view is the child found under
   * layout_car_category_filter.
   */
  @NonNull
  public final CarCategoryFilterBinding layoutCarCategoryFilter;

  @NonNull
  public final FilteringToggleButton textPremium;

  @NonNull
  public final FilteringToggleButton textSpecialOffer;

  @NonNull
  public final TextView titleCarCategory;

  private RentcarSelectCarFilteringDialogBinding(@NonNull NestedScrollView root,
      @NonNull Button buttonApply, @NonNull View divider1,
      @NonNull CarCategoryFilterBinding layoutCarCategoryFilter,
      @NonNull FilteringToggleButton textPremium, @NonNull FilteringToggleButton textSpecialOffer,
      @NonNull TextView titleCarCategory) {
    this.root = root;
    this.buttonApply = buttonApply;
    this.divider1 = divider1;
    this.layoutCarCategoryFilter = layoutCarCategoryFilter;
    this.textPremium = textPremium;
    this.textSpecialOffer = textSpecialOffer;
    this.titleCarCategory = titleCarCategory;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static RentcarSelectCarFilteringDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentcarSelectCarFilteringDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_select_car_filtering_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentcarSelectCarFilteringDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups: button_apply, divider_1, layout_car_category_filter, text_premium,
    // text_special_offer, title_car_category. The first absent id in this order is the one
    // reported.
    missingId: {
      id = ViewIds.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = ViewIds.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.layout_car_category_filter;
      View layoutCarCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarCategoryFilter == null) {
        break missingId;
      }
      // The found child is handed to CarCategoryFilterBinding.bind, and the resulting binding is
      // what gets stored. Any failure inside that call escapes from here before text_premium is
      // even searched, and does not pass through the missingId path below.
      CarCategoryFilterBinding binding_layoutCarCategoryFilter = CarCategoryFilterBinding.bind(layoutCarCategoryFilter);

      id = ViewIds.text_premium;
      FilteringToggleButton textPremium = ViewBindings.findChildViewById(rootView, id);
      if (textPremium == null) {
        break missingId;
      }

      id = ViewIds.text_special_offer;
      FilteringToggleButton textSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (textSpecialOffer == null) {
        break missingId;
      }

      id = ViewIds.title_car_category;
      TextView titleCarCategory = ViewBindings.findChildViewById(rootView, id);
      if (titleCarCategory == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a NestedScrollView for the
      // cast.
      return new RentcarSelectCarFilteringDialogBinding((NestedScrollView) rootView, buttonApply,
          divider1, binding_layoutCarCategoryFilter, textPremium, textSpecialOffer, titleCarCategory
         );
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
