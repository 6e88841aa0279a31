/*
 * Binds the item_tip_amount layout, whose root is itself a Button. There are no child lookups, so
 * there is no missing-view case, and bind only checks for null and casts.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;

public final class TipAmountBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private TipAmountBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static TipAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipAmountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.item_tip_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipAmountBinding bind(@NonNull View rootView) {
    // With no lookups to fail first, a null root is rejected explicitly, using the parameter name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a Button.
    return new TipAmountBinding((Button) rootView);
  }
}
