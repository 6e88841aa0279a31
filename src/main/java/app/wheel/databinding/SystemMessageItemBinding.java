/*
 * Binds a layout whose root is itself a TextView, so getRoot and systemContent return the same
 * object and bind performs no child lookups.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.wheel.LayoutIds;

public final class SystemMessageItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView systemContent;

  private SystemMessageItemBinding(@NonNull TextView rootView, @NonNull TextView systemContent) {
    this.rootView = rootView;
    this.systemContent = systemContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. The addView below attaches it and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.wheel_item_message_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageItemBinding bind(@NonNull View rootView) {
    // Fails early with a message naming the parameter, because the non-null annotation is not
    // enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view doubles as the content view. If the root is not a TextView, the cast throws
    // ClassCastException.
    TextView systemContent = (TextView) rootView;

    return new SystemMessageItemBinding((TextView) rootView, systemContent);
  }
}
