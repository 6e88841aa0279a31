/*
 * Holds typed references to the views of a layout with a ConstraintLayout root: two text views, an
 * image view, a RatingBar and a plain background view. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated root to bind. Both routes end in bind,
 * which looks up every child by id and builds the instance only after all of them are found. Every
 * field is final and non-null, so each instance is a fixed set of references into one inflated
 * view tree.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompleteEvaluateBinding implements ViewBinding {

  /**
   * Root returned by getRoot; kept private so callers reach it through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverTitle;

  @NonNull
  public final ImageView ratingArrow;

  @NonNull
  public final RatingBar reviewScore;

  @NonNull
  public final View reviewScoreBackground;

  private CompleteEvaluateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView driverName,
      @NonNull TextView driverTitle, @NonNull ImageView ratingArrow,
      @NonNull RatingBar reviewScore, @NonNull View reviewScoreBackground) {
    this.rootView = rootView;
    this.driverName = driverName;
    this.driverTitle = driverTitle;
    this.ratingArrow = ratingArrow;
    this.reviewScore = reviewScore;
    this.reviewScoreBackground = reviewScoreBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here; attaching, when asked
    // for, happens explicitly on the next lines, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_complete_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteEvaluateBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so when a lookup fails and the labeled block is
    // left, the error names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.driver_name;
      // findChildViewById searches only beneath rootView and returns null when no child carries
      // the id, which is what the null checks test.
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driver_title;
      TextView driverTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverTitle == null) {
        break missingId;
      }

      id = R.id.rating_arrow;
      ImageView ratingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ratingArrow == null) {
        break missingId;
      }

      id = R.id.review_score;
      RatingBar reviewScore = ViewBindings.findChildViewById(rootView, id);
      if (reviewScore == null) {
        break missingId;
      }

      id = R.id.review_score_background;
      View reviewScoreBackground = ViewBindings.findChildViewById(rootView, id);
      if (reviewScoreBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new CompleteEvaluateBinding((ConstraintLayout) rootView, driverName, driverTitle,
          ratingArrow, reviewScore, reviewScoreBackground);
    }
    // getResourceName returns the full "package:type/entry" name, so a miss on the first lookup
    // produces a message ending in "id/driver_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
