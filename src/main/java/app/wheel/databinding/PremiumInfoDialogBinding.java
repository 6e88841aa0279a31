/*
 * Holds typed references to the eight child views of the premium info dialog, plus its
 * LinearLayout root. inflate builds the layout and delegates to bind, which looks up the children
 * in a fixed order. bind builds the holder only if every lookup succeeds; the first missing view
 * stops binding with an exception that names it. Fields are final and set once in the private
 * constructor.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class PremiumInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bizMessage;

  @NonNull
  public final TextView cancelFare;

  @NonNull
  public final LinearLayout covidMessage;

  @NonNull
  public final LinearLayout normalMessage;

  @NonNull
  public final TextView noshowFare;

  @NonNull
  public final AppCompatImageView serviceIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView waitingFare;

  private PremiumInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bizMessage,
      @NonNull TextView cancelFare, @NonNull LinearLayout covidMessage,
      @NonNull LinearLayout normalMessage, @NonNull TextView noshowFare,
      @NonNull AppCompatImageView serviceIcon, @NonNull TextView title,
      @NonNull TextView waitingFare) {
    this.rootView = rootView;
    this.bizMessage = bizMessage;
    this.cancelFare = cancelFare;
    this.covidMessage = covidMessage;
    this.normalMessage = normalMessage;
    this.noshowFare = noshowFare;
    this.serviceIcon = serviceIcon;
    this.title = title;
    this.waitingFare = waitingFare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand afterwards, so the inflater always returns the layout
    // root, which bind needs. With a parent and false, the parent only sets the root's layout
    // params.
    View root = inflater.inflate(LayoutIds.wheel_dialog_info_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and id always holds the latest id tried, so a break
    // reports exactly the first absent view. For example, if biz_message and cancel_fare exist but
    // covid_message does not, normal_message and later ids are never looked up and the message
    // names covid_message.
    missingId: {
      id = ViewIds.biz_message;
      TextView bizMessage = ViewBindings.findChildViewById(rootView, id);
      if (bizMessage == null) {
        break missingId;
      }

      id = ViewIds.cancel_fare;
      TextView cancelFare = ViewBindings.findChildViewById(rootView, id);
      if (cancelFare == null) {
        break missingId;
      }

      id = ViewIds.covid_message;
      LinearLayout covidMessage = ViewBindings.findChildViewById(rootView, id);
      if (covidMessage == null) {
        break missingId;
      }

      id = ViewIds.normal_message;
      LinearLayout normalMessage = ViewBindings.findChildViewById(rootView, id);
      if (normalMessage == null) {
        break missingId;
      }

      id = ViewIds.noshow_fare;
      TextView noshowFare = ViewBindings.findChildViewById(rootView, id);
      if (noshowFare == null) {
        break missingId;
      }

      // The target type is inferred from the local variable. A view with this id that is not an
      // AppCompatImageView therefore fails with ClassCastException, not with the missing-view
      // error.
      id = ViewIds.service_icon;
      AppCompatImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.waiting_fare;
      TextView waitingFare = ViewBindings.findChildViewById(rootView, id);
      if (waitingFare == null) {
        break missingId;
      }

      return new PremiumInfoDialogBinding((LinearLayout) rootView, bizMessage, cancelFare,
          covidMessage, normalMessage, noshowFare, serviceIcon, title, waitingFare);
    }
    // Only reached through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
