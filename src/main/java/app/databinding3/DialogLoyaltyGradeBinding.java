/*
 * Inflates or wraps the dialog_loyalty_grade layout and holds typed references to four required
 * child views: a Lottie animation view, two text views and a button, all under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up each view once, in field order, and
 * either returns a filled binding or throws an error naming the first absent id. Callers then read
 * the public fields directly instead of calling findViewById.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class DialogLoyaltyGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieGrade;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negative;

  @NonNull
  public final TextView title;

  private DialogLoyaltyGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieGrade, @NonNull TextView message,
      @NonNull Button negative, @NonNull TextView title) {
    this.rootView = rootView;
    this.lottieGrade = lottieGrade;
    this.message = message;
    this.negative = negative;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build layout params from and drops the
   * root's own layout_ attributes; use the three-argument form when a parent is known.
   */
  @NonNull
  public static DialogLoyaltyGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoyaltyGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that match the parent's type, while
    // false delays attaching until after inflation; attachToParent true needs a non-null parent
    // because addView is then called on it.
    View root = inflater.inflate(LayoutIds.dialog_loyalty_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoyaltyGradeBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. For example, a missing message view leaves id equal to ViewIds.message, and
    // negative and title are never searched.
    missingId: {
      id = ViewIds.lottie_grade;
      LottieAnimationView lottieGrade = ViewBindings.findChildViewById(rootView, id);
      if (lottieGrade == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, so bind
      // also requires the root's type to match this layout.
      return new DialogLoyaltyGradeBinding((ConstraintLayout) rootView, lottieGrade, message,
          negative, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // callers that catch by type must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
