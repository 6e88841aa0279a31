/*
 * Binds the consign_item_message_system layout, whose root is itself the systemContent TextView,
 * so no child lookup takes place.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;

public final class MessageSystemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView systemContent;

  private MessageSystemBinding(@NonNull TextView rootView, @NonNull TextView systemContent) {
    this.rootView = rootView;
    this.systemContent = systemContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.consign_item_message_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSystemBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // systemContent and rootView are the same object, and a root that is not a TextView throws
    // ClassCastException here.
    TextView systemContent = (TextView) rootView;

    return new MessageSystemBinding((TextView) rootView, systemContent);
  }
}
