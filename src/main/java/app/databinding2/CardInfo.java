/*
 * Binds the debt-collection card: a ConstraintLayout with a title, a nested debts layout, two
 * guidelines, a barrier, two groups, a Lottie progress animation and two buttons. inflate creates
 * the tree and passes it to bind. bind checks ten child ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The root is exposed twice, through
 * getRoot() via the private root field and through the public rootView field, and both hold the
 * same ConstraintLayout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class CardInfo implements ViewBinding {
  /**
   * Returned by getRoot(); holds the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView debtTitle;

  @NonNull
  public final ConstraintLayout debtsLayout;

  /**
   * Guidelines, groups and the barrier are looked up by id like any other child and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline endKeyLine;

  @NonNull
  public final Group grpLoadingView;

  @NonNull
  public final Group grpMain;

  @NonNull
  public final LottieAnimationView ivProgress;

  @NonNull
  public final Barrier labelBarrier;

  @NonNull
  public final Button later;

  @NonNull
  public final Button pay;

  /**
   * Public alias of the root, cast separately in bind; it and getRoot() return the same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline startKeyLine;

  private CardInfo(@NonNull ConstraintLayout root, @NonNull TextView debtTitle,
      @NonNull ConstraintLayout debtsLayout, @NonNull Guideline endKeyLine,
      @NonNull Group grpLoadingView, @NonNull Group grpMain,
      @NonNull LottieAnimationView ivProgress, @NonNull Barrier labelBarrier, @NonNull Button later,
      @NonNull Button pay, @NonNull ConstraintLayout rootView, @NonNull Guideline startKeyLine) {
    this.root = root;
    this.debtTitle = debtTitle;
    this.debtsLayout = debtsLayout;
    this.endKeyLine = endKeyLine;
    this.grpLoadingView = grpLoadingView;
    this.grpMain = grpMain;
    this.ivProgress = ivProgress;
    this.labelBarrier = labelBarrier;
    this.later = later;
    this.pay = pay;
    this.rootView = rootView;
    this.startKeyLine = startKeyLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardInfo inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfo inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in the addView below, which fails if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(app.resources.Layouts.home_debt_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfo bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = app.resources.Ids.debt_title;
      TextView debtTitle = ViewBindings.findChildViewById(rootView, id);
      if (debtTitle == null) {
        break missingId;
      }

      id = app.resources.Ids.debts_layout;
      ConstraintLayout debtsLayout = ViewBindings.findChildViewById(rootView, id);
      if (debtsLayout == null) {
        break missingId;
      }

      id = app.resources.Ids.end_key_line;
      Guideline endKeyLine = ViewBindings.findChildViewById(rootView, id);
      if (endKeyLine == null) {
        break missingId;
      }

      id = app.resources.Ids.grp_loading_view;
      Group grpLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (grpLoadingView == null) {
        break missingId;
      }

      id = app.resources.Ids.grp_main;
      Group grpMain = ViewBindings.findChildViewById(rootView, id);
      if (grpMain == null) {
        break missingId;
      }

      id = app.resources.Ids.iv_progress;
      // If the view with this id is not a LottieAnimationView, the assignment fails with
      // ClassCastException rather than the missing-view error.
      LottieAnimationView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = app.resources.Ids.label_barrier;
      Barrier labelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = app.resources.Ids.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = app.resources.Ids.pay;
      Button pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      // This root cast sits between the pay and start_key_line lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before start_key_line is checked. A
      // missing start_key_line is reported only when the root is a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = app.resources.Ids.start_key_line;
      Guideline startKeyLine = ViewBindings.findChildViewById(rootView, id);
      if (startKeyLine == null) {
        break missingId;
      }

      // The cast repeats the one above on the same object, so root and rootView end up identical.
      return new CardInfo((ConstraintLayout) rootView, debtTitle, debtsLayout, endKeyLine,
          grpLoadingView, grpMain, ivProgress, labelBarrier, later, pay, rootView2, startKeyLine);
    }
    // Example: with every view present except pay, id holds pay when the block is left, and the
    // message ends with a name of the form package:id/pay. The root cast has not run at that
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
