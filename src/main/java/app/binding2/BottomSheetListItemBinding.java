/*
 * Wraps one list row layout, LayoutRes.layout_vertical_bottom_sheet_list, exposing its root
 * ConstraintLayout plus four required children: two Guidelines, an ImageView and a TextView.
 * inflate creates the row and hands its root to bind, while bind alone works on a row inflated
 * elsewhere. Every call returns a new binding and no state is kept between calls.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.IdRes;
import app.resources7.LayoutRes;

public final class BottomSheetListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView textName;

  /**
   * Private; bind is the only caller and has already checked each argument.
   */
  private BottomSheetListItemBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView imageCheck, @NonNull TextView textName) {
    this.root = root;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.imageCheck = imageCheck;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the row's root rather than parent, which bind
    // depends on.
    View root = inflater.inflate(LayoutRes.layout_vertical_bottom_sheet_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = IdRes.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = IdRes.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = IdRes.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = IdRes.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // Lookups come first, so a root of another type fails at this cast with ClassCastException
      // only once every child exists.
      return new BottomSheetListItemBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          imageCheck, textName);
    }
    // id is the last value assigned before the break, so only the first missing child in lookup
    // order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
