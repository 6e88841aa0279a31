/*
 * Runs the screen shown after a taxi is dispatched. It shows driver and car details, fare notes,
 * chat and notices, ads, and a map with origin, destination and taxi pins plus a route. setupMap
 * starts the map asynchronously, and the view model observers and flow collectors are attached
 * only after it is ready, so commands that draw on the map find kakaoMap set. Taxi positions feed
 * estimateTaxiStatus and updateTaxiMarker, which redraw the taxi pin. Picasso loads pin art into
 * shared bitmap fields that every pin draw reads. onResume connects and resyncs the call, and
 * onPause undoes the connection and the tracking speed-up.
 */
package com.kakao.taxi.ui

import app.taxi2.TaxiConnectionManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Scene
import androidx.transition.TransitionManager
import app.config.ServiceKey
import app.config.ServerUrls
import ads.fenvovo.FenvoVoController as FenvoVoManager
import app.koin.KoinManager
import api.ScreenWatcher
import api.subscribeApi
import app.biz.convert.BizService as BizRepository
import app.retry.TaxiCallRepository
import com.google.gson.Gson
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.connection.model.TrackingInterval
import com.kakao.taxi.model.ABPropertyDispatchedCancel
import com.kakao.taxi.model.AdvanceLocation
import com.kakao.taxi.model.Banner
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.Confirm
import com.kakao.taxi.model.PinAndBanners
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.Pin
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.waiting.WaitingViewModel
import com.kakao.taxi.ui.home.dismissSafely
import app.ui.util.dismissSafely
import com.kakao.taxi.ui.home.toMapLatLng
import com.kakao.taxi.util.RidingCautionDialog
import com.kakao.taxi.vertical.BlackPlugin
import com.kakao.taxi.vertical.PetTaxiPlugin
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import com.kakao.vectormap.mapwidget.component.GuiImage
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import com.kakao.vectormap.route.RouteLineStyles
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import org.koin.core.component.KoinComponent
import com.kakao.taxi.databinding.TaxiWaitingActivityBinding
import app.dialog.standardDialog
import app.dialog.ImageSource
import experiment.ExperimentManager
import variation.ForceVariation
import app.reservation.getMapPoint
import com.squareup.picasso.Callback
import java.util.Date
import java.util.concurrent.TimeUnit
import app.taxi.TaxiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.ext.awaitValue
import timber.log.Timber
import app.kakaomap2.startAndAwait
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode as WaveType
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pinimage.DaPinImages
import app.call.session.LocalActiveCallPrefs as CurrentCallHolder
import app.call.session.RestrictionCallPrefs as DialogPreferences
import app.call.session.LocalUserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.sharing.tiara.TiaraTracker
import app.taxi.tiara.createMapInfoWindowOptions
import app.links.Pin as PinInfo
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.map.marker.BorderedCircleTransformation
import app.ui.util.format
import app.ui.util.makePhoneCall
import app.ui.util.progressDialog
import app.ui.util.applyNone
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import app.util2.dpToPx
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import app.rx.gone
import app.rx.isFinishingOrDestroyed
import app.rx.visible
import com.kakao.taxi.R
/**
 * Most methods read the call from currentCall, which this class does not declare, and return early
 * or do nothing while it is null.
 */
class WaitingActivity : CallStatusActivity(), ScreenTrackable, KoinComponent {

    /** Sends a tiara action of this screen through the taxi plugin's analytics. */
    internal fun addNewTiaraEvent(event: AnalyticsEvent) = TaxiPlugin.analytics.logTiara(event)

    /**
     * The constant names are matched as strings against pin.category.name in updatePins, so
     * renaming a constant stops that pin from being recognised.
     */
    enum class PinType {
        ORIGIN, DESTINATION, TAXI
    }

    /**
     * Selects the taxi pin image handed to DaPinImages. computeTaxiStatus yields only ARRIVED,
     * CAUTION or null. estimateTaxiStatus yields the ETA-based values.
     */
    enum class TaxiStatus {
        STARTING, // 출발하고 경로를 잡는 중 ~ ETA가 뜨기 전까지
        MOVING, // ETA가 내려오는 중
        MOVING_WITHOUT_TIME, // 서버에서 ETA가 0 이하인 경우
        ABOUT_TO_ARRIVE, // ETA가 60초 이하인 경우
        ARRIVED, // 도착함
        CAUTION //5분이상 도착
    }

    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreate has inflated
     * layoutBinding.
     */
    val binding get() = requireNotNull(layoutBinding)

    internal val vm: WaitingViewModel by viewModel()

    /**
     * Holds the status from the previous advance-location update. onAdvanceLocation compares the
     * new status against it to choose between moving the existing taxi marker and rebuilding it.
     */
    private var lastTaxiStatus: TaxiStatus? = null
    private var layoutBinding: TaxiWaitingActivityBinding? = null

    /**
     * Stays null until the map has finished starting in setupMap. Pin, camera and route drawing
     * skip or return while it is null.
     */
    private var kakaoMap: KakaoMap? = null
    /**
     * Holds the pending timer that re-evaluates the pin for CAUTION. schedulePinCaution disposes
     * the old timer before storing a new one, so at most one timer is pending.
     */
    private var pinUpdateDisposable: Disposable? = null

    /**
     * Set when the biz board ad is clicked. The next loaded callback then skips its exposure event
     * once and clears the flag.
     */
    private var adShown = false
    /**
     * Set only when the confirm button of the app meter dialog is pressed. It lives in this
     * instance only, so a new activity may show the dialog again.
     */
    var blueAppMeterShown = false
    private var ridingCautionDialog: RidingCautionDialog? = null
    /**
     * Works like blueAppMeterShown, but for the other-franchisee dialog.
     */
    var otherFranchiseeShown = false
    private var otherFranchiseeDialog: Dialog? = null

    // markers
    internal var taxiPin: PinInfo? = null
    /**
     * A transparent window laid over the taxi marker at the taxi's point. The map's info window
     * click listener compares against it by reference to recognise taps on the taxi pin.
     */
    private var taxiPinWindow: InfoWindow? = null
    /**
     * Custom taxi pin art loaded from a pin URL and passed into DaPinImages. schedulePinCaution
     * clears it when the status turns CAUTION.
     */
    var taxiBitmap: Bitmap? = null
    /**
     * Pin data from the theme API, read for the origin's tap URL and bottom banner.
     */
    internal var originPin: PinInfo? = null
    private var originPinWindow: InfoWindow? = null
    /**
     * A transparent window over the origin pin, laid there only when originBitmap exists. It
     * serves purely as a tap target for the banner.
     */
    private var originBannerWindow: InfoWindow? = null
    var originBitmap: Bitmap? = null
    internal var destinationPin: PinInfo? = null
    private var destinationPinWindow: InfoWindow? = null
    private var destinationBannerWindow: InfoWindow? = null
    var destinationBitmap: Bitmap? = null

    /**
     * Records which pin's banner is showing. hideDaBanner resets it to null, so a tap after the
     * auto-hide shows the banner again instead of being taken as a second tap.
     */
    private var lastBannerPinType: PinType? = null

    /**
     * Set from computeTaxiStatus in init, onSyncCallComplete and the caution timer. While it is
     * null, updateTaxiMarker falls back to estimateTaxiStatus.
     */
    internal var taxiStatus: TaxiStatus? = null
    /**
     * A USER_NOTICE message hides itself 10 000 ms after it is shown.
     */
    private val noticeDelay = 10 * 1000L
    /**
     * A pin banner hides itself 3 000 ms after the pin is tapped.
     */
    private val bannerHideDelay = 3 * 1000L
    /**
     * One shared instance, so onDaBannerClicked can remove the pending hide by reference before
     * posting a new one.
     */
    private val hideBannerRunnable = Runnable { hideDaBanner() }
    // Picasso keeps only a weak reference to its target, so the activity holds the cancel icon's.
    private var cancelIconTarget: Target? = null
    /**
     * Stays true until the first advance location fits the camera to the taxi and the origin.
     * Later updates leave the camera where the user moved it.
     */
    private var needsInitialCamera = true

    /**
     * Starts at 5 so the first advance location requests a route. After that the counter runs 1,
     * 2, 3, 4, 5, so routes are requested on updates 1, 6, 11 and so on, unless the status is
     * MOVING_WITHOUT_TIME.
     */
    private var routeCarCounter = 5
    /**
     * The route preference handed to the route select screen. routeSelectLauncher overwrites it
     * with the chosen value.
     */
    var routeOption = "RECOMMEND1"

    private val bizRepository: BizRepository by inject()

    /**
     * A progress dialog shown after the paid cancel screen returns OK, while the driver's answer
     * is awaited. The getCallCommand observer dismisses it when the call comes back cancelled or
     * rejected with a confirm.
     */
    private val cancelDialog: Dialog by lazy {
        progressDialog(this, getString(R.string.taxi_waiting_cancel_driver_agree_message))
    }

