/*
 * Binds the layout RentcarLayoutIds.rentcar_layout_popup_info. It has a ConstraintLayout root, an
 * ImageView icon, a TextView and a further ConstraintLayout under the id popup_info_layout.
 * inflate creates the tree and bind resolves the three children once. Bind fails with the resource
 * name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class PopupInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  /**
   * popupInfoLayout is looked up among the root's descendants by its own id, separately from
   * rootView, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout popupInfoLayout;

  private PopupInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoIcon,
      @NonNull TextView infoText, @NonNull ConstraintLayout popupInfoLayout) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.popupInfoLayout = popupInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_layout_popup_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // info_icon, info_text and popup_info_layout are checked in that order; if info_text and
    // popup_info_layout are both missing, the message names info_text.
    missingId: {
      id = ViewIds.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.popup_info_layout;
      ConstraintLayout popupInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupInfoLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new PopupInfoBinding((ConstraintLayout) rootView, infoIcon, infoText, popupInfoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
