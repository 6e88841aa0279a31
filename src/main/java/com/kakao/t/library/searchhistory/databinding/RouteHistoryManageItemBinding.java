/*
 * Typed view references for one row of the route history management list: a CheckBox and two
 * TextViews for the origin and destination, inside a LinearLayout root. inflate creates the row
 * and bind resolves the three children in order. All fields are therefore set whenever
 * construction succeeds.
 */
package com.kakao.t.library.searchhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding for layout route_history_manage_item. */
public final class RouteHistoryManageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView destinationText;

  private RouteHistoryManageItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check, @NonNull TextView originText, @NonNull TextView destinationText) {
    this.rootView = rootView;
    this.check = check;
    this.originText = originText;
    this.destinationText = destinationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteHistoryManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteHistoryManageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_history_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteHistoryManageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run check, origin_text, destination_text in that order, and the first absent one
    // ends the block. id keeps its value so the message names that view, for example the check box
    // when it is the one missing.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }
      id = R.id.origin_text;
      TextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }
      id = R.id.destination_text;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }
      return new RouteHistoryManageItemBinding((LinearLayout) rootView, check, originText, destinationText);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
