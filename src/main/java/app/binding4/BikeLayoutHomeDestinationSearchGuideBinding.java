/*
 * Binds the destination-search guide layout: a no-show-again check box, a Lottie animation view
 * and two text views under a ConstraintLayout root. inflate builds the view tree from the layout
 * resource and hands it to bind. bind resolves each child id in turn and then either builds the
 * binding or throws, naming the first id that was absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

import com.airbnb.lottie.LottieAnimationView;

public final class BikeLayoutHomeDestinationSearchGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatCheckBox checkboxNoShowAgain;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private BikeLayoutHomeDestinationSearchGuideBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatCheckBox checkboxNoShowAgain,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView message,
      @NonNull TextView title) {
    this.root = root;
    this.checkboxNoShowAgain = checkboxNoShowAgain;
    this.lottieAnimation = lottieAnimation;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BikeLayoutHomeDestinationSearchGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeLayoutHomeDestinationSearchGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout's own root rather than the
    // parent. bind needs that root to find the children and to cast it.
    View root = inflater.inflate(LayoutResources.bike_layout_home_destination_search_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeLayoutHomeDestinationSearchGuideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the constructor call and
    // falls through to the error path.
    missingId: {
      id = IdResources.checkbox_no_show_again;
      AppCompatCheckBox checkboxNoShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoShowAgain == null) {
        break missingId;
      }

      id = IdResources.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = IdResources.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = IdResources.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four children are non-null at this point, matching the NonNull fields. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new BikeLayoutHomeDestinationSearchGuideBinding((ConstraintLayout) rootView,
          checkboxNoShowAgain, lottieAnimation, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
