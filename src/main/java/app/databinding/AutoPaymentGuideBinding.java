/*
 * Binds a layout whose whole content is one TextView, so the binding has no child fields and
 * getRoot returns that TextView directly; inflate builds the view and bind only checks and casts
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources6.RentcarLayoutIds;

public final class AutoPaymentGuideBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AutoPaymentGuideBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoPaymentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoPaymentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the TextView itself, not parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_auto_payment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoPaymentGuideBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case reported by name; a root of any other
    // class fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AutoPaymentGuideBinding((TextView) rootView);
  }
}
