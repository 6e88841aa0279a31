/*
 * Gives typed access to sixteen child views of one layout resource plus its ConstraintLayout root.
 * The inflate overloads build the view tree and hand it to bind, which looks each child up by id
 * in a fixed order and constructs the object only once all sixteen are found. The instance holds
 * nothing beyond these final references, set once in the constructor. A missing child stops
 * binding with a NullPointerException naming the first id in that order that was not found.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class ReservingCancelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout buttonArea;

  /**
   * The guide dot images, guide text views and guide line layouts come in numbered sets of three;
   * each suffix matches the id looked up in bind, such as guide_dot_imageview2 for
   * guideDotImageview2.
   */
  @NonNull
  public final ImageView guideDotImageview;

  @NonNull
  public final ImageView guideDotImageview2;

  @NonNull
  public final ImageView guideDotImageview3;

  /**
   * If the layout changes the element type behind any of these ids, the implicit cast of the
   * lookup result in bind throws ClassCastException, so field types must follow the layout.
   */
  @NonNull
  public final ConstraintLayout guideLine;

  @NonNull
  public final ConstraintLayout guideLine2;

  @NonNull
  public final ConstraintLayout guideLine3;

  @NonNull
  public final TextView guideTextview;

  @NonNull
  public final TextView guideTextview2;

  @NonNull
  public final TextView guideTextview3;

  @NonNull
  public final ConstraintLayout reservingCancelLayout;

  @NonNull
  public final TextView reservingCancelTextview;

  @NonNull
  public final ConstraintLayout reservingPrepayLayout;

  @NonNull
  public final ConstraintLayout reservingTpointLayout;

  @NonNull
  public final Button submitButton;

  /**
   * Private so that instances come only from bind, which passes a value here only after its lookup
   * returned non-null.
   */
  private ReservingCancelBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull LinearLayout buttonArea, @NonNull ImageView guideDotImageview,
      @NonNull ImageView guideDotImageview2, @NonNull ImageView guideDotImageview3,
      @NonNull ConstraintLayout guideLine, @NonNull ConstraintLayout guideLine2,
      @NonNull ConstraintLayout guideLine3, @NonNull TextView guideTextview,
      @NonNull TextView guideTextview2, @NonNull TextView guideTextview3,
      @NonNull ConstraintLayout reservingCancelLayout,
      @NonNull TextView reservingCancelTextview,
      @NonNull ConstraintLayout reservingPrepayLayout,
      @NonNull ConstraintLayout reservingTpointLayout, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonArea = buttonArea;
    this.guideDotImageview = guideDotImageview;
    this.guideDotImageview2 = guideDotImageview2;
    this.guideDotImageview3 = guideDotImageview3;
    this.guideLine = guideLine;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.guideTextview = guideTextview;
    this.guideTextview2 = guideTextview2;
    this.guideTextview3 = guideTextview3;
    this.reservingCancelLayout = reservingCancelLayout;
    this.reservingCancelTextview = reservingCancelTextview;
    this.reservingPrepayLayout = reservingPrepayLayout;
    this.reservingTpointLayout = reservingTpointLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ReservingCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservingCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only for layout parameters; the
    // explicit addView below does the attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.taxi_reserving_cancel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservingCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides what is reported: if backButton and submitButton are both missing, the
    // first check breaks out while id still equals back_button, so only that id appears in the
    // message and the later lookups never run.
    missingId: {
      id = ViewIds.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.button_area;
      LinearLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = ViewIds.guide_dot_imageview;
      ImageView guideDotImageview = ViewBindings.findChildViewById(rootView, id);
      if (guideDotImageview == null) {
        break missingId;
      }

      id = ViewIds.guide_dot_imageview2;
      ImageView guideDotImageview2 = ViewBindings.findChildViewById(rootView, id);
      if (guideDotImageview2 == null) {
        break missingId;
      }

      id = ViewIds.guide_dot_imageview3;
      ImageView guideDotImageview3 = ViewBindings.findChildViewById(rootView, id);
      if (guideDotImageview3 == null) {
        break missingId;
      }

      id = ViewIds.guide_line;
      ConstraintLayout guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = ViewIds.guide_line2;
      ConstraintLayout guideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = ViewIds.guide_line3;
      ConstraintLayout guideLine3 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine3 == null) {
        break missingId;
      }

      id = ViewIds.guide_textview;
      TextView guideTextview = ViewBindings.findChildViewById(rootView, id);
      if (guideTextview == null) {
        break missingId;
      }

      id = ViewIds.guide_textview2;
      TextView guideTextview2 = ViewBindings.findChildViewById(rootView, id);
      if (guideTextview2 == null) {
        break missingId;
      }

      id = ViewIds.guide_textview3;
      TextView guideTextview3 = ViewBindings.findChildViewById(rootView, id);
      if (guideTextview3 == null) {
        break missingId;
      }

      id = ViewIds.reserving_cancel_layout;
      ConstraintLayout reservingCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservingCancelLayout == null) {
        break missingId;
      }

      id = ViewIds.reserving_cancel_textview;
      TextView reservingCancelTextview = ViewBindings.findChildViewById(rootView, id);
      if (reservingCancelTextview == null) {
        break missingId;
      }

      id = ViewIds.reserving_prepay_layout;
      ConstraintLayout reservingPrepayLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservingPrepayLayout == null) {
        break missingId;
      }

      id = ViewIds.reserving_tpoint_layout;
      ConstraintLayout reservingTpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservingTpointLayout == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // All sixteen lookups succeeded; the root must still be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ReservingCancelBinding((ConstraintLayout) rootView, backButton, buttonArea,
          guideDotImageview, guideDotImageview2, guideDotImageview3, guideLine, guideLine2,
          guideLine3, guideTextview, guideTextview2, guideTextview3, reservingCancelLayout,
          reservingCancelTextview, reservingPrepayLayout, reservingTpointLayout, submitButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
