/*
 * Runs the taxi-call home screen: it builds one CallOption (start, destination, taxi kind,
 * payment, coupon, event id) from the user's picks and server replies, then passes it to the host
 * activity through CallActivityHost.onClickCall. A place is picked in FindLocationActivity and
 * returns through onActivityResult, or comes from EventBus location events; either way it reaches
 * setStartLocation or setEndLocation, which load a map image and then call refreshUi. refreshUi
 * looks at which ends are set and asks for route info, which fills destRegion, luxuryAvailable and
 * the event id. It may then request a fare estimate that fills routeInfo and surgeMultiplier for
 * the fare and peak panels. For the 고급 kind a Handler loop polls the surge factor while the
 * fragment is resumed, and payment and coupon data are reloaded for that kind. A side drawer holds
 * account, history, settings and agreement entries, plus other-app tiles taken from BannerManager.
 */
package com.kakao.taxi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiRequest;
import com.kakao.taxi.dispatch.AgreementAgreeRequest;
import com.kakao.taxi.dispatch.CardListRequest;
import com.kakao.taxi.dispatch.CouponListRequest;
import com.kakao.taxi.dispatch.FareEstimateRequest;
import com.kakao.taxi.dispatch.MapImageLoader;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.PricingRequest;
import com.kakao.taxi.dispatch.RouteInfoRequest;
import com.kakao.taxi.dispatch.SurgeFareRequest;
import com.kakao.taxi.dispatch.location.LocationInfoRequest;
import com.kakao.taxi.activity.AccountInfoActivity;
import com.kakao.taxi.activity.CallHistoryActivity;
import com.kakao.taxi.activity.CardListActivity;
import com.kakao.taxi.activity.CouponListActivity;
import com.kakao.taxi.activity.FindLocationActivity;
import com.kakao.taxi.activity.GuideActivity;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.activity.PaymentHistoryActivity;
import com.kakao.taxi.activity.SettingAlarmActivity;
import com.kakao.taxi.activity.WebViewActivity;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.common.util.DisplayUtil;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.constant.AppConstants;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.db.LocationItem;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.storage.CallRecordStore;
import com.kakao.taxi.util.AppInstallChecker;
import com.kakao.taxi.util.AppState;
import com.kakao.taxi.util.AppUtils;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.util.NetworkUtil;
import com.kakao.taxi.util.PixelUtil;
import com.kakao.taxi.model.Agreement;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.BasePayment;
import com.kakao.taxi.model.BizRegion;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.model.CallOption;
import com.kakao.taxi.model.Card;
import com.kakao.taxi.model.Coupon;
import com.kakao.taxi.model.OfflinePayment;
import com.kakao.taxi.model.PaymentGroup;
import com.kakao.taxi.receiver.GpsLocationReceiver;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.session.LocationProvider;
import com.kakao.taxi.widget.ServerSwitchDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement CallActivityHost: onActivityResult and onCallBtnClick cast
 * getActivity() to it without a type check, and requestCall only proceeds when the cast would
 * succeed.
 */
public class CallFragment extends BaseFragment {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the two
     * location codes come back with a LocationItem under the "result_location" extra.
     */
    public static final int REQ_SELECT_START_LOCATION = 1;
    public static final int REQ_SELECT_END_LOCATION = 2;
    public static final int REQ_BLACK_GUIDE = 2;
    public static final int REQ_HOME_BLACK_GUIDE = 3;
    /**
     * Map image size in pixels, worked out once when the class loads and passed to every
     * MapImageLoader.load call; if dpToPixels(30f) gave 90 on a 1080-pixel-wide screen, the width
     * would be 990.
     */
    private static final int mapWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPixels(30f);
    private static final int mapHeight = DisplayUtil.dpToPixels(140f);
    /**
     * How long requestCall keeps isClickBlocked set, during which the title, map, call, card,
     * coupon and dest-only handlers all return early.
     */
    private static int clickDelayMs = 500;
    /**
     * Every view field here is bound by ButterKnife.inject in onCreateView, so none of them may be
     * touched before that call.
     */
    @InjectView(R.id.banner_wrapper)
    View bannerWrapper;
    @InjectView(R.id.banner_message)
    TextView bannerMessageTv;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shown in place of topBar when multi_call is set in the arguments or saved state; the drawer
     * is also locked closed in that mode.
     */
    @InjectView(R.id.multicall_top_bar)
    View multicallTopBar;
    @InjectView(R.id.top_bar)
    View topBar;
    @InjectView(R.id.header_view_name)
    TextView headerViewName;
    @InjectView(R.id.header_view_phone)
    TextView headerViewPhone;
    //card info
    @InjectView(R.id.card_info_wrapper)
    View cardInfoWrapper;
    @InjectView(R.id.card_description)
    TextView cardDescriptionTv;
    /**
     * Card-payment checkbox of the normal options; its listener copies the state into both
     * callOption and useCardFlag.
     */
    @InjectView(R.id.card_accept)
    CheckBox cardAcceptCb;
    //사용 쿠폰
    @InjectView(R.id.coupon_description)
    TextView couponDescriptionTv;
    /**
     * Shows the passenger's stored coupon count plus a unit suffix; openCouponRegister raises that
     * stored count before refreshing it.
     */
    @InjectView(R.id.coupon_count)
    TextView couponCountTv;
    //결제 실패한 회원 안내
    @InjectView(R.id.last_payment_fail_wrapper)
    View lastPaymentFail;
    //목적지 방향을 유도함.
    @InjectView(R.id.dest_taxi_only)
    CheckBox destTaxiOnlyCb;
    //Header view

    @InjectView(R.id.start_location_title)
    TextView startLocationTitle;
    @InjectView(R.id.start_location_title_wrapper)
    View startLocationTitleWrapper;

    /**
     * Holds the start map image; it is hidden when the start is cleared, when a destination is set
     * (unless the luxury near-taxi guide is showing) and after a start is picked from
     * FindLocationActivity.
     */
    @InjectView(R.id.start_map_wrapper)
    View startMapWrapper;
    @InjectView(R.id.end_location_title)
    TextView endLocationTitle;
    @InjectView(R.id.end_location_title_wrapper)
    View endLocationTitleWrapper;
    @InjectView(R.id.end_map_wrapper)
    View endMapWrapper;
    @InjectView(R.id.end_map_image)
    ImageView endMap;
    @InjectView(R.id.end_map_onoff_icon)
    ImageView endMapOnOffBtn;
    @InjectView(R.id.start_map_image)
    ImageView startMap;
    /**
     * Shown by onLocationFound when a fix is less accurate than BannerManager's limit, and hidden
     * again as soon as any start location is set.
     */
    @InjectView(R.id.start_gps_warning)
    View startGpsWarning;

    @InjectView(R.id.start_map_onoff_icon)
    ImageView startMapOnOffBtn;

    /**
     * Outer fare/peak panel; updateFarePeakUI chooses which of its parts show from the surge
     * factor and which ends are set.
     */
    @InjectView(R.id.fare_peak_wrapper)
    View farePeakWrapper;
    @InjectView(R.id.expected_info_divider)
    View expectedInfoDivider;
    @InjectView(R.id.fare_wrapper)
    View fareWrapper;
    /**
     * Reduced-price row; updateExpectedFare shows it only when at least one reduced bound is
     * nonzero.
     */
    @InjectView(R.id.sale_fare_wrapper)
    View saleFareWrapper;
    @InjectView(R.id.sale_fare_info)
    View saleFareIc;
    @InjectView(R.id.peak_wrapper)
    View peakWrapper;

    @InjectView(R.id.expected_info_wrapper)
    View expectedInfoWrapper;
    @InjectView(R.id.expected_distance)
    TextView expectedDistanceTv;
    @InjectView(R.id.expected_fare_label)
    TextView expectedFareLabelTv;
    @InjectView(R.id.expected_fare)
    TextView expectedFareTv;
    @InjectView(R.id.expected_sale_fare_label)
    TextView expectedSaleFareLabelTv;
    @InjectView(R.id.expected_sale_fare)
    TextView expectedSaleFareTv;
    /**
     * Filled by updatePeakUI with the surge factor, and only while that factor is above 1.
     */
    @InjectView(R.id.peak_info)
    TextView peakInfoTv;
    //Footer view
    @InjectView(R.id.btn_call)
    View callBtn;
    @InjectView(R.id.btn_call_title)
    TextView callBtnText;
    /**
     * Second line of the call button; shown for normal options and hidden for luxury ones.
     */
    @InjectView(R.id.btn_call_desc)
    TextView callBtnDescText;

    //옵션 : 일반
    @InjectView(R.id.option_normal)
    View optionViewNormal;
    //옵션 : 고급
    @InjectView(R.id.option_luxury)
    View optionViewLuxury;

    // 상단 택시 옵션 선택기
    @InjectView(R.id.taxi_kind_select)
    RadioGroup taxiKindRg;

    /**
     * Switches between normal and 고급 options; its listener, set in setupListeners, swaps the
     * option panels and starts or stops surge polling.
     */
    @InjectView(R.id.taxi_type_select)
    RadioGroup taxiTypeRg;

    /**
     * Made visible by fetchSurgeFare when a luxury lookup finds no taxis; onCallBtnClick reads its
     * visibility as the nearTaxi flag sent with the call.
     */
    @InjectView(R.id.near_taxi_guide)
    View nearTaxiGuide;

    /**
     * One-time hint over the maps; onResume shows it once, and fetchSurgeFare will not auto-expand
     * the start map while the hint is still due.
     */
    @InjectView(R.id.map_click_guide)
    View mapClickGuide;

