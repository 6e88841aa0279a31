/*
 * Shows the waiting screen for a dispatched taxi call: driver and car details in a bottom panel,
 * origin and destination pins plus a taxi info window on the map, and optional event banner,
 * driver message and outbound link strips. The call comes from saved state or arguments, falling
 * back to CallManager's target call. Taxi positions arrive as PushEvents on MainBus, which is
 * registered only between onResume and onPause. Each position moves the info window; the first one
 * also fits the camera and fetches an ETA, after which etaTimer re-requests it every minute until
 * it falls under 60. Cancel, chat and driver-report flows leave through startActivityForResult and
 * return to the host activity through TaxiWaitingListener.
 */
package com.kakao.taxi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.activity.ChatActivity;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.activity.TaxiCancelActivity;
import com.kakao.taxi.activity.WebViewActivity;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.common.util.LogUtils;
import com.kakao.taxi.common.util.MainBus;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.db.LocationItem;
import com.kakao.taxi.dispatch.RouteTimeRequest;
import com.kakao.taxi.driver.DriverStatusSender;
import com.kakao.taxi.event.PushRefreshEvent;
import com.kakao.taxi.listener.CallEventListener;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.storage.CallRecordStore;
import com.kakao.taxi.push.PushEvent;
import com.kakao.taxi.push.PushSendType;
import com.kakao.taxi.push.PushType;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.util.AppInstallChecker;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.MediaObserver;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.util.PhoneNumberHelper;
import com.kakao.taxi.util.ViewUtils;
import com.kakao.taxi.view.TaxiInfoMarkerView;
import com.kakao.vectormap.CameraUpdate;
import com.kakao.vectormap.CameraUpdateFactory;
import com.kakao.vectormap.FrameAnimation;
import com.kakao.vectormap.FrameAnimationOptions;
import com.kakao.vectormap.GuiLayout;
import com.kakao.vectormap.InfoWindow;
import com.kakao.vectormap.InfoWindowOptions;
import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * The CallEventListener callbacks only switch the add-taxi button to its "new" icon.
 */
public class TaxiWaitingFragment extends BaseMapFragment implements CallEventListener {
    /**
     * These keys are shared by newInstance's arguments and onSaveInstanceState, so onCreate can
     * read either bundle the same way.
     */
    public static final String ARG_CALL = "call";
    public static final String ARG_CENTER_LOCATION = "center_location";

    public static final String MARKER_NAME_TAXI = "택시";

    /**
     * Read by the locate timer before it shows its toast.
     */
    boolean isFirstLoad = true;
    View rootView;
    Call currentCall;
    /**
     * Stays null for TaxiKind.고급 calls, which is why updateAddTaxiIcon checks it first.
     */
    ImageButton addTaxiButton = null;

    @InjectView(R.id.message_focus)
    View messageFocus;

    @InjectView(R.id.iv_profile)
    ImageView profileView;
    @InjectView(R.id.tv_name)
    TextView nameText;
    @InjectView(R.id.tv_taxi_number_first)
    TextView taxiNumberFirst;
    @InjectView(R.id.tv_taxi_number_second)
    TextView taxiNumberSecond;
    @InjectView(R.id.tv_car_type)
    TextView carTypeText;
    @InjectView(R.id.v_car_divider)
    View carTypeDivider;
    @InjectView(R.id.tv_end_location)
    TextView endLocationText;
    @InjectView(R.id.driver_message_wrapper)
    View driverMessageWrapper;
    @InjectView(R.id.driver_message_text)
    TextView driverMessage;
    @InjectView(R.id.btn_message_close)
    View driverMessageClose;
    @InjectView(R.id.try_message_wrapper)
    View tryMessageWrapper;
    @InjectView(R.id.try_message_text)
    TextView tryMessageText;
    /**
     * Kept so that onDestroy can dismiss a report dialog that is still showing.
     */
    Dialog reportDialog = null;

    @InjectView(R.id.peak_info)
    TextView peakInfoTv;

    @InjectView(R.id.event_banner_wrapper)
    View eventBannerWrapper;
    @InjectView(R.id.event_banner)
    ImageView eventBanner;

    /**
     * infoWindow and infoWindowAnimation are created by showInfoWindow and removed by
     * resetMapOverlays. taxiInfoMarkerView keeps the type and ETA it was built with, and
     * needsInfoWindowRefresh compares against them.
     */
    InfoWindow infoWindow = null;
    FrameAnimation infoWindowAnimation = null;
    TaxiInfoMarkerView taxiInfoMarkerView = null;

    /**
     * -1 means no ETA yet. getWaitingMarkerType only treats values of 0 or more as known.
     */
    int estimatedTime = -1;

    /**
     * A null call or location is simply left out of the arguments, so onCreate then sees null for
     * it.
     */
    public static Fragment newInstance(Call call, Location centerLocation) {
        TaxiWaitingFragment fragment = new TaxiWaitingFragment();
        Bundle args = new Bundle();
        if(call != null) args.putParcelable(ARG_CALL, call);
        if(centerLocation != null) args.putParcelable(ARG_CENTER_LOCATION, centerLocation);
        fragment.setArguments(args);
        return fragment;
    }

