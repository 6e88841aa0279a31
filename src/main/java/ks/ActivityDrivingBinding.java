/*
 * Ties the riding screen's inflated views to a DrivingViewModel. A binding comes from inflate,
 * which inflates the layout and hands its root to bind, or from bind on an existing root. bind
 * looks up every view by id and rejects a layout that lacks any of them. After that,
 * setLifecycleOwner has to come before setViewModel, because setViewModel reads the owner only
 * once, when it subscribes to the view model's driver and new-message LiveData. Click listeners
 * are set whether or not an owner is present.
 */
package ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.kakao.taxi.R;

import drivingviewmodel.DrivingViewModel;

/**
 * Binding for splyt_activity_driving: the older splyt riding screen, with its map, the driver, and
 * the chat, claim, cancel, contract and auto-pay help buttons. Setting the view model wires the
 * clicks to it and, with a lifecycle owner set first, shows the driver and the new-message mark.
 */
public final class ActivityDrivingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageButton btnCurrent;

  @NonNull
  public final LinearLayout driverInfo;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final Button btnChat;

  /**
   * Shown only while the new-message LiveData holds true; setViewModel's observer sets it to GONE
   * for false or null.
   */
  @NonNull
  public final View chatBadge;

  @NonNull
  public final Button btnClaim;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnContract;

  @NonNull
  public final Button btnHelp;

  /**
   * Read by setViewModel only at the moment it runs; setting an owner afterwards does not start
   * observers for a view model already set.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private DrivingViewModel viewModel;

  private ActivityDrivingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull MapView map, @NonNull ImageButton btnCurrent, @NonNull LinearLayout driverInfo,
      @NonNull TextView tvDriverName, @NonNull TextView tvCarNumber, @NonNull Button btnChat,
      @NonNull View chatBadge, @NonNull Button btnClaim, @NonNull Button btnCancel,
      @NonNull Button btnContract, @NonNull Button btnHelp) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.map = map;
    this.btnCurrent = btnCurrent;
    this.driverInfo = driverInfo;
    this.tvDriverName = tvDriverName;
    this.tvCarNumber = tvCarNumber;
    this.btnChat = btnChat;
    this.chatBadge = chatBadge;
    this.btnClaim = btnClaim;
    this.btnCancel = btnCancel;
    this.btnContract = btnContract;
    this.btnHelp = btnHelp;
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
  public DrivingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Passing null clears every click listener this method sets, so taps no longer reach the
   * previous view model; the driver texts and the badge keep whatever they last showed.
   */
  public void setViewModel(@Nullable DrivingViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null) {
      toolbar.setNavigationOnClickListener(null);
      btnCurrent.setOnClickListener(null);
      driverInfo.setOnClickListener(null);
      btnChat.setOnClickListener(null);
      btnClaim.setOnClickListener(null);
      btnCancel.setOnClickListener(null);
      btnContract.setOnClickListener(null);
      btnHelp.setOnClickListener(null);
      return;
    }
    // Each lambda captures the viewModel parameter, not the field, so a listener always calls the
    // instance it was created for.
    toolbar.setNavigationOnClickListener(v -> viewModel.onNavigationClick());
    btnCurrent.setOnClickListener(v -> viewModel.onCurrentPointClick());
    driverInfo.setOnClickListener(v -> viewModel.onDriverClick());
    btnChat.setOnClickListener(v -> viewModel.onChatClick());
    btnClaim.setOnClickListener(v -> viewModel.onClaimClick());
    btnCancel.setOnClickListener(v -> viewModel.onCancelClick());
    btnContract.setOnClickListener(v -> viewModel.onContractClick());
    btnHelp.setOnClickListener(v -> viewModel.onHelpClick());
    // Without an owner nothing is observed, so the driver texts and the badge keep what the layout
    // gives them.
    if (lifecycleOwner != null) {
      viewModel.getDriverLiveData().observe(lifecycleOwner, driver -> {
        // A null driver clears both texts instead of leaving the previous driver's name and car
        // number on screen.
        tvDriverName.setText(driver == null ? null : driver.getFirstName());
        tvCarNumber.setText(driver == null ? null : driver.getCarNumber());
      });
      // Boolean.TRUE.equals treats a null value as false, so the badge stays GONE until the
      // LiveData holds true.
      viewModel.getNewMessageLiveData().observe(lifecycleOwner, hasNew ->
          chatBadge.setVisibility(Boolean.TRUE.equals(hasNew) ? View.VISIBLE : View.GONE));
    }
  }

  @NonNull
  public static ActivityDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // the root detached, and the next lines add it by hand only when asked to and a parent exists.
    View root = inflater.inflate(R.layout.splyt_activity_driving, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrivingBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView and returns null for an id it cannot find; all
    // twelve results are checked together below.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    MapView map = ViewBindings.findChildViewById(rootView, R.id.map);
    ImageButton btnCurrent = ViewBindings.findChildViewById(rootView, R.id.btn_current);
    LinearLayout driverInfo = ViewBindings.findChildViewById(rootView, R.id.driver_info);
    TextView tvDriverName = ViewBindings.findChildViewById(rootView, R.id.tv_driver_name);
    TextView tvCarNumber = ViewBindings.findChildViewById(rootView, R.id.tv_car_number);
    Button btnChat = ViewBindings.findChildViewById(rootView, R.id.btn_chat);
    View chatBadge = ViewBindings.findChildViewById(rootView, R.id.chat_badge);
    Button btnClaim = ViewBindings.findChildViewById(rootView, R.id.btn_claim);
    Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
    Button btnContract = ViewBindings.findChildViewById(rootView, R.id.btn_contract);
    Button btnHelp = ViewBindings.findChildViewById(rootView, R.id.btn_help);
    if (toolbar == null || map == null || btnCurrent == null || driverInfo == null
        || tvDriverName == null || tvCarNumber == null || btnChat == null || chatBadge == null
        || btnClaim == null || btnCancel == null || btnContract == null || btnHelp == null) {
      // A single missing view fails the whole bind with this message naming the layout, instead of
      // producing a binding with a null field.
      throw new NullPointerException("Missing required view in splyt_activity_driving");
    }
    // The root itself must be a LinearLayout; any other type fails here with a ClassCastException.
    return new ActivityDrivingBinding((LinearLayout) rootView, toolbar, map, btnCurrent,
        driverInfo, tvDriverName, tvCarNumber, btnChat, chatBadge, btnClaim, btnCancel,
        btnContract, btnHelp);
  }
}
