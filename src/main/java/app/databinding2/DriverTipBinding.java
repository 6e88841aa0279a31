/*
 * Binds the views of the activity_driver_tip layout, whose root is a FrameLayout, to typed final
 * fields so callers reach them without repeated lookups. Both inflate overloads end in bind, and
 * callers that already hold an inflated root call bind directly. bind looks up eighteen child ids
 * in a fixed order and reaches the private constructor only when every lookup succeeds, so each
 * field is non-null from construction on. An instance holds nothing else and its fields never
 * change after it is built.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DriverTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  /**
   * Typed as a Lottie animation view rather than an ImageView, so the view under iv_loading must
   * be of that type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final ImageView ivPayMethod;

  @NonNull
  public final RecyclerView rvAmounts;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc1Dummy;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc2Dummy;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vwContent;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final ConstraintLayout vwPayInfo;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so this field and getRoot
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout vwRoot;

  /**
   * Private, so instances come only from bind, which has already null-checked every child
   * argument; the constructor only stores them.
   */
  private DriverTipBinding(@NonNull FrameLayout root, @NonNull Button btnLater,
      @NonNull Button btnPay, @NonNull ImageView ivArrow, @NonNull ImageView ivDot1,
      @NonNull ImageView ivDot2, @NonNull LottieAnimationView ivLoading,
      @NonNull ImageView ivPayMethod, @NonNull RecyclerView rvAmounts,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc1Dummy, @NonNull TextView tvDesc2,
      @NonNull TextView tvDesc2Dummy, @NonNull TextView tvPayMethod, @NonNull TextView tvPoint,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout vwContent, @NonNull View vwDivider,
      @NonNull ConstraintLayout vwPayInfo, @NonNull FrameLayout vwRoot) {
    this.root = root;
    this.btnLater = btnLater;
    this.btnPay = btnPay;
    this.ivArrow = ivArrow;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivLoading = ivLoading;
    this.ivPayMethod = ivPayMethod;
    this.rvAmounts = rvAmounts;
    this.tvDesc1 = tvDesc1;
    this.tvDesc1Dummy = tvDesc1Dummy;
    this.tvDesc2 = tvDesc2;
    this.tvDesc2Dummy = tvDesc2Dummy;
    this.tvPayMethod = tvPayMethod;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.vwContent = vwContent;
    this.vwDivider = vwDivider;
    this.vwPayInfo = vwPayInfo;
    this.vwRoot = vwRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DriverTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no parent-derived layout params, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverTipBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater uses parent only to build layout params and
    // returns the layout root itself; attaching through addView below keeps bind working on that
    // root rather than on the parent.
    View root = inflater.inflate(Layouts.activity_driver_tip, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverTipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first missing one is reported: a layout
      // lacking both btn_pay and tv_title fails with btn_pay.
      id = Ids.btn_later;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = Ids.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = Ids.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = Ids.iv_dot_1;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = Ids.iv_dot_2;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = Ids.iv_loading;
      // The declared type is checked on assignment, so an iv_loading view of another kind throws
      // ClassCastException here instead of breaking out with a missing-view message.
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = Ids.iv_pay_method;
      ImageView ivPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPayMethod == null) {
        break missingId;
      }

      id = Ids.rv_amounts;
      RecyclerView rvAmounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAmounts == null) {
        break missingId;
      }

      id = Ids.tv_desc_1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = Ids.tv_desc_1_dummy;
      TextView tvDesc1Dummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1Dummy == null) {
        break missingId;
      }

      id = Ids.tv_desc_2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = Ids.tv_desc_2_dummy;
      TextView tvDesc2Dummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2Dummy == null) {
        break missingId;
      }

      id = Ids.tv_pay_method;
      TextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = Ids.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = Ids.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = Ids.vw_content;
      ConstraintLayout vwContent = ViewBindings.findChildViewById(rootView, id);
      if (vwContent == null) {
        break missingId;
      }

      id = Ids.vw_divider;
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      id = Ids.vw_pay_info;
      ConstraintLayout vwPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (vwPayInfo == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; throws ClassCastException if the layout
      // root is not a FrameLayout.
      FrameLayout vwRoot = (FrameLayout) rootView;

      // The cast root is passed twice, once as the private root and once as vwRoot.
      return new DriverTipBinding((FrameLayout) rootView, btnLater, btnPay, ivArrow, ivDot1,
          ivDot2, ivLoading, ivPayMethod, rvAmounts, tvDesc1, tvDesc1Dummy, tvDesc2, tvDesc2Dummy,
          tvPayMethod, tvPoint, tvTitle, vwContent, vwDivider, vwPayInfo, vwRoot);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
