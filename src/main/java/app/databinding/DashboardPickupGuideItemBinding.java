/*
 * Binds the pickup guide item layout, a divider view and four text views. It looks them up by ID
 * in the order divider, detail, message, step, title. inflate turns the layout into a view and
 * hands it to bind, and the private constructor stores the results, so a binding exists only when
 * all five were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class DashboardPickupGuideItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textGuideMessage;

  @NonNull
  public final TextView textGuideStep;

  @NonNull
  public final TextView textGuideTitle;

  private DashboardPickupGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView textDetail, @NonNull TextView textGuideMessage,
      @NonNull TextView textGuideStep, @NonNull TextView textGuideTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.textDetail = textDetail;
    this.textGuideMessage = textGuideMessage;
    this.textGuideStep = textGuideStep;
    this.textGuideTitle = textGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardPickupGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with a parent but attachToParent false yields a view with layout params from that
   * parent, which the caller can add later.
   */
  @NonNull
  public static DashboardPickupGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_postbooking_dashboard_pickup_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardPickupGuideItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits here with id naming the missing view. If both text_detail and
    // text_guide_title are absent, the error reports text_detail, since it is checked first.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = ViewIds.text_guide_message;
      TextView textGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (textGuideMessage == null) {
        break missingId;
      }

      id = ViewIds.text_guide_step;
      TextView textGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (textGuideStep == null) {
        break missingId;
      }

      id = ViewIds.text_guide_title;
      TextView textGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGuideTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the layout's root is not a
      // ConstraintLayout.
      return new DashboardPickupGuideItemBinding((ConstraintLayout) rootView, divider, textDetail,
          textGuideMessage, textGuideStep, textGuideTitle);
    }
    // getResourceName throws Resources.NotFoundException when the ID is unknown to the resources,
    // so that exception can surface in place of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