    LocationItem originLocation;
    LocationItem destLocation;
    /**
     * Null until the first location push with positive coordinates. Every map overlay update is
     * skipped until then.
     */
    MapPoint taxiMapPoint;
    Location centerLocation;
    /**
     * isLocateToastPending makes startLocateTimer run at most once per fragment. isCameraPending
     * limits the camera fit and the first ETA request to the first located update.
     */
    boolean isLocateToastPending = true;
    boolean isCameraPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment keeps the call as
        // it was last updated, not the one it was created with.
        if(savedInstanceState != null) {
            currentCall = savedInstanceState.getParcelable(ARG_CALL);
            centerLocation = savedInstanceState.getParcelable(ARG_CENTER_LOCATION);
        } else {
            Bundle args = getArguments();
            // getArguments is assumed non-null here, which holds when the fragment comes from
            // newInstance because it always sets a bundle.
            if (args.getParcelable(ARG_CALL) != null)
                currentCall = args.getParcelable(ARG_CALL);
            if (args.getParcelable(ARG_CENTER_LOCATION) != null)
                centerLocation = args.getParcelable(ARG_CENTER_LOCATION);
        }

        if(currentCall == null) {
            // 방어 코드
            currentCall = CallManager.getTargetCall();
        }

        // From this point on currentCall is assumed non-null; lifecycle methods such as onResume
        // and onPause dereference it without checks.
        currentCallId = currentCall.id;
        originLocation = currentCall.origin;
        destLocation = currentCall.dest;

        isSelectable = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The base class builds the map layout and bottomView, so super must run before the
        // waiting layout is inflated into bottomView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        convertToSelectMode(false);

        // The button's sizing and attachment are deferred to a global-layout callback, so it can
        // be set up before the bottom panel is inflated.
        setupAddTaxiButton();

        inflater.inflate(R.layout.fragment_taxi_waiting, bottomView, true);

        // Injection has to follow the inflate, because the required ids live in
        // fragment_taxi_waiting.
        ButterKnife.inject(this, rootView);

        if(currentCall == null) return rootView;

        refreshCallInfo();

