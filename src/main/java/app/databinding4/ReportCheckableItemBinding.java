/*
 * Binds a layout whose root is itself a CheckableTextItemView, exposing it as both the root and
 * checkableView. The inflate overloads inflate the layout and call bind. bind does no child
 * lookups, so it only rejects a null root and casts it.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources4.LayoutIds;

import com.kakao.t.library.dialog.view.CheckableTextItemView;

public final class ReportCheckableItemBinding implements ViewBinding {
  @NonNull
  private final CheckableTextItemView rootView;

  /**
   * The same object as rootView. Both come from the single cast in bind.
   */
  @NonNull
  public final CheckableTextItemView checkableView;

  private ReportCheckableItemBinding(@NonNull CheckableTextItemView rootView,
      @NonNull CheckableTextItemView checkableView) {
    this.rootView = rootView;
    this.checkableView = checkableView;
  }

  @Override
  @NonNull
  public CheckableTextItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportCheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_dialog_report_normal_checkable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCheckableItemBinding bind(@NonNull View rootView) {
    // The only guard in bind. A null root fails with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here. No missing-view error exists,
    // because nothing is looked up.
    CheckableTextItemView checkableView = (CheckableTextItemView) rootView;

    return new ReportCheckableItemBinding((CheckableTextItemView) rootView, checkableView);
  }
}
