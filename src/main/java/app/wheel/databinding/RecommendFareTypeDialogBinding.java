/*
 * Wraps the recommend-fare-type dialog layout in a holder of typed view references. inflate
 * produces the view tree and passes the root to bind. bind finds seven children by id in a fixed
 * order, reuses the root itself as recommendFareTypeContainer, and builds the holder only when all
 * seven are present. A missing child ends binding with an exception naming the first absent id. A
 * root that is not a LinearLayout fails at the cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class RecommendFareTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final AppCompatImageView fareTypeIcon;

  @NonNull
  public final TextView fareTypeMessage;

  @NonNull
  public final TextView fareTypeTitle;

  @NonNull
  public final LinearLayout recommendFareTypeContainer;

  @NonNull
  public final TextView recommendMessage;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final ConstraintLayout retryRecommendFareTypeButton;

  private RecommendFareTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull AppCompatImageView fareTypeIcon, @NonNull TextView fareTypeMessage,
      @NonNull TextView fareTypeTitle, @NonNull LinearLayout recommendFareTypeContainer,
      @NonNull TextView recommendMessage, @NonNull TextView recommendTitle,
      @NonNull ConstraintLayout retryRecommendFareTypeButton) {
    this.rootView = rootView;
    this.close = close;
    this.fareTypeIcon = fareTypeIcon;
    this.fareTypeMessage = fareTypeMessage;
    this.fareTypeTitle = fareTypeTitle;
    this.recommendFareTypeContainer = recommendFareTypeContainer;
    this.recommendMessage = recommendMessage;
    this.recommendTitle = recommendTitle;
    this.retryRecommendFareTypeButton = retryRecommendFareTypeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendFareTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendFareTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent.
    // Attachment, when requested, happens in the next step.
    View root = inflater.inflate(LayoutIds.wheel_dialog_dispatching_recommend_fare_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendFareTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the lookup, so breaking out leaves id on the missing view, and
    // all later lookups are skipped.
    missingId: {
      id = ViewIds.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.fare_type_icon;
      AppCompatImageView fareTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fareTypeIcon == null) {
        break missingId;
      }

      id = ViewIds.fare_type_message;
      TextView fareTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (fareTypeMessage == null) {
        break missingId;
      }

      id = ViewIds.fare_type_title;
      TextView fareTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fareTypeTitle == null) {
        break missingId;
      }

      // No lookup here: the container field and rootView refer to the same LinearLayout, so
      // changes made through either affect the same view.
      LinearLayout recommendFareTypeContainer = (LinearLayout) rootView;

      id = ViewIds.recommend_message;
      TextView recommendMessage = ViewBindings.findChildViewById(rootView, id);
      if (recommendMessage == null) {
        break missingId;
      }

      id = ViewIds.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = ViewIds.retry_recommend_fare_type_button;
      // The retry button is a ConstraintLayout in this layout. If a view with this id has another
      // type, the assignment throws ClassCastException rather than the missing-view exception.
      ConstraintLayout retryRecommendFareTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (retryRecommendFareTypeButton == null) {
        break missingId;
      }

      return new RecommendFareTypeDialogBinding((LinearLayout) rootView, close, fareTypeIcon,
          fareTypeMessage, fareTypeTitle, recommendFareTypeContainer, recommendMessage,
          recommendTitle, retryRecommendFareTypeButton);
    }
    // The resource name, in package:type/entry form, lets the message identify the view. For
    // example, a layout without recommend_message ends here with id set to
    // ViewIds.recommend_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
