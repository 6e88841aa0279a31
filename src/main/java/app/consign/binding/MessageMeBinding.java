/*
 * Wraps the consign_item_message_me layout, a LinearLayout holding the meContent text view and the
 * mePending progress bar. inflate inflates the layout and optionally adds it to a parent. bind
 * then resolves the two children by ID in that order and throws for the first one that is absent.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meContent;

  @NonNull
  public final ProgressBar mePending;

  private MessageMeBinding(@NonNull LinearLayout rootView, @NonNull TextView meContent,
      @NonNull ProgressBar mePending) {
    this.rootView = rootView;
    this.meContent = meContent;
    this.mePending = mePending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.consign_item_message_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so every inflate call fails the same way bind does
    // when a child ID is missing.
    return bind(root);
  }

  @NonNull
  public static MessageMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = IdRes.me_content;
      TextView meContent = ViewBindings.findChildViewById(rootView, id);
      if (meContent == null) {
        break missingId;
      }

      id = IdRes.me_pending;
      ProgressBar mePending = ViewBindings.findChildViewById(rootView, id);
      if (mePending == null) {
        break missingId;
      }

      return new MessageMeBinding((LinearLayout) rootView, meContent, mePending);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if me_content exists but me_pending does not, id holds me_pending's ID and its
    // resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
