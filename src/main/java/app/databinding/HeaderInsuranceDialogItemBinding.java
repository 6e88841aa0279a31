/*
 * Binds the header row of the insurance dialog: two title containers, each with a title text, and
 * a spacer. inflate creates the ConstraintLayout root and passes it to bind. bind resolves the
 * five children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. A returned binding therefore has every field set to a view of the declared type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class HeaderInsuranceDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutTitle1;

  @NonNull
  public final FrameLayout layoutTitle2;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final TextView textTitle2;

  private HeaderInsuranceDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutTitle1, @NonNull FrameLayout layoutTitle2, @NonNull Space space,
      @NonNull TextView textTitle1, @NonNull TextView textTitle2) {
    this.rootView = rootView;
    this.layoutTitle1 = layoutTitle1;
    this.layoutTitle2 = layoutTitle2;
    this.space = space;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderInsuranceDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderInsuranceDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to resolve layout params. attachToParent decides separately
    // whether addView runs.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_item_header_insurance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderInsuranceDialogItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The lookup order is layout_title_1, layout_title_2, space, text_title_1, text_title_2. When
    // several views are missing, the error names whichever comes first. For example, with both
    // space and text_title_2 absent, it reports space.
    missingId: {
      id = ViewIds.layout_title_1;
      FrameLayout layoutTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle1 == null) {
        break missingId;
      }

      id = ViewIds.layout_title_2;
      FrameLayout layoutTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle2 == null) {
        break missingId;
      }

      // The spacer is required like the other views. Removing it from the layout makes bind throw
      // even though nothing reads it.
      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.text_title_1;
      TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = ViewIds.text_title_2;
      TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      // All five children were found non-null by this point. Only the root cast can still fail.
      return new HeaderInsuranceDialogItemBinding((ConstraintLayout) rootView, layoutTitle1,
          layoutTitle2, space, textTitle1, textTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
