/*
 * Holds typed references to the views of the taxi_blue_franchisors layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind can also be called on a view inflated elsewhere. It looks up eight child views by id in a
 * fixed order and then builds the instance. Every reference is set once in the constructor and
 * never changes. A missing child stops bind with an exception naming the first absent id, and a
 * root that is not a ConstraintLayout fails the final cast.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class BlueFranchisorsBinding implements ViewBinding {
  /**
   * The same view object that bind received; getRoot returns it, and its required type is why bind
   * casts the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBlueFranchisors;

  @NonNull
  public final CardView cvBluePartnersFranchisorsLayout;

  @NonNull
  public final ImageView ivArrowEnd;

  @NonNull
  public final ImageView ivArrowStart;

  @NonNull
  public final RecyclerView rvBlueFranchisors;

  @NonNull
  public final TextView tvBluePartnersInfo;

  @NonNull
  public final View vGradientEnd;

  @NonNull
  public final View vGradientStart;

  /**
   * Private, so instances come only from bind, after each argument has been checked against null.
   */
  private BlueFranchisorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBlueFranchisors,
      @NonNull CardView cvBluePartnersFranchisorsLayout, @NonNull ImageView ivArrowEnd,
      @NonNull ImageView ivArrowStart, @NonNull RecyclerView rvBlueFranchisors,
      @NonNull TextView tvBluePartnersInfo, @NonNull View vGradientEnd,
      @NonNull View vGradientStart) {
    this.rootView = rootView;
    this.clBlueFranchisors = clBlueFranchisors;
    this.cvBluePartnersFranchisorsLayout = cvBluePartnersFranchisorsLayout;
    this.ivArrowEnd = ivArrowEnd;
    this.ivArrowStart = ivArrowStart;
    this.rvBlueFranchisors = rvBlueFranchisors;
    this.tvBluePartnersInfo = tvBluePartnersInfo;
    this.vGradientEnd = vGradientEnd;
    this.vGradientStart = vGradientStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlueFranchisorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlueFranchisorsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view by hand below; a given parent still supplies layout
    // parameters during inflation. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(LayoutRes.taxi_blue_franchisors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlueFranchisorsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so a break leaves id holding the missing view's
    // id. Lookups run in field order, so if iv_arrow_end and rv_blue_franchisors are both absent,
    // the message names iv_arrow_end.
    missingId: {
      id = ViewIds.cl_blue_franchisors;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when the root is not a ViewGroup.
      ConstraintLayout clBlueFranchisors = ViewBindings.findChildViewById(rootView, id);
      if (clBlueFranchisors == null) {
        break missingId;
      }

      id = ViewIds.cv_blue_partners_franchisors_layout;
      CardView cvBluePartnersFranchisorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvBluePartnersFranchisorsLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow_end;
      ImageView ivArrowEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEnd == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow_start;
      ImageView ivArrowStart = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowStart == null) {
        break missingId;
      }

      id = ViewIds.rv_blue_franchisors;
      RecyclerView rvBlueFranchisors = ViewBindings.findChildViewById(rootView, id);
      if (rvBlueFranchisors == null) {
        break missingId;
      }

      id = ViewIds.tv_blue_partners_info;
      TextView tvBluePartnersInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBluePartnersInfo == null) {
        break missingId;
      }

      id = ViewIds.v_gradient_end;
      View vGradientEnd = ViewBindings.findChildViewById(rootView, id);
      if (vGradientEnd == null) {
        break missingId;
      }

      id = ViewIds.v_gradient_start;
      View vGradientStart = ViewBindings.findChildViewById(rootView, id);
      if (vGradientStart == null) {
        break missingId;
      }

      return new BlueFranchisorsBinding((ConstraintLayout) rootView, clBlueFranchisors,
          cvBluePartnersFranchisorsLayout, ivArrowEnd, ivArrowStart, rvBlueFranchisors,
          tvBluePartnersInfo, vGradientEnd, vGradientStart);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
