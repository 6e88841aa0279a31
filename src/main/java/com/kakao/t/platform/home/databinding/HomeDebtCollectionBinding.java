/*
 * Holds direct references to the views of the debt collection summary layout. The object is
 * created only through bind, which checks that every required child exists, or through inflate,
 * which inflates the layout and then calls bind. A missing child fails the whole bind with the
 * id's resource name rather than leaving a null field.
 */
package com.kakao.t.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for the older debt collection screen's layout (home_debt_collection_summary): the debt's
 * title, product, reason, time, origin and destination rows, and the later/pay buttons.
 */
public final class HomeDebtCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView debtTitle;

  @NonNull
  public final TextView destination;

  @NonNull
  public final Group destinationGroup;

  @NonNull
  public final TextView destinationLabel;

  @NonNull
  public final Button later;

  @NonNull
  public final TextView origin;

  @NonNull
  public final Group originGroup;

  @NonNull
  public final Button pay;

  @NonNull
  public final TextView product;

  @NonNull
  public final TextView reason;

  /** The same object as root. */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWhen;

  @NonNull
  public final Group whenGroup;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   */
  private HomeDebtCollectionBinding(@NonNull ConstraintLayout root, @NonNull TextView debtTitle,
      @NonNull TextView destination, @NonNull Group destinationGroup,
      @NonNull TextView destinationLabel, @NonNull Button later, @NonNull TextView origin,
      @NonNull Group originGroup, @NonNull Button pay, @NonNull TextView product,
      @NonNull TextView reason, @NonNull TextView tvWhen, @NonNull Group whenGroup) {
    this.root = root;
    this.debtTitle = debtTitle;
    this.destination = destination;
    this.destinationGroup = destinationGroup;
    this.destinationLabel = destinationLabel;
    this.later = later;
    this.origin = origin;
    this.originGroup = originGroup;
    this.pay = pay;
    this.product = product;
    this.reason = reason;
    this.rootView = root;
    this.tvWhen = tvWhen;
    this.whenGroup = whenGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeDebtCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDebtCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params come from it, then the root
    // is added by hand. This means the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.home_debt_collection_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDebtCollectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Lookups run in order, and the first null breaks out of this labelled block. Later ids are
    // never looked up once one is missing.
    missingId: {
      id = R.id.debt_title;
      TextView debtTitle = ViewBindings.findChildViewById(rootView, id);
      if (debtTitle == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.destination_group;
      Group destinationGroup = ViewBindings.findChildViewById(rootView, id);
      if (destinationGroup == null) {
        break missingId;
      }

      id = R.id.destination_label;
      TextView destinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationLabel == null) {
        break missingId;
      }

      id = R.id.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.origin_group;
      Group originGroup = ViewBindings.findChildViewById(rootView, id);
      if (originGroup == null) {
        break missingId;
      }

      id = R.id.pay;
      Button pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.tv_when;
      TextView tvWhen = ViewBindings.findChildViewById(rootView, id);
      if (tvWhen == null) {
        break missingId;
      }

      id = R.id.when_group;
      Group whenGroup = ViewBindings.findChildViewById(rootView, id);
      if (whenGroup == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new HomeDebtCollectionBinding((ConstraintLayout) rootView, debtTitle, destination,
          destinationGroup, destinationLabel, later, origin, originGroup, pay, product, reason,
          tvWhen, whenGroup);
    }
    // Reached only through a break. The message carries the full resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
