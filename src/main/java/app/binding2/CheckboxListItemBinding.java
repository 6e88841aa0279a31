/*
 * Wraps one checkbox list row, LayoutRes.layout_vertical_bottom_sheet_checkbox_list, exposing its
 * root ConstraintLayout, two Guidelines, an ImageView and a TextView. inflate builds the row and
 * passes the root to bind, and bind can also run alone on a view inflated elsewhere. Each
 * successful bind yields a fresh binding with all four children set.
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

public final class CheckboxListItemBinding implements ViewBinding {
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
   * Reachable only from bind, after each view has been found.
   */
  private CheckboxListItemBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideEnd,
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
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value so bind searches the row itself, not
    // parent.
    View root = inflater.inflate(LayoutRes.layout_vertical_bottom_sheet_checkbox_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxListItemBinding bind(@NonNull View rootView) {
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

      // The root is cast only when all four children were found; a root of another type throws
      // ClassCastException.
      return new CheckboxListItemBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          imageCheck, textName);
    }
    // getResourceName turns the failing id into its package:type/name form, for example ending in
    // id/image_check when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
