/*
 * Binds the taxi_call_item layout to typed fields for its title, description and price texts, its
 * images, its wrappers and a line view. inflate creates the layout and delegates to bind. bind
 * checks ten child ids in order, uses the root itself as itemWrapper, and constructs the binding.
 * The references never change once built. The first missing id ends bind with an exception that
 * names it.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class CallItemBinding implements ViewBinding {
  /**
   * Same object as itemWrapper; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final LinearLayout itemContentWrapper;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemPriceDescription;

  @NonNull
  public final LinearLayout itemPriceWrapper;

  /**
   * Assigned the root view by bind, not found by id among the children.
   */
  @NonNull
  public final ConstraintLayout itemWrapper;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final ImageView taxiImageview;

  @NonNull
  public final ImageView titleTagImageView;

  @NonNull
  public final TextView titleTextview;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private CallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextview, @NonNull LinearLayout itemContentWrapper,
      @NonNull TextView itemPrice, @NonNull TextView itemPriceDescription,
      @NonNull LinearLayout itemPriceWrapper, @NonNull ConstraintLayout itemWrapper,
      @NonNull View lineView, @NonNull ImageView newBadge, @NonNull ImageView taxiImageview,
      @NonNull ImageView titleTagImageView, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.itemContentWrapper = itemContentWrapper;
    this.itemPrice = itemPrice;
    this.itemPriceDescription = itemPriceDescription;
    this.itemPriceWrapper = itemPriceWrapper;
    this.itemWrapper = itemWrapper;
    this.lineView = lineView;
    this.newBadge = newBadge;
    this.taxiImageview = taxiImageview;
    this.titleTagImageView = titleTagImageView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching and adds the root afterwards; the parent, if given, still
    // shapes layout parameters. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(LayoutRes.taxi_call_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so on a break id names the absent view; the order
    // decides which id is reported when several are missing.
    missingId: {
      id = ViewIds.description_textview;
      // findChildViewById looks only at descendants of the root and returns null if the root is
      // not a ViewGroup.
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = ViewIds.item_content_wrapper;
      LinearLayout itemContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemContentWrapper == null) {
        break missingId;
      }

      id = ViewIds.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = ViewIds.item_price_description;
      TextView itemPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceDescription == null) {
        break missingId;
      }

      id = ViewIds.item_price_wrapper;
      LinearLayout itemPriceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceWrapper == null) {
        break missingId;
      }

      // The root cast sits between lookups: a root of another type throws here after the first
      // five ids pass and before line_view is checked. So a wrong root type with line_view also
      // missing gives ClassCastException, not the missing-id message.
      ConstraintLayout itemWrapper = (ConstraintLayout) rootView;

      id = ViewIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ViewIds.new_badge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = ViewIds.taxi_imageview;
      ImageView taxiImageview = ViewBindings.findChildViewById(rootView, id);
      if (taxiImageview == null) {
        break missingId;
      }

      id = ViewIds.title_tag_image_view;
      ImageView titleTagImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleTagImageView == null) {
        break missingId;
      }

      id = ViewIds.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast again for rootView; it has already passed the same cast for itemWrapper.
      return new CallItemBinding((ConstraintLayout) rootView, descriptionTextview,
          itemContentWrapper, itemPrice, itemPriceDescription, itemPriceWrapper, itemWrapper,
          lineView, newBadge, taxiImageview, titleTagImageView, titleTextview);
    }
    // Reached only through a break; the integer id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
