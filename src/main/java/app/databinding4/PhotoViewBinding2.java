/*
 * Binds a single PhotoView inside a ConstraintLayout root. inflate creates the tree, and bind
 * checks that the photoView id is present before wrapping the root and that view.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoViewBinding2 implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  private PhotoViewBinding2(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoView;
      // The generic lookup result is cast at this assignment, so a view with this id that is not a
      // PhotoView throws ClassCastException here.
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root cast runs only after the photoView lookup succeeds.
      return new PhotoViewBinding2((ConstraintLayout) rootView, photoView);
    }
    // photoView is the only lookup, so this message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
