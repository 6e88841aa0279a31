/*
 * Looks up and holds the label and value text views of one detail row. inflate creates the row and
 * passes it to bind, which returns a binding only when both views exist and otherwise throws,
 * naming the first missing id. The row's root must be a LinearLayout.
 */
package com.kakao.commutebus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout commutebus_item_history_detail. */
public final class ItemHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView field;

  @NonNull
  public final TextView value;

  private ItemHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView field, @NonNull TextView value) {
    this.rootView = rootView;
    this.field = field;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row. With attachToParent true the row is added to parent
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.commutebus_item_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // field is checked before value, so when both are missing the message names the id of field.
    missingId: {
      id = R.id.field;
      TextView field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      return new ItemHistoryDetailBinding((LinearLayout) rootView, field, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
