/*
 * Binds the taxi_waiting_activity layout: a ConstraintLayout root, a Toolbar, a MapView, text,
 * image and container views, and two included layouts exposed as their own bindings. bind checks
 * each ID in order. For the two includes it finds the included root and hands it to
 * TaxiDaBannerLayoutBinding.bind or TaxiWaitingDriverInfoBinding.bind, so the views inside those
 * layouts are resolved by the nested bindings. The inflate overloads inflate the layout detached
 * and end in bind. An ID not found at this level throws with its resource name.
 */
package com.kakao.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;
import com.kakao.vectormap.MapView;

/**
 * Binding of taxi_waiting_activity: the older taxi waiting screen (map, toolbar, notice, peak fare box, route option, ads and driver card).
 */
public final class TaxiWaitingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MapView map;

  @NonNull
  public final RelativeLayout rlNotice;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final ImageView ivNoticeClose;

  @NonNull
  public final LinearLayout peakBox;

  @NonNull
  public final TextView peakTextview;

  @NonNull
  public final TextView taxiRouteSelect;

  @NonNull
  public final TextView addMultiCall;

  @NonNull
  public final TextView backToBackNoti;

  @NonNull
  public final FrameLayout taxiWaitingBizBoardAd;

  @NonNull
  public final FrameLayout taxiWaitingContainerAd;

  /**
   * Built by TaxiDaBannerLayoutBinding.bind on the view with ID taxi_da_banner_layout. That view
   * becomes the nested binding's root, so it must be a FrameLayout.
   */
  @NonNull
  public final TaxiDaBannerLayoutBinding taxiDaBannerLayout;

  /**
   * Built the same way, by TaxiWaitingDriverInfoBinding.bind on the view with ID
   * waiting_driver_info.
   */
  @NonNull
  public final TaxiWaitingDriverInfoBinding waitingDriverInfo;

  /**
   * Private: only bind calls it, after every view and both nested bindings exist.
   */
  private TaxiWaitingActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull MapView map, @NonNull RelativeLayout rlNotice, @NonNull TextView tvNotice, @NonNull ImageView ivNoticeClose, @NonNull LinearLayout peakBox, @NonNull TextView peakTextview, @NonNull TextView taxiRouteSelect, @NonNull TextView addMultiCall, @NonNull TextView backToBackNoti, @NonNull FrameLayout taxiWaitingBizBoardAd, @NonNull FrameLayout taxiWaitingContainerAd, @NonNull TaxiDaBannerLayoutBinding taxiDaBannerLayout, @NonNull TaxiWaitingDriverInfoBinding waitingDriverInfo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.map = map;
    this.rlNotice = rlNotice;
    this.tvNotice = tvNotice;
    this.ivNoticeClose = ivNoticeClose;
    this.peakBox = peakBox;
    this.peakTextview = peakTextview;
    this.taxiRouteSelect = taxiRouteSelect;
    this.addMultiCall = addMultiCall;
    this.backToBackNoti = backToBackNoti;
    this.taxiWaitingBizBoardAd = taxiWaitingBizBoardAd;
    this.taxiWaitingContainerAd = taxiWaitingContainerAd;
    this.taxiDaBannerLayout = taxiDaBannerLayout;
    this.waitingDriverInfo = waitingDriverInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiWaitingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the screen stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiWaitingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout's root; with true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.taxi_waiting_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiWaitingActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID under test, so a break reports it. For example, with taxi_route_select
    // absent, the message ends in id/taxi_route_select.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }
      id = R.id.rl_notice;
      RelativeLayout rlNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlNotice == null) {
        break missingId;
      }
      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }
      id = R.id.iv_notice_close;
      ImageView ivNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeClose == null) {
        break missingId;
      }
      id = R.id.peak_box;
      LinearLayout peakBox = ViewBindings.findChildViewById(rootView, id);
      if (peakBox == null) {
        break missingId;
      }
      id = R.id.peak_textview;
      TextView peakTextview = ViewBindings.findChildViewById(rootView, id);
      if (peakTextview == null) {
        break missingId;
      }
      id = R.id.taxi_route_select;
      TextView taxiRouteSelect = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelect == null) {
        break missingId;
      }
      id = R.id.add_multi_call;
      TextView addMultiCall = ViewBindings.findChildViewById(rootView, id);
      if (addMultiCall == null) {
        break missingId;
      }
      id = R.id.back_to_back_noti;
      TextView backToBackNoti = ViewBindings.findChildViewById(rootView, id);
      if (backToBackNoti == null) {
        break missingId;
      }
      id = R.id.taxi_waiting_biz_board_ad;
      FrameLayout taxiWaitingBizBoardAd = ViewBindings.findChildViewById(rootView, id);
      if (taxiWaitingBizBoardAd == null) {
        break missingId;
      }
      id = R.id.taxi_waiting_container_ad;
      FrameLayout taxiWaitingContainerAd = ViewBindings.findChildViewById(rootView, id);
      if (taxiWaitingContainerAd == null) {
        break missingId;
      }
      // Included layouts are found by the ID given to the include and looked up as a plain View,
      // since their typed binding is built next.
      id = R.id.taxi_da_banner_layout;
      View taxiDaBannerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (taxiDaBannerLayoutView == null) {
        break missingId;
      }
      // A failure inside the banner layout, such as an absent iv_da_banner, throws from the nested
      // bind with that inner ID; this block never sees it.
      TaxiDaBannerLayoutBinding taxiDaBannerLayout = TaxiDaBannerLayoutBinding.bind(taxiDaBannerLayoutView);
      // Reassigned only after the banner binding succeeded, so a break below names
      // waiting_driver_info.
      id = R.id.waiting_driver_info;
      View waitingDriverInfoView = ViewBindings.findChildViewById(rootView, id);
      if (waitingDriverInfoView == null) {
        break missingId;
      }
      TaxiWaitingDriverInfoBinding waitingDriverInfo = TaxiWaitingDriverInfoBinding.bind(waitingDriverInfoView);
      // The cast needs the root to be a ConstraintLayout and throws ClassCastException otherwise.
      return new TaxiWaitingActivityBinding((ConstraintLayout) rootView, toolbar, map, rlNotice, tvNotice, ivNoticeClose, peakBox, peakTextview, taxiRouteSelect, addMultiCall, backToBackNoti, taxiWaitingBizBoardAd, taxiWaitingContainerAd, taxiDaBannerLayout, waitingDriverInfo);
    }
    // Converts the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
