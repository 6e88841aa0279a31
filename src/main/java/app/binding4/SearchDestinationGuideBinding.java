/*
 * Binds a ConstraintLayout-rooted layout that must contain a LottieAnimationView and a TextView.
 * Both inflate overloads lead to bind, which looks up lottie_animation, then text. It returns a
 * binding only when both are present and otherwise throws a NullPointerException naming the first
 * missing ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class SearchDestinationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView text;

  private SearchDestinationGuideBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView text) {
    this.root = root;
    this.lottieAnimation = lottieAnimation;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchDestinationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDestinationGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent is used only for layout params. Attaching is the
    // optional addView below, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(LayoutResources.bike_layout_search_destination_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDestinationGuideBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw after it. Reaching the end of the
    // block means both views exist, and the method returns from inside it.
    missingId: {
      id = IdResources.lottie_animation;
      // findChildViewById searches rootView's descendants and returns the view typed by
      // assignment, or null if the ID is absent.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        // If both views are missing, this first break means the error names lottie_animation, not
        // text.
        break missingId;
      }

      id = IdResources.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the lookups, so an absent child is reported before
      // any root-type mismatch.
      return new SearchDestinationGuideBinding((ConstraintLayout) rootView, lottieAnimation,
          text);
    }
    // getResourceName converts id to its full resource name for the message. Example: a missing
    // text view yields the message ending with the name of IdResources.text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
