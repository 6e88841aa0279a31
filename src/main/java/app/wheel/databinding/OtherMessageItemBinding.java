/*
 * Binds a layout whose root is a linear layout with four children: a plain view, an image view and
 * two text views. inflate inflates without attaching, optionally adds the root to the parent, and
 * calls bind. bind looks up the children in a fixed order and throws, naming the id, at the first
 * absent one, so a returned binding always has all four references.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class OtherMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView otherAvatar;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final TextView reserveInfoButton;

  private OtherMessageItemBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull ImageView otherAvatar, @NonNull TextView otherContent,
      @NonNull TextView reserveInfoButton) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.otherAvatar = otherAvatar;
    this.otherContent = otherContent;
    this.reserveInfoButton = reserveInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent below only if attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.wheel_item_message_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMessageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.divider1;
      // Typed as plain View, so any view class with this id passes the check. Only its presence
      // matters.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.other_avatar;
      // The found view is cast on assignment, so a view with this id that is not an ImageView
      // throws ClassCastException.
      ImageView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = ViewIds.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = ViewIds.reserve_info_button;
      // Bound as a TextView, so any TextView subclass with this id passes, including a Button.
      TextView reserveInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (reserveInfoButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a LinearLayout for the cast.
      return new OtherMessageItemBinding((LinearLayout) rootView, divider1, otherAvatar,
          otherContent, reserveInfoButton);
    }
    // id holds whichever lookup failed, for example other_content if divider1 and other_avatar
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
