/*
 * Keeps direct references to the three required child views of the charged-commission layout so
 * callers need no repeated lookups. inflate creates the layout and hands its root to bind. bind
 * looks up each child by id and either builds the binding or throws, naming the first id it could
 * not find.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Binding for the charged (commission) section of the dispatching screen. DispatchingBinding.bind
 * builds it from the view found under dispatch_charged_layout.
 */
public final class DispatchChargedInfoBinding implements ViewBinding {
  /**
   * The same view bind received, returned by getRoot; it must be a ConstraintLayout for the cast
   * in bind to pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dispatchChargedCommissionLayout;

  @NonNull
  public final TextView dispatchChargedCommissionTextview;

  @NonNull
  public final TextView dispatchChargedCommissionWarningTextview;

  private DispatchChargedInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dispatchChargedCommissionLayout,
      @NonNull TextView dispatchChargedCommissionTextview,
      @NonNull TextView dispatchChargedCommissionWarningTextview) {
    this.rootView = rootView;
    this.dispatchChargedCommissionLayout = dispatchChargedCommissionLayout;
    this.dispatchChargedCommissionTextview = dispatchChargedCommissionTextview;
    this.dispatchChargedCommissionWarningTextview = dispatchChargedCommissionWarningTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchChargedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchChargedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and inflate returns
    // the layout's own root; with true it would return the parent instead.
    View root = inflater.inflate(LayoutRes.taxi_fragment_dispatch_charged_info_layout, parent, false);
    // A caller asking to attach must pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchChargedInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first missing view:
    // if only the warning text view is absent, id is dispatch_charged_commission_warning_textview
    // and the two earlier lookups succeeded.
    missingId: {
      id = ViewIds.dispatch_charged_commission_layout;
      ConstraintLayout dispatchChargedCommissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchChargedCommissionLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_charged_commission_textview;
      TextView dispatchChargedCommissionTextview = ViewBindings.findChildViewById(rootView, id);
      if (dispatchChargedCommissionTextview == null) {
        break missingId;
      }

      id = ViewIds.dispatch_charged_commission_warning_textview;
      TextView dispatchChargedCommissionWarningTextview = ViewBindings.findChildViewById(rootView, id);
      if (dispatchChargedCommissionWarningTextview == null) {
        break missingId;
      }

      return new DispatchChargedInfoBinding((ConstraintLayout) rootView,
          dispatchChargedCommissionLayout, dispatchChargedCommissionTextview,
          dispatchChargedCommissionWarningTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, which points straight at the
    // layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
