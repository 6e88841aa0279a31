/*
 * Holds direct references to the views of the dispatching-matching dialog layout, so callers skip
 * repeated id lookups. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind looks up each required child by id and builds the immutable holder only when every
 * lookup succeeds. The root must be a LinearLayout, because it serves both as getRoot() and as
 * recommendFareTypeContainer.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class DispatchingMatchingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView fareTypeMessage;

  @NonNull
  public final TextView fareTypeTitle;

  @NonNull
  public final LinearLayout recommendFareTypeContainer;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final LinearLayout retryRecommendFareTypeButton;

  private DispatchingMatchingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView close, @NonNull TextView fareTypeMessage, @NonNull TextView fareTypeTitle,
      @NonNull LinearLayout recommendFareTypeContainer, @NonNull TextView recommendTitle,
      @NonNull LinearLayout retryRecommendFareTypeButton) {
    this.rootView = rootView;
    this.close = close;
    this.fareTypeMessage = fareTypeMessage;
    this.fareTypeTitle = fareTypeTitle;
    this.recommendFareTypeContainer = recommendFareTypeContainer;
    this.recommendTitle = recommendTitle;
    this.retryRecommendFareTypeButton = retryRecommendFareTypeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchingMatchingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchingMatchingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent,
    // which is the view bind needs. When a parent is given, it only supplies the root's layout
    // params until the explicit addView below.
    View root = inflater.inflate(LayoutIds.wheel_dialog_dispatching_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchingMatchingDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path. id always holds the
    // id last tried, so the exception names the first missing view. For example, if
    // fare_type_message is absent, the lookups for fare_type_title and later are never run and the
    // message names fare_type_message.
    missingId: {
      id = ViewIds.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // The container is the root view itself, not a looked-up child. This cast and the one in the
      // constructor call both throw ClassCastException if the layout root is not a LinearLayout.
      LinearLayout recommendFareTypeContainer = (LinearLayout) rootView;

      id = ViewIds.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = ViewIds.retry_recommend_fare_type_button;
      LinearLayout retryRecommendFareTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (retryRecommendFareTypeButton == null) {
        break missingId;
      }

      return new DispatchingMatchingDialogBinding((LinearLayout) rootView, close, fareTypeMessage,
          fareTypeTitle, recommendFareTypeContainer, recommendTitle, retryRecommendFareTypeButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
