/*
 * Binds the views of the loyalty-theme home info layout to typed fields. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each of the thirteen child views
 * by id, casts it to its declared type, and passes them all with the root to the private
 * constructor. If any lookup fails, bind throws before an instance exists, so every field of a
 * returned binding refers to a view found under getRoot().
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeInfoLoyaltyThemeBinding implements ViewBinding {
  /**
   * Root of the bound layout; bind casts the view it is given to ConstraintLayout, so a layout
   * whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvTabPreview;

  @NonNull
  public final ImageView ivBiz;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMyInfo;

  @NonNull
  public final ImageView ivNotice;

  /**
   * Typed as CircleImageView, so the view under iv_profile must be that class or a subclass, or
   * the cast in bind throws.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivProfileTheme;

  @NonNull
  public final RecyclerView rcvContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBiz;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMyInfo;

  @NonNull
  public final TextView tvNotice;

  /**
   * Private so that bind is the only way to create an instance; it stores the references as given
   * and checks nothing itself.
   */
  private HomeInfoLoyaltyThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvTabPreview, @NonNull ImageView ivBiz, @NonNull ImageView ivHome,
      @NonNull ImageView ivMyInfo, @NonNull ImageView ivNotice,
      @NonNull CircleImageView ivProfile, @NonNull ImageView ivProfileTheme,
      @NonNull RecyclerView rcvContainer, @NonNull Toolbar toolbar, @NonNull TextView tvBiz,
      @NonNull TextView tvHome, @NonNull TextView tvMyInfo, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.cvTabPreview = cvTabPreview;
    this.ivBiz = ivBiz;
    this.ivHome = ivHome;
    this.ivMyInfo = ivMyInfo;
    this.ivNotice = ivNotice;
    this.ivProfile = ivProfile;
    this.ivProfileTheme = ivProfileTheme;
    this.rcvContainer = rcvContainer;
    this.toolbar = toolbar;
    this.tvBiz = tvBiz;
    this.tvHome = tvHome;
    this.tvMyInfo = tvMyInfo;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInfoLoyaltyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeInfoLoyaltyThemeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent still supplies layout
    // params, but the call returns the new root rather than the parent, which is what bind needs.
    // When attachToParent is true the root is added here instead, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.fragment_home_info_loyalty_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeInfoLoyaltyThemeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is set before each lookup so that, after a break, it names
    // the first view that was not found.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out to the error path below,
    // skipping the remaining lookups and the constructor.
    missingId: {
      id = ViewIds.cv_tab_preview;
      CardView cvTabPreview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvTabPreview == null) {
        break missingId;
      }

      id = ViewIds.iv_biz;
      ImageView ivBiz = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBiz == null) {
        break missingId;
      }

      id = ViewIds.iv_home;
      ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = ViewIds.iv_my_info;
      ImageView ivMyInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMyInfo == null) {
        break missingId;
      }

      id = ViewIds.iv_notice;
      ImageView ivNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = ViewIds.iv_profile;
      CircleImageView ivProfile = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ViewIds.iv_profile_theme;
      ImageView ivProfileTheme = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfileTheme == null) {
        break missingId;
      }

      id = ViewIds.rcv_container;
      RecyclerView rcvContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tv_biz;
      TextView tvBiz = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBiz == null) {
        break missingId;
      }

      id = ViewIds.tv_home;
      TextView tvHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = ViewIds.tv_my_info;
      TextView tvMyInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_notice;
      TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      return new HomeInfoLoyaltyThemeBinding((ConstraintLayout) rootView, cvTabPreview, ivBiz,
          ivHome, ivMyInfo, ivNotice, ivProfile, ivProfileTheme, rcvContainer, toolbar, tvBiz,
          tvHome, tvMyInfo, tvNotice);
    }
    // Example: if iv_profile is absent, the six lookups before it succeed, id still holds
    // ViewIds.iv_profile, and the message ends with that id's full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
