/*
 * Binds the taxi_call_fail_activity_rideoptions layout to typed fields for its text views, image,
 * buttons, nested ConstraintLayouts and toolbar. The inflate overloads build the layout and pass
 * its root to bind. bind looks up each child by id in declaration order, takes roLlRoot from the
 * root itself, and passes everything to the private constructor. Every reference is fixed at
 * construction. Lookup stops at the first absent id, and the thrown exception carries that id's
 * resource name.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class CallFailRideOptionsBinding implements ViewBinding {
  /**
   * Holds the root that bind was given; roLlRoot refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView failCarDescription;

  @NonNull
  public final TextView failCarDescription2;

  @NonNull
  public final ImageView failCarImage;

  @NonNull
  public final TextView failDescription;

  @NonNull
  public final ConstraintLayout failMainLayout;

  @NonNull
  public final ConstraintLayout failMainSubLayout;

  @NonNull
  public final ConstraintLayout failSuggestPanel;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView priceExcluding;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView pricePeak;

  @NonNull
  public final Button retryOptionListButton;

  @NonNull
  public final Button retrySuggestItemButton;

  @NonNull
  public final Button roBtnRetry;

  /**
   * Not a looked-up child: bind assigns the root view here, so this field and getRoot return one
   * and the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout roLlRoot;

  @NonNull
  public final Toolbar roToolbar;

  /**
   * Private; bind reaches it only after all seventeen lookups and the root cast succeed.
   */
  private CallFailRideOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView failCarDescription, @NonNull TextView failCarDescription2,
      @NonNull ImageView failCarImage, @NonNull TextView failDescription,
      @NonNull ConstraintLayout failMainLayout, @NonNull ConstraintLayout failMainSubLayout,
      @NonNull ConstraintLayout failSuggestPanel, @NonNull TextView price,
      @NonNull TextView priceDescription, @NonNull TextView priceExcluding,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView pricePeak,
      @NonNull Button retryOptionListButton, @NonNull Button retrySuggestItemButton,
      @NonNull Button roBtnRetry, @NonNull ConstraintLayout roLlRoot, @NonNull Toolbar roToolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.failCarDescription = failCarDescription;
    this.failCarDescription2 = failCarDescription2;
    this.failCarImage = failCarImage;
    this.failDescription = failDescription;
    this.failMainLayout = failMainLayout;
    this.failMainSubLayout = failMainSubLayout;
    this.failSuggestPanel = failSuggestPanel;
    this.price = price;
    this.priceDescription = priceDescription;
    this.priceExcluding = priceExcluding;
    this.priceLayout = priceLayout;
    this.pricePeak = pricePeak;
    this.retryOptionListButton = retryOptionListButton;
    this.retrySuggestItemButton = retrySuggestItemButton;
    this.roBtnRetry = roBtnRetry;
    this.roLlRoot = roLlRoot;
    this.roToolbar = roToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFailRideOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallFailRideOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then adds the root itself; a given parent still
    // supplies layout parameters. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutRes.taxi_call_fail_activity_rideoptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallFailRideOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block acts as a chain of early exits: each break skips the return and lands on
    // the throw, with id set to the view that was not found.
    missingId: {
      id = ViewIds.divider;
      // findChildViewById searches only below the root, so an id carried by the root itself is
      // never matched and would count as missing.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.fail_car_description;
      TextView failCarDescription = ViewBindings.findChildViewById(rootView, id);
      if (failCarDescription == null) {
        break missingId;
      }

      id = ViewIds.fail_car_description2;
      TextView failCarDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (failCarDescription2 == null) {
        break missingId;
      }

      id = ViewIds.fail_car_image;
      ImageView failCarImage = ViewBindings.findChildViewById(rootView, id);
      if (failCarImage == null) {
        break missingId;
      }

      id = ViewIds.fail_description;
      TextView failDescription = ViewBindings.findChildViewById(rootView, id);
      if (failDescription == null) {
        break missingId;
      }

      id = ViewIds.fail_main_layout;
      ConstraintLayout failMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (failMainLayout == null) {
        break missingId;
      }

      id = ViewIds.fail_main_sub_layout;
      ConstraintLayout failMainSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (failMainSubLayout == null) {
        break missingId;
      }

      id = ViewIds.fail_suggest_panel;
      ConstraintLayout failSuggestPanel = ViewBindings.findChildViewById(rootView, id);
      if (failSuggestPanel == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.price_description;
      TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = ViewIds.price_excluding;
      TextView priceExcluding = ViewBindings.findChildViewById(rootView, id);
      if (priceExcluding == null) {
        break missingId;
      }

      id = ViewIds.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.price_peak;
      TextView pricePeak = ViewBindings.findChildViewById(rootView, id);
      if (pricePeak == null) {
        break missingId;
      }

      id = ViewIds.retry_option_list_button;
      Button retryOptionListButton = ViewBindings.findChildViewById(rootView, id);
      if (retryOptionListButton == null) {
        break missingId;
      }

      id = ViewIds.retry_suggest_item_button;
      Button retrySuggestItemButton = ViewBindings.findChildViewById(rootView, id);
      if (retrySuggestItemButton == null) {
        break missingId;
      }

      id = ViewIds.ro_btn_retry;
      Button roBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (roBtnRetry == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById does not match the root itself. This cast
      // runs before the toolbar lookup, so a root of another type throws ClassCastException even
      // when ro_toolbar is also absent.
      ConstraintLayout roLlRoot = (ConstraintLayout) rootView;

      id = ViewIds.ro_toolbar;
      // Checked last. If both ro_btn_retry and ro_toolbar are absent, the message names
      // ro_btn_retry, because that lookup runs first.
      Toolbar roToolbar = ViewBindings.findChildViewById(rootView, id);
      if (roToolbar == null) {
        break missingId;
      }

      // Casts the root again for the rootView parameter; the same cast already succeeded above for
      // roLlRoot.
      return new CallFailRideOptionsBinding((ConstraintLayout) rootView, divider, failCarDescription,
          failCarDescription2, failCarImage, failDescription, failMainLayout, failMainSubLayout,
          failSuggestPanel, price, priceDescription, priceExcluding, priceLayout, pricePeak,
          retryOptionListButton, retrySuggestItemButton, roBtnRetry, roLlRoot, roToolbar);
    }
    // getResourceName expands the integer id into its package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
