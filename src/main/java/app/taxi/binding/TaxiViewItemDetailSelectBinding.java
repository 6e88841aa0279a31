/*
 * Binds the taxi_view_item_detail_select layout: a CheckBox, a RadioGroup, three RadioButtons and
 * a RelativeLayout under a ConstraintLayout root. Creating a holder always ends in bind, whether
 * or not the inflate overloads ran first. bind resolves the six children in order, throws on the
 * first one that is missing, and otherwise returns a holder of final references.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiViewItemDetailSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox btnReturnOption;

  @NonNull
  public final RadioGroup detailTaxiKindOptionGroup;

  @NonNull
  public final RelativeLayout divider1;

  @NonNull
  public final RadioButton itemFirst;

  @NonNull
  public final RadioButton itemSecond;

  @NonNull
  public final RadioButton itemThird;

  private TaxiViewItemDetailSelectBinding(@NonNull ConstraintLayout root,
      @NonNull CheckBox btnReturnOption,
      @NonNull RadioGroup detailTaxiKindOptionGroup, @NonNull RelativeLayout divider1,
      @NonNull RadioButton itemFirst, @NonNull RadioButton itemSecond,
      @NonNull RadioButton itemThird) {
    this.root = root;
    this.btnReturnOption = btnReturnOption;
    this.detailTaxiKindOptionGroup = detailTaxiKindOptionGroup;
    this.divider1 = divider1;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaxiViewItemDetailSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place the returned root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiViewItemDetailSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView so that bind always
    // receives the new root and not the parent.
    View root = inflater.inflate(LayoutRes.taxi_view_item_detail_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiViewItemDetailSelectBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.btn_return_option;
      CheckBox btnReturnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnOption == null) {
        break missingId;
      }

      id = ViewIds.detail_taxi_kind_option_group;
      RadioGroup detailTaxiKindOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailTaxiKindOptionGroup == null) {
        break missingId;
      }

      id = ViewIds.divider_1;
      RelativeLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.item_first;
      // Found by searching every descendant of the root, so the radio buttons bind whether or not
      // they are nested inside detailTaxiKindOptionGroup.
      RadioButton itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = ViewIds.item_second;
      RadioButton itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }

      id = ViewIds.item_third;
      RadioButton itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      // Reached only if all six lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new TaxiViewItemDetailSelectBinding((ConstraintLayout) rootView,
          btnReturnOption, detailTaxiKindOptionGroup, divider1, itemFirst, itemSecond, itemThird);
    }
    // Example: if the CheckBox, the group and divider_1 are present but item_first is absent, the
    // message names item_first and the later buttons are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
