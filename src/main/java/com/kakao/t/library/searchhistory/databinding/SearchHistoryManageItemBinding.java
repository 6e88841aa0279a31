/*
 * Typed view references for one row of the search history management list: a selection CheckBox
 * plus title and subtitle TextViews in a LinearLayout root. inflate builds the row and passes it
 * to bind, which resolves check, title and subtitle in that order. An absent view raises
 * NullPointerException with its resource name, so a built binding holds all three.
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

/** Binding for layout search_history_manage_item. */
public final class SearchHistoryManageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private SearchHistoryManageItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.check = check;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryManageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent false in this call keeps the inflater from adding the view, so the add below
    // happens once and only on request; parent must not be null then.
    View root = inflater.inflate(R.layout.search_history_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryManageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      // findChildViewById searches the views under the root, so the three views may sit at any
      // depth below it.
      return new SearchHistoryManageItemBinding((LinearLayout) rootView, check, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
