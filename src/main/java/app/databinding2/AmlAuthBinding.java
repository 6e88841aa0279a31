/*
 * Holds typed references to the views of the activity_aml_auth layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds each required child by ID and wraps the status and retry sub-views by passing them to
 * their own bind methods. It builds the instance only when every view is present. A missing view
 * makes bind throw a NullPointerException that names the resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.binding.RetryBinding;

public final class AmlAuthBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is the same object passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Holds the result of AmlStatusBinding.bind for the vg_status_info view, not the view itself.
   */
  @NonNull
  public final AmlStatusBinding vgStatusInfo;

  @NonNull
  public final FragmentContainerView vwContainer;

  @NonNull
  public final RetryBinding vwRetry;

  private AmlAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ivLoading, @NonNull MaterialToolbar toolbar,
      @NonNull AmlStatusBinding vgStatusInfo, @NonNull FragmentContainerView vwContainer,
      @NonNull RetryBinding vwRetry) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.toolbar = toolbar;
    this.vgStatusInfo = vgStatusInfo;
    this.vwContainer = vwContainer;
    this.vwRetry = vwRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmlAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes that need a container to resolve against are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmlAuthBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false even when the caller asks to attach, so the parent only
    // supplies layout params and the view is added below. attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(Layouts.activity_aml_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmlAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and id is reassigned before each one, so after a break it holds
    // the ID that failed. For example, if iv_loading and toolbar are found but vg_status_info is
    // not, the message names vg_status_info.
    missingId: {
      id = Ids.iv_loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.vg_status_info;
      View vgStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgStatusInfo == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always receives an existing view.
      AmlStatusBinding binding_vgStatusInfo = AmlStatusBinding.bind(vgStatusInfo);

      id = Ids.vw_container;
      FragmentContainerView vwContainer = ViewBindings.findChildViewById(rootView, id);
      if (vwContainer == null) {
        break missingId;
      }

      id = Ids.vw_retry;
      View vwRetry = ViewBindings.findChildViewById(rootView, id);
      if (vwRetry == null) {
        break missingId;
      }
      RetryBinding binding_vwRetry = RetryBinding.bind(vwRetry);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new AmlAuthBinding((ConstraintLayout) rootView, ivLoading, toolbar,
          binding_vgStatusInfo, vwContainer, binding_vwRetry);
    }
    // getResourceName turns the int ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
