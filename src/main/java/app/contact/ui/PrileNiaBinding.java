/*
 * Wraps the fragment_contact_chooser layout in a binding that exposes only its ConstraintLayout
 * root, with no child fields. bind therefore performs no id lookups.
 */
package app.contact.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.prilenia.Layout2;

public final class PrileNiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PrileNiaBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrileNiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrileNiaBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root is returned, then attaches it only when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(Layout2.fragment_contact_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrileNiaBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException with a clear message instead of passing
    // null through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-ConstraintLayout root throws ClassCastException here.
    return new PrileNiaBinding((ConstraintLayout) rootView);
  }
}
