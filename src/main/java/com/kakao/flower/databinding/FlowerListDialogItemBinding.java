/*
 * Binds the flower_list_dialog_item layout, a LinearLayout root holding two required TextViews.
 * The inflate overloads inflate the layout without attaching it, add it to a non-null parent only
 * when asked, and then call bind. bind resolves tv_flower_dialog_item_delete first and
 * tv_flower_dialog_item_use_reason second, and throws an error naming the first id it cannot
 * resolve.
 */
package com.kakao.flower.databinding;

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

/** Holds the views of layout flower_list_dialog_item. */
public final class FlowerListDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFlowerDialogItemDelete;

  @NonNull
  public final TextView tvFlowerDialogItemUseReason;

  private FlowerListDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFlowerDialogItemDelete, @NonNull TextView tvFlowerDialogItemUseReason) {
    this.rootView = rootView;
    this.tvFlowerDialogItemDelete = tvFlowerDialogItemDelete;
    this.tvFlowerDialogItemUseReason = tvFlowerDialogItemUseReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowerListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowerListDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the child the parent's layout params,
    // while the returned view stays this layout's root.
    View root = inflater.inflate(R.layout.flower_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowerListDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, and the resource name of id at that moment
    // becomes the exception message.
    missingId: {
      id = R.id.tv_flower_dialog_item_delete;
      TextView tvFlowerDialogItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerDialogItemDelete == null) {
        break missingId;
      }
      id = R.id.tv_flower_dialog_item_use_reason;
      TextView tvFlowerDialogItemUseReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerDialogItemUseReason == null) {
        break missingId;
      }
      // The cast holds only while the layout's root is a LinearLayout.
      return new FlowerListDialogItemBinding((LinearLayout) rootView, tvFlowerDialogItemDelete, tvFlowerDialogItemUseReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
