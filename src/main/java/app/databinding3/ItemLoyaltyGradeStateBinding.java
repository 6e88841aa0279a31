/*
 * Binds a grade state card: badge images, a title and subtitle, and a score gauge built from a
 * FrameLayout, a filled CardView, a score TextView and a Guideline inside its own
 * ConstraintLayout. bind finds nine required children in a fixed order and stops at the first
 * missing one with its resource name. The inflate overloads always finish through bind, so a
 * returned binding never has a null field.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoyaltyGradeStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final CardView betaBadge;

  @NonNull
  public final FrameLayout gauge;

  @NonNull
  public final TextView gaugeScore;

  @NonNull
  public final CardView scoreFilled;

  @NonNull
  public final ConstraintLayout scoreGaugeContainer;

  /**
   * The gauge fill is tied to this Guideline inside scoreGaugeContainer, so code that sets the
   * fill level changes the guide's position rather than sizing scoreFilled directly.
   */
  @NonNull
  public final Guideline scorePercentGuide;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemLoyaltyGradeStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badge, @NonNull CardView betaBadge, @NonNull FrameLayout gauge,
      @NonNull TextView gaugeScore, @NonNull CardView scoreFilled,
      @NonNull ConstraintLayout scoreGaugeContainer, @NonNull Guideline scorePercentGuide,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.betaBadge = betaBadge;
    this.gauge = gauge;
    this.gaugeScore = gaugeScore;
    this.scoreFilled = scoreFilled;
    this.scoreGaugeContainer = scoreGaugeContainer;
    this.scorePercentGuide = scorePercentGuide;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyGradeStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyGradeStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.item_loyalty_grade_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyGradeStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the nine lookups sets id first, so whatever stops the chain leaves id pointing at
      // the view that was not found.
      id = ViewIds.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.beta_badge;
      CardView betaBadge = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (betaBadge == null) {
        break missingId;
      }

      id = ViewIds.gauge;
      FrameLayout gauge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gauge == null) {
        break missingId;
      }

      id = ViewIds.gauge_score;
      TextView gaugeScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gaugeScore == null) {
        break missingId;
      }

      id = ViewIds.score_filled;
      CardView scoreFilled = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (scoreFilled == null) {
        break missingId;
      }

      id = ViewIds.score_gauge_container;
      ConstraintLayout scoreGaugeContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scoreGaugeContainer == null) {
        break missingId;
      }

      // A Guideline is a View in the hierarchy, so findChildViewById can return it like any other
      // child.
      id = ViewIds.score_percent_guide;
      Guideline scorePercentGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (scorePercentGuide == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children are found, so a missing
      // child is reported before any ClassCastException from the root.
      return new ItemLoyaltyGradeStateBinding((ConstraintLayout) rootView, badge, betaBadge, gauge,
          gaugeScore, scoreFilled, scoreGaugeContainer, scorePercentGuide, subTitle, title);
    }
    // The message names only the first missing id; others later in the order are not checked once
    // one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
