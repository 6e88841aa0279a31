/*
 * Binds a single-image item layout, exposing its AppCompatImageView under a ConstraintLayout root.
 * inflate creates the tree and delegates to bind. With only one required child, bind checks it
 * directly and throws naming the id if it is absent.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfiniteAutoScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  private InfiniteAutoScrollLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfiniteAutoScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params from XML are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfiniteAutoScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params. attachToParent true then requires that parent to
    // exist, or addView throws.
    View root = inflater.inflate(LayoutIds.item_infinite_auto_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfiniteAutoScrollLayoutBinding bind(@NonNull View rootView) {
    int id = ViewIds.image;
    // Assignment to AppCompatImageView casts the found view. A plain ImageView under this id would
    // raise ClassCastException instead of the missing-view error.
    AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return new InfiniteAutoScrollLayoutBinding((ConstraintLayout) rootView, image);
  }
}