    /**
     * Built lazily on first use. onDestroy dismisses it, which builds it even if it was never
     * shown.
     */
    private val blackDialog: Dialog by lazy {
        standardDialog(this) {
            neutralButton { text(R.string.base_confirm) }
        }
    }

    /**
     * Created at 0,0 and hidden once the map is ready. showCurrentLocationWave later places it at
     * the passenger's location.
     */
    private var waveMarker: CurrentLocationMarker? = null
    /**
     * Started in onResume and stopped in onPause. The callback shows blackDialog only when it is
     * not already showing and the riding caution dialog is absent or hidden, so the two never
     * stack.
     */
    private val backToBack = ScreenWatcher(this) {
        if (!blackDialog.isShowing) {
            if (ridingCautionDialog == null || ridingCautionDialog?.isVisible == false) {
                blackDialog.showSafely()
            }
        }
    }

    /**
     * This experiment chooses between the two cancel flows in setupToolbar. The event names below
     * are tracked against it.
     */
    internal val experimentName = "exp_new_taxi_dispatched_cancel_process"
    internal val cancelStartEvent = "taxi_dispatched_cancel_start"
    internal val cancelTypeEvent = "taxi_dispatched_cancel_type_a"

    /**
     * Read once and then fixed, so the impression, the start event and the type event all report
     * the same variation for the life of this activity.
     */
    internal val abVariation: ForceVariation by lazy {
        ExperimentManager.getInstance().getVariation(experimentName).variationValue
    }

    private val adConfig: ServerUrls by KoinManager.getKoin().inject()
    private val adManager: FenvoVoManager by KoinManager.getKoin().inject()

    /**
     * Computed on first read and then fixed, so the screen name stays the same even if the call
     * later changes. A reserved call gets a name built from whether the ride item type is PET. Any
     * other call gets a fixed dispatch name.
     */
    private val screenNameLazy by lazy {
        val call = currentCall
        if (call?.reservation != null) {
            "${if (call.rideItem?.rideItemType == "PET") "펫" else "택시"}_운행시작"
        } else "택시_배차완료"
    }

    /**
     * Unlike screenName, this is recomputed on every read from the current call's ride item type.
     */
    override val sectionName: String get() = if (currentCall?.rideItem?.rideItemType == "PET") "펫" else "택시"

    override val supportingScreenTypes: Set<ScreenType> get() = setOf(ScreenType.TIARA)

    override val screenName: String get() = screenNameLazy


