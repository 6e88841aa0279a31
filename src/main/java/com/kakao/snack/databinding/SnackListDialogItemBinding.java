/*
 * Binds the snack list dialog item: a LinearLayout holding the delete and use-reason TextViews.
 * inflate always inflates unattached, adds the root to the parent only when asked and hands it to
 * bind. bind finds both TextViews in order and throws naming the first one absent.
 */
package com.kakao.snack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout snack_list_dialog_item. */
public final class SnackListDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSnackDialogItemDelete;

  @NonNull
  public final TextView tvSnackDialogItemUseReason;

  /**
   * Private; bind is the only caller, so both TextViews are non-null on every instance.
   */
  private SnackListDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSnackDialogItemDelete, @NonNull TextView tvSnackDialogItemUseReason) {
    this.rootView = rootView;
    this.tvSnackDialogItemDelete = tvSnackDialogItemDelete;
    this.tvSnackDialogItemUseReason = tvSnackDialogItemUseReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackListDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, which bind
    // searches and casts.
    View root = inflater.inflate(R.layout.snack_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackListDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout lacking both TextViews reports tv_snack_dialog_item_delete.
      id = R.id.tv_snack_dialog_item_delete;
      TextView tvSnackDialogItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackDialogItemDelete == null) {
        break missingId;
      }
      id = R.id.tv_snack_dialog_item_use_reason;
      TextView tvSnackDialogItemUseReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackDialogItemUseReason == null) {
        break missingId;
      }
      // The cast to LinearLayout throws if the layout's root is another type.
      return new SnackListDialogItemBinding((LinearLayout) rootView, tvSnackDialogItemDelete, tvSnackDialogItemUseReason);
    }
    // Turns the failing id into its resource name so the exception identifies the view, not just a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