        // The message guide animation is shown once per install: the preference is set as soon as
        // it starts.
        if(!AppPreferences.getInstance().didShowMessageGuide()) {
            messageFocus.setVisibility(View.VISIBLE);
            messageFocus.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.zoom_repeat));
            AppPreferences.getInstance().setDidShowMessageGuide(true);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMapCoverVisible(false);
        checkRedirect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes that arrive while paused are not delivered, so taxi positions received in the
        // background are lost until the next push.
        MainBus.INSTANCE.register(this);

        kinsightSession.tagScreen(getResString(R.string.kinsight_screen_dispatched));

        MediaObserver.getInstance().startMediaObserver();
        // Paired with the false sent in onPause, so fast driver updates are requested only while
        // the screen is visible.
        DriverStatusSender.INSTANCE.sendFastUpdate(currentCall.driver_id, true);

        if(CallRecordStore.shouldShowRedDotIcon())
            updateAddTaxiIcon();

        setMapCoverVisible(false);
        // After returning from another screen, the info window is rebuilt from the last known
        // position, and the stored driver message is reloaded because showDriverMessage is passed
        // null.
        resetMapOverlays();
        showDriverMessage(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_CALL, currentCall);
        outState.putParcelable(ARG_CENTER_LOCATION, centerLocation);
    }

    @Override
    public void onPause() {
        super.onPause();
        DriverStatusSender.INSTANCE.sendFastUpdate(currentCall.driver_id, false);
        MediaObserver.getInstance().stopMediaObserver();
        MainBus.INSTANCE.unregister(this);
    }

    @Override
    public void onDestroy() {
        if(rootView != null) ((ViewGroup) rootView).removeAllViews();
        if(reportDialog != null && reportDialog.isShowing()) reportDialog.dismiss();
        // A cancelled java.util.Timer cannot be scheduled again. Any later scheduleEtaPolling call
        // would throw IllegalStateException, which updateRouteAndEta catches.
        etaTimer.cancel();
        cancelLocateTimer();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used by onDispatchCancelClick. The chat code 1001 and every
        // non-OK result fall through to the base class.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if(getActivity() instanceof TaxiWaitingListener) {
                // cancel_code indexes R.array.cancel_reason_select, defaulting to 0. If that entry
                // equals the report reason, a report dialog is shown and the cancel callback is
                // skipped. Any exception, such as an out-of-range index, is swallowed, and the
                // code goes on to cancel normally.
                int cancelReasonCode = data.getIntExtra("cancel_code", 0);
                try {
                    String[] reasons = getResources().getStringArray(R.array.cancel_reason_select);
                    if(getResString(R.string.cancel_reason_report).equals(reasons[cancelReasonCode])) {
                        reportDialog = DialogUtils.showReportDriverDialog(getActivity(),
                                new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((TaxiWaitingListener) getActivity()).onTaxiWaitingReportDriver(currentCall);
                                }
                        });
                        return;
                    }
                } catch(Exception e) {}

                ((MainActivity)getActivity()).isCanceled = true;
                ((TaxiWaitingListener) getActivity()).onTaxiCancel(data.getStringExtra("cancel_reason"));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMapInitialized() {
        super.onMapInitialized();
        showRouteMarkers();

        if (!isCurrentLocationMode() && map != null) {
            map.getCurrentLocationMarker().hide();
        }

        if(eventBannerWrapper.getVisibility() == View.VISIBLE) {
            map.setPadding(0, eventBannerWrapper.getHeight(), 0, 0);
        }
    }

    private void setupAddTaxiButton() {
        // The icon is chosen once from the multicall state at setup. Later status changes can only
        // switch it to the "new" list icon.
        if(currentCall.taxi_kind != TaxiKind.고급) {
            final int addTaxiIcon = CallManager.isMulticall() ?
                    R.drawable.ic_taxi_list : R.drawable.ic_add_taxi;
            addTaxiButton = new ImageButton(getContext());
            addTaxiButton.setImageResource(addTaxiIcon);
            addTaxiButton.setScaleType(ImageView.ScaleType.CENTER);
            addTaxiButton.setBackgroundResource(R.drawable.bg_add_taxi);
            addTaxiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMapCover();
                    if(CallManager.isMulticall()) {
                        ((MainActivity) getActivity()).showCallListFragment();
                    } else {
                        if (getActivity() != null
                                && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setEntryPoint(
                                    MainActivity.EntryPoint.AFTER_DISPATCHED);
                        }
                        ((MainActivity) getActivity()).gotoHome();
                    }

                }
            });

            // Deferred until after layout so that bottomView.getHeight() is measured.
            ViewUtils.runAfterGlobalLayout(rootView, new Runnable() {
                @Override
                public void run() {
                    // The callback can fire after the fragment is detached, in which case
                    // getContext() is null and the button is never added.
                    if(getContext() != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewUtils.dipToPixel(getContext(), 56),
                                ViewUtils.dipToPixel(getContext(), 56));
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        // The bottom margin is the panel height minus 28dp, which is half the 56dp
                        // button, so the button's centre sits on the panel's top edge. For
                        // example, a 900px panel at 3x density gives 900 − 84 = 816px.
                        params.setMargins(0, 0,
                                ViewUtils.dipToPixel(getContext(), 15),
                                bottomView.getHeight() - ViewUtils.dipToPixel(getContext(), 28));
                        addTaxiButton.setLayoutParams(params);
                        ((RelativeLayout) rootView).addView(addTaxiButton);
                    }

                }
            });
        }
    }

    /**
     * Requires the view to exist. map_cover belongs to the base layout, and onViewCreated and
     * onResume hide it again.
     */
    public void showMapCover() {
        getView().findViewById(R.id.map_cover).setVisibility(View.VISIBLE);
    }

    @Override
    public void onChangedStatus(long callId) {
        updateAddTaxiIcon();
    }

    @Override
    public void onReceivedMessage(long callId) {
        updateAddTaxiIcon();
    }



    private void updateAddTaxiIcon() {
        if(this.addTaxiButton != null)
            this.addTaxiButton.setImageResource(R.drawable.ic_taxi_list_new);
    }

    private void refreshCallInfo() {
        // The cached call is used only if it has a driver, a taxi, and a profile URL with a host.
        // A value such as "abc" parses with no host, so the call is fetched again and the panel is
        // filled in the callback instead.
        if(currentCall.driver != null && currentCall.taxi != null && !TextUtils.isEmpty(currentCall.driver.profile_img) && !TextUtils.isEmpty(Uri.parse(currentCall.driver.profile_img).getHost()) ) {
            endLocationText.setText(currentCall.dest.getName());

            showDriverInfo(currentCall.driver, currentCall.taxi);
            showTryMessage(currentCall.taxi);
        } else {
            // The callback replaces currentCall, so later reads see the refreshed call.
            CallManager.updateTargetCall(currentCall.id, new CallManager.CallUpdateListener() {
                @Override
                public void onUpdatedCall(Call updateCall) {
                    currentCall = updateCall;
                    endLocationText.setText(currentCall.dest.getName());

                    showDriverInfo(currentCall.driver, currentCall.taxi);
                    showTryMessage(currentCall.taxi);
                }
            });
        }

        // The banner and peak info are drawn right away from the current call, without waiting for
        // any refetch.
        showEventBanner();

        if (currentCall.taxi_kind == TaxiKind.고급 && currentCall.paymentMethod != null) {
            showPeakInfo(currentCall.paymentMethod.getSurge_multiplier());
        }
    }

    private void showDriverInfo(Call.Driver driver, Call.Taxi taxi) {
        // Splits the plate at its trailing digits. For example, "AB1234" is shown as "AB" and
        // "1234".
        int numberDivideIndex = findTrailingDigitsStart(taxi.number);
        // A taxi without outLink shows the driver's name and the car model. With outLink, the
        // model takes the name slot and the car-type text and divider are hidden.
        if(taxi.outLink == null) {
            if (TextUtils.isEmpty(driver.profile_img)) {
                profileView.setImageResource(R.drawable.img_empty_driverprofile);
            } else {
                ImageLoader.getInstance().displayImage(driver.profile_img, profileView);
            }
            nameText.setText(driver.name);
            taxiNumberFirst.setText(taxi.number.substring(0, numberDivideIndex));
            taxiNumberSecond.setText(taxi.number.substring(numberDivideIndex));

            carTypeDivider.setVisibility(View.VISIBLE);
            carTypeText.setVisibility(View.VISIBLE);
            carTypeText.setText(taxi.model);
        } else {
            if (TextUtils.isEmpty(driver.profile_img)) {
                profileView.setImageResource(R.drawable.img_profile_null);
            } else {
                ImageLoader.getInstance().displayImage(driver.profile_img, profileView);
            }
            nameText.setText(taxi.model);
            taxiNumberFirst.setText(taxi.number.substring(0, numberDivideIndex));
            taxiNumberSecond.setText(taxi.number.substring(numberDivideIndex));
            carTypeDivider.setVisibility(View.GONE);
            carTypeText.setVisibility(View.GONE);
        }
    }

    private void showTryMessage(Call.Taxi taxi) {
        // Also logs the impression through trackTryEvent. The link title takes priority over
        // BannerManager's default message.
        if(taxi.outLink != null) {
            trackTryEvent(true, taxi.model);
            tryMessageWrapper.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(currentCall.taxi.outLink.title)) {
                tryMessageText.setText(currentCall.taxi.outLink.title);
            } else {
                tryMessageText.setText(BannerManager.INSTANCE.getTryEventMessage());
            }
            tryMessageText.setSelected(true);
        }
    }

    private void showEventBanner() {
        BannerManager.BannerInfo bannerInfo = BannerManager.INSTANCE.getBannerInfo("waiting");
        // The banner is skipped when no "waiting" banner exists, or when the user has closed it
        // for this call id (see onEventBannerClose).
        if(bannerInfo == null || AppPreferences.getInstance().getBanner(currentCall.id)) return;

        eventBannerWrapper.setVisibility(View.VISIBLE);

        if(map != null) {
            // Uses whatever height the wrapper has been laid out with so far. onMapInitialized
            // applies it again.
            map.setPadding(0, eventBannerWrapper.getHeight(), 0, 0);
        }

        ImageLoader.getInstance().displayImage(bannerInfo.icon_url, eventBanner, new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build());
        String bgColor = bannerInfo.bg_color;
        // Normalises the color to Color.parseColor's format: "0xFF8800" and "FF8800" both become
        // "#FF8800", while "#FF8800" is left as is. An unparseable value makes parseColor throw
        // IllegalArgumentException, which is not caught here.
        if(!TextUtils.isEmpty(bgColor)) {
            if(bgColor.startsWith("0x")) {
                bgColor = bgColor.replace("0x", "#");
            } else if(!bgColor.startsWith("#")) {
                bgColor = "#" + bgColor;
            }
            eventBannerWrapper.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    @OnClick(R.id.event_banner_wrapper)
    public void onEventBannerClick() {
        // Banner info is read again at click time rather than kept from showEventBanner.
        BannerManager.BannerInfo bannerInfo = BannerManager.INSTANCE.getBannerInfo("waiting");
        if(bannerInfo == null) return;

        if(!TextUtils.isEmpty(bannerInfo.and_scheme) && !TextUtils.isEmpty(bannerInfo.app_id)) {
            // App Scheme으로 앱 실행
            if(AppInstallChecker.isInstall(getActivity(), bannerInfo.app_id, bannerInfo.and_scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(bannerInfo.and_scheme));
                startActivity(intent);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String schemeLink = "market://details?id=" + bannerInfo.app_id;
                    Uri pathUri = Uri.parse(!TextUtils.isEmpty(bannerInfo.referrer) ? (schemeLink + "&referrer=" + bannerInfo.referrer) : schemeLink);
                    intent.setData(pathUri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String marketLink = "https://play.google.com/store/apps/details?id=" + bannerInfo.app_id;
                    Uri pathUri = Uri.parse(!TextUtils.isEmpty(bannerInfo.referrer) ? (marketLink + "&referrer=" + bannerInfo.referrer) : marketLink);
                    intent.setData(pathUri);
                    startActivity(intent);
                }
            }
        } else if(!TextUtils.isEmpty(bannerInfo.web_url)) {
            // Web으로 링크 오픈
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bannerInfo.web_url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.toast(getResString(R.string.error_activity_not_found));
            }
        }
    }

    @OnClick(R.id.event_banner_close)
    public void onEventBannerClose() {
        eventBannerWrapper.setVisibility(View.GONE);

        // Closing is remembered for this call only when banner info exists. Otherwise the banner
        // is just hidden until the view is rebuilt.
        if(BannerManager.INSTANCE.getBannerInfo("waiting") != null)
            AppPreferences.getInstance().closeBanner(currentCall.id);
    }

    /**
     * Walks backwards while characters are digits and returns the index of the first trailing
     * digit. "AB1234" stops at 'B' and returns 2. "1234" or "" runs index down to -1 and returns
     * 0. "AB" returns 2, which leaves the second part empty.
     */
    private int findTrailingDigitsStart(String number) {
        if (number == null)
            return 0;
        int index = number.length();
        while (index-- != 0 && Character.isDigit(number.charAt(index)));
        return index + 1;
    }


    public void checkRedirect() {
        LogUtils.d(this, "flag: " + getActivity().getIntent().getFlags() + ", &&& => " + (getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        // Intents reopened from recents carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, so an old chat
        // deep link does not reopen the chat.
        if((getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            Uri data = getActivity().getIntent().getData();
            if(data != null && data.equals(ChatActivity.URI)) {

                this.clearMessageButtonGuide();

                // The intent data is cleared before starting chat, so the redirect fires only once
                // per intent.
                getActivity().getIntent().setData(null);
                startActivityForResult(ChatActivity.newIntent(currentCall), 1001);
            }
        }
    }

    /**
     * One Timer lives for the whole fragment. It is cancelled in onDestroy, or once the ETA drops
     * under 60, and is never replaced.
     */
    Timer etaTimer = new Timer();
    Timer locateTimer = null;

    private void updateRouteAndEta() {
        if(this.map != null) {
            this.updateInfoWindow();
            // The first located update fits both the pickup point and the taxi on screen with
            // 100dp padding, then asks for the initial ETA.
            if(isCameraPending && originLocation != null && taxiMapPoint != null) {
                CameraUpdate update = CameraUpdateFactory.fitMapPoints(
                        new MapPoint[]{originLocation.getMapPoint(), taxiMapPoint},
                        ViewUtils.dipToPixel(getContext(), 100),
                        3
                );
                this.map.moveCamera(update);
                isCameraPending = false;

                new RouteTimeRequest(taxiMapPoint, currentCall.origin.getMapPoint(), currentCall.taxi_id)
                    .execute(new ResponseListener<JSONObject>() {
                        @Override
                        public void onErrorResponse(VolleyError error) {}

                        @Override
                        public void onResponse(JSONObject res) {
                            // optInt returns 0 when "time" is missing. That makes
                            // getWaitingMarkerType report ABOUT_TO_ARRIVE, and the first poll then
                            // cancels the timer.
                            estimatedTime = res.optInt("time");
                            try {
                                scheduleEtaPolling();
                            } catch (IllegalStateException e) {
                                LogUtils.e(this, e);
                            }
                        }
                    });
            }
        }
    }

    private void scheduleEtaPolling() {
        // The first run comes 60 s after scheduling, then every 60 s. Each run posts a new ETA
        // request on the Timer's background thread.
        etaTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new RouteTimeRequest(taxiMapPoint, currentCall.origin.getMapPoint(), currentCall.taxi_id)
                        .execute(new ResponseListener<JSONObject>() {
                            @Override
                            public void onErrorResponse(VolleyError error) {}

                            @Override
                            public void onResponse(JSONObject res) {
                                // A missing "time" gives -1, and the old ETA is kept. Any value
                                // under 60, such as 45, cancels the timer for good. The new ETA
                                // reaches the map only on the next location push, through
                                // needsInfoWindowRefresh.
                                int currentEta = res.optInt("time", -1);
                                if(currentEta >= 0)
                                    estimatedTime = currentEta;
                                if(estimatedTime < 60) {
                                    LogUtils.e(this, "예상시간 타이머 캔슬!");
                                    etaTimer.cancel();
                                }
                            }
                        });
            }
        }, 1 * 60 * 1000, 1 * 60 * 1000);
    }

    /**
     * A non-null message comes from a push and is shown directly. Null means the message stored
     * for the target call is reloaded. Clickability follows visibility, so a hidden strip takes no
     * taps.
     */
    private void showDriverMessage(String msg) {
        if(msg != null) {
            driverMessage.setText(msg);
            driverMessageWrapper.setVisibility(View.VISIBLE);
            driverMessageClose.setClickable(true);
            driverMessage.setClickable(true);
        } else {
            String callMessage = CallRecordStore.getDriverMessage(CallManager.getTargetCallId());
            if(TextUtils.isEmpty(callMessage)) {
                driverMessageWrapper.setVisibility(View.GONE);
                driverMessageClose.setClickable(false);
                driverMessage.setClickable(false);
            } else {
                driverMessage.setText(callMessage);
                driverMessageWrapper.setVisibility(View.VISIBLE);
                driverMessageClose.setClickable(true);
                driverMessage.setClickable(true);
            }
        }
    }

    /**
     * Both overlays are removed before being rebuilt, so changing the marker type never leaves a
     * stale window or animation on the map.
     */
    private void resetMapOverlays() {
        if(taxiMapPoint != null && map != null) {
            if(infoWindow != null) infoWindow.remove();
            if(infoWindowAnimation != null) infoWindowAnimation.remove();

            showInfoWindow();
        }
    }

    /**
     * Returns the first lucky-bag frame under the New Year theme, or 0 otherwise. Only
     * showInfoWindow calls it, and only when that theme is on.
     */
    private int getLuckyBagIcon(long currentCallId) {
        return BannerManager.INSTANCE.isNewyeardayThemeOn() ? R.drawable.d_luckybag_1 : 0;
    }

    /**
     * Six animation frames under the New Year theme. Otherwise the list is empty.
     */
    private List<Integer> getLuckyBagIcons(long currentCallId) {
        List<Integer> icons = new ArrayList<>();

        if(BannerManager.INSTANCE.isNewyeardayThemeOn()) {
            icons.add(R.drawable.d_luckybag_1);
            icons.add(R.drawable.d_luckybag_2);
            icons.add(R.drawable.d_luckybag_3);
            icons.add(R.drawable.d_luckybag_4);
            icons.add(R.drawable.d_luckybag_5);
            icons.add(R.drawable.d_luckybag_6);
        }

        return icons;
    }

    /**
     * Returns the first chicken frame when either seasonal theme is on, or 0 otherwise.
     * showRouteMarkers calls it only in that case.
     */
    private int getChickenIcon(long currentCallId) {
        return (BannerManager.INSTANCE.isChristmasThemeOn()
                || BannerManager.INSTANCE.isNewyeardayThemeOn()) ?
                R.drawable.p_chicken_1: 0;
    }

    private List<Integer> getChickenIcons(long currentCallId) {
        List<Integer> icons = new ArrayList<>();

        if(BannerManager.INSTANCE.isChristmasThemeOn()
                || BannerManager.INSTANCE.isNewyeardayThemeOn()) {
            icons.add(R.drawable.p_chicken_1);
            icons.add(R.drawable.p_chicken_2);
            icons.add(R.drawable.p_chicken_3);
            icons.add(R.drawable.p_chicken_4);
            icons.add(R.drawable.p_chicken_5);
            icons.add(R.drawable.p_chicken_6);
        }

        return icons;
    }

    private void showRouteMarkers() {
        if (originLocation != null) {
            map.moveCamera(CameraUpdateFactory.newCenterPoint(originLocation.getMapPoint()));
            if (BannerManager.INSTANCE.isChristmasThemeOn()
                    || BannerManager.INSTANCE.isNewyeardayThemeOn()) {

                // Both bitmaps are decoded only to read their heights. The pin's vertical icon
                // value becomes chicken/flat height plus 1.1. For example, 90px and 60px give 2.6,
                // so the pin rises with the height of the chicken frame.
                Bitmap chicken = BitmapFactory.decodeResource(
                        getResources(), getChickenIcon(currentCall.id));
                Bitmap flat = BitmapFactory.decodeResource(
                        getResources(), R.drawable.pin_start_flat);

                MarkerOptions originMarkerOptions = new MarkerOptions(
                            originLocation.getMapPoint())
                            .setIcon(R.drawable.pin_start_flat, 0.5, (float)chicken.getHeight() / flat.getHeight() + 1.1);
                map.addMarker(originMarkerOptions).show();

                FrameAnimation originMarkerAnimation = map.addAnimation(
                        new FrameAnimationOptions(originLocation.getMapPoint())
                                .setDuration(1.0)
                                .setRepeatCount(0)
                                .setFrameImage(getChickenIcons(currentCall.id)));
                originMarkerAnimation.show();
                originMarkerAnimation.start();
            } else {
                MarkerOptions originMarkerOptions = new MarkerOptions(
                        originLocation.getMapPoint())
                        .setIcon(R.drawable.pin_start_s);
                map.addMarker(originMarkerOptions).show();
            }
        }

        // The destination pin is the same whatever theme is on.
        if(destLocation != null) {
            MarkerOptions destMarkerOptions = new MarkerOptions(destLocation.getMapPoint())
                    .setIcon(R.drawable.pin_stop_s);
            map.addMarker(destMarkerOptions).show();
        }
    }

    private void showInfoWindow() {
        if(taxiMapPoint != null && map != null) {
            // The view captures the current marker type, icon and ETA, and later refresh checks
            // compare against exactly these values.
            taxiInfoMarkerView = new TaxiInfoMarkerView(getWaitingMarkerType(), getTaxiMarkerIcon(), estimatedTime, getActivity());

            if(BannerManager.INSTANCE.isNewyeardayThemeOn()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled=false keeps the bitmap at its raw pixel size. Its height then lifts the
                // info window above the lucky-bag animation drawn at the same point.
                options.inScaled = false;
                Bitmap luckyBag = BitmapFactory.decodeResource(
                        getResources(), getLuckyBagIcon(currentCall.id), options);

                infoWindow = map.addInfoWindow(new InfoWindowOptions(taxiMapPoint)
                        .setOrientation(GuiLayout.Orientation.VERTICAL)
                        .setChildren(taxiInfoMarkerView)
                        .setOffset(new Point(0, -luckyBag.getHeight())));
                infoWindow.show();

                infoWindowAnimation = map.addAnimation(
                        new FrameAnimationOptions(taxiMapPoint)
                                .setDuration(1.0)
                                .setRepeatCount(0)
                                .setFrameImage(getLuckyBagIcons(currentCall.id)));
                infoWindowAnimation.show();
                infoWindowAnimation.start();
            } else {
                infoWindow = map.addInfoWindow(new InfoWindowOptions(taxiMapPoint)
                        .setOrientation(GuiLayout.Orientation.VERTICAL)
                        .setChildren(taxiInfoMarkerView));
                infoWindow.show();
            }
        }
    }

    /**
     * There are three cases: rebuild when the type or the shown ETA is stale, create a window if
     * none exists yet, or just move the existing window and animation to the new position.
     */
    private void updateInfoWindow() {
        if(taxiMapPoint != null) {
            if(needsInfoWindowRefresh()) {
                resetMapOverlays();
            } else if(infoWindow == null) {
                showInfoWindow();
            } else {
                infoWindow.moveTo(taxiMapPoint);
                if (infoWindowAnimation != null) {
                    infoWindowAnimation.moveTo(taxiMapPoint);
                }
            }
        }
    }

    /**
     * For MOVING_WITH_TIME, an ETA change also forces a rebuild. For example, 300 → 240 rebuilds,
     * while an ETA change under any other type is ignored.
     */
    private boolean needsInfoWindowRefresh() {
        if(taxiMapPoint == null || infoWindow == null) {
            return true;
        }

        TaxiInfoMarkerView.MarkerType refreshMarkerType = getWaitingMarkerType();

        return !refreshMarkerType.equals(taxiInfoMarkerView.getType())
                || (TaxiInfoMarkerView.MarkerType.MOVING_WITH_TIME.equals(refreshMarkerType)
                && taxiInfoMarkerView.getEstimatedTime() != estimatedTime);
    }

    /**
     * Checks run in this priority order: arrived (CAUTION once five minutes have passed since
     * arrival), ETA in [0, 60), dispatched under 10 s ago, positive ETA, and otherwise MOVING. For
     * example, an ETA of -1 with dispatch 30 s ago gives MOVING. Any exception, such as a missing
     * dispatchResult, also falls back to MOVING.
     */
    private TaxiInfoMarkerView.MarkerType getWaitingMarkerType() {
        try {
            if(isArrived()) {
                /** 5분후 탑승 Caution 카드 나타남 */
                return (new DateTime(currentCall.arrival.getCreatedAt()).plusMinutes(5).isBeforeNow())
                        ? TaxiInfoMarkerView.MarkerType.CAUTION
                        : TaxiInfoMarkerView.MarkerType.ARRIVED;
            } else if(estimatedTime >= 0 && estimatedTime < 60) {
                return TaxiInfoMarkerView.MarkerType.ABOUT_TO_ARRIVE;
            } else if(!new DateTime(currentCall.dispatchResult.getCreatedAt()).plusSeconds(10).isBeforeNow()) {
                return TaxiInfoMarkerView.MarkerType.JUST_STARTED;
            } else if(estimatedTime > 0) {
                return TaxiInfoMarkerView.MarkerType.MOVING_WITH_TIME;
            } else {
                return TaxiInfoMarkerView.MarkerType.MOVING;
            }
        } catch (Exception e) {
            LogUtils.e(this, e);
            return TaxiInfoMarkerView.MarkerType.MOVING;
        }
    }

    /**
     * Counts as arrived only for TaxiKind.고급 calls whose arrival time is already in the past.
     * Other kinds never reach ARRIVED or CAUTION, even after an ARRIVAL push.
     */
    private boolean isArrived() {
        return (currentCall.taxi_kind != null
                && currentCall.taxi_kind == TaxiKind.고급
                && currentCall.arrival != null
                && currentCall.arrival.created_at != null) ?
                (new DateTime(currentCall.arrival.getCreatedAt()).isBefore(System.currentTimeMillis())) : false;
    }

    /**
     * Under the New Year theme, -1 is passed in place of a drawable id.
     */
    private int getTaxiMarkerIcon() {
        if(BannerManager.INSTANCE.isNewyeardayThemeOn()) {
            return -1;
        }

        if (currentCall.taxi_kind != null && currentCall.taxi_kind == TaxiKind.고급)
            return R.drawable.pin_ic_blacktaxi_s;
        return R.drawable.pin_ic_taxi_s;
    }

    @Subscribe
    public void onReceiveMessage(PushRefreshEvent event) {
        showDriverMessage(event.getMsg());
    }

    /**
     * With several waiting calls, a one-shot locate timer starts and positions for other calls are
     * dropped. A position for the target call, or any position when there is only one waiting
     * call, cancels that timer.
     */
    @Subscribe
    public void onReceivePush(PushEvent event) {
        if(event.sendType == PushSendType.LOCATION) {
            if(CallManager.hasMultiWaitingCall()) {
                this.startLocateTimer();
                if(!CallManager.isTargetCallId(event.callId)) return;
            }
            this.cancelLocateTimer();
            double lat = event.bundle.getDouble("lat", 0d);
            double lng = event.bundle.getDouble("lng", 0d);
            // Missing keys default to 0, so only strictly positive coordinates are taken as a
            // position.
            if(lat > 0 && lng > 0) {
                taxiMapPoint = MapPoint.newMapPointByLatLng(lat, lng);
                this.updateRouteAndEta();
            }
            try {
                boolean arrived = event.bundle.getBoolean("arrived", false);
                // An "arrived" flag with no stored arrival time causes a refetch of the call, and
                // the overlays are redrawn once the updated call arrives.
                if(arrived && (this.currentCall.arrival == null || TextUtils.isEmpty(this.currentCall.arrival.created_at))) {
                    CallManager.updateTargetCall(this.currentCall.id, new CallManager.CallUpdateListener() {
                        @Override
                        public void onUpdatedCall(Call updateCall) {
                            currentCall = updateCall;
                            updateRouteAndEta();
                        }
                    });
                }
            } catch(Exception e) {
                LogUtils.e(this, e);
            }
        }

        // Stamps the arrival with the current time and rebuilds the overlays so the marker type is
        // recomputed.
        if(event.type == PushType.ARRIVAL && this.currentCall != null) {
            this.currentCall.arrival = new Call.Arrival();
            this.currentCall.arrival.created_at = MoneyUtils.format.format(new Date());
            this.resetMapOverlays();
        }
    }

    private void startLocateTimer() {
        if(isLocateToastPending) {
            isLocateToastPending = false;
            locateTimer = new Timer();
            // Fires once after 5000 ms on the Timer thread. The toast shows only if no target-call
            // position cancelled the timer first.
            locateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isFirstLoad && CallManager.hasMultiWaitingCall()) {
                        ToastUtil.upperToast(getResString(R.string.wait_cannot_locate_taxi));
                    }
                }
            }, 5000);
        }
    }

    private void cancelLocateTimer() {
        // locateTimer is null until startLocateTimer has run.
        if(locateTimer != null) {
            locateTimer.cancel();
        }
    }

    @OnClick(R.id.v_dispatch_phone)
    public void onDispatchDoneClick() {
        // checkDoubleTab comes from the base class. All three dispatch actions act only while the
        // call is PASSENGER_WAITING. Each call placed is counted per call id in CallCache.
        if(checkDoubleTab() || currentCall == null || currentCall.status != Call.Status.PASSENGER_WAITING) return;

        PhoneNumberHelper.makePhoneCall(getActivity(), currentCall.driver.phone);
        CallCache.getInstance().addPhoneCount(currentCall.id);
    }

    @OnClick(R.id.v_dispatch_message)
    public void onDispatchMessageClick() {
        if(checkDoubleTab() || currentCall == null || currentCall.status != Call.Status.PASSENGER_WAITING) return;

        this.clearMessageButtonGuide();
        // Chat uses request code 1001, which onActivityResult passes to the base class.
        startActivityForResult(ChatActivity.newIntent(currentCall), 1001);
    }

    public void clearMessageButtonGuide() {
        try {
            // The guard and the swallowed exception let checkRedirect call this before the view is
            // bound or after the fragment is detached.
            if(isAdded()) {
                messageFocus.setVisibility(View.GONE);
                messageFocus.clearAnimation();
            }
        } catch(Exception e) {
            // no-op
        }
    }

    @OnClick(R.id.v_dispatch_cancel)
    public void onDispatchCancelClick() {
        if(checkDoubleTab() || currentCall == null || currentCall.status != Call.Status.PASSENGER_WAITING) return;

        // The result comes back to onActivityResult under request code 1000.
        startActivityForResult(TaxiCancelActivity.newIntent(currentCall), 1000);
    }

    @OnClick(R.id.driver_message_text)
    public void onDriverMsgClick() {
        this.clearMessageButtonGuide();
        startActivityForResult(ChatActivity.newIntent(currentCall), 1001);
    }

    @OnClick(R.id.btn_message_close)
    public void onMessageCloseClick() {
        // Clearing the stored message keeps the strip hidden when onResume calls
        // showDriverMessage(null).
        CallRecordStore.resetDriverMessage(String.valueOf(CallManager.getTargetCallId()));
        driverMessageClose.setClickable(false);
        driverMessage.setClickable(false);
        driverMessageWrapper.setVisibility(View.GONE);
        if(rootView != null) rootView.postInvalidate();
    }

    @OnClick(R.id.try_message_wrapper)
    public void onTryMessageClick() {
        // The link needs both an outLink and a non-empty url. Otherwise the tap does nothing.
        if(currentCall.taxi.outLink == null || TextUtils.isEmpty(currentCall.taxi.outLink.url)) return;

        trackTryEvent(false, currentCall.taxi.model);

        // inapp links open in WebViewActivity. Other links go to an external handler, with a toast
        // if none exists.
        if(currentCall.taxi.outLink.inapp) {
            startActivity(WebViewActivity.newIntent(currentCall.taxi.model, currentCall.taxi.outLink.url));
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(currentCall.taxi.outLink.url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.toast(getResString(R.string.error_activity_not_found));
            }
        }
    }

    /**
     * true marks the impression logged from showTryMessage, and false marks the click. The model
     * is stored under a different attribute key in each case.
     */
    void trackTryEvent(boolean fromOutLink, String model) {
        Map<String, Object> attributes = new HashMap<>();
        if(fromOutLink) {
            attributes.put(getResString(R.string.kinsight_event_s_try_atr1), getResString(R.string.kinsight_event_s_try_atr1_val1));
            attributes.put(getResString(R.string.kinsight_event_s_try_atr2), model);
        } else {
            attributes.put(getResString(R.string.kinsight_event_s_try_atr1), getResString(R.string.kinsight_event_s_try_atr1_val2));
            attributes.put(getResString(R.string.kinsight_event_s_try_atr3), model);
        }
        trackEvent(R.string.kinsight_event_s_try, attributes);
    }

    private void showPeakInfo(double multiplier) {
        // The strip shows only for multipliers strictly above 1.0. For example, 1.5 is formatted
        // into the HTML string resource, while 1.0 hides it.
        if(multiplier > 1.0) {
            peakInfoTv.setVisibility(View.VISIBLE);
            peakInfoTv.setText(Html.fromHtml(getString(R.string.wait_taxi_peak_fare_info, multiplier)));
        } else {
            peakInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity. onActivityResult also casts that activity to MainActivity,
     * so the host has to be both.
     */
    public interface TaxiWaitingListener {
        void onTaxiWaitingReportDriver(Call call);
        void onTaxiCancel(String reason);
    }
}