    /**
     * Changes routeOption and the button label only on RESULT_OK with a route_option extra. An
     * unknown value is still stored, but the label shows the recommend text.
     */
    private val routeSelectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("route_option")?.let { option ->
                    routeOption = option
                    binding.taxiRouteSelect.text = when (routeOption) {
                        "RECOMMEND1" -> getString(R.string.taxi_route_select_recommend)
                        "FREEWAY" -> getString(R.string.taxi_route_select_free)
                        "SHORTEST_DIST" -> getString(R.string.taxi_route_select_short)
                        else -> getString(R.string.taxi_route_select_recommend)
                    }
                }
            }
        }

    /**
     * RESULT_OK means the paid cancel was submitted. needskip makes the following onResume refetch
     * the call, and cancelDialog waits for the driver's confirm. Any other result clears needskip.
     */
    private val paidCancelLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                needskip = true
                cancelDialog.showSafely()
            } else {
                needskip = false
            }
        }

    /**
     * Only inflates the layout and starts the map and toolbar. The observers are attached later in
     * setupMap. isSilentDriverPopup is reset here, so the silent driver dialog may show once per
     * creation of this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = TaxiWaitingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LocalUserPrefs.isSilentDriverPopup = false
        setupMap()
        setupToolbar()
    }

    /**
     * Called from the currentCall observer on every emission, so every listener is assigned again
     * whenever the call changes.
     */
    private fun setupClickListeners() {
        binding.waitingDriverInfo.ivCallBtn.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                // Either shows the restriction dialog or calls the driver directly. The tiara
                // event below is logged in both cases.
                checkCallNumberRestriction()
                currentCall?.let { call ->
                    try {
                        val phone = call.driver?.phone
                        // Only the last three digits of the phone go into the event. A phone
                        // shorter than three characters makes substring throw, and the catch logs
                        // that instead of sending the event.
                        val number = phone?.substring(phone.length - 3, phone.length)
                        addNewTiaraEvent(
                            AnalyticsEvent.Action(
                                screenName + "_연락",
                                parameters = mapOf("id" to call.id, "type" to "call", "name" to (number ?: "")),
                                section = sectionName
                            )
                        )
                    } catch (e: Exception) {
                        Timber.e("WaitingActivity : substring error call")
                    }
                }
            }
        }

        binding.waitingDriverInfo.ivMessageBtn.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                openChat()
                currentCall?.let { call ->
                    try {
                        val phone = call.driver?.phone
                        // The same three-digit extraction as the call button, tagged with type
                        // message instead of call.
                        val number = phone?.substring(phone.length - 3, phone.length)
                        addNewTiaraEvent(
                            AnalyticsEvent.Action(
                                screenName + "_연락",
                                parameters = mapOf("id" to call.id, "type" to "message", "name" to (number ?: "")),
                                section = sectionName
                            )
                        )
                    } catch (e: Exception) {
                        Timber.e("WaitingActivity : substring error call")
                    }
                }
            }
        }

        binding.waitingDriverInfo.tvNewMessage.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                openChat()
            }
        }

        binding.waitingDriverInfo.ivMessageClose.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                hideDriverMessage()
            }
        }

        binding.tvNotice.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                openChat()
            }
        }

        binding.ivNoticeClose.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                hideNotice()
            }
        }

        binding.peakBox.setThrottledOnClickListener {
            it.let {
                if (checkDoubleTab()) return@let
                currentCall?.let { call ->
                    val description = getString(
                        if (!call.isVentiCall() && !call.isBlackCall()) R.string.taxi_waiting_peak_description
                        else R.string.taxi_waiting_venti_surge_info_description
                    )
                    standardDialog(this) {
                        message(description)
                    }.showSafely()
                }
            }
        }

        binding.taxiRouteSelect.setThrottledOnClickListener {
            currentCall?.let { call ->
                routeSelectLauncher.launch(
                    TaxiRouteSelectActivity.reservationWaypointIntent(this, call, routeOption)
                )
                addNewTiaraEvent(
                    AnalyticsEvent.Action(screenName + "_경로옵션선택", mapOf("id" to call.id, "name" to call.rideItem.getEventEnglishName()), section = sectionName)
                )
            }
        }
    }

    /**
     * Called once from setupMap after the map is ready. Commands that draw pins, routes or markers
     * therefore always have kakaoMap available.
     */
    private fun initObserver() {
        val model = vm
        model.currentCall.observe(
            this,
            Observer { call ->
                setupClickListeners()
                // Every call emission rebinds the driver, car, fare and riding caution state, then
                // lays out either the back-to-back or the multi-call controls.
                bindCallInfo()
                if (vm.isBackToBack) {
                    applyBackToBackLayout()
                } else {
                    setupMultiCallButton()
                }
                initFenvoVo3()
                loadBizBoardAd()
            }
        )
        model.multiRouteOption.observe(this, Observer {
            // The route select button shows only when the view model has a route option and the
            // call is not back-to-back.
            binding.taxiRouteSelect.isVisible = it != null && !model.isBackToBack
        })
        model.onGoingListSizeCommend.observe(this, Observer {
            showBizCallReadyDialog(it)
        })
        model.addPolyLineCommand.observe(this, Observer {
            // Back-to-back calls never draw a route line. Others replace the whole route layer
            // with the new points.
            if (!vm.isBackToBack) drawRoute(it)
        })

        model.addTaxiMarkerCommand.observe(this, Observer {
            updateTaxiMarker()
        })
        model.gotoTaxiHome.observe(this, Observer {
            goToTaxiHome()
        })
        model.noShowCommand.observe(this, Observer { noShow ->
            model.currentCall.value?.let { call -> launchPaidCancel(call, noShow) }
        })
        model.setPeakFareCommand.observe(this, Observer { })

        model.popupCommand.observe(this, Observer {
            it ?: return@Observer
            // Unavailable popups and unknown popup types are ignored. The riding caution dismiss
            // listener replays this same command after that dialog closes.
            if (it.available) {
                when (it.popupType) {
                    "BLUE_APP_METER" -> showDaDialogOnce()
                    "SILENT_DRIVER" -> showSilentDriverDialog()
                    "OTHER_FRANCHISEE_TAXI" -> showOtherFranchiseeDialog()
                }
            }
        })
        model.getCallCommand.observe(this, Observer { call ->
            if (call == null) return@Observer
            // Only calls cancelled or rejected after dispatch, and carrying a confirm, act here.
            // All other statuses fall through with no effect.
            if (call.status == TaxiCall.Status.CANCELED_AFTER_DISPATCH ||
                call.status == TaxiCall.Status.REJECT_AFTER_DISPATCH
            ) {
                call.confirm?.let {
                    if (cancelDialog.isShowing) {
                        cancelDialog.dismissSafely()
                    }

                    when (it.result) {
                        // AGREE and DISAGREE each open their own result screen and finish this
                        // one, so the back stack does not return here.
                        Confirm.ConfirmType.AGREE -> {
                            startActivity(CancelCallDriverAgreeActivity.newIntent(this, call))
                            finish()
                        }

                        Confirm.ConfirmType.DISAGREE -> {
                            startActivity(CancelCallDriverDisAgreeActivity.newIntent(this, call))
                            finish()
                        }

                        Confirm.ConfirmType.NONE -> {
                            // NONE drops the stored call and goes home. A business group's id and
                            // reason are passed on when present, with null fields sent as empty
                            // strings.
                            TaxiCallRepository.removeCall()
                            call.bizGroup?.let { bizGroup ->
                                goToTaxiHome(bizGroup.id ?: "", bizGroup.useReason ?: "")
                            } ?: run {
                                goToTaxiHome()
                            }
                        }

                        else -> Unit
                    }
                }
            }
        })
    }

    private fun setupMap() {
        lifecycleScope.launch {
            // Suspends in lifecycleScope until the map has started, then continues with the
            // returned map.
            val newMap = binding.map.startAndAwait(object : MapLifeCycleCallback() {
                override fun onMapDestroy() {
                }

                override fun onMapError(error: Exception) {
                }
            })
            // Assigned before the setup below, so the map is reachable even if a setup call
            // throws.
            kakaoMap = newMap
            try {
                newMap.setVisible(true)
                newMap.setFixedCenter(true, GestureType.Zoom)
                newMap.setGestureEnable(GestureType.Rotate, true)
                newMap.setGestureEnable(GestureType.Tilt, true)

                newMap.setOnInfoWindowClickListener { _, infoWindow, _ ->
                    var url: String? = null
                    // Tapped windows are compared by reference against the stored transparent
                    // windows. A tap on any other window leaves url null, which openUrl ignores,
                    // but a matched pin still toggles its banner.
                    if (infoWindow == originBannerWindow) {
                        url = originPin?.url
                        onDaBannerClicked(PinType.ORIGIN)
                    } else if (infoWindow == destinationBannerWindow) {
                        url = destinationPin?.url
                        onDaBannerClicked(PinType.DESTINATION)
                    } else if (infoWindow == taxiPinWindow) {
                        url = taxiPin?.url
                        onDaBannerClicked(PinType.TAXI)
                    }
                    openUrl(url)
                }
                observeCurrentLocation()
                // Draws the origin and destination first, then asks the theme API for pin art that
                // later replaces these defaults.
                drawPins()
            } catch (e: Exception) {
                Timber.e("WaitingActivity onKakaoMapReady : $e")
            }
            waveMarker = CurrentLocationMarker(newMap, LatLng.from(0.0, 0.0))
            waveMarker?.hide()

            // Runs after the try block, so observers and collectors are attached even when map
            // setup threw.
            initObserver()
            startLifecycleCollectors()
        }
    }

    /**
     * Each time the activity reaches RESUMED, this waits for a location and places the wave marker
     * there.
     */
    private fun observeCurrentLocation() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                showCurrentLocationWave()
            }
            showCurrentLocationWave()
        }
    }

    // Waits for the passenger's location and shows the wave marker there
    internal suspend fun showCurrentLocationWave() {
        val location: Location = vm.currentLocation.awaitValue()
        waveMarker?.showAt(location.toMapLatLng(), WaveType.ShowWaveInfinite)
    }

    private fun setupToolbar() {
        // A call missing when onCreate runs leaves the toolbar without navigation handling or a
        // menu for this instance.
        val call = currentCall ?: return
        binding.toolbar.navigationClicks().subscribe {
            addNewTiaraEvent(AnalyticsEvent.Action(screenName + "_홈버튼", section = sectionName))
            Navigation.finishVertical(this)
        }
        // Reserved calls get the menu with report and reservation cancel. Others get the plain
        // cancel menu.
        binding.toolbar.inflateMenu(if (call.reservation != null) R.menu.taxi_menu_waiting_reservation else R.menu.taxi_menu_waiting)
        binding.toolbar.setOnMenuItemClickListener {
            // Every click returns true, including double taps, so no menu item falls through to
            // other handlers.
            if (checkDoubleTab()) return@setOnMenuItemClickListener true
            when (it?.itemId) {
                R.id.btn_cancel -> {
                    addNewTiaraEvent(
                        AnalyticsEvent.Action(screenName + "_호출취소선택", mapOf("name" to call.rideItem.getEventEnglishName(), "id" to (currentCall?.id ?: "")), section = sectionName)
                    )
                    // Builds the property JSON sent with both the impression and the cancel start
                    // event.
                    val json = TaxiClient.htmlDisableGson.toJson(ABPropertyDispatchedCancel(call.id))
                    ExperimentManager.getInstance().impression(abVariation, experimentName)
                    ExperimentManager.getInstance().track(abVariation, experimentName, cancelStartEvent, json = json)

                    // Variation A first loads a circled placeholder driver image and only then
                    // shows the too-far dialog. Any other variation requests the no-show data at
                    // once.
                    if (abVariation == ForceVariation.A) {
                        Picasso.get()
                            .load(R.drawable.im_driver_empty)
                            .transform(CircleTransform(CircleTransform.Params(ContextCompat.getColor(this, R.color.neutral6), this.dpToPx(1))))
                            .into(object : Target {
                                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                    showCancelTooFarDialog(BitmapDrawable(resources, bitmap))
                                }

                                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                                }

                                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                                }
                            }.also { cancelIconTarget = it })
                    } else {
                        // Leads to vm.getNoShow; noShowCommand's observer then opens the paid
                        // cancel screen.
                        requestNoShow()
                    }
                }
                R.id.btn_report -> {
                    addNewTiaraEvent(
                        AnalyticsEvent.Action(
                            screenName + "_기사신고",
                            parameters = mapOf("type" to "report"),
                            section = sectionName
                        )
                    )
                    startActivity(ReservationReportActivity.newIntent(this@WaitingActivity, call))
                }
                R.id.btn_reserved_cancel -> {
                    addNewTiaraEvent(
                        AnalyticsEvent.Action(
                            screenName + "_예약취소",
                            parameters = mapOf("type" to "cancel"),
                            section = sectionName
                        )
                    )
                    startActivity(ReservedCancelActivity.newIntent(this@WaitingActivity, call))
                }
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Reads from currentCall, so after updateCurrentCall sets a newer call, the next observer
     * emission shows the new values.
     */
    private fun bindCallInfo() {
        val call = currentCall ?: return

        checkRidingCaution()

        layoutBinding?.run {
            // Splits the plate into everything but the last four characters, trimmed, and the last
            // four. For example, "AB12 3456" becomes "AB12" and "3456". substring needs at least
            // four characters.
            waitingDriverInfo.tvTaxiNumber1.text = call.taxi?.number?.substring(0, call.taxi!!.number!!.length - 4)?.trim()
            waitingDriverInfo.tvTaxiNumber2.text = call.taxi?.number?.substring(call.taxi!!.number!!.length - 4)
            waitingDriverInfo.driverNameTextview.text = call.driver?.name
            waitingDriverInfo.tvTaxiModel.text = call.taxi?.model

            // rating
            call.driver?.let { driver ->
                driver.rating?.toDouble()?.let { rating ->
                    waitingDriverInfo.tvDriverRating.text = rating.toString()
                    // A rating of 0 or below hides the view. The text is still set first.
                    waitingDriverInfo.tvDriverRating.isVisible = rating > 0.0
                }
            }

            // driverType
            call.driver?.driverItem?.let { driverItem ->
                waitingDriverInfo.tvTaxiType.isVisible = true
                waitingDriverInfo.tvTaxiType.text = driverItem.getTaxiTypeName()
            }

            // driver profileImageUrl
            if (!isDestroyed) {
                // A null or failing profile URL falls back to the empty driver drawable. The load
                // is skipped once the activity is destroyed.
                Picasso.get().load(call.driver?.profileImage).fit().centerCrop().error(R.drawable.im_driver_empty).into(waitingDriverInfo.ivDriver)
            }

            // Pin and banner ad data for this call arrive through this callback and go to
            // handleDa.
            LocalUserPrefs.updateDa(call.id) { da ->
                handleDa(da)
            }

            // The peak box shows only for these call kinds when the ride item is ON_DEMAND. Every
            // other path hides it.
            if (call.isPaidCall() || call.isBlueCall() || call.isDeluxeCall() || call.isVentiCall() || call.isBlackCall() || call.isCombinationCall()) {
                if (call.rideItem.demandType == "ON_DEMAND") {
                    peakBox.visible()

                    val basePrice = call.paymentMethod?.basePrice ?: 0
                    val finalPrice = call.paymentMethod?.finalPrice ?: 0

                    // Blue and deluxe calls show the commission with its price, or the
                    // free-commission text when finalPrice is 0 or missing.
                    if (call.isBlueCall() || call.isDeluxeCall() || call.isCombinationBlue() || call.isCombinationDeluxe()) {
                        Timber.w("basePrice:$basePrice finalPrice:$finalPrice")
                        peakBox.setBackgroundColor(ContextCompat.getColor(this@WaitingActivity, R.color.taxi_transparent_black))
                        peakTextview.text = if (finalPrice > 0) {
                            format(
                                R.string.taxi_dispatched_applied_commission,
                                this@WaitingActivity,
                                "item_name" to (if (call.isCombinationCall()) call.driver?.driverItem?.getTaxiTypeName() ?: "" else call.rideItem.displayAttribute?.name ?: ""),
                                "price" to finalPrice.toMoneyFormatString()
                            )
                        } else {
                            format(
                                R.string.taxi_dispatched_applied_free_commission,
                                this@WaitingActivity,
                                "item_name" to (if (call.isCombinationCall()) call.driver?.driverItem?.getTaxiTypeName() ?: "" else call.rideItem.displayAttribute?.name ?: "")
                            )
                        }
                    } else if (call.isVentiCall() || call.isBlackCall() || call.isCombinationVanBlack()) {
                        // A missing multiplier counts as 1.0, which hides the box. For example,
                        // 1.3 shows the surge text with "1.3", and 0.8 shows the discount text
                        // with rate 20.
                        val priceFactor = call.paymentMethod?.surge_multiplier ?: 1.0

                        if (priceFactor > 1.0) {
                            peakBox.setBackgroundColor(ContextCompat.getColor(this@WaitingActivity, R.color.taxi_transparent_black))
                            peakTextview.text = format(
                                R.string.taxi_waiting_venti_surge_description,
                                this@WaitingActivity,
                                "multiple" to priceFactor.toString()
                            )
                        } else if (priceFactor > 0 && priceFactor < 1) {
                            peakBox.setBackgroundColor(ContextCompat.getColor(this@WaitingActivity, R.color.taxi_transparent_blue))

                            // The discount rate is (1 - factor) times 100, truncated. For example,
                            // a factor of 0.9 gives 10.
                            peakTextview.text = format(
                                R.string.taxi_waiting_venti_discount_description,
                                this@WaitingActivity,
                                "rate" to ((1 - priceFactor).toFloat() * 100).toInt()
                            )
                        } else peakBox.gone()
                    } else if (call.isPaidCall() || call.isCombinationPaid()) {
                        peakBox.setBackgroundColor(ContextCompat.getColor(this@WaitingActivity, R.color.taxi_transparent_black))
                        // The prefix is the plus tag for business calls and the prior tag
                        // otherwise. The fee text follows it, or the free-fee text when finalPrice
                        // is 0.
                        peakTextview.text = if (finalPrice > 0) {
                            ((if (call.isBizCall()) getString(R.string.taxi_history_plus_tag) else getString(R.string.taxi_history_prior_tag)) + " ") + format(
                                R.string.taxi_dispatching_apply_fee,
                                this@WaitingActivity,
                                "price" to finalPrice.toMoneyFormatString()
                            ).applyNone(this@WaitingActivity)
                        } else {
                            ((if (call.isBizCall()) getString(R.string.taxi_history_plus_tag) else getString(R.string.taxi_history_prior_tag)) + " ") + getString(R.string.taxi_dispatching_apply_fee_free)
                        }
                    } else {
                        peakBox.gone()
                    }
                } else {
                    peakBox.gone()
                }
            } else {
                peakBox.gone()
            }
            // Pet rides relabel the multi-call button. Other rides keep the layout's text.
            if (call.rideItem.rideItemType == "PET") {
                addMultiCall.text = getString(R.string.taxi_pet_multicall_title)
            }
        }
    }

    /**
     * Each collector runs only while the activity is at least STARTED. repeatOnLifecycle cancels
     * it on stop and starts a fresh collection on the next start.
     */
    private fun startLifecycleCollectors() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.driverMessage.collect { showChatMessage(it) }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.noticeMessage.collect { showChatMessage(it) }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.advanceLocation.collect { onAdvanceLocation(it) }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Call updates pass through updateCurrentCall, which drops any update for a call
                // other than the active one.
                vm.callUpdate.collect { updateCurrentCall(it) }
            }
        }
    }

    /**
     * The last argument is always true for normal calls. For other calls it is true only when the
     * cancel price is missing or at most 0. For example, 3000 gives false and null gives true.
     */
    internal fun launchPaidCancel(call: TaxiCall, noShow: NoShow?) {
        val intent = PaidCallCancelActivity.newIntent(
            this,
            call,
            vm.isBackToBack,
            noShow,
            if (!call.isNormalCall()) call.paymentMethod?.cancelPrice ?: 0 <= 0 else true
        )
        paidCancelLauncher.launch(intent)
    }

    private fun initFenvoVo3() {
        // Uses the ad client configured for the taxi waiting screen. This runs again on every
        // currentCall emission.
        adManager.initFenvoVo(this, adConfig.fenvoVoAdClient.getValue(ServiceKey.TAXI_WAITING))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The superclass handling runs first, then the vertical flow is closed through Navigation.
        Navigation.finishVertical(this)
    }

    /**
     * Connects first, then init resyncs the call state, then the driver's tracking is switched to
     * the fast interval. needskip, set by a returned paid cancel, triggers a refetch of the call.
     */
    override fun onResume() {
        super.onResume()
        TaxiConnectionManager.connect()
        init()
        sendTrackingMessage(true)
        showChatAndNotice()
        backToBack.start()

        if (needskip) {
            currentCall?.let { call ->
                vm.getCall(call.id)
            }
        }
    }

    /**
     * Reverses onResume: the watcher stops, tracking is switched to the slow interval, and only
     * then the connection is closed.
     */
    override fun onPause() {
        super.onPause()
        backToBack.stop()
        sendTrackingMessage(false)
        TaxiConnectionManager.disconnect()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        vm.clearNoShowData()
    }

    /**
     * needskip is cleared so a refetch flag never outlives this screen. Both dialogs are dismissed
     * so they do not remain attached to a destroyed window.
     */
    override fun onDestroy() {
        super.onDestroy()
        needskip = false
        blackDialog.dismissSafely()
        ridingCautionDialog?.dismissSafely()
    }

    /**
     * Sends a JSON TrackingInterval carrying the driver id and the FU or SU mode. Nothing is sent
     * while the call has no driver id.
     */
    private fun sendTrackingMessage(speedUp: Boolean) {
        val connectionApi = TaxiPlugin.pluginContext.connectionApi
        val gson = Gson()
        currentCall?.driver?.id?.let { driverId ->
            val trackingMode =
                if (speedUp) {
                    TrackingInterval.Mode.FU
                }
                else {
                    TrackingInterval.Mode.SU
                }
            val message = gson.toJson(
                TrackingInterval(
                    driverId,
                    trackingMode
                )
            )
            connectionApi.sendMessage(message)
        }
    }

    /**
     * Repeats init's work for a present call once syncCall has produced one: the view model gets
     * the call, the route options and frequent location are requested, and the status is
     * recomputed.
     */
    override fun onSyncCallComplete() {
        currentCall?.let {
            vm.setCall(it)
            vm.getMultiRouteOption(it.id)
            taxiStatus = computeTaxiStatus(it)
            vm.addFrequentLocation(it.id, it.origin.latLng(), it.origin.name)
        }
    }

    internal fun requestNoShow() {
        // The result arrives through noShowCommand, whose observer launches the paid cancel
        // screen.
        currentCall?.let { vm.getNoShow(it.id) }
    }

    internal fun updateCurrentCall(call: TaxiCall) {
        // An update for any call id other than the one held in CurrentCallHolder is ignored, so a
        // late event for an earlier call cannot replace the current one.
        if (CurrentCallHolder.get() != call.id) return
        currentCall = call
    }

    private fun init() {
        // With no current call, init syncs one instead. onSyncCallComplete then does the same
        // work.
        currentCall?.let {
            vm.setCall(it)
            vm.getMultiRouteOption(it.id)
            taxiStatus = computeTaxiStatus(it)
            vm.addFrequentLocation(it.id, it.origin.latLng(), it.origin.name)
        } ?: syncCall()
    }

    private val arrivedTime: Date?
        get() = currentCall?.driving?.originArrival?.createdAt

    /**
     * Returns null for calls other than venti, black, combination van black or pet, and for calls
     * with no origin arrival. Reserved calls count five minutes from reservedAt, and others from
     * the arrival. For example, with arrival at t and now at t+3 min, a timer is set for 2 min and
     * ARRIVED is returned. At t+6 min it returns CAUTION.
     */
    internal fun computeTaxiStatus(call: TaxiCall): TaxiStatus? {
        Timber.w("call.isVentiCall() || call.isBlackCall():${call.isVentiCall() || call.isBlackCall()}")
        Timber.w("getArrivedTime():$arrivedTime")
        if (!(call.isVentiCall() || call.isBlackCall() || call.isCombinationVanBlack() || call.isPetCall()) || arrivedTime == null) {
            return null
        }
        call.reservation?.let { reservation ->
            val cautionTime = (reservation.reservedAt?.time ?: 0L) + TimeUnit.MINUTES.toMillis(5L)
            return if (cautionTime < System.currentTimeMillis()) {
                TaxiStatus.CAUTION
            } else {
                // A side effect: each ARRIVED result replaces the pending caution timer with one
                // set to the remaining time.
                schedulePinCaution(cautionTime - System.currentTimeMillis())
                TaxiStatus.ARRIVED
            }
        }
        return if (arrivedTime != null) {
            val cautionTime = (arrivedTime?.time ?: 0L) + TimeUnit.MINUTES.toMillis(5L)
            if (cautionTime < System.currentTimeMillis()) {
                TaxiStatus.CAUTION
            } else {
                schedulePinCaution(cautionTime - System.currentTimeMillis())
                TaxiStatus.ARRIVED
            }
        } else {
            TaxiStatus.ARRIVED
        }
    }

    // Status derived from the ETA and the time since dispatch
    private fun estimateTaxiStatus(): TaxiStatus {
        // The checks run in order. For example, an ETA of 45 gives ABOUT_TO_ARRIVE even right
        // after dispatch. An ETA of 300 gives STARTING within 10 s of dispatch and MOVING after
        // that. An ETA of -1 gives MOVING_WITHOUT_TIME.
        val call = currentCall ?: return TaxiStatus.MOVING_WITHOUT_TIME
        if (vm.estimatedTime in 0..60) {
            return TaxiStatus.ABOUT_TO_ARRIVE
        }
        // A missing dispatch time counts as 0, so the elapsed time is large and STARTING is never
        // chosen.
        if (System.currentTimeMillis() - (call.dispatchResult?.createdAt?.time ?: 0L) < 10000L) {
            return TaxiStatus.STARTING
        }
        if (vm.estimatedTime > 0) {
            return TaxiStatus.MOVING
        }
        return TaxiStatus.MOVING_WITHOUT_TIME
    }

    private fun schedulePinCaution(delay: Long) {
        Timber.w("checkPinUpdateToCaution delay:$delay")
        if (pinUpdateDisposable?.isDisposed == false) {
            pinUpdateDisposable?.dispose()
        }
        pinUpdateDisposable = null
        // When the timer fires, the status is recomputed, which may schedule again while the call
        // is still ARRIVED. On CAUTION the custom taxi art is dropped and the marker is redrawn.
        pinUpdateDisposable = Single.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
            currentCall?.let {
                taxiStatus = computeTaxiStatus(it)
                if (taxiStatus == TaxiStatus.CAUTION) {
                    vm.taxiMarker?.remove()
                    taxiBitmap = null
                    updateTaxiMarker()
                }
            }
        }.bind()
    }

    /**
     * Back-to-back calls use their own image, built from the ETA alone. Other calls use the
     * status, falling back to estimateTaxiStatus. Nothing is drawn until both the taxi position
     * and the map exist.
     */
    internal fun updateTaxiMarker() {
        val isReservation = currentCall?.reservation != null
        val bitmap =
            if (vm.isBackToBack) DaPinImages(this).getDaBackToBackTaxiPinImage(taxiBitmap, vm.estimatedTime)
            else DaPinImages(this).getDaTaxiPinImage(taxiStatus ?: estimateTaxiStatus(), vm.estimatedTime, taxiBitmap, isReservation)

        val taxiMapPoint = vm.taxiMapPoint
        if (taxiMapPoint != null && kakaoMap != null) {
            // The old marker is removed before the new one is added, so at most one taxi marker is
            // tracked in vm.taxiMarker.
            vm.taxiMarker?.remove()
            vm.taxiMarker = kakaoMap?.mapWidgetManager?.infoWindowLayer?.addInfoWindow(createMapInfoWindowOptions(taxiMapPoint, bitmap))
            vm.taxiMarker?.show()

            taxiBitmap?.let { taxiBitmap ->
                taxiPinWindow?.remove()
                // A transparent bitmap the size of the custom art, so the tap target matches the
                // visible pin. A null config falls back to ARGB_8888.
                val emptyBodyBitmap = Bitmap.createBitmap(taxiBitmap.width, taxiBitmap.height, taxiBitmap.config ?: Bitmap.Config.ARGB_8888)
                taxiPinWindow = kakaoMap?.mapWidgetManager?.infoWindowLayer?.addInfoWindow(InfoWindowOptions.from(vm.taxiMapPoint).setBody(GuiImage(emptyBodyBitmap)))
                taxiPinWindow?.show()
            }
        }
    }

    internal fun onAdvanceLocation(location: AdvanceLocation) {
        // Locations for any other call id are ignored.
        if (currentCall?.id != location.callId) return
        val newTaxiPoint = LatLng.from(location.latitude, location.longitude)
        // Computed before this update's remainTime is stored, so it reflects the ETA from the
        // previous update.
        val newType = estimateTaxiStatus()
        location.remainTime?.toInt()?.let {
            vm.estimatedTime = it
        }

        Timber.i("currentTaxiStatus : $lastTaxiStatus newType : $newType estimatedTimeMinute : ${vm.estimatedTimeMinute} estimatedTime/60 : ${vm.estimatedTime / 60} estimatedTime : ${vm.estimatedTime}")

        vm.taxiMapPoint = newTaxiPoint
        // With the same status, the marker is moved, unless it is MOVING and the ETA minute
        // changed, in which case it is rebuilt so the label shows the new minute. For example, 5
        // stored and a new ETA of 239 s gives 239/60 = 3, so it is rebuilt. A changed status
        // rebuilds the marker, and a missing marker is created.
        vm.taxiMarker?.let {
            if (lastTaxiStatus == newType) {
                when {
                    lastTaxiStatus == TaxiStatus.MOVING && vm.estimatedTimeMinute != (vm.estimatedTime / 60) -> {
                        it.remove()
                        updateTaxiMarker()
                    }

                    else -> vm.taxiMapPoint?.let { point -> it.moveTo(point) }
                }
            } else {
                it.remove()
                updateTaxiMarker()
            }
        } ?: updateTaxiMarker()

        // Stored only after the comparison above, so the next update compares against this one.
        vm.estimatedTimeMinute = (vm.estimatedTime / 60)

        lastTaxiStatus = newType

        if (needsInitialCamera) {
            currentCall?.let { call ->
                val points = arrayOf(newTaxiPoint, call.origin.getMapPoint()!!)
                // Fits both the taxi and the origin in view with 100 dp of padding, animated over
                // 200 ms.
                kakaoMap?.moveCamera(CameraUpdateFactory.fitMapPoints(points, this.dpToPx(100), 18), CameraAnimation.from(200))

                if (binding.map.visibility == View.INVISIBLE) {
                    // A map left invisible is shown 100 ms later instead of at once.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.map.isVisible = true
                    }, 100L)
                }
            }
            needsInitialCamera = false
        }

        // A route is requested on every update while the ETA is unknown, and every fifth update
        // otherwise. Back-to-back calls never request one.
        if ((TaxiStatus.MOVING_WITHOUT_TIME == lastTaxiStatus || routeCarCounter >= 5) && !vm.isBackToBack) {
            vm.feedRouteCar()
            routeCarCounter = 0
        }
        routeCarCounter++
    }

    private fun showChatAndNotice() {
        // Restores messages saved for this call, or hides a view whose saved message was reset.
        currentCall?.let { call ->
            LocalUserPrefs.getDriverMessage(call.id)?.let { showChatMessage(it) } ?: hideDriverMessage()
            LocalUserPrefs.getNoticeMessage(call.id)?.let { showChatMessage(it) } ?: hideNotice()
        }
    }

    internal fun callDriver() {
        currentCall?.let { call ->
            call.driver?.let { driver ->
                driver.phone?.let {
                    makePhoneCall(it, true)
                }
            }
        }
    }

    /**
     * Driver messages stay until closed. Notices hide after noticeDelay. Messages from any other
     * writer are ignored.
     */
    internal fun showChatMessage(message: ChatMessage) = when (message.writer) {
        ChatMessage.Writer.DRIVER -> {
            binding.waitingDriverInfo.tvNewMessage.text = message.content
            binding.waitingDriverInfo.tvNewMessage.requestLayout()
            binding.waitingDriverInfo.llNewMessage.visibility = View.VISIBLE
        }

        ChatMessage.Writer.USER_NOTICE -> {
            binding.tvNotice.text = message.content
            binding.rlNotice.visibility = View.VISIBLE

            // The hide goes through the shared TaxiPlugin.handler, so onDaBannerClicked's
            // removeCallbacks leaves it pending.
            TaxiPlugin.handler.postDelayed({
                hideNotice()
            }, noticeDelay)
        }

        else -> {
        }
    }

    private fun openChat() = currentCall?.let { startActivity(ChatActivity.newIntent(this, it.id, vm.isBackToBack, it.isRobotCall())) }

    /**
     * Resets the saved message, so showChatAndNotice keeps the view hidden on the next resume.
     */
    private fun hideDriverMessage() {
        binding.waitingDriverInfo.llNewMessage.visibility = View.GONE
        currentCall?.let { LocalUserPrefs.resetDriverMessage(it.id) }
    }

    private fun hideNotice() {
        binding.rlNotice.visibility = View.GONE
        currentCall?.let { LocalUserPrefs.resetNoticeMessage(it.id) }
    }

    private fun checkCallNumberRestriction() {
        // While the restriction flag is set, the confirm button of the dialog leads to the call
        // through NoShowAgainDialogListener. Otherwise the driver is called directly.
        if (DialogPreferences.isShowDialog) {
            val contentView = layoutInflater.inflate(R.layout.taxi_waiting_restriction_call_number_dialog, null)
            contentView?.let {
                standardDialog(this) {
                    cancelable(true)
                    icon(ImageSource.IconStyle.InfoIcon)
                    title(R.string.taxi_waiting_restiction_call_number_popup_title)
                    message(R.string.taxi_waiting_restiction_call_number_popup_message)
                    customView(R.layout.include_do_not_show_again)
                    positiveButton {
                        text(R.string.base_confirm)
                        // Keeps the "do not show again" choice, then calls the driver.
                        onClick(NoShowAgainDialogListener(this@standardDialog, this@WaitingActivity))
                    }
                }.showSafely()
            }
        } else {
            callDriver()
        }
    }

    private fun bindBanner(banner: Banner) {
        banner.url?.let {
            // The click target is set only when the banner has a URL. A missing URL leaves the
            // earlier listener in place.
            binding.taxiDaBannerLayout.rlDaBanner.setThrottledOnClickListener { _ ->
                openUrl(it)
            }
        }
        banner.bgColor?.let { bgColor ->
            try {
                // A colour string that Color.parseColor cannot read falls back to white.
                binding.taxiDaBannerLayout.ivDaBanner.setBackgroundColor(Color.parseColor(bgColor))
            } catch (e: Exception) {
                binding.taxiDaBannerLayout.ivDaBanner.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        }

        // Logged only after the image has loaded, because loadBannerImage calls this from
        // Picasso's onSuccess.
        addNewTiaraEvent(AnalyticsEvent.Action(screenName + "_배너노출", section = sectionName))
    }

    /**
     * Null URLs are ignored. A start failure, such as no app handling the URL, is logged instead
     * of crashing.
     */
    private fun openUrl(url: String?) {
        url?.let {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun handleDa(da: PinAndBanners) {
        // Data that arrives after the activity is finishing or destroyed is dropped.
        if (isFinishingOrDestroyed()) return
        // Load DA pin images
        loadPinImages(da.pin)

        // Load DA banner image
        loadBannerImage(da.banners.passengerWaiting)
    }

    /**
     * Each pin URL that is present loads separately. A null pin or field skips that pin.
     */
    private fun loadPinImages(daPin: Pin?) {
        daPin?.let {
            it.origin?.let { url ->
                loadDaMarker(url, PinType.ORIGIN)
            }
            it.destination?.let { url ->
                loadDaMarker(url, PinType.DESTINATION)
            }
            it.driver?.let { url ->
                loadDaMarker(url, PinType.TAXI)
            }
        }
    }

    /**
     * Unlike loadDaMarkerImage, this path adds no banner tap windows for the origin or
     * destination.
     */
    private fun loadDaMarker(url: String, type: PinType) {
        if (isDestroyed) return
        Picasso.get().load(url).into(object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if (bitmap != null) updateDaMarker(bitmap, type)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        })
    }

    /**
     * The taxi art is redrawn only when a taxi marker already exists. Otherwise it waits in
     * taxiBitmap for the next updateTaxiMarker.
     */
    fun updateDaMarker(bitmap: Bitmap, type: PinType) {
        when (type) {
            PinType.TAXI -> {
                this.taxiBitmap = bitmap
                vm.taxiMarker?.let {
                    it.remove()
                    updateTaxiMarker()
                }
            }

            PinType.ORIGIN -> {
                this.originBitmap = bitmap
                updateOriginPin()
            }

            PinType.DESTINATION -> {
                this.destinationBitmap = bitmap
                updateDestinationPin()
            }
        }
    }

    /**
     * The origin is drawn first because drawOriginPin clears the whole info window layer. Drawing
     * the destination later keeps it from being removed.
     */
    private fun drawPins() {
        drawOriginPin()
        drawDestinationPin()
        updatePins()
    }

    private fun drawOriginPin() {
        val call = currentCall ?: return
        val mapPoint = call.origin.getMapPoint() ?: return
        val map = kakaoMap ?: return
        originPinWindow?.remove()
        val pinImage = DaPinImages(this).getDaOriginPinImage(originBitmap)
        // Centres the camera on the origin. onAdvanceLocation later refits it to include the taxi.
        map.moveCamera(CameraUpdateFactory.newCenterPosition(mapPoint))
        if (binding.map.visibility == View.INVISIBLE) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.map.isVisible = true
            }, 100L)
        }
        // Clears every info window on the layer, including any taxi marker and banner windows,
        // before the new origin pin is added.
        map.mapWidgetManager.infoWindowLayer.removeAll()
        originPinWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(mapPoint, pinImage))
        originPinWindow?.show()
    }

    private fun drawDestinationPin() {
        val call = currentCall ?: return
        val mapPoint = call.destination.getMapPoint() ?: return
        val map = kakaoMap ?: return
        destinationPinWindow?.remove()
        val pinImage = DaPinImages(this).getDaDestinationPinImage(destinationBitmap)
        destinationPinWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(mapPoint, pinImage))
        destinationPinWindow?.show()
    }

    internal fun updateOriginPin() {
        val mapPoint = currentCall?.origin?.let { it.getMapPoint() } ?: return
        val map = kakaoMap ?: return
        // Does nothing until drawOriginPin has created the pin, so art that arrives early is only
        // kept in originBitmap.
        if (originPinWindow != null) {
            originPinWindow?.remove()
            val pinImage = DaPinImages(this).getDaOriginPinImage(originBitmap)
            originPinWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(mapPoint, pinImage))
            originPinWindow?.show()
        }
    }

    internal fun updateDestinationPin() {
        val mapPoint = currentCall?.destination?.let { it.getMapPoint() } ?: return
        val map = kakaoMap ?: return
        // Like updateOriginPin, this redraws only an existing destination pin.
        if (destinationPinWindow != null) {
            destinationPinWindow?.remove()
            val daDestinationPinImage = DaPinImages(this).getDaDestinationPinImage(destinationBitmap)
            destinationPinWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(mapPoint, daDestinationPinImage))
            destinationPinWindow?.show()
        }
    }

    // Redraws the origin pin and lays a transparent clickable window of the pin's size over it
    private fun updateOriginBannerPin() {
        val mapPoint = currentCall?.origin?.let { it.getMapPoint() } ?: return
        val map = kakaoMap ?: return
        // Skipped while the origin pin has not been drawn. The art stays in originBitmap for a
        // later draw.
        if (originPinWindow != null) {
            originPinWindow?.remove()
            val pinImage = DaPinImages(this).getDaOriginPinImage(this.originBitmap)
            originPinWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(mapPoint, pinImage))
            originPinWindow?.show()
            if (this.originBitmap != null) {
                val emptyBodyBitmap = Bitmap.createBitmap(this.originBitmap!!.width, this.originBitmap!!.height, this.originBitmap!!.config ?: Bitmap.Config.ARGB_8888)
                originBannerWindow?.remove()
                originBannerWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(InfoWindowOptions.from(mapPoint).setBody(GuiImage(emptyBodyBitmap)))
                originBannerWindow?.show()
            }
        }
    }

    // Redraws the destination pin and lays a transparent clickable window of the pin's size over it
    private fun updateDestinationBannerPin() {
        val mapPoint = currentCall?.destination?.let { it.getMapPoint() } ?: return
        val map = kakaoMap ?: return
        if (destinationPinWindow != null) {
            destinationPinWindow?.remove()
            destinationPinWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(
                createMapInfoWindowOptions(mapPoint, DaPinImages(this).getDaDestinationPinImage(destinationBitmap))
            )
            destinationPinWindow?.show()
            // No tap window is added without custom art, so taps on a default destination pin open
            // no banner.
            if (destinationBitmap != null) {
                val emptyBodyBitmap = Bitmap.createBitmap(destinationBitmap!!.width, destinationBitmap!!.height, destinationBitmap!!.config ?: Bitmap.Config.ARGB_8888)
                destinationBannerWindow?.remove()
                destinationBannerWindow = map.mapWidgetManager.infoWindowLayer.addInfoWindow(InfoWindowOptions.from(mapPoint).setBody(GuiImage(emptyBodyBitmap)))
                destinationBannerWindow?.show()
            }
        }
    }

    private fun updatePins() {
        // The theme API is chosen by the stored category: BLACK and PET use their plugins, and
        // everything else uses the taxi plugin.
        val currentCategory = TaxiCallRepository.currentCategory
        (if (currentCategory == "BLACK") BlackPlugin.pluginContext.themeApi
        else if (currentCategory == "PET") PetTaxiPlugin.pluginContext.themeApi
        else TaxiPlugin.pluginContext.themeApi).getPins { pins ->
            for (pin in pins) {
                Timber.d("updatePins ${pin.category.name} ${pin.image} ${pin.url}")
                // Each pin's work is launched on the main dispatcher, so fields and map widgets
                // are touched on the main thread whatever thread the callback uses.
                lifecycleScope.launch(Dispatchers.Main) {
                    // Categories whose names match no PinType are skipped.
                    when (pin.category.name) {
                        PinType.ORIGIN.name -> {
                            originPin = pin
                            loadDaMarkerImage(pin.image, PinType.ORIGIN)
                        }

                        PinType.DESTINATION.name -> {
                            destinationPin = pin
                            loadDaMarkerImage(pin.image, PinType.DESTINATION)
                        }

                        PinType.TAXI.name -> {
                            taxiPin = pin
                            loadDaMarkerImage(pin.image, PinType.TAXI)
                        }
                    }
                }
            }
        }
    }

    private fun drawRoute(points: List<List<Double>>) {
        // The whole route layer is cleared first, so only the newest route stays. This also holds
        // when the new one is not drawn.
        kakaoMap?.routeLineManager?.layer?.removeAll()
        kakaoMap?.let { createRouteLine(it, points)?.show() }
    }

    private fun createRouteLine(map: KakaoMap, points: List<List<Double>>): RouteLine? {
        val styles = RouteLineStyles.from(RouteLineStyle.from(12.0f, ContextCompat.getColor(this@WaitingActivity, R.color.map_line)))
        val segment = RouteLineSegment.from(styles)
        // Each point is a list read as latitude at index 0 and longitude at index 1.
        segment.addPoints(points.subList(0, points.size).map { LatLng.from(it[0], it[1]) })
        // A list with fewer than two points yields null, so drawRoute shows nothing after
        // clearing.
        return if (points.isNotEmpty() && points.size > 1) map.routeLineManager.layer.addRouteLine(RouteLineOptions.from(segment)) else null
    }

    private fun loadBannerImage(banner: Banner?) {
        if (banner?.image != null && !isDestroyed) {
            // bindBanner runs only after a successful load, so a failed image leaves the banner
            // without a click target or exposure event.
            Picasso.get().load(banner.image).fit().centerCrop().into(binding.taxiDaBannerLayout.ivDaBanner, object : Callback {
                override fun onSuccess() {
                    bindBanner(banner)
                }

                override fun onError(e: Exception?) {
                }
            })
        }
    }

    /**
     * Unlike loadDaMarker, the taxi marker is always rebuilt, and origin or destination art also
     * adds its transparent tap window.
     */
    internal fun loadDaMarkerImage(url: String, type: PinType) {
        if (!isDestroyed) {
            Picasso.get().load(url).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    bitmap ?: return
                    when (type) {
                        PinType.TAXI -> {
                            taxiBitmap = bitmap
                            vm.taxiMarker?.remove()
                            updateTaxiMarker()
                        }

                        PinType.ORIGIN -> {
                            originBitmap = bitmap
                            updateOriginBannerPin()
                        }

                        PinType.DESTINATION -> {
                            destinationBitmap = bitmap
                            updateDestinationBannerPin()
                        }
                    }
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            })
        }
    }

    private fun showDaBanner(pin: PinInfo?) {
        if (isDestroyed) return
        pin?.let {
            val banner = it.banner
            // Inactive banners are never shown, and the layout's visibility is left unchanged.
            if (banner.isActive) {
                with(binding.taxiDaBannerLayout) {
                    rlDaBanner.isVisible = true
                    banner.bgColor?.let { colorHex ->
                        try {
                            rlDaBanner.setBackgroundColor(Color.parseColor(colorHex))
                        } catch (ex: Exception) {
                            rlDaBanner.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        }
                    }
                    // The exposure event and the landing click are set only after the image loads.
                    // A failed load shows the background colour with no click target.
                    Picasso.get().load(banner.imageUrl).into(ivDaBanner, object : Callback {
                        override fun onSuccess() {
                            addNewTiaraEvent(
                                AnalyticsEvent.Action(
                                    screenName + "_핀하단배너노출",
                                    parameters = mapOf("id" to it.id.toString()),
                                    section = sectionName
                                )
                            )
                            banner.landingUrl?.let { url ->
                                rlDaBanner.setThrottledOnClickListener { _ ->
                                    openUrl(url)
                                }
                            }
                        }

                        override fun onError(e: Exception?) {
                        }
                    })
                }
            }
        }
    }

    private fun hideDaBanner() {
        binding.taxiDaBannerLayout.rlDaBanner.isVisible = false
        // Clearing the type makes the next tap on any pin show its banner again.
        lastBannerPinType = null
    }

    // A second tap on the same pin hides its banner; otherwise the pin's banner is shown for a while
    private fun onDaBannerClicked(type: PinType) {
        if (lastBannerPinType == type && binding.taxiDaBannerLayout.rlDaBanner.isVisible) {
            binding.taxiDaBannerLayout.rlDaBanner.isVisible = false
            // A pin that was never loaded gives the string "null" as its id.
            val id = when (type) {
                PinType.TAXI -> taxiPin?.id.toString()
                PinType.ORIGIN -> originPin?.id.toString()
                PinType.DESTINATION -> destinationPin?.id.toString()
            }
            addNewTiaraEvent(
                AnalyticsEvent.Action(
                    screenName + "_핀하단배너비노출",
                    parameters = mapOf("id" to id),
                    section = sectionName
                )
            )
            return
        }
        lastBannerPinType = type
        when (type) {
            PinType.TAXI -> showDaBanner(taxiPin)
            PinType.ORIGIN -> showDaBanner(originPin)
            PinType.DESTINATION -> showDaBanner(destinationPin)
        }
        // Removes only the earlier banner hide from the shared TaxiPlugin.handler, so a pending
        // notice hide posted by showChatMessage stays. A fresh 3 s hide timer is then started.
        TaxiPlugin.handler.removeCallbacks(hideBannerRunnable)
        TaxiPlugin.handler.postDelayed(hideBannerRunnable, bannerHideDelay)
    }

    /**
     * Decides once per call id whether the riding caution dialog appears. Every path that does not
     * show it marks the call as handled in LocalUserPrefs, and an already marked call returns
     * early in showRidingCautionDialog.
     */
    private fun checkRidingCaution() {
        // Any path that skips the dialog marks the call in LocalUserPrefs. vm.getPopup runs at the
        // end in every case where a call exists.
        val call = currentCall ?: return

        fun showRidingCautionDialog(taxiCall: TaxiCall) {
            if (LocalUserPrefs.getShowRidingCautionNoticePopup(taxiCall.id)) return
            // Created once and reused, so later calls of bindCallInfo do not stack fragments.
            if (ridingCautionDialog == null) {
                ridingCautionDialog = RidingCautionDialog.newInstance(taxiCall.rideItem, taxiCall.driver?.driverItem?.driverType ?: "")
            }
            if (ridingCautionDialog?.isVisible == false) {
                // When the caution dialog closes, the latest available popup is shown, so popups
                // that arrived while it was open still appear afterward.
                ridingCautionDialog?.setOnDismissListener {
                    vm.popupCommand.value?.let { popup ->
                        if (popup.available) {
                            when (popup.popupType) {
                                "BLUE_APP_METER" -> showDaDialogOnce()
                                "SILENT_DRIVER" -> showSilentDriverDialog()
                                "OTHER_FRANCHISEE_TAXI" -> showOtherFranchiseeDialog()
                            }
                        }
                    }
                    if (!isDestroyed) {
                        LocalUserPrefs.setShowRidingCautionNoticePopup(taxiCall.id)
                    }
                }
                // Skipped when the fragment is already added, so repeated binds do not show it
                // twice.
                if (ridingCautionDialog?.isAdded == false) {
                    ridingCautionDialog?.show(supportFragmentManager, "TAG_RIDING_CAUTION_DIALOG")
                    // The reference is kept, so the back-to-back watcher and onDestroy see the
                    // shown instance, which keeps its dismiss listener.
                }
            }
        }

        // Marks the ride item as a business item before the preference checks read it.
        call.rideItem.isBizItem = call.bizGroup != null
        run check@{
            if (call.rideItem.displayAttribute?.noticeAvailable == true) {
                if (call.rideItem.isReservationItem()) {
                    if (!call.rideItem.isReservationItem()) {
                        LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
                        return@check
                    }
                    if (!LocalUserPrefs.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")) {
                        LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
                        return@check
                    }
                }
                // The caution dialog is shown when the ride item and driver type allow it and the
                // call is not yet marked, or, for reservation items, even when it is marked.
                // Otherwise the call is marked as handled.
                if (LocalUserPrefs.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")) {
                    if (!LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)) {
                        showRidingCautionDialog(call)
                    } else if (call.rideItem.isReservationItem() && LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)) {
                        showRidingCautionDialog(call)
                    } else {
                        LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
                    }
                } else {
                    LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
                }
            } else {
                LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
            }
        }
        // Popups come back through popupCommand, whose observer shows them right away.
        vm.getPopup(call.id)
    }

    private fun showBizCallReadyDialog(isFull: Boolean) {
        // A full on-going list shows a plain confirm dialog. Otherwise the readiness request runs,
        // and any failure is swallowed by runCatching.
        if (isFull) {
            standardDialog(this) {
                neutralButton { text(R.string.base_confirm) }
            }.showSafely()
        } else {
            // Only warms the business-call readiness; the answer is not used here.
            lifecycleScope.launch {
                runCatching { bizRepository.isReadyForMakingBusinessCall("TAXI") }
            }
        }
    }

    internal fun showDaDialogOnce() {
        // The flag is set only by the confirm button, so closing the dialog another way lets it
        // show again on the next popup.
        if (blueAppMeterShown) return
        standardDialog(this) {
            title(R.string.taxi_waiting_appmeter_info_title)
            message(R.string.taxi_waiting_appmeter_message)
            icon(ImageSource.IconStyle.InfoIcon)
            neutralButton {
                text(R.string.base_confirm)
                onClick { blueAppMeterShown = true }
            }
        }.showSafely()
    }

    internal fun showOtherFranchiseeDialog() {
        if (otherFranchiseeShown) return
        // Built once and reused. The isShowing check below keeps repeated popups from opening it
        // twice.
        if (otherFranchiseeDialog == null) {
            otherFranchiseeDialog = standardDialog(this) {
                title(R.string.taxi_dispatched_other_franchisee_title)
                message(R.string.taxi_dispatched_other_franchisee_description)
                icon(ImageSource.IconStyle.InfoIcon)
                neutralButton {
                    text(R.string.base_confirm)
                    onClick { otherFranchiseeShown = true }
                }
            }
        }
        if (otherFranchiseeDialog?.isShowing == false) {
            otherFranchiseeDialog?.showSafely()
        }
    }

    internal fun showSilentDriverDialog() {
        // The flag is set as soon as the dialog is shown, not on confirm, so it shows at most once
        // until onCreate resets it.
        if (!LocalUserPrefs.isSilentDriverPopup) {
            standardDialog(this) {
                currentCall?.let { call ->
                    call.driver?.let { driver ->
                        icon(
                            ImageSource.UrlImage(
                                driver.profileImage ?: "",
                                null,
                                R.drawable.im_driver_empty,
                                true,
                                BorderedCircleTransformation(ContextCompat.getColor(this@WaitingActivity, R.color.neutral6), this@WaitingActivity.dpToPx(1).toFloat())
                            )
                        )
                    }
                }
                title(R.string.taxi_dispatched_silent_driver_title)
                message(R.string.taxi_dispatched_silent_driver_desciption)
                neutralButton { text(R.string.base_confirm) }
            }.showSafely()
            LocalUserPrefs.isSilentDriverPopup = true
        }
    }

    internal fun showCancelTooFarDialog(profileImage: Drawable) {
        standardDialog(this) {
            // When the call has a driver, the icon is the driver's profile URL. Otherwise it is
            // the preloaded placeholder drawable.
            currentCall?.let { call ->
                call.driver?.let { driver ->
                    icon(
                        ImageSource.UrlImage(
                            driver.profileImage ?: "",
                            null,
                            R.drawable.im_driver_empty,
                            true,
                            BorderedCircleTransformation(ContextCompat.getColor(this@WaitingActivity, R.color.neutral6), this@WaitingActivity.dpToPx(1).toFloat())
                        )
                    )
                } ?: icon(ImageSource.DrawableSource(profileImage))
                val userName = call.driver?.name ?: " "
                title(
                    format(
                        R.string.taxi_cancel_popup_title,
                        this@WaitingActivity,
                        "driver" to userName
                    )
                )
                message(R.string.taxi_cancel_too_far_title)

                positiveButton {
                    text(R.string.base_confirm)
                    // Confirm tracks the type event for the experiment, then requests the no-show
                    // data that leads to the paid cancel screen. Cancel only closes the dialog.
                    onClick {
                        val json = TaxiClient.htmlDisableGson.toJson(ABPropertyDispatchedCancel(call.id))
                        ExperimentManager.getInstance().track(abVariation, experimentName, cancelTypeEvent, json = json)
                        vm.getNoShow(call.id)
                    }
                }
                negativeButton { text(R.string.base_cancel) }
            }
        }.showSafely()
    }

    private fun setupMultiCallButton() {
        (binding.taxiRouteSelect.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = R.id.taxi_waiting_container_ad
        binding.addMultiCall.setThrottledOnClickListener {
            showMultiCallPicker()
            addNewTiaraEvent(AnalyticsEvent.Action(screenName + "_멀티선택", section = sectionName))
        }
    }

    private fun showMultiCallPicker() {
        // The maximum count goes to vm.getOnGoingCall. Its answer returns through
        // onGoingListSizeCommend to showBizCallReadyDialog.
        TaxiPlugin.pluginContext.activeCallApi.getMaxCount { count ->
            Timber.w("activeCallApi.getMaxCount:$count")
            fetchOnGoingCall(count)
        }
    }

    private fun fetchOnGoingCall(type: Int) = this.vm.getOnGoingCall(type)

    private fun loadBizBoardAd() {
        // The three callbacks handle a load, an error and a click. A load reveals the container,
        // animates the scene and logs exposure unless a click just happened. A click logs once and
        // sets adShown.
        adManager.loadFenvoVoMediaView(1, binding.taxiWaitingBizBoardAd, {
            binding.taxiWaitingContainerAd.isVisible = true
            if (!adShown) {
                addNewTiaraEvent(
                    AnalyticsEvent.Action(
                        screenName + "_비즈보드배너노출",
                        section = sectionName
                    )
                )
            } else adShown = false
            TransitionManager.go(Scene(binding.taxiWaitingContainerAd))
        }, { code -> onFenvoVoError(code) }, {
            if (!adShown) {
                addNewTiaraEvent(
                    AnalyticsEvent.Action(
                        screenName + "_비즈보드배너선택",
                        section = sectionName
                    )
                )
            }
            adShown = true
        })
    }

    private fun applyBackToBackLayout() {
        (binding.taxiRouteSelect.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = R.id.back_to_back_noti
        // Back-to-back calls hide the multi-call button and show the back-to-back notice instead.
        binding.addMultiCall.isVisible = false
        binding.backToBackNoti.isVisible = true
    }

    private fun onFenvoVoError(errorCode: Int) {
        // Errors that arrive after destruction are ignored, so the binding is not touched.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        Timber.w("[Taxi] Waiting fenvovo load Error code : $errorCode")
        binding.taxiWaitingContainerAd.isVisible = false
    }

    companion object {
        fun newIntent(context: Context, call: TaxiCall) = Intent(context, WaitingActivity::class.java)
            .putExtra("call", call)
    }
}
