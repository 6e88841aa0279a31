/*
 * Wraps the base bottom sheet dialog layout, whose root LinearLayout is both the binding root and
 * the background view llBaseDialogBg. Callers either inflate the layout through inflate, which
 * hands the new root to bind, or call bind on a view they already have.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource2.LayoutIds;

public final class BaseBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBaseDialogBg;

  private BaseBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBaseDialogBg) {
    this.rootView = rootView;
    this.llBaseDialogBg = llBaseDialogBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets parent supply layout params without attaching;
    // attaching is done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.base_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBottomSheetDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The background is the root itself, so no child lookup happens; a root that is not a
    // LinearLayout fails here with ClassCastException.
    LinearLayout llBaseDialogBg = (LinearLayout) rootView;

    return new BaseBottomSheetDialogBinding((LinearLayout) rootView, llBaseDialogBg);
  }
}
