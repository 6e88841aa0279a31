/*
 * Wraps the activity_face_match layout, whose root is itself a FragmentContainerView, with no
 * child lookups; the same root is exposed through getRoot and through the public rootView field.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;

public final class FaceMatchBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView rootView;

  private FaceMatchBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static FaceMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceMatchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_face_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceMatchBinding bind(@NonNull View rootView) {
    // Explicit check makes a null argument fail here, with the message rootView, before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type; both constructor
    // arguments are this same object.
    FragmentContainerView rootView_ = (FragmentContainerView) rootView;
    return new FaceMatchBinding((FragmentContainerView) rootView, rootView_);
  }
}
