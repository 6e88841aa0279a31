/*
 * Holds typed references to the twelve child views of the taxi_waiting_driver_info layout and its
 * LinearLayout root, so callers fill in the driver card without looking views up themselves.
 * inflate builds the view tree and passes its root to bind. bind looks up each child once, in a
 * fixed order, and builds the binding only when all twelve are found. Otherwise it throws, naming
 * the first id that is absent. Every field is final and set once in the private constructor, so a
 * binding always points at the views of the one tree it was made from.
 */
package com.kakao.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding of taxi_waiting_driver_info: the dispatched driver and taxi card of the waiting screen, with call and chat buttons and the newest chat message.
 */
public final class TaxiWaitingDriverInfoBinding implements ViewBinding {
  /**
   * The view handed to bind, not a child found by id; getRoot returns it so callers can place the
   * whole card in a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaxiNumber1;

  @NonNull
  public final TextView tvTaxiNumber2;

  @NonNull
  public final TextView driverNameTextview;

  @NonNull
  public final TextView tvTaxiModel;

  @NonNull
  public final TextView tvDriverRating;

  @NonNull
  public final TextView tvTaxiType;

  @NonNull
  public final ImageView ivDriver;

  @NonNull
  public final ImageView ivCallBtn;

  @NonNull
  public final ImageView ivMessageBtn;

  @NonNull
  public final LinearLayout llNewMessage;

  @NonNull
  public final TextView tvNewMessage;

  @NonNull
  public final ImageView ivMessageClose;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null.
   */
  private TaxiWaitingDriverInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaxiNumber1, @NonNull TextView tvTaxiNumber2, @NonNull TextView driverNameTextview, @NonNull TextView tvTaxiModel, @NonNull TextView tvDriverRating, @NonNull TextView tvTaxiType, @NonNull ImageView ivDriver, @NonNull ImageView ivCallBtn, @NonNull ImageView ivMessageBtn, @NonNull LinearLayout llNewMessage, @NonNull TextView tvNewMessage, @NonNull ImageView ivMessageClose) {
    this.rootView = rootView;
    this.tvTaxiNumber1 = tvTaxiNumber1;
    this.tvTaxiNumber2 = tvTaxiNumber2;
    this.driverNameTextview = driverNameTextview;
    this.tvTaxiModel = tvTaxiModel;
    this.tvDriverRating = tvDriverRating;
    this.tvTaxiType = tvTaxiType;
    this.ivDriver = ivDriver;
    this.ivCallBtn = ivCallBtn;
    this.ivMessageBtn = ivMessageBtn;
    this.llNewMessage = llNewMessage;
    this.tvNewMessage = tvNewMessage;
    this.ivMessageClose = ivMessageClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiWaitingDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params until some
    // container adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiWaitingDriverInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return the
    // parent, and bind would search and cast the wrong view. The parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.taxi_waiting_driver_info, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiWaitingDriverInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed; the success path returns from inside, so the code after the block runs only for a
    // missing view.
    missingId: {
      id = R.id.tv_taxi_number1;
      // findChildViewById searches the descendants of rootView for the id.
      TextView tvTaxiNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiNumber1 == null) {
        break missingId;
      }
      id = R.id.tv_taxi_number2;
      TextView tvTaxiNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiNumber2 == null) {
        break missingId;
      }
      id = R.id.driver_name_textview;
      TextView driverNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTextview == null) {
        break missingId;
      }
      id = R.id.tv_taxi_model;
      TextView tvTaxiModel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiModel == null) {
        break missingId;
      }
      id = R.id.tv_driver_rating;
      TextView tvDriverRating = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverRating == null) {
        break missingId;
      }
      id = R.id.tv_taxi_type;
      TextView tvTaxiType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiType == null) {
        break missingId;
      }
      id = R.id.iv_driver;
      ImageView ivDriver = ViewBindings.findChildViewById(rootView, id);
      if (ivDriver == null) {
        break missingId;
      }
      id = R.id.iv_call_btn;
      ImageView ivCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBtn == null) {
        break missingId;
      }
      id = R.id.iv_message_btn;
      ImageView ivMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageBtn == null) {
        break missingId;
      }
      id = R.id.ll_new_message;
      LinearLayout llNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (llNewMessage == null) {
        break missingId;
      }
      id = R.id.tv_new_message;
      TextView tvNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessage == null) {
        break missingId;
      }
      id = R.id.iv_message_close;
      ImageView ivMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageClose == null) {
        break missingId;
      }
      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TaxiWaitingDriverInfoBinding((LinearLayout) rootView, tvTaxiNumber1, tvTaxiNumber2, driverNameTextview, tvTaxiModel, tvDriverRating, tvTaxiType, ivDriver, ivCallBtn, ivMessageBtn, llNewMessage, tvNewMessage, ivMessageClose);
    }
    // Example: if tv_taxi_model is absent, id still holds R.id.tv_taxi_model, so the message names
    // that id, and the lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
