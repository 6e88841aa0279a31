/*
 * Wraps the inflated fare-selection layout, whose root is a LinearLayout, and exposes 20 of its
 * views as fields for a current-fare option and a direct-fare option. inflate builds the view tree
 * and passes it to bind, which looks up 19 child views by id in a fixed order and builds the
 * binding only if every one is found. The first missing view stops the search and raises an
 * exception naming that view's resource. fareWrapper is not looked up; it is the root itself, so
 * it and getRoot() return the same object.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class RetryCallFareBinding implements ViewBinding {
  /**
   * bind casts the passed view to fill this field, so the root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beforeDiscountCurrentFareText;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final TextView currentFareBigText;

  @NonNull
  public final LinearLayout currentFareExpand;

  @NonNull
  public final TextView currentFareMeter;

  @NonNull
  public final RadioButton currentFareRadio;

  @NonNull
  public final TextView currentFareText;

  @NonNull
  public final LinearLayout currentFareTitle;

  @NonNull
  public final LinearLayout currentFareWrapper;

  @NonNull
  public final TextView directFareEditing;

  @NonNull
  public final LinearLayout directFareExpand;

  @NonNull
  public final ImageView directFareMinus;

  @NonNull
  public final ImageView directFarePlus;

  @NonNull
  public final RadioButton directFareRadio;

  @NonNull
  public final TextView directFareText;

  @NonNull
  public final LinearLayout directFareTitle;

  @NonNull
  public final TextView directFareWarn;

  @NonNull
  public final LinearLayout directFareWrapper;

  @NonNull
  public final TextView discountedDirectFare;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final LinearLayout fareWrapper;

  /**
   * Only bind calls this, after every lookup has succeeded, so every field is non-null.
   */
  private RetryCallFareBinding(@NonNull LinearLayout rootView, @NonNull TextView beforeDiscountCurrentFareText,
      @NonNull TextView callButton, @NonNull TextView currentFareBigText,
      @NonNull LinearLayout currentFareExpand, @NonNull TextView currentFareMeter,
      @NonNull RadioButton currentFareRadio, @NonNull TextView currentFareText,
      @NonNull LinearLayout currentFareTitle, @NonNull LinearLayout currentFareWrapper,
      @NonNull TextView directFareEditing, @NonNull LinearLayout directFareExpand,
      @NonNull ImageView directFareMinus, @NonNull ImageView directFarePlus,
      @NonNull RadioButton directFareRadio, @NonNull TextView directFareText,
      @NonNull LinearLayout directFareTitle, @NonNull TextView directFareWarn,
      @NonNull LinearLayout directFareWrapper, @NonNull TextView discountedDirectFare,
      @NonNull LinearLayout fareWrapper) {
    this.rootView = rootView;
    this.beforeDiscountCurrentFareText = beforeDiscountCurrentFareText;
    this.callButton = callButton;
    this.currentFareBigText = currentFareBigText;
    this.currentFareExpand = currentFareExpand;
    this.currentFareMeter = currentFareMeter;
    this.currentFareRadio = currentFareRadio;
    this.currentFareText = currentFareText;
    this.currentFareTitle = currentFareTitle;
    this.currentFareWrapper = currentFareWrapper;
    this.directFareEditing = directFareEditing;
    this.directFareExpand = directFareExpand;
    this.directFareMinus = directFareMinus;
    this.directFarePlus = directFarePlus;
    this.directFareRadio = directFareRadio;
    this.directFareText = directFareText;
    this.directFareTitle = directFareTitle;
    this.directFareWarn = directFareWarn;
    this.directFareWrapper = directFareWrapper;
    this.discountedDirectFare = discountedDirectFare;
    this.fareWrapper = fareWrapper;
  }

  /**
   * Returns the same LinearLayout that fareWrapper holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryCallFareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryCallFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters; with attachToParent
    // true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.wheel_fragment_retry_call_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryCallFareBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the last id tried, so after a break it
      // names the missing view. For example, if call_button is absent, the first lookup succeeds,
      // id becomes call_button, the second lookup returns null, and the exception reports
      // call_button.
      id = ViewIds.before_discount_current_fare_text;
      TextView beforeDiscountCurrentFareText = ViewBindings.findChildViewById(rootView, id);
      if (beforeDiscountCurrentFareText == null) {
        break missingId;
      }

      id = ViewIds.call_button;
      TextView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = ViewIds.current_fare_big_text;
      TextView currentFareBigText = ViewBindings.findChildViewById(rootView, id);
      if (currentFareBigText == null) {
        break missingId;
      }

      id = ViewIds.current_fare_expand;
      LinearLayout currentFareExpand = ViewBindings.findChildViewById(rootView, id);
      if (currentFareExpand == null) {
        break missingId;
      }

      id = ViewIds.current_fare_meter;
      TextView currentFareMeter = ViewBindings.findChildViewById(rootView, id);
      if (currentFareMeter == null) {
        break missingId;
      }

      id = ViewIds.current_fare_radio;
      RadioButton currentFareRadio = ViewBindings.findChildViewById(rootView, id);
      if (currentFareRadio == null) {
        break missingId;
      }

      id = ViewIds.current_fare_text;
      TextView currentFareText = ViewBindings.findChildViewById(rootView, id);
      if (currentFareText == null) {
        break missingId;
      }

      id = ViewIds.current_fare_title;
      LinearLayout currentFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentFareTitle == null) {
        break missingId;
      }

      id = ViewIds.current_fare_wrapper;
      LinearLayout currentFareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (currentFareWrapper == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_editing;
      TextView directFareEditing = ViewBindings.findChildViewById(rootView, id);
      if (directFareEditing == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_expand;
      LinearLayout directFareExpand = ViewBindings.findChildViewById(rootView, id);
      if (directFareExpand == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_minus;
      ImageView directFareMinus = ViewBindings.findChildViewById(rootView, id);
      if (directFareMinus == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_plus;
      ImageView directFarePlus = ViewBindings.findChildViewById(rootView, id);
      if (directFarePlus == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_radio;
      RadioButton directFareRadio = ViewBindings.findChildViewById(rootView, id);
      if (directFareRadio == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_text;
      TextView directFareText = ViewBindings.findChildViewById(rootView, id);
      if (directFareText == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_title;
      LinearLayout directFareTitle = ViewBindings.findChildViewById(rootView, id);
      if (directFareTitle == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_warn;
      TextView directFareWarn = ViewBindings.findChildViewById(rootView, id);
      if (directFareWarn == null) {
        break missingId;
      }

      id = ViewIds.direct_fare_wrapper;
      LinearLayout directFareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (directFareWrapper == null) {
        break missingId;
      }

      id = ViewIds.discounted_direct_fare;
      TextView discountedDirectFare = ViewBindings.findChildViewById(rootView, id);
      if (discountedDirectFare == null) {
        break missingId;
      }

      // The root is reused rather than searched for, because findChildViewById looks only below
      // the view it is given.
      LinearLayout fareWrapper = (LinearLayout) rootView;

      // Casting rootView throws ClassCastException if the root is not a LinearLayout, and then no
      // binding is made.
      return new RetryCallFareBinding((LinearLayout) rootView, beforeDiscountCurrentFareText,
          callButton, currentFareBigText, currentFareExpand, currentFareMeter, currentFareRadio,
          currentFareText, currentFareTitle, currentFareWrapper, directFareEditing, directFareExpand,
          directFareMinus, directFarePlus, directFareRadio, directFareText, directFareTitle,
          directFareWarn, directFareWrapper, discountedDirectFare, fareWrapper);
    }
    // getResourceName turns the id into its resource name for the message; it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
