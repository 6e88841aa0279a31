/*
 * Binds the rating button layout: a ConstraintLayout root holding two FrameLayout children that
 * act as the bad and good rating controls. inflate reads the layout and passes its root to bind.
 * bind finds the bad control first, then the good one, and only then builds the binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class RatingButtonBinding implements ViewBinding {
  /**
   * Root of the inflated layout; both FrameLayout fields sit somewhere below it.
   */
  @NonNull
  private final ConstraintLayout root;

    @NonNull
  public final FrameLayout buttonRatingBad;

    @NonNull
  public final FrameLayout buttonRatingGood;

  private RatingButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonRatingBad, @NonNull FrameLayout buttonRatingGood) {
    this.root = rootView;
    this.buttonRatingBad = buttonRatingBad;
    this.buttonRatingGood = buttonRatingGood;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root, not parent, is what bind
    // receives. Attaching is done separately, and it needs parent non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutResources.bike_layout_rating_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If both controls are absent, the exception names button_rating_bad, because it is checked
    // first.
    missingId: {
      id = IdResources.button_rating_bad;
      FrameLayout buttonRatingBad = ViewBindings.findChildViewById(rootView, id);
      if (buttonRatingBad == null) {
        break missingId;
      }

      id = IdResources.button_rating_good;
      FrameLayout buttonRatingGood = ViewBindings.findChildViewById(rootView, id);
      if (buttonRatingGood == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type would throw
      // ClassCastException.
      return new RatingButtonBinding((ConstraintLayout) rootView, buttonRatingBad, buttonRatingGood);
    }
    // The id is resolved to its full package:id/entry name so the message shows which control is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
