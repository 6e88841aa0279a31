/*
 * Binds the home toast layout, whose whole content is one TextView that serves as both root and
 * message. inflate reads the layout and hands its root to bind, which wraps that root as it is and
 * does no child lookup.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.bike.res.LayoutResources;

public final class HomeToastBinding implements ViewBinding {
  @NonNull
  private final TextView root;

    @NonNull
  public final TextView textMessage;

  private HomeToastBinding(@NonNull TextView rootView, @NonNull TextView textMessage) {
    this.root = rootView;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static HomeToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.bike_layout_home_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToastBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the message text.
    TextView textMessage = (TextView) rootView;

    // Both fields refer to the same TextView object. If the layout root is any other view type,
    // the cast throws ClassCastException.
    return new HomeToastBinding((TextView) rootView, textMessage);
  }
}
