/*
 * Holds the views of a pager page layout: a Lottie animation, an image, a message and a title
 * under a ConstraintLayout root. The inflate overloads create the layout and pass it to bind,
 * which looks up the four children in a fixed order. It builds the holder only if all of them
 * exist; otherwise it throws a NullPointerException naming the resource of the first absent one.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.logistics.strings.ActionIds;
import app.logistics.strings.LayoutIds;

public final class PagerContentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private PagerContentItemBinding(@NonNull ConstraintLayout root, @NonNull LottieAnimationView animation,
      @NonNull ImageView image, @NonNull TextView message, @NonNull TextView title) {
    this.root = root;
    this.animation = animation;
    this.image = image;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerContentItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the result is the page root, not the parent; the manual addView
    // follows only on request and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.logistics_fragment_pager_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerContentItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go animation, image, message, title, and this order decides which id is reported.
    // For example, if both image and title are missing, the block is left at image and the message
    // names image's resource.
    missingId: {
      id = ActionIds.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = ActionIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ActionIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ActionIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all child lookups have succeeded.
      return new PagerContentItemBinding((ConstraintLayout) rootView, animation, image, message,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
