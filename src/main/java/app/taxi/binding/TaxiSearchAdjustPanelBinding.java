/*
 * Holds typed references to the three child views of LayoutRes.taxi_search_adjust_panel under its
 * LinearLayout root. Each inflate path ends in bind, which resolves adjust, subtitle and title in
 * that order and throws at the first absent one, naming it.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiSearchAdjustPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adjust;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private TaxiSearchAdjustPanelBinding(@NonNull LinearLayout rootView, @NonNull Button adjust,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.adjust = adjust;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiSearchAdjustPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiSearchAdjustPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root reaches bind. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.taxi_search_adjust_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiSearchAdjustPanelBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.adjust;
      // The generic lookup is cast to Button on assignment, so a non-Button view with this id
      // throws ClassCastException here.
      Button adjust = ViewBindings.findChildViewById(rootView, id);
      if (adjust == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new TaxiSearchAdjustPanelBinding((LinearLayout) rootView, adjust, subtitle, title);
    }
    // Example: if subtitle is missing, id holds ViewIds.subtitle, the title lookup is skipped, and
    // the message ends with the subtitle resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
