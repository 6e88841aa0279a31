/*
 * Collects typed references to the sixteen views of the activity_device_identity layout: buttons,
 * images, text views, a loading animation and the containers of the verify section. inflate builds
 * the tree and hands it to bind. bind resolves each child by ID in declaration order and
 * constructs the binding only when all are found. The first absent ID aborts with a
 * NullPointerException naming it. vwRoot is the only view that is not looked up, because it is the
 * root view itself.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceIdentityBinding implements ViewBinding {
  /**
   * Same object as vwRoot; getRoot returns this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendSms;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final ImageView ivNum1;

  @NonNull
  public final ImageView ivNum2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfoBottom;

  @NonNull
  public final TextView tvInfoBottomBullet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a view of any type carrying this ID passes the lookup.
   */
  @NonNull
  public final View vwInfoImgBg;

  /**
   * Set in bind from the cast root rather than by a lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout vwRoot;

  @NonNull
  public final LinearLayout vwVerify;

  @NonNull
  public final ConstraintLayout vwVerifyContent;

  @NonNull
  public final ScrollView vwVerifyWrap;

  /**
   * The parameter order must match the argument order in bind. Several neighbouring parameters
   * share a type, such as the five TextViews and the two number ImageViews, so swapping them would
   * still compile but bind the wrong views.
   */
  private DeviceIdentityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSendSms,
      @NonNull ImageView ivInfo, @NonNull LottieAnimationView ivLoading, @NonNull ImageView ivNum1,
      @NonNull ImageView ivNum2, @NonNull Toolbar toolbar, @NonNull TextView tvInfo1,
      @NonNull TextView tvInfo2, @NonNull TextView tvInfoBottom,
      @NonNull TextView tvInfoBottomBullet, @NonNull TextView tvTitle, @NonNull View vwInfoImgBg,
      @NonNull ConstraintLayout vwRoot, @NonNull LinearLayout vwVerify,
      @NonNull ConstraintLayout vwVerifyContent, @NonNull ScrollView vwVerifyWrap) {
    this.rootView = rootView;
    this.btnSendSms = btnSendSms;
    this.ivInfo = ivInfo;
    this.ivLoading = ivLoading;
    this.ivNum1 = ivNum1;
    this.ivNum2 = ivNum2;
    this.toolbar = toolbar;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfoBottom = tvInfoBottom;
    this.tvInfoBottomBullet = tvInfoBottomBullet;
    this.tvTitle = tvTitle;
    this.vwInfoImgBg = vwInfoImgBg;
    this.vwRoot = vwRoot;
    this.vwVerify = vwVerify;
    this.vwVerifyContent = vwVerifyContent;
    this.vwVerifyWrap = vwVerifyWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so root layout attributes that need a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceIdentityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView is called explicitly. attachToParent true with a null
    // parent throws in addView.
    View root = inflater.inflate(Layouts.activity_device_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceIdentityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Twelve lookups come before vwRoot and three follow it, and id is updated before each one.
    // For example, if everything through vw_verify_content is found but vw_verify_wrap is absent,
    // id is Ids.vw_verify_wrap at the throw.
    missingId: {
      id = Ids.btn_send_sms;
      // findChildViewById returns an unchecked generic type, so a view of the wrong class under
      // this ID fails at this assignment with ClassCastException, not with the missing-view
      // message.
      Button btnSendSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = Ids.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = Ids.iv_loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = Ids.iv_num_1;
      ImageView ivNum1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum1 == null) {
        break missingId;
      }

      id = Ids.iv_num_2;
      ImageView ivNum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNum2 == null) {
        break missingId;
      }

      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.tv_info_1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = Ids.tv_info_2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = Ids.tv_info_bottom;
      TextView tvInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBottom == null) {
        break missingId;
      }

      id = Ids.tv_info_bottom_bullet;
      TextView tvInfoBottomBullet = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBottomBullet == null) {
        break missingId;
      }

      id = Ids.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = Ids.vw_info_img_bg;
      View vwInfoImgBg = ViewBindings.findChildViewById(rootView, id);
      if (vwInfoImgBg == null) {
        break missingId;
      }

      // Casts the root without touching id. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than reaching the missing-view message.
      ConstraintLayout vwRoot = (ConstraintLayout) rootView;

      id = Ids.vw_verify;
      LinearLayout vwVerify = ViewBindings.findChildViewById(rootView, id);
      if (vwVerify == null) {
        break missingId;
      }

      id = Ids.vw_verify_content;
      ConstraintLayout vwVerifyContent = ViewBindings.findChildViewById(rootView, id);
      if (vwVerifyContent == null) {
        break missingId;
      }

      id = Ids.vw_verify_wrap;
      ScrollView vwVerifyWrap = ViewBindings.findChildViewById(rootView, id);
      if (vwVerifyWrap == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as vwRoot.
      return new DeviceIdentityBinding((ConstraintLayout) rootView, btnSendSms, ivInfo, ivLoading,
          ivNum1, ivNum2, toolbar, tvInfo1, tvInfo2, tvInfoBottom, tvInfoBottomBullet, tvTitle,
          vwInfoImgBg, vwRoot, vwVerify, vwVerifyContent, vwVerifyWrap);
    }
    // id holds the last ID tried, which is the one that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
