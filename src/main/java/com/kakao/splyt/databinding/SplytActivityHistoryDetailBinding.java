/*
 * Holds direct references to the history detail layout's views, found once by id in bind, and
 * stores the lifecycle owner, view model and history item handed to it. inflate inflates without
 * attaching, adds the root itself only when asked, then delegates to bind, which throws if any
 * required view is absent. setViewModel and setHistoryItem push their values into the views at
 * once rather than observing anything. The lifecycle owner is only stored and returned.
 */
package com.kakao.splyt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.splyt.domain.model.BookingHistoryDetail;
import com.kakao.splyt.presentation.history.HistoryDetailViewModel;
import com.kakao.taxi.R;

/**
 * Binding for splyt_activity_history_detail: the older splyt history detail, with its date, field
 * rows, fare list and the save/share buttons. Setting the view model wires the back, save and share
 * clicks to it.
 */
public final class SplytActivityHistoryDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView scrollviewHistoryDetail;

  @NonNull
  public final TextView tvHistoryDate;

  @NonNull
  public final LinearLayout llDrivingInfo;

  @NonNull
  public final LinearLayout llVehicleInfo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button btnHistorySave;

  @NonNull
  public final Button btnHistoryShare;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private HistoryDetailViewModel viewModel;

  /**
   * The item whose booking date tvHistoryDate currently shows; null after it is cleared.
   */
  @Nullable
  private BookingHistoryDetail historyItem;

  private SplytActivityHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull NestedScrollView scrollviewHistoryDetail, @NonNull TextView tvHistoryDate,
      @NonNull LinearLayout llDrivingInfo, @NonNull LinearLayout llVehicleInfo,
      @NonNull RecyclerView list, @NonNull Button btnHistorySave, @NonNull Button btnHistoryShare) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollviewHistoryDetail = scrollviewHistoryDetail;
    this.tvHistoryDate = tvHistoryDate;
    this.llDrivingInfo = llDrivingInfo;
    this.llVehicleInfo = llVehicleInfo;
    this.list = list;
    this.btnHistorySave = btnHistorySave;
    this.btnHistoryShare = btnHistoryShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public HistoryDetailViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable HistoryDetailViewModel viewModel) {
    // Stored first, so getViewModel returns the new value even when it is null.
    this.viewModel = viewModel;
    // A null view model detaches all three listeners, so the views no longer call the previous
    // model.
    if (viewModel == null) {
      toolbar.setNavigationOnClickListener(null);
      btnHistorySave.setOnClickListener(null);
      btnHistoryShare.setOnClickListener(null);
      return;
    }
    // Each lambda captures the parameter rather than the field, so a listener always calls the
    // model it was wired with.
    toolbar.setNavigationOnClickListener(v -> viewModel.onNavigationClick());
    btnHistorySave.setOnClickListener(v -> viewModel.onSaveClick());
    btnHistoryShare.setOnClickListener(v -> viewModel.onShareClick());
  }

  @Nullable
  public BookingHistoryDetail getHistoryItem() {
    return historyItem;
  }

  public void setHistoryItem(@Nullable BookingHistoryDetail historyItem) {
    this.historyItem = historyItem;
    // Only the date is bound here; the driving, vehicle and list views are not touched. A null
    // item clears the text.
    tvHistoryDate.setText(historyItem == null ? null : historyItem.getBookingDt());
  }

  @NonNull
  public static SplytActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params; the root is added by
    // hand only when attaching is requested and a parent exists.
    View root = inflater.inflate(R.layout.splyt_activity_history_detail, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplytActivityHistoryDetailBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    NestedScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scrollview_history_detail);
    TextView date = ViewBindings.findChildViewById(rootView, R.id.tv_history_date);
    LinearLayout driving = ViewBindings.findChildViewById(rootView, R.id.ll_driving_info);
    LinearLayout vehicle = ViewBindings.findChildViewById(rootView, R.id.ll_vehicle_info);
    RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    Button save = ViewBindings.findChildViewById(rootView, R.id.btn_history_save);
    Button share = ViewBindings.findChildViewById(rootView, R.id.btn_history_share);
    // Every view is required: one absent id fails the whole bind instead of leaving a null field.
    if (toolbar == null || scroll == null || date == null || driving == null || vehicle == null
        || list == null || save == null || share == null) {
      throw new NullPointerException("Missing required view in splyt_activity_history_detail");
    }
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new SplytActivityHistoryDetailBinding((LinearLayout) rootView, toolbar, scroll, date,
        driving, vehicle, list, save, share);
  }
}