    //공지사항
    @InjectView(R.id.notice_btn)
    ImageView noticeIcon;
    /**
     * The request being built; onCreateView always sets it to a non-null value before any other
     * use, and onSaveInstanceState stores it so a recreated fragment keeps its picks.
     */
    private CallOption callOption;
    /**
     * False while initTaxiKind checks the radio groups, so the listeners those checks trigger skip
     * the logEvent calls and the TAB re-logging of already chosen places.
     */
    private boolean isViewReady;
    /**
     * Set when the start came from a search or map pick; onUpdateLocation then ignores GPS updates
     * so the chosen start is not replaced by the device position.
     */
    private boolean isStartFromMap = false;
    /**
     * True from the moment a fresh fix is requested until a fix or failure arrives; location,
     * failure and GPS-status events act only while it is set, and refreshUi and updateStartTitle
     * leave the "finding" title alone while it is set.
     */
    private boolean isCurLocationUpdating = false;
    /**
     * Confirm dialog for a current-position start; while it is showing, updateCurrentLocation
     * returns at once so the start is not cleared underneath it.
     */
    private Dialog currentLocationDialog = null;
    //조회된 목적지 리전.
    private BizRegion destRegion;
    /**
     * Null until the first route-info reply; updateCallButton treats null as allowed and false as
     * outside the luxury area, and updateBanner is only reached after this has been assigned.
     */
    private AtomicReference<Boolean> luxuryAvailable = null;
    /**
     * When true, updateDestTaxiOnly re-evaluates the checkbox even if it is already visible; when
     * false, a visible box keeps its state. updateDestRegion always leaves it true when it
     * finishes.
     */
    private boolean skipDestCheck = true;
    //실행 중인 가이드 화면 Intent
    private Intent pendingGuideIntent = null;
    /**
     * One dismiss listener shared by the card list, coupon list and coupon register dialogs;
     * clearing the flag lets the card and coupon taps open a dialog again.
     */
    DialogInterface.OnDismissListener onCardDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isCardPopupShowing = false;
        }
    };
    private boolean isMulticall;
    /**
     * Set when a title or map tap launches FindLocationActivity and cleared first thing in
     * onActivityResult, so a second tap before the result cannot open another screen.
     */
    private boolean isActivityPending;
    /**
     * Guards the card and coupon taps against opening a second dialog; it is cleared by
     * onCardDialogDismiss, by onActivityResult, or on the fetch error paths in openCardPopup and
     * openCouponPopup.
     */
    private boolean isCardPopupShowing;
    //옵션 : 일반에서만 사용
    private boolean useCardFlag;
    /**
     * Desired state of the dest-only checkbox; updateDestRegion presets it from whether the region
     * name matches the one saved by the last call, and the checkbox listener keeps it in step with
     * user clicks.
     */
    private boolean returnTaxiOnly;
    /**
     * Raised by requestCall for clickDelayMs so that taps landing right after a call request are
     * ignored.
     */
    private boolean isClickBlocked;
    /**
     * 예상거리, 예상요금 응답 (출발, 도착지 둘다 선택되었을 경우에만)
     */
    private JSONObject routeInfo = null;
    /**
     * Midpoint, or single value, of the fare range last shown; requestCall sends it as
     * callOption.expectedFare for luxury calls whose destination is not direct input.
     */
    private int expectedFare;
    // 할인 이벤트 설명
    private String saleFareDescription;
    /**
     * Handler bound to the thread that constructs the fragment; it runs the pricingUpdater loop
     * and nothing else.
     */
    private Handler handler = new Handler();
    /**
     * A single PricingRequest reused by every poll; setParam is called again before each execute.
     */
    private PricingRequest surgeFareTask = new PricingRequest();
    /**
     * Latest surge factor, where 1 means no surge; values above 1 switch on the peak panel and the
     * surge labels in updateExpectedFare.
     */
    private double surgeMultiplier = 1;
    /**
     * Non-null only while a poll is scheduled; startRunnable checks it so that a second loop is
     * never stacked on the first.
     */
    private Runnable pricingUpdater = null;
    /**
     * Same-place warning dialog shared by setStartLocation, setEndLocation and refreshUi; its
     * button nulls this field so the next clash builds a new dialog.
     */
    private Dialog sameLocationDialog;

    /**
     * A null option is left out of the arguments, and onCreateView then starts from an empty
     * CallOption.
     */
    public static Fragment newInstance(CallOption callOption) {
        CallFragment fragment = new CallFragment();
        Bundle arguments = new Bundle();
        if (callOption != null) {
            arguments.putParcelable("call_option", callOption);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as newInstance but also sets multi_call, which changes the top bar and drawer in
     * onCreateView and is copied into callOption.isMulticall when a non-luxury call is requested.
     */
    public static Fragment newInstanceForMulticall(CallOption callOption) {
        CallFragment fragment = new CallFragment();
        Bundle arguments = new Bundle();
        if (callOption != null) {
            arguments.putParcelable("call_option", callOption);
        }
        arguments.putBoolean("multi_call", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Starts the surge polling loop once: the first run comes after 1 second and each run
     * reschedules itself after BannerManager's pricing interval. A run only sends a request when a
     * start is set and the kind is 고급; calling this again while the loop exists does nothing.
     */
    public void startRunnable() {
        if (pricingUpdater == null) {
            pricingUpdater = new Runnable() {
                @Override
                public void run() {
                    /**
                     * 할증 배수 요청
                     */
                    if (callOption.startLocationItem != null && callOption.taxiKind == TaxiKind.고급) {
                        // A start with zero or out-of-range coordinates skips the request but
                        // keeps the loop alive, so polling resumes once a valid start is set.
                        if (!isStartLocationValid()) {
                            handler.postDelayed(pricingUpdater, BannerManager.INSTANCE.getPricingUpdateInterval());
                            return;
                        }
                        // Parameters are reset on every pass because the start or kind may have
                        // changed since the last poll.
                        surgeFareTask.setParam(callOption.startLocationItem, callOption.taxiKind.getValue());
                        surgeFareTask.execute(new ResponseListener<ApiResponse>() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }

                            @Override
                            public void onResponse(ApiResponse response) {
                                // A reply without surge_multiplier counts as no surge; errors are
                                // ignored and the loop simply tries again on its next pass.
                                double surgeMultiplierTemp = response.json.optDouble("surge_multiplier", 1);
                                //할증 정보가 바뀌면 재요청
                                if (surgeMultiplier != surgeMultiplierTemp) {
                                    // Only a changed factor causes any work, so steady polling
                                    // leaves the screen untouched.
                                    surgeMultiplier = surgeMultiplierTemp;
                                    //목적지 입력 후 할증 최신화.
                                    if (callOption.endLocationItem != null && callOption.endLocationItem.getType() != LocationItem.Type.DIRECT_INPUT) {
                                        // With a searched or picked destination the new factor is
                                        // folded into a fresh fare estimate, which also redraws
                                        // the peak panel and logs the change.
                                        fetchEstimate(callOption.eventId);
                                    } else {
                                        //출발지만 등록.
                                        updatePeakUI();
                                        // With no destination or a direct-input one there is
                                        // nothing to estimate, so only the peak panel is redrawn
                                        // and the new factor logged, e.g. 1.5 becomes the string
                                        // "1.5".
                                        logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr7, String.format(Locale.US, "%1.1f", surgeMultiplier));
                                    }
                                }

                            }
                        });
                    }
                    // Rescheduling does not wait for the reply, which arrives later; the loop only
                    // ends through stopRunnable.
                    handler.postDelayed(pricingUpdater, BannerManager.INSTANCE.getPricingUpdateInterval());
                }
            };
            // The first pass is delayed by 1 second; later passes use the configured interval.
            handler.postDelayed(pricingUpdater, 1000);
        }
    }

    /**
     * Cancels the pending pass and nulls the field so a later startRunnable builds a fresh loop; a
     * request already sent can still deliver its reply.
     */
    public void stopRunnable() {
        if (pricingUpdater != null) {
            handler.removeCallbacks(pricingUpdater);
            pricingUpdater = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the @Subscribe handlers below (location, location failure, GPS status,
        // connectivity); onDestroy unregisters.
        EventBus.INSTANCE.register(this);
    }

    /**
     * Refreshes the phone number and notice icon each time the screen returns, and restarts surge
     * polling for 고급 because onPause stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        kinsightSession.tagScreen(resString(R.string.kinsight_screen_home));
        updatePhoneNumber();
        updateNotice();
        // The hint shows on the first resume the preference allows and is marked as shown at once,
        // so later resumes hide it.
        if (AppPreferences.getInstance().shouldShowMapClickGuide()) {
            mapClickGuide.setVisibility(View.VISIBLE);
            AppPreferences.getInstance().setDidShowMapClickGuide();
        } else {
            mapClickGuide.setVisibility(View.GONE);
        }


        if (callOption.taxiKind == TaxiKind.고급) {
            startRunnable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRunnable();
    }

    /**
     * Picks the CallOption and multicall flag, preferring saved state over arguments, then
     * inflates and binds the views and sets up the drawer and its header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        Logger.d(this, "callFragment_onCreateView");


        // Saved state wins so that a recreated fragment keeps what the user picked, not what it
        // was first built with.
        if (savedInstanceState != null) {
            CallOption callOption = savedInstanceState.getParcelable("call_option");
            this.callOption = callOption == null ? new CallOption() : callOption;
            isMulticall = savedInstanceState.getBoolean("multi_call", false);
        } else if (args != null) {
            CallOption callOption = args.getParcelable("call_option");
            this.callOption = callOption == null ? new CallOption() : callOption;
            isMulticall = args.getBoolean("multi_call", false);
        } else {
            // Without arguments or saved state, isMulticall keeps its default of false.
            callOption = new CallOption();
        }
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        ButterKnife.inject(this, view);

        // Multicall mode hides the regular top bar and locks the drawer closed, so the settings
        // drawer cannot be opened from this screen.
        if (isMulticall) {
            topBar.setVisibility(View.GONE);
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            multicallTopBar.setVisibility(View.VISIBLE);
        }
        // Keeps children of the drawer layout from taking focus.
        mDrawer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        String passengerName = AppPreferences.getInstance().getPassenger().name;

        // An empty or null nickname shows the "no nickname" text instead.
        if (TextUtils.isEmpty(passengerName)) {
            headerViewName.setText(resString(R.string.setting_no_nickname));
        } else {
            headerViewName.setText(passengerName);
        }
        updatePhoneNumber();
        return view;
    }

    /**
     * Reads the formatted phone from the stored passenger each time, so changes made on other
     * screens show up on resume.
     */
    public void updatePhoneNumber() {
        String formattedPhone = AppPreferences.getInstance().getPassenger().getFormattedPhone();
        headerViewPhone.setText(formattedPhone);

    }

    /**
     * Runs once the views exist: it sets up the taxi kind radios and listeners, then applies any
     * preset start and destination, or looks up the current position when no start is preset.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(this, "callFragment_onViewCreated");
        initTaxiKind();
        // 출발지, 목적지 초기값 또는 강제 설정 값 확인하여 셋팅
        if (callOption.startLocationItem != null) {
            setStartLocation(callOption.startLocationItem);
        } else {
            // false lets updateCurrentLocation use a cached fix when LocationProvider already has
            // one.
            updateCurrentLocation(false);
        }

        if (callOption.endLocationItem != null) {
            Logger.d(this, "Calloption Dest is" + callOption.endLocationItem);
            setEndLocation(callOption.endLocationItem);
        }
        Logger.d(this, "Calloption Dest is" + callOption.endLocationItem);

        // A fresh screen with neither end preset resets the CallCache counters, and the pivot time
        // from which logStartSelect and logEndSelect measure their durations.
        if (callOption.startLocationItem == null && callOption.endLocationItem == null) {
            CallCache.getInstance().pivot_time = System.currentTimeMillis();
            CallCache.getInstance().isSendStart = false;
            CallCache.getInstance().isSendEnd = false;
            CallCache.getInstance().isSendCall = false;
            CallCache.getInstance().startSetCount = 0;
            CallCache.getInstance().endSetCount = 0;
            CallCache.getInstance().startMapCount = 0;
            CallCache.getInstance().endMapCount = 0;
        }


        //add family app
        addFamilyApps();

        // 하단 앱 버전 정보
        TextView appVersionTv = (TextView) view.findViewById(R.id.setting_app_version_text);
        // When the app is not the latest version the version row gets an update icon and a
        // description; otherwise the row is disabled so onSettingVersionClick cannot fire.
        View versionBtn = view.findViewById(R.id.setting_app_version);
        //add version update button
        if (!AppUtils.isLatestAppVersion()) {
            versionBtn.setContentDescription(getString(R.string.version_update_button));
            appVersionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_update, 0);
            appVersionTv.setCompoundDrawablePadding(PixelUtil.convertDipToPx(8));
        } else {
            versionBtn.setEnabled(false);
        }
        appVersionTv.setText(getString(R.string.setting_app_version) + " " + AppUtils.getAppVersionName());
    }

    /**
     * Adds one drawer row per app in BannerManager's family app list; nothing is added when that
     * list is null.
     */
    private void addFamilyApps() {
        final BannerManager.FamilyAppList appList = BannerManager.INSTANCE.getFamilyAppList();
        if (appList != null) {
            int itemCnt = appList.app_install_info.size();
            // getView() is already set while onViewCreated runs, which is where this method is
            // called.
            ViewGroup family_app_cont = (ViewGroup) getView().findViewById(R.id.family_app_cont);

            for (int i = 0; i < itemCnt; i++) {
                final BannerManager.FamilyApp app = appList.app_install_info.get(i);
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_other_app_menu, family_app_cont, false);
                ImageLoader.getInstance().displayImage(app.icon_url, (ImageView) view.findViewById(R.id.other_app_item_icon));
                ((TextView) view.findViewById(R.id.other_app_item_name)).setText(app.app_name);
                view.setContentDescription(app.app_name + getString(R.string.setting_button_acc));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An installed app is opened through its scheme URI; otherwise the store
                        // listing is opened, with the referrer appended when one is given.
                        if (AppInstallChecker.isInstall(getActivity(), app.app_id, app.and_scheme)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(app.and_scheme));
                            startActivity(intent);
                        } else {
                            // The market: URI needs a store app to handle it; when none is present
                            // ActivityNotFoundException falls through to the web store page with
                            // the same id and referrer.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String uri = "market://details?id=" + app.app_id;
                                if (!TextUtils.isEmpty(app.referrer)) {
                                    uri += "&referrer=" + app.referrer;
                                }
                                intent.setData(Uri.parse(uri));
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                // This fallback is not wrapped in a try, so a device with no
                                // browser either would let the exception escape the click.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String uri = "https://play.google.com/store/apps/details?id=" + app.app_id;
                                if (!TextUtils.isEmpty(app.referrer)) {
                                    uri += "&referrer=" + app.referrer;
                                }
                                intent.setData(Uri.parse(uri));
                                startActivity(intent);
                            }
                        }
                        logEvent(R.string.kinsight_event_s_pmt, R.string.kinsight_event_s_pmt_atr6, app.app_name);
                    }
                });
                family_app_cont.addView(view);
            }
            if ("debug".equals("release") && "alpha".equals("real") && getActivity() != null) {
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView t = new TextView(getActivity());
                t.setText("호스트 바꾸기");
                t.setTextColor(0xff000000);
                t.setLayoutParams(layoutParam);
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServerSwitchDialog serverSwitchDialog = new ServerSwitchDialog(getActivity());
                        serverSwitchDialog.show();
                    }
                });
                family_app_cont.addView(t);
            }
        }
    }

    /**
     * Attaches the radio and checkbox listeners, then checks the type radio that matches
     * callOption.taxiKind; if that radio was not already checked, the type listener runs once here
     * while isViewReady is still false.
     */
    private void setupListeners() {
        taxiTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both cases end with the TAB re-logging below; any other id returns before it.
                switch (checkedId) {
                    case R.id.taxi_type_normal: //일반
                        // Leaving 고급 does not set taxiKind here: showNormalOptions calls
                        // updateTaxiKind, which reads the kind back from the kind radio group.
                        showNormalOptions();
                        nearTaxiGuide.setVisibility(View.GONE);
                        if (isViewReady) {
                            logEvent(R.string.kinsight_event_m1, new String[]{getString(R.string.kinsight_event_m1_atr1), getString(R.string.kinsight_event_m1_atr2)},
                                    new String[]{getString(R.string.kinsight_event_m1_atr1_val1), getString(R.string.kinsight_event_m1_atr2_val2)});
                        }

                        // The distance line depends on the kind (it is hidden for 고급 when there is
                        // no route time), so it is recomputed after switching.
                        if (callOption.startLocationItem != null && callOption.endLocationItem != null) {
                            updateExpectedDistance();
                        }

                        //할증 조회 정지
                        stopRunnable();
                        break;
                    case R.id.taxi_type_luxury: //고급
                        // taxiKind is set before showLuxuryOptions and the fetches below, because
                        // they all read callOption.taxiKind.
                        callOption.taxiKind = TaxiKind.고급;
                        if (isViewReady) {
                            logEvent(R.string.kinsight_event_m1, new String[]{getString(R.string.kinsight_event_m1_atr1), getString(R.string.kinsight_event_m1_atr2)},
                                    new String[]{getString(R.string.kinsight_event_m1_atr1_val2), getString(R.string.kinsight_event_m1_atr2_val2)});
                        }
                        //고급 택시로 바꾸면 카드 결제 옵션 해제
                        callOption.setUseCreditCard(false);
                        // The card flag is already cleared on the option at this point;
                        // useCardFlag is kept so it can be restored when switching back to normal.
                        showLuxuryOptions();
                        // Asks how many taxis are near the start (for the near-taxi guide) and,
                        // when both ends are set, refreshes route info under the new kind.
                        if (callOption.startLocationItem != null) {
                            fetchSurgeFare(callOption.startLocationItem, callOption.taxiKind);
                        }
                        if (callOption.startLocationItem != null && callOption.endLocationItem != null) {
                            fetchRouteInfo(callOption.startLocationItem, callOption.endLocationItem);
                        }
                        //할증 조회 시작
                        startRunnable();

                        break;
                    default:
                        // Unknown ids skip the TAB re-logging.
                        return;
                }
                // Re-logs the places already chosen as TAB selections, so switching the type
                // counts as a new selection in the logs.
                if (isViewReady && callOption.startLocationItem != null) {
                    callOption.startLocationItem.setSelectType(LocationItem.SelectType.TAB);
                    logStartSelect(callOption.startLocationItem);
                }
                if (isViewReady && callOption.endLocationItem != null) {
                    callOption.endLocationItem.setSelectType(LocationItem.SelectType.TAB);
                    logEndSelect(callOption.endLocationItem);
                }
            }
        });
        // Any kind change goes through updateTaxiKind, which also reapplies the card and dest-only
        // options.
        taxiKindRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateTaxiKind();
            }
        });
        // The checkbox state is kept in useCardFlag as well as in callOption, because switching to
        // 고급 clears the option's card flag and updateCardOption restores it from useCardFlag.
        cardAcceptCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkDoubleTab();
                callOption.setUseCreditCard(isChecked);
                useCardFlag = isChecked;

            }
        });
        // returnTaxiOnly follows the box so that updateDestTaxiOnly can re-check it when the box
        // is shown again.
        destTaxiOnlyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callOption.setReturnTaxiOnly(isChecked);
                returnTaxiOnly = isChecked;

            }
        });
        // Sets the starting type radio from the kind restored in onCreateView; any kind other than
        // 고급 starts on the normal tab.
        if (callOption.taxiKind == TaxiKind.고급) {
            ((RadioButton) getView().findViewById(R.id.taxi_type_luxury)).setChecked(true);

        } else {
            ((RadioButton) getView().findViewById(R.id.taxi_type_normal)).setChecked(true);
        }
    }

    /**
     * Maps the checked kind radio to a TaxiKind, using 중형 when nothing or an unknown id is
     * checked.
     */
    private void updateTaxiKind() {
        int id = taxiKindRg.getCheckedRadioButtonId();
        switch (id) {
            case R.id.taxi_kind_normal:
                callOption.taxiKind = TaxiKind.중형;
                break;
            case R.id.taxi_kind_large:
                callOption.taxiKind = TaxiKind.대형;
                break;
            case R.id.taxi_kind_deluxe:
                callOption.taxiKind = TaxiKind.모범;
                break;
            default: //디폴트 (중형 고정)
                callOption.taxiKind = TaxiKind.중형;
                break;

        }
        // Card and dest-only options depend on the kind, so they are reapplied after every change.
        updateCardOption();
    }

    /**
     * Shows the normal panel and restyles the call button for it, then re-reads the kind radio so
     * taxiKind no longer holds 고급.
     */
    private void showNormalOptions() {
        optionViewLuxury.setVisibility(View.GONE);
        optionViewNormal.setVisibility(View.VISIBLE);
        callBtnDescText.setVisibility(View.VISIBLE);
        callBtn.setVisibility(View.VISIBLE);
        callBtn.setBackgroundResource(R.drawable.btn_submit);
        callBtnText.setText(R.string.call_home_button_call);
        callBtnText.setTextColor(getResources().getColorStateList(R.color.btn_call_text));
        callBtnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_call_logo, 0, 0, 0);
        // Runs after the kind is reset so updateCallButton judges the normal kind; false means no
        // not-luxury-area toast here.
        updateTaxiKind();
        updateCallButton(false);
    }

    /**
     * Only for kinds other than 고급: restores the card checkbox and the option's card flag from
     * useCardFlag and re-evaluates the dest-only box. It does nothing for 고급, for a null kind, or
     * when the activity is gone or finishing.
     */
    private void updateCardOption() {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            // 일반의 경우 UI 변경 없이 저장된 값 보여주기
            if (!(callOption.taxiKind == TaxiKind.고급) && callOption.taxiKind != null) {
                // Setting the checkbox fires its listener too, which writes the same value back
                // into callOption and useCardFlag.
                cardAcceptCb.setChecked(useCardFlag);
                callOption.setUseCreditCard(useCardFlag);
                updateDestTaxiOnly();
            }
        }
    }

    /**
     * A visible box is left alone unless skipDestCheck is set; otherwise the box is shown only for
     * 중형 with both ends set and a known destRegion.
     */
    private void updateDestTaxiOnly() {
        if (destTaxiOnlyCb.getVisibility() != View.VISIBLE || skipDestCheck) {
            //중형만 활성화.
            if (callOption.taxiKind == TaxiKind.중형 && hasBothLocations() && destRegion != null) {
                destTaxiOnlyCb.setVisibility(View.VISIBLE);
                destTaxiOnlyCb.setText(String.format(resString(R.string.call_home_dest_taxi_only_msg), destRegion.name));
                destTaxiOnlyCb.setChecked(returnTaxiOnly);
            } else {
                destTaxiOnlyCb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the luxury panel with its own button style, disables the button until payment data
     * reloads, and may launch the guide screen.
     */
    private void showLuxuryOptions() {
        optionViewLuxury.setVisibility(View.VISIBLE);
        optionViewNormal.setVisibility(View.GONE);
        callBtnDescText.setVisibility(View.GONE);
        callBtn.setBackgroundResource(R.drawable.btn_black_submit);
        callBtnText.setText(R.string.call_home_button_black_call);
        callBtnText.setTextColor(getResources().getColorStateList(R.color.btn_black_call_text));
        callBtnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_call_logo_luxury, 0, 0, 0);
        // A visible payment-failure notice also hides the call button, matching
        // setPaymentFailState.
        if (lastPaymentFail.getVisibility() == View.VISIBLE) {
            callBtn.setVisibility(View.GONE);
        }
        // The button stays disabled until loadPaymentInfoAll's reply calls updateCallButton.
        enableCallButton(false);
        loadPaymentInfoAll();
        // At most one guide is launched at a time; see showBlackGuide.
        showBlackGuide(GuideActivity.InflowType.T블랙);
    }

    /**
     * Sets up the kind radios and all listeners with isViewReady false, so the callbacks fired
     * during setup skip logging.
     */
    private void initTaxiKind() {
        isViewReady = false;
        // destRegion is usually still null here, which clears returnTaxiOnly and hides the
        // dest-only box.
        updateDestRegion();

        // Restores the card choice saved by the last normal call in requestCall.
        useCardFlag = AppPreferences.getInstance().getUseCardByTaxiType();
        if (callOption.taxiKind == null) {
            callOption.taxiKind = TaxiKind.중형;
        }

        switch (callOption.taxiKind) {
            case 대형:
                taxiKindRg.check(R.id.taxi_kind_large);
                break;
            case 모범:
                taxiKindRg.check(R.id.taxi_kind_deluxe);
                break;
            default:
                taxiKindRg.check(R.id.taxi_kind_normal);
                break;
        }

        setupListeners();
        isViewReady = true;
    }

    /**
     * Starts location tracking on every start (onStop stops it). When AppState.isOnBackground() is
     * true it refreshes the current-position start, or redraws the UI, and re-checks nearby taxis.
     */
    @Override
    public void onStart() {
        LocationProvider.getInstance().startTrackingLocation();
        if (AppState.isOnBackground()) {
            // false keeps an already visible dest-only box at the user's state during the refresh;
            // updateDestRegion sets it back to true afterwards.
            skipDestCheck = false;
            // A current-position or empty start is looked up again; a start picked by search or
            // map is kept and only the UI is refreshed.
            if (callOption.startLocationItem == null || callOption.startLocationItem.getType() == LocationItem.Type.CURRENT) {
                updateCurrentLocation(false);
            } else {
                if (hasBothLocations()) {
                    refreshUi();
                }
            }
            // Re-queries the nearby-taxi count for the start; fetchSurgeFare only sends it for
            // luxury kinds.
            if (callOption.startLocationItem != null) {
                fetchSurgeFare(callOption.startLocationItem, callOption.taxiKind);
            }
        }
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the option and multicall flag under the same keys onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("call_option", callOption);
        outState.putBoolean("multi_call", isMulticall);
    }

    /**
     * Pairs with onStart so location tracking runs only while the fragment is started.
     */
    @Override
    public void onStop() {
        LocationProvider.getInstance().stopTrackingLocation();
        super.onStop();
    }

    /**
     * Unregisters from the EventBus, then closes every dialog only when the hosting MainActivity
     * is not currently showing a CallFragment.
     */
    @Override
    public void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        MainActivity mainActivity = null;
        boolean isVisible = false;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
            Fragment fragment = mainActivity.getCurrentlyShowingFragment();
            if (fragment != null && fragment instanceof CallFragment) {
                isVisible = true;
            }
        }
        // If another CallFragment is on screen, its dialogs are left open.
        if (!isVisible) {
            DialogUtils.closeAllDialog();
            DialogUtils.closeAllDialogFragment(getFragmentManager());
        }
        super.onDestroy();
    }

    /**
     * Clears the pending-activity and popup flags for any result, handles guide results, then
     * applies a picked place only for RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(this, "onActivityResult");
        // Cleared before the request code is checked, so the title and map taps work again
        // whatever screen returned.
        isActivityPending = false;
        isCardPopupShowing = false;
        switch (requestCode) {
            case REQ_HOME_BLACK_GUIDE://홈에서 띄운 가이드
                // 0 is Activity.RESULT_CANCELED; 2 is the result the guide returns for its
                // register button, which leads to the card list.
                switch (resultCode) {
                    //이전 버튼 눌렀을 경우
                    case 0:
                        break;
                    //등록버튼 눌렀을 경우
                    case 2:
                        startActivity(CardListActivity.newIntent());
                        logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr10, R.string.kinsight_event_s_evt_atr10_val5);
                        break;
                }
                // Clearing the pending guide lets showBlackGuide launch the guide again later.
                pendingGuideIntent = null;
                break;
            case REQ_BLACK_GUIDE://설정에서 띄운 가이드
                switch (resultCode) {
                    //이전 버튼 눌렀을 경우
                    case 0:
                        break;
                    //등록버튼 눌렀을 경우
                    case 2:
                        // Same handling as the home guide, but with a different analytics value,
                        // and pendingGuideIntent is left alone.
                        startActivity(CardListActivity.newIntent());
                        logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr10, R.string.kinsight_event_s_evt_atr10_val2);
                        break;
                }
                break;
        }


        // Anything other than RESULT_OK stops here, so a cancelled location search leaves both
        // ends unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }


        // A start pick re-enables re-checking the dest-only box on the next route-info reply.
        if (requestCode == REQ_SELECT_START_LOCATION) {
            skipDestCheck = false;
            // getParcelableExtra may return null if the activity did not set the extra; the next
            // lines read it without a check.
            LocationItem locationItem = data.getParcelableExtra("result_location");
            startMapWrapper.setVisibility(View.GONE);
            // Choosing "current position" forces a fresh fix and leaves GPS updates allowed to set
            // the start.
            if (locationItem.getType() == LocationItem.Type.CURRENT) {
                isStartFromMap = false;
                logStartSelect(locationItem);
                updateCurrentLocation(true);
            } else {
                // Any other start is fixed in place, so onUpdateLocation will not overwrite it.
                isStartFromMap = true;
                setStartLocation(locationItem);
            }
            ((CallActivityHost) getActivity()).clearRetryCount();

        } else if (requestCode == REQ_SELECT_END_LOCATION) {
            // The end map stays collapsed after a new destination; setEndLocation re-enables its
            // toggle once the image loads.
            LocationItem locationItem = data.getParcelableExtra("result_location");
            endMapWrapper.setVisibility(View.GONE);
            setEndLocation(locationItem);
            ((CallActivityHost) getActivity()).clearRetryCount();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /*
     * 공지 아이콘 업데이트.
     */
    private void updateNotice() {
        // The icon is null until onCreateView binds it.
        if (noticeIcon != null) {
            // A notice newer than the check time saved by onEventClick shows the "new" icon and
            // its description.
            if (BannerManager.INSTANCE.lastNoticeTime > AppPreferences.getInstance().getLastNoticeCheckTime()) {
                noticeIcon.setImageResource(R.drawable.ic_noti_new);
                noticeIcon.setContentDescription(getString(R.string.call_home_notice_new_acc));
            } else {
                noticeIcon.setImageResource(R.drawable.ic_noti);
                noticeIcon.setContentDescription(getString(R.string.call_home_notice_acc));
            }
        }
    }

    /**
     * With a region, pre-checks the dest-only box when its name equals the last region saved by
     * requestCall; without one, the box is forced hidden even if visible. skipDestCheck always
     * ends true.
     */
    private void updateDestRegion() {
        if (destRegion != null) {
            //Check return taxi only
            returnTaxiOnly = TextUtils.equals(destRegion.name, AppPreferences.getInstance().getLastDestRegion());
        } else {
            //Disable dest taxi only
            skipDestCheck = true;
            // Forcing skipDestCheck above lets updateDestTaxiOnly hide a box that is currently
            // visible.
            returnTaxiOnly = false;
        }
        // Runs with whatever skipDestCheck the caller left, e.g. false from onStart or
        // onActivityResult keeps a visible box as the user set it.
        updateDestTaxiOnly();
        //Reset skip dest check
        skipDestCheck = true;
    }

    /**
     * Sends the call: it may first show the luxury terms dialog, then blocks taps briefly, saves
     * the normal-call preferences, fills the option fields for the kind, records the option string
     * and hands the option to the host.
     */
    private void requestCall(boolean nearTaxi) {
        // When the terms dialog is shown, the call stops here; agreeing in that dialog calls
        // requestCall again with the same flag.
        if (checkLuxuryAgreement(nearTaxi)) {
            return;
        }
        FragmentActivity activity = getActivity();
        // A host that does not implement CallActivityHost gets nothing, and the button is not
        // disabled.
        if (activity != null && activity instanceof CallActivityHost) {
            // The button stays disabled after the call; only later updateCallButton or
            // enableCallButton calls turn it back on.
            enableCallButton(false);
            isClickBlocked = true; //잠시 클릭 방어.
            // A new Handler on the calling (UI) thread clears the block after clickDelayMs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickBlocked = false;
                }
            }, clickDelayMs);

            //call option 일반
            if (!callOption.taxiKind.isLuxury()) {
                // Stores the card choice for the next initTaxiKind.
                AppPreferences.getInstance().setUseCardByTaxiType(callOption.getUseCreditCard());
                //목적지 정보가 있고. 체크한 경우
                if (callOption.getReturnTaxiOnly() && destRegion != null) {
                    // Remembers the region only when the dest-only box was checked with a region
                    // known; otherwise the saved name is cleared.
                    AppPreferences.getInstance().setLastDestRegion(destRegion.name);
                } else {
                    AppPreferences.getInstance().setLastDestRegion("");
                }
            }

            // Non-luxury calls carry no payment method or coupon; showDestOpt records whether a
            // destination region was known.
            if (!callOption.taxiKind.isLuxury()) {
                callOption.paymentMethod = null;
                callOption.usingCoupon = null;
                callOption.isMulticall = isMulticall;
                callOption.showDestOpt = destRegion == null ? false : true;
            } else {
                //Check nearTaxi
                callOption.noTaxi = nearTaxi;
                // Luxury calls carry the current surge factor, and the near-taxi flag read from
                // the guide's visibility.
                callOption.multiplier = surgeMultiplier;
                // A direct-input destination has no estimate, so 0 is sent; otherwise the value
                // last set by updateExpectedFare is sent.
                if (callOption.endLocationItem.getType() == LocationItem.Type.DIRECT_INPUT) {
                    callOption.expectedFare = 0;
                } else {
                    callOption.expectedFare = expectedFare;
                }

            }

            // Written before the host is called, so the stored option text matches the option
            // being sent.
            updateOptionString();
            Logger.d("onclickCall_callOption", "" + callOption.eventId);
            ((CallActivityHost) activity).onClickCall(callOption);
        }
    }

    /**
     * @param location : 출발지
     * @param kind     : 카종 (고급일때만 주변 택시 수 조회.)
     */
    private void fetchSurgeFare(LocationItem location, TaxiKind kind) {
        // Only luxury kinds query nearby taxis; other kinds just hide the near-taxi guide.
        if (kind != null && kind.isLuxury()) {
            SurgeFareRequest fareRequest = new SurgeFareRequest(location, kind);
            fareRequest.execute(new ApiCallback() {
                int total = 0;

                @Override
                public void onResponseOK(ApiResponse response) {
                    // A missing "total" reads as 0, the same as no taxis nearby.
                    total = response.json.optInt("total");

                    // With no taxis the start map is expanded and the guide shown, but only once
                    // the map-click hint has been seen and the kind is still 고급 when the reply
                    // arrives.
                    if (total == 0) {
                        // The kind is checked again because the user may have switched tabs while
                        // the request was in flight.
                        if (!AppPreferences.getInstance().shouldShowMapClickGuide() && callOption.taxiKind == TaxiKind.고급) {
                            startMapWrapper.setVisibility(View.VISIBLE);
                            startMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_up);
                            startMapOnOffBtn.setContentDescription(resString(R.string.call_home_arrow_up_acc));
                            nearTaxiGuide.setVisibility(View.VISIBLE);
                        }
                    } else {
                        nearTaxiGuide.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onResponseFail(ApiResponse response) {
                    return true;
                }

            });
        } else {
            // Switching to a non-luxury kind always hides a guide left over from an earlier luxury
            // lookup.
            nearTaxiGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when it showed the luxury terms dialog, which tells requestCall to stop;
     * returns false when the kind is not luxury or no agreement is needed.
     */
    private boolean checkLuxuryAgreement(final boolean noTaxi) {
        boolean show = false;
        //Check Show
        if (callOption.taxiKind.isLuxury() && Agreement.isRequiredLuxuryAgreement()) {
            // The first listener opens the terms page; the second marks agreement and sends it to
            // the server.
            DialogUtils.showLuxuryTermDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebViewActivity.newIntent(Agreement.getLuxuryAgreement().getTitle(), Agreement.getLuxuryAgreement().getUrl()));
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The new agree status is set before the request; the confirmed status is set,
                    // and the call retried, only on an OK reply, so a failed request sends no
                    // call.
                    Agreement.getLuxuryAgreement().setNewAgreeStatus(true);
                    new AgreementAgreeRequest(Agreement.getLuxuryAgreement()).execute(new ApiCallback() {
                        @Override
                        public void onResponseOK(ApiResponse response) {
                            Agreement.getLuxuryAgreement().setAgreeStatus(true);
                            requestCall(noTaxi);
                        }
                    });
                }
            });
            show = true;
        }
        return show;
    }

    /**
     * Opens a text search for the destination, seeded with the current end and kind; the result
     * comes back through onActivityResult.
     */
    @OnClick(R.id.end_location_title_wrapper)
    public void onEndLocationTitleClick() {
        // Blocked just after a call request, or while another location screen is pending.
        if (isClickBlocked || isActivityPending) {
            return;
        }
        isActivityPending = true;
        Intent intent = FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.TEXT, callOption.endLocationItem, FindLocationActivity.SearchTarget.END, false, callOption.taxiKind);
        startActivityForResult(intent, REQ_SELECT_END_LOCATION);
    }

    /**
     * Looks up the start from the device position. enforce true asks for a fresh fix even when a
     * cached one exists; otherwise a cached fix is used directly.
     */
    private void updateCurrentLocation(boolean enforce) {
        // Does nothing while the current-position confirm dialog is showing, so the start is not
        // cleared underneath it.
        if (currentLocationDialog != null && currentLocationDialog.isShowing()) {
            return;
        }
        Logger.e(this, "updateCurrentLocation");
        // With location services off, only the GPS dialog is shown and any pending lookup is
        // dropped.
        if (!LocationProvider.getInstance().isLocationOn()) {
            DialogUtils.showGPSAlertDialog(getFragmentManager());
            isCurLocationUpdating = false;

        } else {
            Location lastLocation = LocationProvider.getInstance().getLastLocation();
            // A fresh fix is needed when none is cached or when forced; the reply arrives later
            // through onUpdateLocation or onFindLocationFail.
            if (lastLocation == null || enforce) {
                // A lookup already in flight is not started again.
                if (!isCurLocationUpdating) {
                    isCurLocationUpdating = true;
                    updateStartTitle(resString(R.string.call_home_find_current_pos), true);
                    // The flag was set first so that refreshUi, run inside setStartLocation(null),
                    // keeps the "finding" title instead of clearing it.
                    setStartLocation((LocationItem) null);
                    updateCallButton(false);
                    LocationProvider.getInstance().setNotify();
                }
            } else {
                // A cached fix is used at once and any earlier pending lookup is marked done.
                isCurLocationUpdating = false;
                onLocationFound(LocationProvider.getInstance().getLastLocation());
            }
        }
    }

    /**
     * A stored outstanding payment turns on the failure notice; skipped when the activity is gone
     * or finishing.
     */
    private void updatePaymentFail() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            setPaymentFailState(AppPreferences.getInstance().getPassenger().outstandingPayment != null);
        }
    }

    /**
     * Callers set callOption.paymentMethod first; this reads it without a null check.
     */
    private void updateCardInfo() {
        cardInfoWrapper.setVisibility(View.VISIBLE);
        cardDescriptionTv.setText(callOption.paymentMethod.getDisplayNameInList());
    }

    /**
     * Called from network callbacks, so it returns when the fragment is no longer added. A null
     * coupon shows the "enter coupon" hint in grey.
     */
    private void updateCouponInfo() {
        if (isAdded()) {
            if (callOption.usingCoupon == null) {
                couponDescriptionTv.setText(resString(R.string.call_home_input_coupon));
                couponDescriptionTv.setTextColor(getResources().getColor(R.color.text_grey5));
            } else {
                couponDescriptionTv.setText(callOption.usingCoupon.getDisplayText());
                couponDescriptionTv.setTextColor(getResources().getColor(R.color.text_black1));
            }
            // The count comes from the stored passenger data, not from the list last fetched.
            int couponCount = AppPreferences.getInstance().getPassenger().getPaymentMethod().couponCount;
            couponCountTv.setText(couponCount + resString(R.string.common_count_unit));
        }
    }

    /**
     * 화면 맨 아래로 스크롤
     */
    private void scrollToBottom() {
        // Posting waits until pending layout has run, so the scroll reaches the real bottom after
        // views have changed visibility.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * AppConstants.ignoreFailedPayment makes a failed payment look like no failure.
     */
    private void setPaymentFailState(boolean isFail) {
        // With a failure, the notice replaces the call button and card row and the view scrolls
        // down to show it.
        if (!isFail || AppConstants.ignoreFailedPayment) {
            lastPaymentFail.setVisibility(View.GONE);
            callBtn.setVisibility(View.VISIBLE);
            cardInfoWrapper.setVisibility(View.VISIBLE);
        } else {
            lastPaymentFail.setVisibility(View.VISIBLE);
            callBtn.setVisibility(View.GONE);
            cardInfoWrapper.setVisibility(View.GONE);
            scrollToBottom();
        }

    }

    /**
     * Rejects a fix less accurate than BannerManager's limit; otherwise resolves the fix into an
     * address and sets it as the start.
     */
    private void onLocationFound(Location location) {
        Logger.d("gpsTest",
                "lat : " + location.getLatitude() + ", lng : " + location.getLongitude()
                        + ", accuracy : " + location.getAccuracy() + ", limit : " + BannerManager.INSTANCE.getGpsAccuracyLimit());
        // For example, a fix reporting 150 against a limit of 100 clears the start and shows the
        // GPS warning instead.
        if (location.getAccuracy() > BannerManager.INSTANCE.getGpsAccuracyLimit()) {
            setStartLocation((LocationItem) null);
            startGpsWarning.setVisibility(View.VISIBLE);
        } else {
            fetchLocationInfo(location, LocationSide.START, LocationItem.Type.CURRENT);
        }
    }

    /**
     * EventBus location update; used only while a fresh fix was requested and the start was not
     * fixed by a search or map pick.
     */
    @Subscribe
    public void onUpdateLocation(Location location) {
        if (!isAdded()) {
            return;
        }
        Logger.e(this, "onUpdateLocation - isCurLocationUpdating:" + isCurLocationUpdating);
        //1) 지도에서 선택한 경우 자동으로 갱신하지 않음.
        //2) 새로운 요청을 했을 경우 isCurLocationUpdating = true
        //3) 응답 오면 = false
        if (!isStartFromMap && isCurLocationUpdating) {
            // Cleared before onLocationFound so that a second update does not start a second
            // address lookup.
            isCurLocationUpdating = false;
            onLocationFound(location);
        }
    }

    /**
     * Only reacts while a lookup is pending: it toasts, clears the start and ends the lookup.
     */
    @Subscribe
    public void onFindLocationFail(LocationProvider.FindFailEvent event) {
        // isAdded guards against events that arrive after the fragment was detached.
        if (isAdded() && isCurLocationUpdating) {
            ToastUtil.toast(resString(R.string.call_home_find_current_pos_fail));
            setStartLocation((LocationItem) null);
            isCurLocationUpdating = false;
        }
    }

    /**
     * Most drawer entries below check connectivity first and show a toast instead of opening
     * anything when offline.
     */
    @OnClick(R.id.setting_my_info)
    public void onSettingMyInfoClick() {
        if (checkNetwork()) {
            logMenuEvent(R.string.kinsight_event_s_menu_atr1_val1);
            startActivity(AccountInfoActivity.newIntent());
        }
    }

    @OnClick(R.id.setting_riding_history)
    public void onSettingRidingHistoryClick() {
        if (checkNetwork()) {
            logMenuEvent(R.string.kinsight_event_s_menu_atr1_val2);
            startActivity(CallHistoryActivity.newIntent());
        }
    }

    @OnClick(R.id.setting_card_auto_pay)
    public void onSettingCardAutoPayManagementClick() {
        if (checkNetwork()) {
            logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr10, R.string.kinsight_event_s_evt_atr10_val1);
            startActivity(CardListActivity.newIntent());
        }
    }

    @OnClick(R.id.setting_pay_history)
    public void onSettingPayHistoryClick() {
        if (checkNetwork()) {
            startActivity(PaymentHistoryActivity.newIntent());
        }
    }

    @OnClick(R.id.setting_coupon_history)
    public void onSettingCouponHistoryClick() {
        if (checkNetwork()) {
            startActivity(CouponListActivity.newIntent());
        }
    }

    /**
     * No network check here; the guide result returns as REQ_BLACK_GUIDE and may lead to the card
     * list.
     */
    @OnClick(R.id.setting_black_info)
    public void onSettingBlackInfoClick() {
        startActivityForResult(GuideActivity.newIntent(GuideActivity.InflowType.설정), REQ_BLACK_GUIDE);
    }

    @OnClick(R.id.setting_alarm)
    public void onSettingAlarmClick() {
        if (checkNetwork()) {
            startActivity(SettingAlarmActivity.newIntent());
        }
    }

    @OnClick(R.id.setting_help)
    public void onSettingHelpClick() {
        if (checkNetwork()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.service.example/requests?locale=ko&service=49"));
            startActivity(intent);
        }
    }

    @OnClick(R.id.setting_recommend)
    public void onSettingRecommendClick() {
        if (checkNetwork()) {
            DialogUtils.showRecommendDialogIfNeed(getActivity());
        }
    }

    /**
     * The row is disabled in onViewCreated when the app is already the latest version, so this
     * normally runs only when an update exists.
     */
    @OnClick(R.id.setting_app_version)
    public void onSettingVersionClick() {
        if (checkNetwork()) {
            if (!AppUtils.isLatestAppVersion()) {
                AppUtils.showAppMarketDetail(GlobalApplication.context.getString(R.string.app_name), GlobalApplication.context.getPackageName());
            }
        }
    }

    /**
     * Agreement entries open nothing until the agreement list has been loaded.
     */
    @OnClick(R.id.setting_term)
    public void onSettingTermClick() {
        if (checkNetwork() && Agreement.getAgreementList().size() > 0) {
            openAgreement("terms", getString(R.string.setting_terms));
        }
    }

    @OnClick(R.id.setting_location_term)
    public void onSettingLocationTermClick() {
        if (checkNetwork() && Agreement.getAgreementList().size() > 0) {
            openAgreement("location", getString(R.string.setting_location_terms));
        }
    }

    @OnClick(R.id.setting_pay_term)
    public void onSettingPayTermClick() {
        if (checkNetwork() && Agreement.getAgreementList().size() > 0) {
            openAgreement("luxury", getString(R.string.setting_pay_terms));
        }
    }

    @OnClick(R.id.setting_privacy)
    public void onSettingPrivacyClick() {
        if (checkNetwork() && Agreement.getAgreementList().size() > 0) {
            openAgreement("privacy", getString(R.string.setting_privacy));
        }
    }

    @OnClick(R.id.setting_license)
    public void onSettingLicenseClick() {
        String url = "http://cdn.service.example/osa/hermes/notice/467.html";
        startActivity(WebViewActivity.newIntent(getString(R.string.setting_license), url));
    }

    /**
     * Opens a page for every agreement whose name matches, or nothing when none matches; "privacy"
     * uses a fixed page instead of the agreement's URL.
     */
    private void openAgreement(String name, String title) {
        for (Agreement agreement : Agreement.getAgreementList()) {
            if (agreement.getName().equals(name)) {
                if (name.equals("privacy")) {
                    startActivity(WebViewActivity.newIntent(title, "http://www.service.example/ko/privacy"));
                } else {
                    startActivity(WebViewActivity.newIntent(title, agreement.getUrl()));
                }
            }
        }
    }

    /**
     * Toasts the no-network message when offline and returns false, so callers skip their action.
     */
    private boolean checkNetwork() {
        boolean result = true;
        if (!NetworkUtil.isOnline()) {
            ToastUtil.toast(getString(R.string.common_error_no_network));
            result = false;
        }

        return result;
    }


    private void logMenuEvent(int resIdLabel) {
        logEvent(R.string.kinsight_event_s_menu, R.string.kinsight_event_s_menu_atr1, resIdLabel);
    }

    /**
     * Same guards as the destination title; opens a text search for the start.
     */
    @OnClick(R.id.start_location_title_wrapper)
    public void onStartLocationTitleClick() {
        if (isClickBlocked || isActivityPending) {
            return;
        }
        isActivityPending = true;
        Intent intent =
                FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.TEXT, callOption.startLocationItem, FindLocationActivity.SearchTarget.START, false, callOption.taxiKind);
        startActivityForResult(intent, REQ_SELECT_START_LOCATION);
    }

    /**
     * Needs a start to be set, since the map picker is seeded with it.
     */
    @OnClick(R.id.start_map_wrapper)
    public void onStartMapClick() {
        if (isClickBlocked || callOption.startLocationItem == null || isActivityPending) {
            return;
        }
        isActivityPending = true;
        Intent intent =
                FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.MAP, callOption.startLocationItem, FindLocationActivity.SearchTarget.START, false, callOption.taxiKind);
        startActivityForResult(intent, REQ_SELECT_START_LOCATION);
    }

    /**
     * Needs a destination to be set; opens the map picker for the end.
     */
    @OnClick(R.id.end_map_wrapper)
    public void onEndMapClick() {
        if (isClickBlocked || callOption.endLocationItem == null || isActivityPending) {
            return;
        }
        isActivityPending = true;
        Intent intent =
                FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.MAP, callOption.endLocationItem, FindLocationActivity.SearchTarget.END, false, callOption.taxiKind);
        startActivityForResult(intent, REQ_SELECT_END_LOCATION);
    }

    /**
     * Toggles the start map and flips the arrow icon and its description; each toggle is counted
     * in CallCache.startMapCount.
     */
    @OnClick(2131689770)
    public void onStartMapOnOffClick() {
        if (startMapWrapper.getVisibility() == View.GONE) {
            startMapWrapper.setVisibility(View.VISIBLE);
            startMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_up);
            startMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_up_acc));
        } else {
            startMapWrapper.setVisibility(View.GONE);
            startMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_down);
            startMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_down_acc));
        }
        CallCache.getInstance().startMapCount++;
    }

    /**
     * End-map counterpart of the start toggle, counted in CallCache.endMapCount.
     */
    @OnClick(2131689781)
    public void onEndMapOnOffClick() {
        if (endMapWrapper.getVisibility() == View.GONE) {
            endMapWrapper.setVisibility(View.VISIBLE);
            endMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_up);
            endMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_up_acc));
        } else {
            endMapWrapper.setVisibility(View.GONE);
            endMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_down);
            endMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_down_acc));
        }
        CallCache.getInstance().endMapCount++;
    }

    /**
     * Starts a call: with a current-position start and no retries yet, the user first confirms the
     * position; otherwise requestCall runs directly.
     */
    @OnClick(R.id.btn_call)
    public void onCallBtnClick() {
        if (isClickBlocked || checkDoubleTab()) {
            return;
        }

        // nearTaxi is true exactly when the near-taxi guide is showing.
        boolean nearTaxi = false;
        if (nearTaxiGuide.getVisibility() == View.VISIBLE) {
            nearTaxi = true;
        }
        //재시도 횟수가 0일때만 현재 위치 확인 다이얼로그 노출
        if (callOption.startLocationItem.getType() == LocationItem.Type.CURRENT && ((CallActivityHost) getActivity()).getRetryCount() <= 0) {
            // Copied to a final local so the dialog callback can read it.
            final boolean finalNearTaxi = nearTaxi;
            currentLocationDialog =
                    DialogUtils.showCurrentLocationConfirmDialog(getActivity(), callOption.startLocationItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the position sends the call with the flag captured when
                            // the button was tapped.
                            requestCall(finalNearTaxi);
                            logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr3, R.string.kinsight_event_s_evt_atr3_val2);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr3, R.string.kinsight_event_s_evt_atr3_val1);
                            // "Change" opens a text search for the start with the extra flag set
                            // to true; the pick returns through onActivityResult.
                            Intent intent =
                                    FindLocationActivity.newIntent(FindLocationActivity.SearchMethod.TEXT, callOption.startLocationItem, FindLocationActivity.SearchTarget.START, true, callOption.taxiKind);
                            startActivityForResult(intent, REQ_SELECT_START_LOCATION);
                        }
                    });
        } else {
            // After a retry, or with a picked start, no confirmation is asked.
            if (getActivity() instanceof CallActivityHost) {
                requestCall(nearTaxi);
            }
        }
    }

    /**
     * Shows the description saved from the last route-info event, which may be null when none was
     * sent.
     */
    @OnClick(R.id.sale_fare_info)
    public void onSaleFareInfoQuestionClick() {
        logEvent(R.string.kinsight_event_s_menu, R.string.kinsight_event_s_menu_atr1, R.string.kinsight_event_s_menu_atr1_val3);
        DialogUtils.showSaleFareInfoDialog(getFragmentManager(), saleFareDescription);
    }

    /**
     * Logs the tap, then shows the fixed peak-fare explanation.
     */
    @OnClick(R.id.peak_fare_info)
    public void onPeakFareInfoQuestionClick() {
        logEvent(R.string.kinsight_event_s_menu, R.string.kinsight_event_s_menu_atr1, R.string.kinsight_event_s_menu_atr1_val4);
        DialogUtils.showPeakFareInfoDialog(getFragmentManager());
    }

    /**
     * Opens the payment-method list; isCardPopupShowing stops a second dialog until this one is
     * dismissed.
     */
    @OnClick(R.id.card_info_wrapper)
    public void onCardInfoClick() {
        if (isClickBlocked || checkDoubleTab() || isCardPopupShowing) {
            return;
        }
        isCardPopupShowing = true;
        Logger.d("card_info_opencardpopup", "");
        openCardPopup();
    }

    /**
     * Without a coupon the register dialog opens; otherwise the coupon list is fetched first.
     */
    @OnClick(R.id.coupon_info_wrapper)
    public void onCouponInfoClick() {
        if (isClickBlocked || checkDoubleTab() || isCardPopupShowing) {
            return;
        }
        isCardPopupShowing = true;

        // EMPTY_COUPON is not null, so a user who chose "no coupon" still gets the list.
        if (callOption.usingCoupon == null) {
            openCouponRegister();
        } else {
            openCouponPopup();
        }
    }

    /**
     * Sends a user with a failed payment to the card list.
     */
    @OnClick(R.id.card_payment_fail_btn)
    public void onLastPaymentFailBtnClicked() {
        goToCardRegister(R.string.kinsight_event_s_evt_atr10_val6);
    }

    //목적지 방향 택시 안내
    @OnClick(R.id.dest_taxi_only)
    public void onDestTaxiOnlyClick() {
        // The click fires after the box has toggled, so the explanation dialog shows only when the
        // box has just been checked.
        if (isClickBlocked || checkDoubleTab()) {
            return;
        }

        if (destTaxiOnlyCb.isChecked()) {
            DialogUtils.showDestTaxiOnlyDialog(getActivity());
        }
    }

    /**
     * Opens the settings drawer from the left; it has no effect in multicall mode, where the
     * drawer is locked closed.
     */
    @OnClick(2131689757)
    public void onActionSettingsClick() {
        mDrawer.openDrawer(Gravity.LEFT);
    }

    /**
     * Logs whether a new notice was pending, opens the notice page, and saves now as the check
     * time so updateNotice shows the plain icon on the next resume.
     */
    @OnClick(2131689761)
    public void onEventClick() {
        logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr5,
                BannerManager.INSTANCE.lastNoticeTime > AppPreferences.getInstance().getLastNoticeCheckTime()
                        ? R.string.kinsight_event_s_evt_atr5_val1 : R.string.kinsight_event_s_evt_atr5_val2);
        startActivity(WebViewActivity.newIntent(resString(R.string.common_notice), GlobalApplication.getAppConfig().getNoticeWebUrl()));
        AppPreferences.getInstance().setLastNoticeCheckTimeAsNow();
    }

    /**
     * Returns to the previous screen through the host activity's back handling.
     */
    @OnClick(2131689763)
    public void onBackToListClick() {
        getActivity().onBackPressed();
    }

    /**
     * Fetches the payment list and shows it as a dialog; the entries offered depend on the
     * preference and on how the request ends.
     */
    void openCardPopup() {
        Logger.d("openCardPopup_LocalUser", AppPreferences.getInstance().getFakeCardEnabled() ? "true" : "false");
        new CardListRequest().execute(new ApiCallback() {

            @Override
            public void onResponseOK(ApiResponse response) {
                // With the fake-card preference, the reply is ignored and only "register new card"
                // and offline payment are offered.
                if (AppPreferences.getInstance().getFakeCardEnabled()) {
                    /**
                     * 로컬유저 : 카드 등록.
                     */
                    isCardPopupShowing = false;
                    List<BasePayment> payments = new ArrayList<>();
                    payments.add(Card.REGISTER_NEW);
                    payments.add(OfflinePayment.getOfflinePayment());
                    showPaymentDialog(payments, false);
                } else {
                    // Each payment group contributes its methods, flattened into one list in group
                    // order.
                    List<PaymentGroup> paymentGroupList = PaymentGroup.createFromJsonArray(response.jsonArray("payment_methods"));
                    List<BasePayment> payments = new ArrayList<BasePayment>();
                    for (PaymentGroup paymentGroup : paymentGroupList) {
                        payments.addAll(paymentGroup.getPaymentMethodList(true));
                    }
                    showPaymentDialog(payments, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error offers offline payment only, with remoteFallback true.
                isCardPopupShowing = false;
                List<BasePayment> payments = new ArrayList<>();
                payments.add(OfflinePayment.getOfflinePayment());
                showPaymentDialog(payments, true);
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                isCardPopupShowing = false;
                List<BasePayment> payments = new ArrayList<BasePayment>();
                // An account with no payment link is offered card registration and offline
                // payment; any other failure offers offline payment only, with remoteFallback
                // true.
                if (response.status.code == ApiResponse.ResponseStatus.ApiStatusCode.PAY_NOT_CONNECTED) {
                    payments.add(Card.REGISTER_NEW);
                    payments.add(OfflinePayment.getOfflinePayment());
                    showPaymentDialog(payments, false);
                } else {
                    payments.add(OfflinePayment.getOfflinePayment());
                    showPaymentDialog(payments, true);
                }
                return true;
            }

        });
    }

    /**
     * Builds the dialog labels and marks the current method as selected; with no match selIndex
     * stays -1.
     */
    void showPaymentDialog(final List<BasePayment> payments, boolean remoteFallback) {
        BasePayment.PaymentType type = callOption.paymentMethod == null ? null : callOption.paymentMethod.type;
        String key = callOption.getPaymentMethodKey();
        // For example, payments [card, offline] with offline currently chosen gives selIndex 1; if
        // two entries matched, the later one would win.
        int selIndex = -1;
        CharSequence[] items = new CharSequence[payments.size()];
        int i = 0;

        for (BasePayment payment : payments) {
            items[i] = payment.getDisplayNameInList();
            // Matching uses the current method's type and key, so a null current method passes a
            // null type.
            if (payment.isSamePaymentMethod(type, key)) {
                selIndex = i;
            }
            i++;
        }
        DialogUtils.showCardListDialog(getActivity(), items, selIndex, remoteFallback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BasePayment payment = payments.get(which);
                selectPayment(payment);
            }
        }, onCardDialogDismiss);
    }

    /**
     * 카드 등록 항목이면 카드 관리 화면으로, 다른 결제 수단이면 선택한 결제 수단으로 바꾼다.
     */
    void selectPayment(BasePayment payment) {
        // The "register card" entry leaves the current payment unchanged and opens the card list.
        if (payment.isGoToPayCard()) {
            goToCardRegister(R.string.kinsight_event_s_evt_atr10_val3);
        } else if (!payment.isSamePaymentMethod(callOption.paymentMethod)) {
            // Picking the method already chosen does nothing.
            callOption.paymentMethod = payment;
            updateCardInfo();
        }
    }

    /**
     * Every card-register path goes through here so its analytics label records where it came
     * from.
     */
    void goToCardRegister(int logId) {
        startActivity(CardListActivity.newIntent());
        logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr10, logId);
    }

    /**
     * Fetches all coupons; an empty list opens the register dialog instead.
     */
    void openCouponPopup() {
        // setCountToAll is applied before execute, so the request asks for every coupon and not
        // just the first page.
        new CouponListRequest(true, 0).setCountToAll().execute(new ApiCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.toast(R.string.common_error_no_network);
                isCardPopupShowing = false;
            }

            @Override
            public void onResponseOK(ApiResponse response) {
                final List<Coupon> coupons = Coupon.createFromJsonArray(response.json.optJSONArray("coupons"));
                // The popup flag stays set, since openCouponRegister passes the same dismiss
                // listener that clears it.
                if (coupons.size() == 0) {
                    openCouponRegister();
                } else {
                    // -1 marks no selection when there is no current coupon.
                    long selectedCouponId = callOption.usingCoupon == null ? -1 : callOption.usingCoupon.getId();
                    DialogUtils.showCouponListDialog(getActivity(), coupons, selectedCouponId,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callOption.usingCoupon = coupons.get(which);
                                    updateCouponInfo();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    openCouponRegister();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    // EMPTY_COUPON is used for "no coupon" instead of null,
                                    // because applyCoupon replaces a null coupon with the stored
                                    // default but keeps EMPTY_COUPON.
                                    callOption.usingCoupon = Coupon.EMPTY_COUPON;
                                    updateCouponInfo();
                                }
                            }, onCardDialogDismiss);
                }
            }
        });
    }

    /**
     * Registering a coupon selects it right away and bumps the stored count by one, without
     * refetching the list.
     */
    void openCouponRegister() {
        DialogUtils.showCouponRegisterDialog(getActivity(), new DialogUtils.CouponRegisteredListener() {

            @Override
            public void onCouponRegistered(Coupon usingCoupon) {
                // The stored count is raised locally, so couponCountTv shows the new total before
                // any reload.
                AppPreferences.getInstance().getPassenger().getPaymentMethod().couponCount++;
                callOption.usingCoupon = usingCoupon;
                updateCouponInfo();
                logEvent(R.string.kinsight_event_s_menu, R.string.kinsight_event_s_menu_atr2, R.string.kinsight_event_s_menu_atr2_val2);
            }
        }, onCardDialogDismiss);
    }

    /**
     * When GPS status changes during a pending lookup, a fresh fix is requested; otherwise the
     * event is ignored.
     */
    @Subscribe
    public void onReceiveGpsStatusChanged(GpsLocationReceiver.GpsStatusEvent event) {
        if (!isAdded()) {
            return;
        }
        Logger.e(this, "onReceiveGpsStatusChanged - isCurLocationUpdating : " + isCurLocationUpdating);

        // enforce true ignores any cached fix, since it may date from before the status change.
        if (isCurLocationUpdating) {
            updateCurrentLocation(true);
        }
    }

    /**
     * Connectivity events arrive as name/value pairs; only NETWORK_CONNECTIVITY while online
     * redraws and refetches.
     */
    @Subscribe
    public void onReceivePair(BasicNameValuePair event) {
        // A name other than NETWORK_CONNECTIVITY, or a report while still offline, is ignored.
        if (event.getName().equals("NETWORK_CONNECTIVITY") && NetworkUtil.isOnline()) {
            refreshUi();
        }
    }

    /**
     * Resolves a fix into a LocationItem of the given type and sets it on the given side; on error
     * the side is cleared.
     */
    private void fetchLocationInfo(final Location location, final LocationSide side, final LocationItem.Type type) {
        // The map level's ordinal is sent with the coordinates.
        new LocationInfoRequest(location, MapImageLoader.defaultMapLevel.ordinal()).execute(new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (NetworkUtil.isOnline()) {
                    ToastUtil.toast(resString(R.string.call_home_get_location_info_error));
                } else {
                    ToastUtil.toast(resString(R.string.common_error_no_network));
                }

                // The error toast distinguishes a lookup error from being offline, then the side
                // is cleared so the UI falls back to the empty state.
                if (side == LocationSide.START) {
                    setStartLocation((LocationItem) null);
                } else {
                    setEndLocation((LocationItem) null);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // gpsLocation is the same object as the caller's location, so moving it to the
                // gate point changes that Location too.
                Location gpsLocation = location;
                try {
                    JSONObject gate = response.optJSONObject("gate");
                    // When the reply has a "gate", the pin moves there; a malformed gate is logged
                    // and the raw fix kept.
                    if (gate != null) {
                        gpsLocation.setLatitude(gate.getDouble("lat"));
                        gpsLocation.setLongitude(gate.getDouble("lng"));
                    }
                } catch (JSONException e) {
                    Logger.e(this, e);
                }
                LocationItem locationItem = LocationItem.createFromLocation(gpsLocation);
                locationItem.fillLocationInfo(response);
                locationItem.setType(type);
                FragmentActivity activity = getActivity();
                // A reply arriving after the fragment lost its activity is dropped.
                if (activity != null) {
                    if (side == LocationSide.START) {
                        setStartLocation(locationItem);
                    } else {
                        setEndLocation(locationItem);
                    }
                }
            }
        });
    }

    /**
     * Stores the start and updates the start map. A null start hides the map and its icon and
     * redraws; a start equal to the destination shows the same-place dialog; any other start
     * checks nearby taxis, is logged and loads its map before redrawing.
     */
    private void setStartLocation(LocationItem locationItem) {
        callOption.startLocationItem = locationItem;
        // The map icon stays hidden until a real start arrives, such as after a failed lookup.
        if (locationItem == null) {
            startMapWrapper.setVisibility(View.GONE);
            //아이콘은 좌표가 잡히기 전까지 숨김.
            startMapOnOffBtn.setVisibility(View.GONE);
            // Redraws right away, since there is no map to wait for.
            refreshUi();
        } else {
            startMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_up);
            startMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_up_acc));
            startMapOnOffBtn.setVisibility(View.VISIBLE);
            startGpsWarning.setVisibility(View.GONE);

            // The stored start is compared with the current destination.
            if (callOption.startLocationItem.equals(callOption.endLocationItem)) {
                skipDestCheck = true;
                // The first clash creates the dialog and clears the start again through the null
                // branch; later clashes only re-show the existing dialog.
                if (sameLocationDialog == null) {
                    sameLocationDialog = DialogUtils.showSameLocationDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sameLocationDialog = null;
                        }
                    });
                    setStartLocation((LocationItem) null);
                } else {
                    if (!sameLocationDialog.isShowing()) {
                        sameLocationDialog.show();
                    }
                }
                // true lets updateCallButton show the not-luxury-area toast.
                updateCallButton(true);
                return;
            } else {
                // Nearby taxis are queried before the map loads, so the guide can appear while the
                // image is still loading.
                fetchSurgeFare(callOption.startLocationItem, callOption.taxiKind);
                logStartSelect(locationItem);
                // refreshUi runs only in the load callbacks, so the route-info request waits until
                // the map image has loaded or failed.
                MapImageLoader.load(startMap, locationItem.getLongitude(), locationItem.getLatitude(), mapWidth, mapHeight, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A null bitmap keeps the map hidden, but the UI is still redrawn.
                        if (loadedImage != null) {
                            startMapWrapper.setVisibility(View.VISIBLE);
                        }
                        refreshUi();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        ToastUtil.toast(resString(R.string.call_home_get_start_map_error));
                        startMapWrapper.setVisibility(View.GONE);
                        // After a failed load the toggle is disabled, since there is no image to
                        // show.
                        startMapOnOffBtn.setEnabled(false);
                        refreshUi();
                    }
                });
            }
        }
    }


    /**
     * Stores the destination, collapses the end map and usually the start map, then either redraws
     * at once (null or direct input), shows the same-place dialog, or loads the end map and
     * redraws.
     */
    private void setEndLocation(LocationItem locationItem) {
        callOption.endLocationItem = locationItem;

        // The end map always starts collapsed for a new destination.
        endMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_down);
        endMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_down_acc));

        // 고급 택시에서 주변 택시 안내가 보이는 경우 출발지 지도를 유지
        if (!callOption.taxiKind.isLuxury() || nearTaxiGuide.getVisibility() != View.VISIBLE) {
            // The start map stays open only for a luxury kind while the near-taxi guide is up.
            startMapWrapper.setVisibility(View.GONE);
            startMapOnOffBtn.setImageResource(R.drawable.btn_map_onoff_down);
            startMapOnOffBtn.setContentDescription(getString(R.string.call_home_arrow_down_acc));
        }
        // A null or direct-input destination has no coordinates to draw, so its toggle is
        // disabled; the icon is hidden only when the destination is null.
        if (locationItem == null || locationItem.getType() == LocationItem.Type.DIRECT_INPUT) {
            if (locationItem == null) {
                endMapOnOffBtn.setVisibility(View.GONE);
            }
            endMapOnOffBtn.setEnabled(false);
            refreshUi();
            return;
        } else if (callOption.endLocationItem.equals(callOption.startLocationItem)) {
            // As in setStartLocation, only the first clash clears the destination; later ones just
            // re-show the dialog.
            if (sameLocationDialog == null) {
                sameLocationDialog = DialogUtils.showSameLocationDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sameLocationDialog = null;
                    }
                });
                // Clearing through setEndLocation(null) also redraws the UI.
                setEndLocation((LocationItem) null);
            } else {
                if (!sameLocationDialog.isShowing()) {
                    sameLocationDialog.show();
                }
            }
            updateCallButton(true);
            return;
        } else {
            // Logged before the map loads, so the select event is recorded even if the image
            // fails.
            logEndSelect(locationItem);
            MapImageLoader.load(endMap, locationItem.getLongitude(), locationItem.getLatitude(), mapWidth, mapHeight, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The toggle is shown and enabled only when an image actually arrived.
                    if (loadedImage != null) {
                        endMapOnOffBtn.setVisibility(View.VISIBLE);
                        endMapOnOffBtn.setEnabled(true);
                    }
                    refreshUi();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    ToastUtil.toast(resString(R.string.call_home_get_end_map_error));
                    // The toggle stays disabled after a failure, while the redraw still happens.
                    endMapOnOffBtn.setEnabled(false);
                    refreshUi();
                }
            });
        }

    }

    //출발지 선택 방식 로깅.
    private void logStartSelect(@NonNull LocationItem locationItem) {
        // UNKNOWN select types are not logged and do not bump startSetCount.
        if (LocationItem.SelectType.UNKNOWN != locationItem.getSelectType()) {
            // Distance in metres between the current fix and the chosen start; it stays -1 when
            // either is missing and is logged only when positive.
            float accuracy = -1;
            Location curLocation = LocationProvider.getInstance().getLastLocation();
            if (null != curLocation && null != locationItem.getLocation()) {
                accuracy = curLocation.distanceTo(locationItem.getLocation());
            }

            int titleKindValue = 0;
            switch (locationItem.getSelectType()) {
                case SEARCH:
                    titleKindValue = R.string.kinsight_event_m2_atr1_val1;
                    break;
                case HISTORY:
                    titleKindValue = R.string.kinsight_event_m2_atr1_val2;
                    break;
                case MAP:
                    titleKindValue = R.string.kinsight_event_m2_atr1_val3;
                    break;
                case CURRENT:
                    titleKindValue = R.string.kinsight_event_m2_atr1_val4;
                    break;
                case TAB:
                    titleKindValue = R.string.kinsight_event_m2_atr1_val5;
                    break;
                default:
                    break;
            }

            // Attributes: how the place was chosen, its history index for HISTORY picks, the taxi
            // kind title, the distance, and whether location is on.
            Map<String, Object> logMap = new HashMap<>();
            if (titleKindValue != 0) {
                logMap.put(resString(R.string.kinsight_event_m2_atr1), resString(titleKindValue));
            }
            if (locationItem.getSelectType() == LocationItem.SelectType.HISTORY) {
                logMap.put(resString(R.string.kinsight_event_m2_atr2), locationItem.getHistoryIndex());
            }
            // getSimpleTitleisLuxury is called on callOption.taxiKind, so the kind must be set
            // before anything is logged.
            logMap.put(resString(R.string.kinsight_event_m2_atr3), callOption.taxiKind.getSimpleTitleisLuxury(getContext()));
            if (accuracy > 0) {
                logMap.put(resString(R.string.kinsight_event_m2_atr4), accuracy + "m");
            }
            logMap.put(resString(R.string.kinsight_event_m2_atr5), LocationProvider.getInstance().isLocationOn() ? resString(R.string.kinsight_event_m2_atr5_val1) : resString(R.string.kinsight_event_m2_atr5_val2));
            // Only the first non-TAB pick since the pivot adds a duration; TAB re-logs never do,
            // and isSendStart is reset only in onViewCreated.
            if (!CallCache.getInstance().isSendStart && LocationItem.SelectType.TAB != locationItem.getSelectType()) {
                CallCache.getInstance().isSendStart = true;
                // Whole seconds since the pivot, capped at 120: 95,400 ms gives 95, and 300,000 ms
                // gives 300, which is capped to 120.
                int duration = (int) (System.currentTimeMillis() - CallCache.getInstance().pivot_time) / 1000;
                if (duration > 120) {
                    duration = 120;
                }
                logMap.put(resString(R.string.kinsight_event_m2_atr6), duration);
            }

            logEvent(R.string.kinsight_event_m2, logMap);
            // Counts every logged start selection, TAB re-logs included.
            CallCache.getInstance().startSetCount++;
        }
    }

    /**
     * Same scheme as logStartSelect for the destination, with no distance or location-on attribute
     * and an INPUT select type of its own.
     */
    private void logEndSelect(@NonNull LocationItem locationItem) {
        if (LocationItem.SelectType.UNKNOWN != locationItem.getSelectType()) {
            int titleKindValue = 0;

            switch (locationItem.getSelectType()) {
                case SEARCH:
                    titleKindValue = R.string.kinsight_event_m3_atr1_val1;
                    break;
                case HISTORY:
                    titleKindValue = R.string.kinsight_event_m3_atr1_val2;
                    break;
                case MAP:
                    titleKindValue = R.string.kinsight_event_m3_atr1_val3;
                    break;
                case TAB:
                    titleKindValue = R.string.kinsight_event_m3_atr1_val5;
                    break;
                case INPUT:
                    titleKindValue = R.string.kinsight_event_m3_atr1_val4;
                    break;
                default:
                    break;
            }
            Map<String, Object> logMap = new HashMap<>();
            if (titleKindValue != 0) {
                logMap.put(resString(R.string.kinsight_event_m3_atr1), resString(titleKindValue));
            }
            if (locationItem.getSelectType() == LocationItem.SelectType.HISTORY) {
                logMap.put(resString(R.string.kinsight_event_m3_atr2), locationItem.getHistoryIndex());
            }
            logMap.put(resString(R.string.kinsight_event_m3_atr3), callOption.taxiKind.getSimpleTitleisLuxury(getContext()));

            // The first non-TAB destination pick since the pivot adds a duration.
            if (!CallCache.getInstance().isSendEnd && LocationItem.SelectType.TAB != locationItem.getSelectType()) {
                CallCache.getInstance().isSendEnd = true;
                // Unlike the start duration, this one is not capped: 300,000 ms logs 300.
                int duration = (int) (System.currentTimeMillis() - CallCache.getInstance().pivot_time) / 1000;
                logMap.put(resString(R.string.kinsight_event_m3_atr4), duration);
            }

            logEvent(R.string.kinsight_event_m3, logMap);
            // Counts every logged destination selection, TAB re-logs included.
            CallCache.getInstance().endSetCount++;
        }
    }

    /**
     * 출발지(와 목적지) 기준 리전, 배너, 할인 이벤트 정보 조회
     */
    private void fetchRouteInfo(LocationItem startLocationItem, final LocationItem endLocationItem) {
        // A start with a zero latitude or longitude is recorded to Crashlytics and toasted, and no
        // request is sent, so route info and the button state stay as they were.
        if (startLocationItem.getLatitude() == 0 || startLocationItem.getLongitude() == 0) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("longitude:" + startLocationItem.getLongitude() + ",latitude:" + startLocationItem.getLatitude() + ",type:" + startLocationItem.getType().name()));
            ToastUtil.toast(R.string.call_home_invalid_start_location);
            return;
        }

        // endLocationItem may be null (no destination or a direct-input one); route info then
        // covers the start only and no fare estimate follows.
        new RouteInfoRequest(startLocationItem, endLocationItem).execute(new ApiCallback() {
            // Stays 0 when the reply has no discount event, so fetchEstimate(0) requests an
            // estimate without an event.
            int id;

            @Override
            public void onResponseOK(ApiResponse response) {
                //Cache fields
                if (endLocationItem != null) {
                    // The region is read only when a destination was sent.
                    destRegion = BizRegion.createFromJson(response.json("destination"));
                }

                // A missing "luxury" flag reads as false, which disables 고급 calls in
                // updateCallButton.
                luxuryAvailable = new AtomicReference<>(response.json.optBoolean("luxury"));
                //Update dest region checkbox
                updateDestRegion();

                //Update banner messages
                if (response.json.has("tab_messages")) {
                    // The banner text comes from tab_messages.luxury_long; updateBanner hides the
                    // banner when that text is empty or luxury is unavailable.
                    JSONObject tabMessages = response.json.optJSONObject("tab_messages");
                    updateBanner(tabMessages.optString("luxury_long"));
                } else {
                    updateBanner(null);
                }

                //콜옵션에 할인 이벤트 아이디 입력
                JSONObject event = response.json.optJSONObject("luxury_discount_event");
                // The event id is stored on the option so it is sent with the call; without an
                // event it goes back to 0.
                if (event != null) {
                    id = event.optInt("id");
                    callOption.eventId = id;
                    saleFareDescription = event.optString("description");
                    Logger.d(CallFragment.this, "event is not null");
                } else {
                    callOption.eventId = 0;
                    Logger.d(CallFragment.this, "event is null");
                }

                // With a destination a fare estimate follows; without one the old estimate is
                // dropped and only the peak panel is redrawn.
                if (endLocationItem != null) {
                    fetchEstimate(id);
                } else {
                    routeInfo = null;
                    updatePeakUI();
                }
                // Runs before the estimate arrives, so the button reflects the luxury flag
                // immediately.
                updateCallButton(true);
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                // A failed reply drops the destination region when a destination was sent.
                if (endLocationItem != null) {
                    destRegion = null;
                    luxuryAvailable = new AtomicReference<>(response.json.optBoolean("luxury"));
                }

                // After a failed reply luxuryAvailable is false, so for 고급 the button stays
                // disabled and updateCallButton(true) shows the not-luxury-area toast.
                luxuryAvailable = new AtomicReference<>(false);
                //Update dest region checkbox
                updateDestRegion();
                // Route-info failures are handled entirely here.
                updateCallButton(true);
                return true;
            }
        });
    }

    /**
     * 출발지, 목적지 상태에 따라 화면 갱신
     */
    private void refreshUi() {
        // Called from async callbacks, so it returns once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        LocationItem startLocation = callOption.startLocationItem;
        LocationItem endLocation = callOption.endLocationItem;

        updateExpectedDistance();
        updateFarePeakUI();

        // With both ends set the titles are refreshed, then route info is requested unless both
        // are the same place.
        if (startLocation != null && endLocation != null) {
            updateStartTitle(startLocation.getTitle(), LocationItem.Type.CURRENT == startLocation.getType());
            updateEndTitle(endLocation.getTitle());
            // 직접입력
            if (endLocation.getType() == LocationItem.Type.DIRECT_INPUT) {
                // A direct-input destination has no map or region, so route info is fetched for
                // the start alone.
                endMapWrapper.setVisibility(View.GONE);
                updateExpectedDistance();
                updateFarePeakUI();
                // Cleared before updateCardOption so the dest-only box is evaluated without a
                // region.
                destRegion = null;
                updateCardOption();
                fetchRouteInfo(startLocation, null);
            } else {
                // Same-place check, as in the setters; only the first clash clears the
                // destination.
                if (startLocation.equals(endLocation)) {
                    if (sameLocationDialog == null) {
                        sameLocationDialog = DialogUtils.showSameLocationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sameLocationDialog = null;
                            }
                        });
                        setEndLocation((LocationItem) null);
                    } else {
                        if (!sameLocationDialog.isShowing()) {
                            sameLocationDialog.show();
                        }
                    }
                    updateCallButton(true);

                } else {
                    // Different places: reapply card options, then fetch route info for both ends.
                    updateCardOption();
                    fetchRouteInfo(startLocation, endLocation);
                }

            }
        } else {
            // With only one end or none, titles and maps are reset for the missing side.
            if (startLocation == null) {
                // While a fix is pending, the "finding" title and map state are left alone.
                if (!isCurLocationUpdating) {
                    updateStartTitle(null, false);
                    startMapWrapper.setVisibility(View.GONE);
                }
                if (endLocation == null) {
                    updateEndTitle(null);
                    endMapWrapper.setVisibility(View.GONE);
                } else {
                    updateEndTitle(endLocation.getTitle());
                }
            } else {
                updateStartTitle(startLocation.getTitle(), LocationItem.Type.CURRENT == startLocation.getType());
                if (endLocation == null) {
                    // Clearing the destination lets the next route-info reply re-evaluate a
                    // visible dest-only box.
                    skipDestCheck = true;
                    updateEndTitle(null);
                    endMapWrapper.setVisibility(View.GONE);
                }
            }
            // With fewer than two ends there is no region, so the dest-only box ends up hidden.
            updateCardOption();
            destRegion = null;
            // hasBothLocations is false on this path, so the button is always disabled here and no
            // toast is shown.
            updateCallButton(true);
        }
    }

    private boolean hasBothLocations() {
        return callOption.startLocationItem != null && callOption.endLocationItem != null;
    }

    /**
     * Shows the banner only for non-empty text while luxury is available; luxuryAvailable must
     * already be set.
     */
    private void updateBanner(String tabMessage) {
        if (!TextUtils.isEmpty(tabMessage) && luxuryAvailable.get()) {
            bannerMessageTv.setText(tabMessage);
            bannerWrapper.setVisibility(View.VISIBLE);
        } else {
            bannerWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * 할증 정보와 목적지 입력 여부에 따른
     * 피크, 예상 요금 표시 유무
     */
    private void updateFarePeakUI() {
        // The branches cover surge above 1 or not, with start and destination set, and the
        // surge-with-start-only case; their trailing notes show each case.
        if (surgeMultiplier > 1 && callOption.endLocationItem != null && callOption.startLocationItem != null) { //peak info O, endLocation O, START LOCATION O
            farePeakWrapper.setVisibility(View.VISIBLE);
            expectedInfoDivider.setVisibility(View.VISIBLE);
            fareWrapper.setVisibility(View.VISIBLE);
            peakWrapper.setVisibility(View.VISIBLE);
        } else if (surgeMultiplier <= 1 && callOption.endLocationItem != null && callOption.startLocationItem != null) { //peak info X, endLocation O, START LOCATION O
            farePeakWrapper.setVisibility(View.VISIBLE);
            expectedInfoDivider.setVisibility(View.GONE);
            fareWrapper.setVisibility(View.VISIBLE);
            peakWrapper.setVisibility(View.GONE);
        } else if (surgeMultiplier > 1 && callOption.endLocationItem == null && callOption.startLocationItem != null) { //peak info O, endLocation X, START LOCATION O
            farePeakWrapper.setVisibility(View.VISIBLE);
            expectedInfoDivider.setVisibility(View.GONE);
            fareWrapper.setVisibility(View.GONE);
            peakWrapper.setVisibility(View.VISIBLE);
        } else {
            // No start, or no surge and no destination: the whole panel is hidden.
            farePeakWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Only the 고급 kind shows peak and fare data; it returns when the activity is gone, since the
     * reply may come late.
     */
    public void updatePeakUI() {
        if (getActivity() == null) {
            return;
        }
        if (callOption.taxiKind == TaxiKind.고급) {
            updateFarePeakUI();
            if (surgeMultiplier > 1) {
                // The surge factor is formatted into an HTML string resource; with no surge the
                // old text stays but its wrapper is hidden.
                peakInfoTv.setText(Html.fromHtml(getString(R.string.call_home_expected_peak_fare_info, surgeMultiplier)));
            }
            updateExpectedFare();
        }
    }

    /**
     * The existing note covers the direct-input case; a missing routeInfo or a "time" below zero
     * is handled the same way.
     */
    private void updateExpectedDistance() {
        if (callOption.endLocationItem != null && callOption.startLocationItem != null) {
            // 직접입력한 경우나 소요 시간 정보가 없으면 안내 문구 노출
            if (callOption.endLocationItem.getType() == LocationItem.Type.DIRECT_INPUT || routeInfo == null || routeInfo.optInt("time", -1) < 0) {
                // For 고급 the warning text is set but kept hidden; other kinds show it.
                if (callOption.taxiKind == TaxiKind.고급) {
                    expectedDistanceTv.setVisibility(View.GONE);
                    expectedInfoWrapper.setVisibility(View.GONE);
                } else {
                    expectedDistanceTv.setVisibility(View.VISIBLE);
                    expectedInfoWrapper.setVisibility(View.VISIBLE);
                }
                expectedDistanceTv.setText(resString(R.string.call_home_direct_input_warning));
            } else {
                // The route time is formatted by MoneyUtils.formatTime and put into the distance
                // string.
                String time = MoneyUtils.formatTime(routeInfo.optInt("time", -1));
                expectedDistanceTv.setText(String.format(resString(R.string.call_home_expected_distance), time));
                expectedDistanceTv.setVisibility(View.VISIBLE);
                expectedInfoWrapper.setVisibility(View.VISIBLE);
            }
        } else {
            expectedDistanceTv.setVisibility(View.GONE);
            expectedInfoWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Picks original and reduced fare ranges from routeInfo according to discount and surge, shows
     * them, and sets expectedFare. Example, surge only: origin 10000–12000 and surged 13000–15600
     * shows the first range struck through and sets expectedFare to (13000 + 15600) / 2 = 14300.
     */
    private void updateExpectedFare() {
        Resources resource = getResources();
        // Without a taxi_fare object the fallback branch at the end shows the direct-input fare
        // note.
        if (routeInfo != null && routeInfo.optJSONObject("taxi_fare") != null) {
            JSONObject taxiFare = routeInfo.optJSONObject("taxi_fare");
            JSONObject taxiDiscountedFare = routeInfo.optJSONObject("taxi_fare_discounted");
            int minExpectedOriginalFare = 0;
            int maxExpectedOriginalFare = 0;
            int minExpectedFare = 0;
            int maxExpectedFare = 0;
            // 할인, 할증 모두 없음
            if (taxiDiscountedFare == null && surgeMultiplier <= 1) {
                // No discount and no surge: only the original range is read, so both reduced
                // bounds stay 0 and the reduced-price row is hidden below.
                expectedFareLabelTv.setText(resource.getString(R.string.call_home_expected_fare));

                minExpectedOriginalFare = taxiFare.optInt("minimum");
                maxExpectedOriginalFare = taxiFare.optInt("maximum");
            } else
            //할증만 있음
            if (taxiDiscountedFare == null && surgeMultiplier > 1) {
                // Surge only: the reply's origin_* fields are the pre-surge range, and
                // minimum/maximum are the surged range.
                expectedSaleFareTv.setTextColor(resource.getColor(R.color.d2_text_black));
                expectedSaleFareLabelTv.setTextColor(resource.getColor(R.color.d2_text_black));
                expectedFareLabelTv.setText(resource.getString(R.string.call_home_expected_fare));
                expectedSaleFareLabelTv.setText(resource.getString(R.string.call_home_expected_peak_fare));
                saleFareIc.setVisibility(View.GONE);

                // In the surge-only case, taxi_fare's minimum and maximum are the surged values.
                minExpectedOriginalFare = taxiFare.optInt("origin_minimum");
                maxExpectedOriginalFare = taxiFare.optInt("origin_maximum");
                minExpectedFare = taxiFare.optInt("minimum");
                maxExpectedFare = taxiFare.optInt("maximum");

            } else
            // 할인 이벤트만 있음
            if (taxiDiscountedFare != null && surgeMultiplier <= 1) {
                // Discount only: taxi_fare is the original range and taxi_fare_discounted the
                // reduced one, shown in red with the info icon.
                expectedSaleFareTv.setTextColor(resource.getColor(R.color.d2_point_red));
                expectedSaleFareLabelTv.setTextColor(resource.getColor(R.color.d2_point_red));
                expectedFareLabelTv.setText(resource.getString(R.string.call_home_expected_fare));
                expectedSaleFareLabelTv.setText(resource.getString(R.string.call_home_expected_sale_fare));
                saleFareIc.setVisibility(View.VISIBLE);

                minExpectedFare = taxiDiscountedFare.optInt("minimum");
                maxExpectedFare = taxiDiscountedFare.optInt("maximum");
                minExpectedOriginalFare = taxiFare.optInt("minimum");
                maxExpectedOriginalFare = taxiFare.optInt("maximum");
            } else
            //이벤트 + 할증
            {
                // Discount plus surge: the original range is labelled as the peak fare, and the
                // discounted object gives the reduced range.
                expectedSaleFareTv.setTextColor(resource.getColor(R.color.d2_point_red));
                expectedSaleFareLabelTv.setTextColor(resource.getColor(R.color.d2_point_red));
                expectedFareLabelTv.setText(resource.getString(R.string.call_home_expected_peak_fare));
                expectedSaleFareLabelTv.setText(resource.getString(R.string.call_home_expected_sale_fare));
                saleFareIc.setVisibility(View.VISIBLE);

                minExpectedOriginalFare = taxiFare.optInt("minimum");
                maxExpectedOriginalFare = taxiFare.optInt("maximum");
                minExpectedFare = taxiDiscountedFare.optInt("minimum");
                maxExpectedFare = taxiDiscountedFare.optInt("maximum");
            }
            //원금액 정보 노출
            if (minExpectedOriginalFare < maxExpectedOriginalFare) {
                // A real range is shown as "min~max" with the currency suffix; equal bounds show
                // one value.
                String expectedMinStr = MoneyUtils.formatMoney(minExpectedOriginalFare);
                String expectedMaxStr = MoneyUtils.formatMoney(maxExpectedOriginalFare);
                expectedFareTv.setText(String.format("%s~%s", expectedMinStr, expectedMaxStr) + getString(R.string.common_currency));
                // Integer division truncates, e.g. 10000 and 12001 give 11000.
                expectedFare = (minExpectedOriginalFare + maxExpectedOriginalFare) / 2;
            } else {
                String exptctedPriceStr = MoneyUtils.formatMoney(minExpectedOriginalFare);
                expectedFareTv.setText(String.format("%s", exptctedPriceStr) + getString(R.string.common_currency));
                expectedFare = minExpectedOriginalFare;
            }

            //할인가 정보 노출
            if (minExpectedFare == 0 && maxExpectedFare == 0) {
                //할인가 노출 안함 : 할인 wrapper gone 처리 및 예상요금 취소선 해제.
                saleFareWrapper.setVisibility(View.GONE);
                // Reached when both reduced bounds are 0, which always happens in the no-discount,
                // no-surge case, so the original fare shows in plain text without strike-through.
                expectedFareTv.setPaintFlags(expectedFareTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                expectedFareTv.setTextColor(resource.getColor(R.color.d2_text_black));
                expectedFareLabelTv.setTextColor(resource.getColor(R.color.d2_text_black));
            } else {
                //할인가 노출 & 예상요금 취소선 처리.
                saleFareWrapper.setVisibility(View.VISIBLE);
                // With a reduced price the original fare is struck through and dimmed, and
                // expectedFare is taken from the reduced range instead.
                expectedFareTv.setPaintFlags(expectedFareTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                expectedFareTv.setTextColor(resource.getColor(R.color.d2_text_dim));
                expectedFareLabelTv.setTextColor(resource.getColor(R.color.d2_text_dim));
                if (minExpectedFare < maxExpectedFare) {
                    String expectedMinSaleStr = MoneyUtils.formatMoney(minExpectedFare);
                    String expectedMaxSaleStr = MoneyUtils.formatMoney(maxExpectedFare);
                    expectedSaleFareTv.setText(String.format("%s~%s", expectedMinSaleStr, expectedMaxSaleStr) + getString(R.string.common_currency));
                    // The reduced-range midpoint overrides the original midpoint set above.
                    expectedFare = (minExpectedFare + maxExpectedFare) / 2;
                } else {
                    String expectedPriceStr = MoneyUtils.formatMoney(minExpectedFare);
                    expectedSaleFareTv.setText(String.format("%s", expectedPriceStr) + getString(R.string.common_currency));
                    expectedFare = minExpectedFare;
                }


            }
            // The fare text is always reset to the normal size, undoing the smaller size used for
            // the direct-input note.
            expectedFareTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource.getDimensionPixelSize(R.dimen.font_l2));
        } else {
            // Without fare data and with a destination set, a smaller note replaces the fare and
            // the strike-through is removed; with no destination nothing changes.
            if (callOption.endLocationItem != null) {
                saleFareWrapper.setVisibility(View.GONE);
                expectedFareTv.setPaintFlags(expectedFareTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                expectedFareTv.setTextColor(resource.getColor(R.color.d2_text_dim));
                expectedFareLabelTv.setTextColor(resource.getColor(R.color.d2_text_black));
                expectedFareLabelTv.setText(resource.getString(R.string.call_home_expected_fare));
                expectedFareTv.setText(resource.getString(R.string.call_home_direct_input_fare_info));
                expectedFareTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resource.getDimensionPixelSize(R.dimen.font_l2_res));
            }
        }


    }

    /**
     * 택시 종류 + 결제 옵션 문자열 저장
     */
    private void updateOptionString() {
        // Starts from MoneyUtils' kind text and adds, for 중형 with a region, either the region name
        // or an extra-fare note, and for 고급 the payment name and coupon discount.
        StringBuilder cardOptionStringBuilder = MoneyUtils.getTaxiOptionString(callOption.taxiKind, true);
        // Other kinds keep the bare kind text.
        if (callOption.taxiKind == TaxiKind.중형) {
            if (destRegion != null) {
                if (callOption.getReturnTaxiOnly()) {
                    cardOptionStringBuilder.append(" / ").append(destRegion.name);
                } else {
                    cardOptionStringBuilder.append(resString(R.string.call_home_addtion_fare));
                }
            }
        } else if (callOption.taxiKind == TaxiKind.고급) {
            // The payment name is added only when a method is set; requestCall clears it for
            // non-luxury kinds.
            if (callOption.paymentMethod != null) {
                cardOptionStringBuilder.append(" / ").append(callOption.paymentMethod.getDisplayNameInList());
            }
            // Only coupons with an id of 0 or more are added to the text.
            if (callOption.usingCoupon != null && callOption.usingCoupon.getId() >= 0) {
                cardOptionStringBuilder.append(" / ").append(callOption.usingCoupon.getDiscountText());
            }
        }

        // Stored for the call record; requestCall writes it just before handing the option to the
        // host.
        CallRecordStore.setOptionString(cardOptionStringBuilder.toString());
    }

    /**
     * Enables the button only when both ends are set and, for 고급, the option allows a luxury call
     * and luxuryAvailable is not false; it returns when the activity is gone or finishing.
     */
    private void updateCallButton(boolean showToast) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // With one end or none, the button is always disabled and no toast is shown.
        boolean enabled = false;
        if (hasBothLocations()) {
            enabled = true;
            // For 고급 the option's own check comes first; a luxury area that is unknown (null)
            // still counts as allowed.
            if (callOption.taxiKind == TaxiKind.고급) {
                if (!callOption.isAbleLuxuryCall()) {
                    enabled = false;
                } else if (luxuryAvailable != null && !luxuryAvailable.get()) {
                    // The not-luxury-area toast appears only when the caller passed true.
                    enabled = false;
                    if (showToast) {
                        ToastUtil.toast(R.string.call_home_not_luxury_area_msg);
                    }
                }
            }
        }
        // The final state still passes through enableCallButton's call-waiting check.
        enableCallButton(enabled);
    }

    /**
     * Forces the button off while CallManager waits for a call reply; enabling it also scrolls the
     * screen down to the button.
     */
    public void enableCallButton(boolean enable) {
        // This overrides the caller, so even enable(true) leaves the button disabled while a call
        // is pending.
        if (CallManager.isWaitingCallResponse()) {
            enable = false;
        }

        callBtn.setEnabled(enable);
        callBtnText.setEnabled(enable);
        callBtnDescText.setEnabled(enable);
        // Scrolling happens only on enable, so the newly active button is brought into view.
        if (enable) {
            scrollToBottom();
        }
    }

    /**
     * showHint is passed true for current-position starts and during a lookup; it turns the title
     * red and, except during a lookup, adds the "suggest" prefix.
     */
    private void updateStartTitle(String title, boolean showHint) {
        startLocationTitleWrapper.setContentDescription(title + " " + resString(R.string.call_home_start_change_button_acc));
        // Picked places show their plain title in black.
        if (!showHint) {
            startLocationTitle.setText(title);
            startLocationTitle.setTextColor(getResources().getColor(R.color.text_black1));
        } else {
            String locationTitle = title;
            // While finding a position the title is the "finding" text itself, so no prefix is
            // added.
            if (!isCurLocationUpdating) {
                locationTitle = resString(R.string.common_suggest) + ": " + title;
            }
            startLocationTitle.setText(locationTitle);
            startLocationTitle.setTextColor(getResources().getColor(R.color.d2_point_red));
        }
    }

    /**
     * Sets the destination title; the accessibility description is updated only for a non-null
     * title.
     */
    private void updateEndTitle(String title) {
        // A null title leaves the old description in place.
        if (title != null) {
            endLocationTitleWrapper.setContentDescription(title + " " + resString(R.string.call_home_end_change_button_acc));
        }
        endLocationTitle.setText(title);
    }

    /**
     * @param eventId 0 : 이벤트 없는 예상요금, 그 외 : 해당 이벤트가 적용된 예상요금
     */
    private void fetchEstimate(int eventId) {
        // An invalid start skips the estimate, leaving the fare panel as it was.
        if (!isStartLocationValid()) {
            return;
        }
        FareEstimateRequest fareEstimateRequest;
        // Event id 0 sends an estimate without an event; any other id asks for that event's
        // pricing.
        if (eventId == 0) {
            fareEstimateRequest = new FareEstimateRequest(callOption.startLocationItem, callOption.endLocationItem, callOption.taxiKind.getValue());
        } else {
            fareEstimateRequest = new FareEstimateRequest(callOption.startLocationItem, callOption.endLocationItem, callOption.taxiKind.getValue(), eventId);
        }

        fareEstimateRequest.execute(new ApiCallback() {
            @Override
            public boolean onResponseFail(ApiResponse response) {
                return true;
            }

            @Override
            public void onResponseOK(ApiResponse response) {
                if (!isAdded() || getActivity() == null) {
                    return; //응답 전에 화면이 종료된 경우
                }
                // The whole reply becomes routeInfo, and its surge factor replaces the polled one;
                // the change is logged only when it differs.
                routeInfo = response.json;
                updateExpectedDistance();

                // A missing factor reads as 1, clearing any surge previously shown.
                double surgeMultiplierTemp = routeInfo.optDouble("surge_multiplier", 1);
                if (surgeMultiplier != surgeMultiplierTemp) {
                    surgeMultiplier = surgeMultiplierTemp;
                    logEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr7, String.format(Locale.US, "%1.1f", surgeMultiplier));
                }
                updatePeakUI();

            }
        });
    }

    /**
     * Valid means a non-null start with neither coordinate zero, latitude within ±90 and longitude
     * within ±180; e.g. latitude 91.2 is rejected and recorded to Crashlytics.
     */
    private boolean isStartLocationValid() {
        boolean isValid = false;
        if (callOption.startLocationItem != null) {
            // The checks run in order, so each bad start is recorded once, under the first rule it
            // breaks.
            if (callOption.startLocationItem.getLatitude() == 0 || callOption.startLocationItem.getLongitude() == 0) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("longitude:" + callOption.startLocationItem.getLongitude() + ",latitude:" + callOption.startLocationItem.getLatitude() + ",type:" + callOption.startLocationItem.getType().name()));
            } else if (callOption.startLocationItem.getLatitude() < -90 || callOption.startLocationItem.getLatitude() > 90) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("latitude:" + callOption.startLocationItem.getLatitude() + ",type:" + callOption.startLocationItem.getType().name() + ",name:" + callOption.startLocationItem.getName()));
            } else if (callOption.startLocationItem.getLongitude() < -180 || callOption.startLocationItem.getLongitude() > 180) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("longitude:" + callOption.startLocationItem.getLongitude() + ",type:" + callOption.startLocationItem.getType().name() + ",name:" + callOption.startLocationItem.getName()));
            } else {
                // A null start returns false without recording anything.
                isValid = true;
            }
        }
        return isValid;
    }

    //Payment reload methods.
    public void updatePassenger(final Runnable callback) {
        //Do not reload payment info for normal call
        loadPaymentMethods(callOption.taxiKind == TaxiKind.고급, callback);
    }

    /*
     * 고급 콜 결제 정보 전체 리로드
     */
    private void loadPaymentInfoAll() {
        // Full reload with no callback, so the UI is updated and updateCallButton may show its
        // toast.
        loadPaymentMethods(true, null);
    }

    /**
     * reload picks ApiType.ALL, otherwise CALL_PHONE; the screen is updated only for a reload
     * while the kind is luxury, and the callback runs only on an OK reply.
     */
    private void loadPaymentMethods(final boolean reload, final Runnable callback) {
        // updatePassenger passes reload true only for 고급, so normal calls use the CALL_PHONE
        // request.
        final ApiRequest.ApiType apiType = reload ? ApiRequest.ApiType.ALL : ApiRequest.ApiType.CALL_PHONE;
        new ApiRequest(apiType).execute(new ApiCallback() {

            @Override
            public boolean onResponseFail(ApiResponse response) {
                //Set offline payment
                if (reload && callOption.taxiKind.isLuxury()) {
                    // On failure a luxury reload falls back to offline payment and refreshes the
                    // coupon, card and failure views.
                    callOption.paymentMethod = OfflinePayment.getOfflinePayment();
                    updateCouponInfo();
                    updateCardInfo();
                    updatePaymentFail();
                    // With a callback the toast is suppressed, since the caller continues in its
                    // own flow.
                    updateCallButton(callback == null);
                }
                return false;
            }

            @Override
            public void onResponseOK(ApiResponse response) {
                // Payment is applied before the coupon, then the failure notice and the button are
                // updated.
                if (reload && callOption.taxiKind.isLuxury()) {
                    applyPaymentMethod();
                    applyCoupon();
                    updatePaymentFail();
                    updateCallButton(callback == null);
                }
                // The callback runs after the screen update, and only when the reply is OK.
                if (callback != null) {
                    callback.run();
                }
            }
        });

    }

    /**
     * No stored card means offline payment; otherwise the user's current pick is kept, or the
     * stored default is used when there is none.
     */
    private void applyPaymentMethod() {
        // This check overrides a card the user picked earlier when the stored passenger no longer
        // has one.
        if (AppPreferences.getInstance().getPassenger().getPaymentMethod().getCard() == null) {
            callOption.paymentMethod = OfflinePayment.getOfflinePayment();
        } else if (callOption.paymentMethod == null) {
            // A null method takes the stored default, so the earlier pick survives reloads.
            callOption.paymentMethod = AppPreferences.getInstance().getPassenger().getPaymentMethod().getDefaultPaymentMethod();
        }
        updateCardInfo();
    }

    /**
     * Reconciles the chosen coupon with the stored one: a missing choice or stored coupon takes
     * the stored value, while EMPTY_COUPON and a matching id are kept. Any other coupon is checked
     * against the server list.
     */
    private void applyCoupon() {
        // When the stored coupon is null this sets the choice to null, dropping even a coupon the
        // user picked.
        if (callOption.usingCoupon == null || AppPreferences.getInstance().getPassenger().getPaymentMethod().coupon == null) {
            callOption.usingCoupon = AppPreferences.getInstance().getPassenger().getPaymentMethod().coupon;
            updateCouponInfo();
        } else if (Coupon.EMPTY_COUPON == callOption.usingCoupon) {
            // "No coupon" chosen by the user survives reloads.
            updateCouponInfo();
        } else {
            // Ids are compared, since the stored coupon and the chosen one may be different
            // objects.
            if (callOption.usingCoupon.getId() == AppPreferences.getInstance().getPassenger().getPaymentMethod().coupon.getId()) {
                updateCouponInfo();
            } else {
                // The chosen coupon differs from the stored one, so the server list decides
                // whether it is still usable.
                CouponListRequest couponListRequest = new CouponListRequest(true, 0);
                couponListRequest.execute(new ApiCallback() {

                    @Override
                    public void onResponseOK(ApiResponse response) {
                        List<Coupon> coupons = Coupon.createFromJsonArray(response.json.optJSONArray("coupons"));
                        // If the chosen coupon is still in the list it is kept and nothing else is
                        // updated.
                        for (Coupon coupon : coupons) {
                            if (coupon.getId() == callOption.usingCoupon.getId()) {
                                return;
                            }
                        }
                        // Otherwise the count is reset to the list size and the choice falls back
                        // to the stored coupon.
                        AppPreferences.getInstance().getPassenger().getPaymentMethod().couponCount = coupons.size();
                        callOption.usingCoupon = AppPreferences.getInstance().getPassenger().getPaymentMethod().coupon;
                        updateCouponInfo();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the choice also falls back to the stored coupon.
                        callOption.usingCoupon = AppPreferences.getInstance().getPassenger().getPaymentMethod().coupon;
                        updateCouponInfo();
                    }
                });
            }
        }
    }


    /**
     * Marks "no coupon" and reconciles it: with a stored coupon EMPTY_COUPON stays in place, while
     * with none applyCoupon's first branch sets the choice to that null.
     */
    public void resetCoupon() {
        callOption.usingCoupon = Coupon.EMPTY_COUPON;
        applyCoupon();
    }

    /**
     * Drops the event id and re-fetches route info, which sets eventId again from the reply when
     * an event is still offered.
     */
    public void resetEvent() {
        callOption.eventId = 0;
        // fetchRouteInfo reads the start's coordinates, so a start must be set here.
        fetchRouteInfo(callOption.startLocationItem, callOption.endLocationItem);
    }

    /**
     * Launches the guide only when the preference asks for it and no guide is pending;
     * pendingGuideIntent is cleared when the home guide returns.
     */
    void showBlackGuide(final GuideActivity.InflowType type) {
        if (AppPreferences.getInstance().sholdShowBlackGuide() && pendingGuideIntent == null) {
            pendingGuideIntent = GuideActivity.newIntent(type);
            startActivityForResult(pendingGuideIntent, REQ_HOME_BLACK_GUIDE);
        }
    }

    /**
     * Selects which end fetchLocationInfo fills on success and clears on error.
     */
    private enum LocationSide {START, END,}

    /**
     * Host contract: onClickCall takes the finished option, getRetryCount decides whether the
     * current-position confirm dialog shows, and clearRetryCount is called after any new place is
     * picked.
     */
    public interface CallActivityHost {
        void onClickCall(CallOption callOption);

        int getRetryCount();

        void clearRetryCount();
    }
}
