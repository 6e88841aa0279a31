/*
 * Binds the consign_item_message_other layout: a LinearLayout root with a divider view, the
 * otherAvatar image, the otherContent text and reserveInfoButton, which is a TextView. Inflating
 * goes through bind, which checks the four children in declaration order and constructs the
 * binding only when every lookup succeeds.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageOtherBinding implements ViewBinding {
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

  private MessageOtherBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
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
  public static MessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done separately
    // below and dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes.consign_item_message_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOtherBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: if both divider1 and other_avatar were
      // missing, only divider1 would be named.
      id = IdRes.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = IdRes.other_avatar;
      ImageView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = IdRes.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = IdRes.reserve_info_button;
      TextView reserveInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (reserveInfoButton == null) {
        break missingId;
      }

      // A ClassCastException results if the layout's root is not a LinearLayout.
      return new MessageOtherBinding((LinearLayout) rootView, divider1, otherAvatar, otherContent,
          reserveInfoButton);
    }
    // The labeled block exits here with id set to the failing lookup, and getResourceName gives
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
