/*
 * Binds LayoutIds.item_loyalty_grade_footer: a title and seven numbered pairs of dot and
 * description texts. inflate builds the tree and hands its root to bind. bind checks fifteen ids
 * in a fixed order and builds an instance only when all are found. The fields are final, so an
 * instance keeps the same fifteen TextViews for its life, and this class never sets their text.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class LoyaltyGradeFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * guideDesc1 to guideDesc7 and guideDot1 to guideDot7 are separate fields, not an array. Code
   * that walks all seven rows must name each field.
   */
  @NonNull
  public final TextView guideDesc1;

  @NonNull
  public final TextView guideDesc2;

  @NonNull
  public final TextView guideDesc3;

  @NonNull
  public final TextView guideDesc4;

  @NonNull
  public final TextView guideDesc5;

  @NonNull
  public final TextView guideDesc6;

  @NonNull
  public final TextView guideDesc7;

  @NonNull
  public final TextView guideDot1;

  @NonNull
  public final TextView guideDot2;

  @NonNull
  public final TextView guideDot3;

  @NonNull
  public final TextView guideDot4;

  @NonNull
  public final TextView guideDot5;

  @NonNull
  public final TextView guideDot6;

  @NonNull
  public final TextView guideDot7;

  /**
   * tvTitle is looked up last, after all fourteen guide views.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after all fifteen lookups succeeded, so no field here can be
   * null.
   */
  private LoyaltyGradeFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guideDesc1, @NonNull TextView guideDesc2, @NonNull TextView guideDesc3,
      @NonNull TextView guideDesc4, @NonNull TextView guideDesc5, @NonNull TextView guideDesc6,
      @NonNull TextView guideDesc7, @NonNull TextView guideDot1, @NonNull TextView guideDot2,
      @NonNull TextView guideDot3, @NonNull TextView guideDot4, @NonNull TextView guideDot5,
      @NonNull TextView guideDot6, @NonNull TextView guideDot7, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideDesc1 = guideDesc1;
    this.guideDesc2 = guideDesc2;
    this.guideDesc3 = guideDesc3;
    this.guideDesc4 = guideDesc4;
    this.guideDesc5 = guideDesc5;
    this.guideDesc6 = guideDesc6;
    this.guideDesc7 = guideDesc7;
    this.guideDot1 = guideDot1;
    this.guideDot2 = guideDot2;
    this.guideDot3 = guideDot3;
    this.guideDot4 = guideDot4;
    this.guideDot5 = guideDot5;
    this.guideDot6 = guideDot6;
    this.guideDot7 = guideDot7;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyGradeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the footer detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyGradeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false yields the footer root itself. With attach true,
    // LayoutInflater would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutIds.item_loyalty_grade_footer, parent, false);
    // A true flag requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyGradeFooterBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id still in "id".
    int id;
    // All seven descriptions are checked before any dot, and the title comes last. If guide_desc7
    // and guide_dot1 are both absent, the message names guide_desc7. If only tv_title is absent,
    // fourteen lookups succeed before the throw.
    missingId: {
      id = ViewIds.guide_desc1;
      TextView guideDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc1 == null) {
        break missingId;
      }

      id = ViewIds.guide_desc2;
      TextView guideDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc2 == null) {
        break missingId;
      }

      id = ViewIds.guide_desc3;
      TextView guideDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc3 == null) {
        break missingId;
      }

      id = ViewIds.guide_desc4;
      TextView guideDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc4 == null) {
        break missingId;
      }

      id = ViewIds.guide_desc5;
      TextView guideDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc5 == null) {
        break missingId;
      }

      id = ViewIds.guide_desc6;
      TextView guideDesc6 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc6 == null) {
        break missingId;
      }

      id = ViewIds.guide_desc7;
      TextView guideDesc7 = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc7 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot1;
      TextView guideDot1 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot1 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot2;
      TextView guideDot2 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot2 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot3;
      TextView guideDot3 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot3 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot4;
      TextView guideDot4 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot4 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot5;
      TextView guideDot5 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot5 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot6;
      TextView guideDot6 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot6 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot7;
      TextView guideDot7 = ViewBindings.findChildViewById(rootView, id);
      if (guideDot7 == null) {
        break missingId;
      }

      // tv_title is a different id from the title id used by the badge and authorize bindings.
      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow constructor order exactly. Since all are TextView, swapping two would
      // still compile but bind the wrong fields.
      return new LoyaltyGradeFooterBinding((ConstraintLayout) rootView, guideDesc1, guideDesc2,
          guideDesc3, guideDesc4, guideDesc5, guideDesc6, guideDesc7, guideDot1, guideDot2,
          guideDot3, guideDot4, guideDot5, guideDot6, guideDot7, tvTitle);
    }
    // getResourceName resolves the id through the root's Resources, so the message shows a name
    // such as the full name of guide_dot3 instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
