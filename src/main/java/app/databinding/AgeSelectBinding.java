/*
 * Binds the layout RentcarLayoutIds.rentcar_dialog_age_select, a ConstraintLayout root holding the
 * two TextViews btnUnder25 and btnUpper26. inflate builds the view tree and hands it to bind. Bind
 * resolves both children once and throws with the missing id's resource name if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class AgeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUnder25;

  @NonNull
  public final TextView btnUpper26;

  private AgeSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnUnder25,
      @NonNull TextView btnUpper26) {
    this.rootView = rootView;
    this.btnUnder25 = btnUnder25;
    this.btnUpper26 = btnUpper26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself; attaching afterwards,
    // only when asked, keeps bind working on that root, and needs a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_age_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // btn_under25 is checked before btn_upper26, so if both are missing the error names
    // btn_under25.
    missingId: {
      id = ViewIds.btn_under25;
      TextView btnUnder25 = ViewBindings.findChildViewById(rootView, id);
      if (btnUnder25 == null) {
        break missingId;
      }

      id = ViewIds.btn_upper26;
      TextView btnUpper26 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpper26 == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new AgeSelectBinding((ConstraintLayout) rootView, btnUnder25, btnUpper26);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
