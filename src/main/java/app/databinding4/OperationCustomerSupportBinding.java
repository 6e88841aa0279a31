/*
 * Binds the customer support item layout, exposing its ConstraintLayout root as container, two
 * buttons and two text views as final fields. Either inflate overload inflates the layout and
 * delegates to bind. bind resolves customer_support, description, faq and title in that order. A
 * missing id stops it and throws a NullPointerException carrying that id's resource name.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class OperationCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView. bind casts the root once and supplies it for both.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * bind only finds this button. It attaches no click listener, so any click handling must be set
   * on the field afterwards.
   */
  @NonNull
  public final Button customerSupport;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button faq;

  @NonNull
  public final TextView title;

  private OperationCustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Button customerSupport,
      @NonNull TextView description, @NonNull Button faq, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.customerSupport = customerSupport;
    this.description = description;
    this.faq = faq;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent with attach false, so the root gets layout params but no parent
   * yet. addView then attaches it, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static OperationCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_operation_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationCustomerSupportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step records its id before searching and breaks on null, so id always names the lookup
    // that failed when control leaves the block early.
    missingId: {
      // Cast first, before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException ahead of any missing-view report.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.customer_support;
      Button customerSupport = ViewBindings.findChildViewById(rootView, id);
      if (customerSupport == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.faq;
      Button faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OperationCustomerSupportBinding((ConstraintLayout) rootView, container,
          customerSupport, description, faq, title);
    }
    // If the layout lacks faq, id was last set to ViewIds.faq, so the thrown message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
