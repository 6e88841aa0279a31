/*
 * Runs the in-ride screen for one taxi call. It reads the current call, inflates the layout and
 * connects view-model LiveData and lifecycle-bound collectors to methods that redraw map pins, the
 * route line, the remaining time, the fare and app-meter panel, the coupons and the ads. The map
 * exists only after initMap's startAndAwait returns, and every map access goes through the
 * nullable kakaoMap field, so earlier calls draw nothing. Pins are drawn in a chain:
 * addWaypointMarkers calls addOriginMarker, which calls updateDestinationMarker, which frames the
 * camera and then calls updateTaxiMarker. Ad state lives in adLoaded, hasLocalAdSlot, arrived and
 * bannerVisible and ends in updateAdVisibility, while onCreate must set binding before any
 * viewBinding read.
 */
package com.kakao.taxi.ui

import app.taxi2.TaxiConnectionManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.Scene
import androidx.transition.TransitionManager
import api.subscribeApi
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.util.RidingCautionDialog
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import com.kakao.vectormap.route.RouteLineStyles
import com.kakao.taxi.databinding.TaxiRidingActivityBinding as ActivityRidingBinding
import app.dialog.standardDialog
import app.util2.dpToPx
import experiment.ExperimentManager
import app.navi.text.applyWarning
import app.ui.util.format
import app.ui.util.formatDurationWithUnit
import app.ui.util.progressDialog
import app.ui.util.showSafely
import org.koin.core.component.KoinComponent
import app.reservation.getMapPoint
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import app.taxi.tiara.createMapInfoWindowOptions
import app.animation2.TaxiMarkerFactory as PickupMarkerFactory
import com.kakao.taxi.R
import analytics2.ScreenTrackable as PageViewTrackable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import android.annotation.SuppressLint
import android.app.Dialog
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.IncorrectReportData
import com.kakao.taxi.presentation.riding.RidingViewModel
import app.dialog.ImageSource
import app.dialog.update
import app.selection.IncorrectReportAdapter
import kotlinx.coroutines.launch
import app.animation2.TaxiMarkerFactory as TaxiMarkerImageFactory
import org.koin.android.ext.android.inject
import app.call.session.ReassuringMessagePrefs
import app.selection.SelectableItemAdapter
import timber.log.Timber
import app.config.ServiceKey as FenvoVoSlot
import app.koin.KoinManager
import app.biz.convert.BizService as BizRepository
import analytics2.AnalyticsEvent
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import com.kakao.vectormap.MapLifeCycleCallback
import app.ui.util.dismissSafely
import com.google.maps.android.PolyUtil
import app.ui.util.makePhoneCall
import app.ui.util.toast
import widget.MenuListView
import java.text.SimpleDateFormat
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.config.ServerUrls
import ads.fenvovo.FenvoVoController as FenvoVoManager
import app.ui.util.setThrottledOnClickListener
import analytics2.AnalyticsEvent.TiaraEvent
import app.sharing.tiara.TiaraTracker
import android.net.Uri
import com.kakao.taxi.model.RideItem
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMapReadyCallback
import androidx.core.view.get
import com.kakao.vectormap.LatLng
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.call.session.LocalUserPrefs
import app.kakaomap2.startAndAwait
import android.util.TypedValue
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import io.reactivex.disposables.Disposable
import app.location8.showUseCodeDialog
import app.rx.dialog
import app.resources3.ViewIds
import promotion.intent.generateTargetIntent
import com.kakao.taxi.R.string as StringResources
import tooltip.TooltipCloseStore
import app.call.session.ReassuringMessagePrefs as TooltipShowStore
import app.ui.ToastUtil
import com.kakao.taxi.R.drawable as DrawableResources
import app.rx.disable
import app.location8.formatMoney
import android.graphics.Color
import android.net.UrlQuerySanitizer
import app.dialog.LayoutIds as LayoutResources
import payment4.PaymentInfo
import java.util.Calendar
import app.home.promotion.Promotion
import com.squareup.picasso.Callback
import app.call.session.RestrictionCallPrefs as DialogPreferences
import melsarex.TaxiConstants as RideTimeLimits
import app.norlario.NorlaRio as CustomMessageSender
import android.graphics.drawable.Drawable
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import app.resources8.ColorResources
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import com.squareup.picasso.Target
import app.kakaomap2.build
import app.resources3.MenuRes as MenuResources
import app.navigation.Navigation
import analytics2.ScreenType
import android.os.Bundle
import androidx.activity.viewModels
import app.resources3.ArrayRes as StringArrayResources
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.ui.home.dismissSafely
import variation.ForceVariation

// Part of the Riding screen: shows the origin, destination and waypoint markers,
// the ad and bizboard visibility rules, and the route line with the remaining-time text.
class RidingActivity : CallStatusActivity(), KoinComponent, PageViewTrackable {
    /**
     * Origin pin. addOriginMarker removes the old pin and replaces it, and updateDestinationMarker
     * and updateCamera only frame the camera when both this pin and destinationMarker exist.
     */
    private var originMarker: InfoWindow? = null
    /**
     * Destination pin, replaced on each updateDestinationMarker call. Its position is part of
     * every camera fit in this class.
     */
    private var destinationMarker: InfoWindow? = null
    /**
     * Ad POI pin set by addAdPoiMarker. updateDestinationMarker adds its position to the camera
     * fit, the info-window click listener compares against it to open the landing URL, and onPause
     * removes it from the map.
     */
    private var infoWindow: InfoWindow? = null
    internal var pendingCallback: Disposable? = null
    /**
     * Null until onCreate inflates the layout. The viewBinding getter throws while it is null, so
     * nothing that touches views may run before that point in onCreate.
     */
    private var binding: ActivityRidingBinding? = null
    /**
     * Becomes true only when showLocalAd's image load succeeds. updateAdVisibility and
     * updateEstimatePriceView show the local ad or the ad area only when it is set.
     */
    private var adLoaded = false
    /**
     * Set in onCreate to whether the call carries a meter. It selects the app-meter branches in
     * updateEstimatePriceView and updateAdVisibility and adds 72 dp of header padding in
     * updateCamera.
     */
    private var hasLocalAdSlot = false
    /**
     * Set in onCreate to whether the call has a reservation. When true, the meter branch hides the
     * app meter and the prepay info, and updateAdVisibility never switches the ad area to the app
     * meter.
     */
    internal var arrived = false
    private var ridingCautionDialog: RidingCautionDialog? = null
    /**
     * Null until initMap's coroutine receives the map from startAndAwait. Every use below is a
     * safe call, so marker and camera work done before then does nothing.
     */
    private var kakaoMap: KakaoMap? = null

    /**
     * Computed once on first read from currentCall: one prefix for ride item type "PET", another
     * otherwise, followed by a fixed suffix. Because lazy caches the result, a read while
     * currentCall is still null keeps the non-PET prefix for the rest of the activity.
     */
    private val pageName by lazy {
        (if (currentCall?.rideItem?.rideItemType == "PET") "\ud3ab_" else "\ud0dd\uc2dc_") + "\ud0d1\uc2b9\uc911"
    }

    /**
     * Created on first use. showProgressCommand shows it for true and dismisses it for false.
     */
    private val loadingDialog by lazy { progressDialog(null) }

    /**
     * Numbered stop pins. addWaypointMarkers removes and clears them before rebuilding, so the
     * list follows the reservation's current routes.
     */
    private var waypointMarkers = ArrayList<InfoWindow>()

    private val bizBoardExperimentKey = "exp_taxi_riding_kakao_bizboard"

    private val bizBoardVariation by lazy {
        // Read once, on first access in onCreate. Variation B makes onCreate load the biz-board ad
        // instead of asking the view model for a banner.
        ExperimentManager.getInstance().getVariation(bizBoardExperimentKey).variationValue
    }

    /**
     * Also serves as isDefaultAdEnabled. It switches pet-specific coupon handling, the multi-call
     * title and the home navigation flag.
     */
    private val isPetRide by lazy { currentCall?.rideItem?.rideItemType == "PET" }

    /**
     * Zoom level recorded by both camera listeners; it starts at -1. updateCamera falls back to it
     * when its zoom search ends at 0.
     */
    private var lastStatusIndex = -1

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. The returned result is ignored, and the view model re-checks the
     * pay connection instead. The createdIntent observer launches it.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.resultCheckUseKakaoPay()
    }

    companion object {

        /**
         * Stores the call under the same "call" key that KEY_CALL names.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent =
            Intent(context, RidingActivity::class.java).putExtra("call", call)

        const val KEY_CALL = "call"

        /**
         * Always returns true, so every toolbar menu click is consumed. A repeated tap caught by
         * checkDoubleTab does nothing. The report list is the two entries from onCreate followed
         * by statuses (the emergency title), and showPopupMenu maps positions 0, 1 and 2 to the
         * driver, incorrect-info and 112 dialogs, so this order must stay.
         */
        private fun handleMenuItem(activity: RidingActivity, call: TaxiCall, item: MenuItem?): Boolean {
            if (activity.checkDoubleTab()) {
                return true
            } else {
                when (item?.itemId) {
                    // Opens the report menu only while a current call exists.
                    ViewIds.btn_report -> activity.currentCall?.run {
                        activity.showPopupMenu(activity.statusForReportDialog + activity.statuses)
                    }

                    // Uses the call captured when initToolbar bound this handler, not the latest
                    // currentCall.
                    ViewIds.btn_use -> activity.showUseCodeDialog(call)
                }

                return true
            }
        }
    }

    // Shows the local ad, the bizboard ad or the app meter in the ad area.
    private fun updateAdVisibility(showAd: Boolean, showBizBoard: Boolean, showAppMeter: Boolean = false) {

        // Four outcomes. With showAd, a meter call that has not arrived and asks for the app meter
        // hands the whole area to the meter; otherwise the area shows whichever ad is visible.
        // Without showAd, a meter call that has not arrived shows only the meter, and anything
        // else hides the area. Example: applyLocalAdState(false, false) on such a meter call
        // becomes (false, false, true) and takes the second branch.
        if (showAd) {
            // The local ad appears only when no biz board is requested and its image has loaded.
            viewBinding.taxiRidingLocalAd.isVisible = !showBizBoard && adLoaded
            if (hasLocalAdSlot && arrived.not() && showAppMeter) {
                viewBinding.ridingAdArea.isVisible = showAd
                // Padding is cleared and the child container hidden so the app meter alone fills
                // the ad area.
                viewBinding.ridingAdArea.setPadding(0, 0, 0, 0)
                viewBinding.ridingAdAreaChild.isVisible = false
                viewBinding.appMeter.isVisible = true
            } else {
                viewBinding.taxiRidingBizBoardAd.isVisible = showBizBoard
                // Evaluated after both ad views have been set, so the area is GONE exactly when
                // neither ad ended up visible.
                viewBinding.ridingAdArea.visibility = if (viewBinding.taxiRidingLocalAd.isVisible || viewBinding.taxiRidingBizBoardAd.isVisible) View.VISIBLE else View.GONE

            }
        } else if (hasLocalAdSlot && arrived.not()) {
            // Both ads are hidden and the meter shown, but ridingAdArea keeps whatever visibility
            // it already had.
            viewBinding.taxiRidingLocalAd.isVisible = false
            viewBinding.taxiRidingBizBoardAd.isVisible = false
            viewBinding.appMeter.isVisible = true
        } else {
            // Without an ad and without an unarrived meter call, the whole area disappears.
            viewBinding.ridingAdArea.isVisible = false
        }

    }

    /**
     * Adds the ad pin scaled for the map, then redraws stop, origin and destination pins so the
     * camera fit in updateDestinationMarker can include the ad pin. With no map, it still calls
     * addWaypointMarkers, which then draws nothing.
     */
    private fun addAdPoiMarker(bitmap: Bitmap, adsPoiData: AdsPoiData) {
        kakaoMap?.run {
            val mapPoint = LatLng.from(adsPoiData.lat, adsPoiData.lng)
            val options = createMapInfoWindowOptions(
                mapPoint,
                bitmap.scaleForTargetMap(this@RidingActivity, MapType.KAKAO_MAP)
            )
            // Assigning the field here lets the click listener in initMap recognise this pin as
            // the ad.
            infoWindow = mapWidgetManager.infoWindowLayer.addInfoWindow(options)
            infoWindow?.show()
            addWaypointMarkers()
        } ?: run {
            addWaypointMarkers()
        }
    }

    /**
     * Called by the onGoingListSizeCommend observer. true shows a standard dialog with no content
     * set. false asks bizRepository whether a business taxi call is ready; runCatching absorbs any
     * failure, and the result is not used here.
     */
    private fun checkBusinessCallReady(token: Boolean) {
        if (token) {
            standardDialog(this) { }.showSafely()
        } else {
            lifecycleScope.launch {
                runCatching { bizRepository.isReadyForMakingBusinessCall("TAXI") }
            }
        }

    }

    /**
     * Second link in the pin chain, called from addOriginMarker. Without a call, a destination
     * point or a map it does nothing, including the taxi-pin update at the end. It replaces the
     * destination pin, shows the map view after 100 ms if it was INVISIBLE, and then frames the
     * camera.
     */
    private fun updateDestinationMarker() {
        currentCall?.let { call ->
            call.destination.getMapPoint()?.also { pointTo ->
                kakaoMap?.also { map ->
                    val pin = PickupMarkerFactory(this@RidingActivity).getDaDestinationPinImage()
                    // Removing the old pin first keeps repeated calls from stacking destination
                    // pins.
                    destinationMarker?.remove()
                    destinationMarker = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(pointTo, pin))?.also { infowindow ->
                        infowindow.show()
                    }
                    // The 100 ms delay gives the camera move below time to apply before the map
                    // view becomes visible.
                    if (viewBinding.mapview.visibility == View.INVISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            viewBinding.mapview.visibility = View.VISIBLE
                        }, 100)
                    }
                    // Framing needs both pins. addOriginMarker sets the origin pin just before
                    // this call, so this check mainly fails when addInfoWindow returns null.
                    if (originMarker != null && destinationMarker != null) {
                        // Identical origin and destination cannot be fitted as two points, so the
                        // camera just centres on the destination.
                        if (call.origin.latLng() == call.destination.latLng()) {
                            if (!this@RidingActivity.checkMapReady()) {
                                // let and also are inline, so this return leaves
                                // updateDestinationMarker entirely and skips updateTaxiMarker too.
                                return
                            }
                            map.moveCamera(CameraUpdateFactory.newCenterPosition(pointTo))
                        } else {
                            if (!this@RidingActivity.checkMapReady()) {
                                return
                            }
                            // The ad pin is added to the fit only when it has a position, which
                            // keeps a sponsored POI on screen along with the trip ends.
                            val points = if (infoWindow?.position != null) arrayOf(originMarker?.position, destinationMarker?.position, infoWindow?.position) else arrayOf(originMarker?.position, destinationMarker?.position)
                            val edgePadding = dpToPx(100)
                            map.moveCamera(CameraUpdateFactory.fitMapPoints(points, edgePadding))
                        }
                    }
                }
                // Runs only when a destination point exists, after the camera has been framed.
                updateTaxiMarker()
            }
        }
    }

    /**
     * TIME_PLAN calls count down a reservation booked in minutes, starting from pickup time. Other
     * calls show the view model's estimated arrival. Example: duration 60 and pickup 3,700 s ago
     * give 3,600 − 3,700 = −100, so the over-time text shows 100 s with warning styling and the
     * prepay notice switches to the add-fare text.
     */
    private fun updateRemainingTime() {
        currentCall?.let { call ->
            if (call.rideItem.demandType == "TIME_PLAN") {
                call.driving?.pickUp?.createdAt?.let { createdAt ->
                    call.reservation?.let { reservation ->
                        val elapsedMillis = System.currentTimeMillis() - createdAt.time
                        // duration is multiplied by 60, so it is treated as minutes, while the
                        // elapsed time is in seconds.
                        val remainingSeconds = reservation.duration * 60 - TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)
                        // Exactly zero seconds still counts as remaining time.
                        if (remainingSeconds >= 0L) {
                            viewBinding.remainingTextview.text = R.string.taxi_reservation_driving_remain_time.format(this, "time" to remainingSeconds.formatDurationWithUnit(this))
                        } else {
                            viewBinding.remainingTextview.text = ("**" + R.string.taxi_reservation_over_time.format(this, "time" to abs(remainingSeconds).formatDurationWithUnit(this)) + "**").applyWarning(this)
                            viewBinding.reservationPrepayNotiTextview.text = getString(R.string.taxi_reservation_add_fare_description)
                        }
                    }
                }
            } else {
                val estimatedTime = viewModel.estimatedTime
                // The text becomes null when the call has no driving data yet.
                viewBinding.remainingTextview.text = call.driving?.getFormattedArrivalRemainingTime(this, estimatedTime)
            }
        }
    }

    /**
     * Third-from-last link in the chain. It replaces the origin pin and always continues to
     * updateDestinationMarker, but only when a call, an origin point and a map all exist.
     */
    private fun addOriginMarker() {
        currentCall?.also { call ->
            call.origin.getMapPoint()?.let { pointTo ->
                kakaoMap?.also { map ->
                    val icon = PickupMarkerFactory(this@RidingActivity).getDaOriginPinImage()
                    originMarker?.remove()
                    originMarker = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(pointTo, icon))
                    originMarker?.show()
                    updateDestinationMarker()
                }
            }
        }
    }

    /**
     * Called with each route from addPolyLineCommand. Clearing every route line on the layer first
     * leaves only the newest route visible. Each inner list is a latitude and longitude pair.
     */
    private fun redrawRoute(points: List<List<Double>>) {
        kakaoMap?.also {
            it.routeLineManager?.layer?.removeAll()
        }

        kakaoMap?.also {
            it.line(points)?.also { routeLine ->
                routeLine.show()
            }
        }
    }

    /**
     * Builds one segment drawn 12 wide in the map_line colour. A route needs at least two points;
     * with fewer, nothing is added and null is returned, so redrawRoute only clears the old line.
     * Each inner list needs two entries, or indexing point[1] throws.
     */
    private fun KakaoMap.line(points: List<List<Double>>): RouteLine? {
        val stylesSet = RouteLineStyles.from(RouteLineStyle.from(12f, ContextCompat.getColor(applicationContext, R.color.map_line)))
        val segment = RouteLineSegment.from(stylesSet)
        // subList(0, points.size) spans the whole list, so every point is converted.
        val latLngs = points.subList(0, points.size).map { point -> LatLng.from(point[0], point[1]) }

        segment.addPoints(latLngs)
        return if (points.isNotEmpty() && points.size > 1) {
            routeLineManager.layer.addRouteLine(
                RouteLineOptions.from(segment)
            )
        } else null
    }

    /**
     * Runs the action as the enter action of a Scene on root, and TransitionManager.go animates
     * the resulting view changes with its default transition.
     */
    private fun runWithTransition(root: ViewGroup, action: () -> Unit) {
        Scene(root).apply {
            setEnterAction { action() }
        }.also {
            TransitionManager.go(it)
        }
    }

    // Marks each reserved stop with a numbered pin, then adds the origin and destination.
    private fun addWaypointMarkers() {
        val reservation = currentCall?.reservation
        // With no reservation or no routes, only the origin is drawn, and through the chain the
        // destination and the taxi. With routes but no map, nothing is drawn at all, not even the
        // origin.
        when {
            reservation == null -> {
                addOriginMarker()
            }
            reservation.routes.isEmpty() -> {
                addOriginMarker()
            }
            else -> {
                kakaoMap?.let { map ->
                    waypointMarkers.forEach { it.remove() }
                    // Clearing after removal keeps removed pins out of the list that
                    // refreshOverlays removes again later.
                    waypointMarkers.clear()
                    reservation.routes.forEachIndexed { index, route ->
                        val bitmap = PickupMarkerFactory(this@RidingActivity).getDaWayPointPinImage(false, index + 1, true)
                        // A stop with a missing coordinate is placed at 0.0 on that axis.
                        val position = LatLng.from(route.lat ?: 0.0, route.lng ?: 0.0)
                        val marker = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(position, bitmap))
                        marker?.show()
                        waypointMarkers.add(marker)
                    }
                    // The origin and destination are drawn after the stops.
                    addOriginMarker()
                }
            }
        }
    }

    /**
     * Set to true by onResume and refreshCallInfo whenever a current call exists.
     */
    internal var isLocationShared = false

    /**
     * Set once the ad POI has been inside the viewport after a camera move, so the pin-exposure
     * event is logged at most once per activity instance.
     */
    private var active = false
    private var isPaused = false
    /**
     * Starts at 0. The camera-end listener checks ad visibility only when this is above 0, or when
     * it is 0 and the call's payment location type is OFFLINE. It also moves the two top viewport
     * corners down by this many pixels.
     */
    private var adRetryCount = 0

    /**
     * Set when the suggest-pay area is shown and never cleared here. While true, the non-prepay
     * branch keeps prepayArea visible.
     */
    private var isDriverCallable = false
    /**
     * Tracks whether the app-meter panel is open. The meter arrow toggles it, and collapsing
     * through togglePrepayDetail or the arrow resets it.
     */
    private var appMeterExpanded = false
    /**
     * Copied in onCreate from call.isPrePayCall(). It gates coupon handling, the help button, map
     * margins and camera padding.
     */
    internal var bookingMode = false

    private val lazyDialogState: Any by inject()
    internal val viewModel: RidingViewModel get() = ridingViewModel
    private val bizRepository: BizRepository by inject()
    private var completedStatuses: List<String> = mutableListOf()
    private val stateDialog: Dialog by inject()
    /**
     * Holds the 112-report choices. The emergency observer fills its items, and
     * showReport112Dialog refuses to open while they are null or empty.
     */
    internal val reportItemViewModel by lazy { SelectableItemAdapter() }
    /**
     * Rows of the incorrect-information report, filled in showIncorrectInfoDialog.
     */
    internal val incorrectInfoViewModel by lazy { IncorrectReportAdapter() }
    private val reportItemAdapter get() = reportItemViewModel
    /**
     * Gate for updateCamera, which returns at once while this is false.
     */
    private var isMapReady = false
    private val TAG = RidingActivity::class.java.simpleName
    private val incorrectInfoAdapter get() = incorrectInfoViewModel
    private var isRouteDrawn = false
    private var isEtaVisible = false
    /**
     * Loads the local ad image in showLocalAd.
     */
    private val picasso: Picasso by inject()

    /**
     * Launched in lifecycleScope, so the report coroutine is cancelled when the activity is
     * destroyed. Nothing happens without a current call.
     */
    internal fun reportDriverCall() {
        val call = currentCall
        if (call != null) {
            lifecycleScope.launch { ReportActionCoroutine(this@RidingActivity).reportDriver(call) }
        }
    }

    /**
     * Builds the message from the base text, plus the biz note for biz calls, or plus the second
     * message for non-biz prepay calls. The two additions never appear together. Confirming runs
     * reportDriverCall, and cancelling does nothing.
     */
    private fun showDriverReportDialog() {
        var message = getString(R.string.taxi_riding_report_message1)
        message += if (currentCall?.isBizCall() == true) getString(R.string.taxi_report_driver_dialog_biz_message) else ""
        message += if (currentCall?.isBizCall() != true && bookingMode) getString(R.string.taxi_riding_report_message2) else ""
        standardDialog {
            message(message)
            positiveButton {
                onClick { reportDriverCall() }
            }
            negativeButton { }
        }.showSafely()
    }

    /**
     * Reads the maximum call count from the active-call API, logs it and passes it to the view
     * model's getOnGoingCall.
     */
    private fun observeMaxCount() {
        TaxiPlugin.pluginContext.activeCallApi.getMaxCount {
            Timber.w("activeCallApi.getMaxCount:" + it)
            getOnGoingCall(it) }
    }

    /**
     * Opened by showChangeCouponErrorDialogCommand and has only a confirm button.
     */
    private fun showCouponUnavailableDialog() {
        standardDialog {
            message(R.string.taxi_riding_not_available_coupon)
            positiveButton { text(R.string.taxi_confirm) }
        }.showSafely()
    }

    // Joins the titles of the checked items, separated by commas
    internal fun joinCheckedItems(items: Array<CharSequence>, checked: BooleanArray): String {
        var result = ""
        // Example: items [A, B, C] with checked [true, false, true] gives "A,C", and nothing
        // checked gives "". items must be at least as long as checked, or indexing throws.
        for (i in checked.indices) {
            if (checked[i]) {
                // Only the first checked title goes in without a leading comma.
                result += if (result.isEmpty()) items[i].toString() else ",${items[i]}"
            }
        }
        return result
    }

    /**
     * Opened by the help button for prepay or biz calls.
     */
    private fun showSimpleDialog() {
        standardDialog {
            message(R.string.taxi_riding_simple_dialog_message)
        }.showSafely()
    }

    /**
     * If the reassuring-message tooltip is still showing, it is hidden and stored as not to show
     * again. Then the message is either confirmed first or sent at once. Ticking do-not-show-again
     * before confirming stores isShowDialog as false, so later taps send directly, and cancelling
     * sends nothing.
     */
    private fun showSafetyMessageDialog() {

        if(viewBinding.reasurringMessageTooltipLayout.visibility == View.VISIBLE) {
            viewBinding.reasurringMessageTooltipLayout.visibility = View.GONE
            ReassuringMessagePrefs.isShowTooltip = false
        }

        if(ReassuringMessagePrefs.isShowDialog) {
            standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.InfoIcon)
                title(R.string.taxi_riding_real_time_location_sharing)
                message(R.string.taxi_riding_safety_message_dialog_title)
                customView(R.layout.include_do_not_show_again)
                positiveButton {
                    onClick {
                        // If the cast or the checkbox lookup yields null, the comparison is still
                        // true, so the dialog keeps appearing next time.
                        ReassuringMessagePrefs.isShowDialog = (this as? Dialog)?.findViewById<CheckBox>(R.id.cb_do_not_show_again)?.isChecked != true
                        viewModel.sendReassuringMessage()
                    }
                }
                negativeButton { }
            }.showSafely()
        } else {
            viewModel.sendReassuringMessage()
        }
    }

    /**
     * Rows come from the string array loaded in onCreate. Row 0 carries the taxi number, row 1 the
     * taxi model, and the rest carry no detail. Confirming joins the checked titles and sends them
     * as the report reasons.
     */
    private fun showIncorrectInfoDialog() {
        val titles = statusForContinueRidingDialog.toTypedArray<CharSequence>()
        val items = titles.toList()
            .mapIndexed { index: Int, s: CharSequence ->
                when (index) {
                    0 -> IncorrectReportData(
                        s.toString(),
                        currentCall?.taxi?.number,
                        false)
                    1 -> IncorrectReportData(
                        s.toString(),
                        currentCall?.taxi?.model,
                        false)
                    else -> IncorrectReportData(s.toString(), null, false)
                }
            }

        // Captured by the confirm lambda and assigned only after the dialog is built, so the
        // lambda dismisses the dialog that was actually shown.
        var dialog: Dialog? = null

        incorrectInfoViewModel.items = items.toMutableList()

        // Room for three rows only; the index check below ignores selections beyond that.
        val checkedItems = booleanArrayOf(false, false, false)

        val disposable = incorrectInfoViewModel.select().subscribe { (index, checked) ->
            // Each tap on a row marks it checked or unchecked; the send button joins the checked
            // titles.
            if (index in checkedItems.indices) checkedItems[index] = checked
        }

        disposable.bind()

        // Cancelable, so the dialog can be closed without reporting.
        val reportDialog = standardDialog {
            cancelable(true)
            title(R.string.taxi_riding_report_incorrect_infos_dialog_title)
            list {
                adapter(incorrectInfoAdapter)
            }
            positiveButton {
                onClick {
                    val reasons = joinCheckedItems(titles, checkedItems)
                    this@RidingActivity.lifecycleScope.launch {
                        ReportActionCoroutine(this@RidingActivity).reportIncorrect(reasons, "")
                    }
                    // Dismisses only after the report has been launched.
                    dialog?.dismissSafely()
                }
            }
        }

        reportDialog.showSafely()
        dialog = reportDialog
    }

    private fun getOnGoingCall(maxCount: Int) {
        viewModel.getOnGoingCall(maxCount)
    }

    /**
     * Needs the emergency types from emergencyLiveData; without them it only shows the common
     * error toast. Any row selection dismisses the dialog and starts report112 with an empty
     * string. The chosen row is not passed on.
     */
    private fun showReport112Dialog() {
        val items = reportItemViewModel.items
        if (items.isNullOrEmpty()) {
            toast(R.string.base_error_common)
            return
        }

        var dialog: Dialog? = null
        // The adapter's selection is reset before subscribing.
        reportItemViewModel.clearSelectedItem()
        val disposable = reportItemViewModel.select()
            .subscribe {
                dialog?.dismissSafely()
                this.lifecycleScope.launch {
                    ReportActionCoroutine(this@RidingActivity).report112("")
                }
            }
        disposable.bind()
        val reportDialog = standardDialog {
            cancelable(true)
            // Uses the emergency title from the server when one exists, and the local string
            // otherwise.
            title(viewModel.emergencyLiveData.value?.title?:getString(R.string.taxi_riding_report_112_title))
            message(R.string.taxi_riding_report_112_description)
            list {
                adapter(reportItemAdapter)
            }
        }
        reportDialog.showSafely()
        dialog = reportDialog
    }

    /**
     * The item labels are also the item ids. Clicks are mapped by position only, so the list built
     * in handleMenuItem must keep its order.
     */
    private fun showPopupMenu(items: List<String>) {
        var dialog: Dialog? = null

        val menuItems = items.map { MenuListView.MenuItem(it, it) }
        val popupView = MenuListView(this, menuItems)
        popupView.setOnItemClickLitener(object : MenuListView.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (position) {
                    0 -> showDriverReportDialog()
                    1 -> showIncorrectInfoDialog()
                    2 -> showReport112Dialog()
                }
                // The follow-up dialog is opened first, then this menu is dismissed.
                dialog?.let { it.dismissSafely() }
            }
        })

        val popupDialog = standardDialog {
            cancelable(true)
            title(R.string.taxi_riding_report_title, false)
            message(R.string.taxi_riding_report_message, 0)
            customView(popupView)
        }
        // Assigned before showing so the click listener can always reach the dialog.
        dialog = popupDialog

        popupDialog.showSafely()
    }

    /**
     * Runs only for prepay calls that are not robot calls. When the first payment method type is
     * "offline", the coupon cannot be changed. Otherwise it shows the chosen coupon or an
     * add/no-use prompt, plus a "+n" badge. Pet rides then override the text with the order's
     * coupon or hide the coupon area.
     */
    private fun updateCouponArea(call: TaxiCall) {
        if (!bookingMode || call.isRobotCall()) return

        // True only when the first payment's method type is "offline"; a missing order, payment or
        // method gives false.
        val onlinePayment = call.order?.payments?.firstOrNull()?.method?.type == "offline"
        if (onlinePayment) {
            viewBinding.couponChangeTextview.isEnabled = false
            viewBinding.couponDescriptionTextview.text = TaxiPlugin.applicationContext.getString(R.string.taxi_callselect_activity_do_not_use_short)
            viewBinding.couponNumberTextview.visibility = View.GONE
        } else {
            viewBinding.couponChangeTextview.isEnabled = true
            viewBinding.couponChangeTextview.visibility = View.VISIBLE
            val couponNum = viewModel.availableCouponSize
            val coupon = viewModel.getCoupon(viewModel.selectedCouponId)
            // The chosen coupon's name is shown only when one is selected and use is on; otherwise
            // the text depends on whether any coupons are available.
            if (coupon != null && viewModel.useCoupon) {
                viewBinding.couponDescriptionTextview.text = coupon.couponName
            }
            else {
                viewBinding.couponDescriptionTextview.text = when(couponNum > 0){
                    true -> TaxiPlugin.applicationContext.getString(R.string.base_coupon_no_use)
                    else -> TaxiPlugin.applicationContext.getString(R.string.base_coupon_add)
                }
            }

            if (couponNum > 0) {
                // Examples: 1 coupon in use gives ""; 1 unused gives "+1"; 3 in use on a non-pet
                // ride give "+2"; 3 in use on a pet ride give "+3"; 3 unused give "+3".
                val str = if (couponNum == 1) {
                    if (viewModel.useCoupon) "" else "+$couponNum"
                } else {
                    if (viewModel.useCoupon) "+${couponNum - (if (isDefaultAdEnabled) 0 else 1)}" else "+$couponNum"
                }
                viewBinding.couponNumberTextview.text = str
                viewBinding.couponNumberTextview.visibility = View.VISIBLE
            } else {
                viewBinding.couponNumberTextview.visibility = View.GONE
                // With no available coupons, the text is "add" when the list is empty and nothing
                // is chosen, otherwise the chosen coupon's name or "no use".
                viewBinding.couponDescriptionTextview.text = if (viewModel.couponList.isEmpty() && coupon == null) TaxiPlugin.applicationContext.getString(
                    R.string.base_coupon_add)
                else
                    coupon?.couponName
                        ?: TaxiPlugin.applicationContext.getString(R.string.base_coupon_no_use)
            }
        }
        // Pet rides show the order's own coupon and hide the change button. Without a coupon, the
        // whole prepay coupon area is hidden.
        if (isDefaultAdEnabled) {
            val defaultAdCoupon = call.order?.coupons?.firstOrNull()
            if (defaultAdCoupon != null) {
                viewBinding.couponDescriptionTextview.text = defaultAdCoupon.couponName
                viewBinding.couponChangeTextview.visibility = View.GONE
            } else {
                viewBinding.prepayCouponArea.visibility = View.GONE
            }
        }

    }

    /**
     * Does nothing until isInitialized is set, and skips a missing position or one with a latitude
     * or longitude of exactly 0.0. The marker is kept on the view model and replaced on each call,
     * so only one taxi pin exists.
     */
    internal fun updateTaxiMarker() {
        if (!isInitialized) return
        val taxiPosition = viewModel.taxiPosition
        if (taxiPosition == null || taxiPosition.latitude == 0.0 || taxiPosition.longitude == 0.0) return

        viewModel.taxiMarker?.remove()
        val image = TaxiMarkerImageFactory(this).getTaxiRoutingMarkerImage()
        viewModel.taxiMarker = kakaoMap?.mapWidgetManager?.infoWindowLayer?.addInfoWindow(createMapInfoWindowOptions(taxiPosition, image))
        viewModel.taxiMarker?.show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun Long.format(pattern: String): String {
        val formatter = SimpleDateFormat(pattern)
        return formatter.format(this)
    }
    /**
     * Throws while binding is null, so it only works after onCreate has inflated the layout.
     */
    internal val viewBinding: ActivityRidingBinding get() {
        return requireNotNull(binding)
    }

    /**
     * Does nothing when the driver or the phone number is missing.
     */
    internal fun callDriver() {
        currentCall?.driver?.phone?.let {
            makePhoneCall(it, true)
        }
    }
    private val analyticsLazy = inject<TiaraTracker>()

    /**
     * Resolved lazily from the global Koin instance. initPrideLor reads the ad client for the
     * riding slot from it.
     */
    private val configLazy = KoinManager.getKoin().inject<ServerUrls>()

    private val fenvoVoHelperLazy = KoinManager.getKoin().inject<FenvoVoManager>()

    /**
     * The FenvoVoManager instance. It loads the biz-board ad into its view.
     */
    private val locationProvider: FenvoVoManager get() = fenvoVoHelperLazy.value
    /**
     * Starts false. togglePrepayDetail collapses both panels when it is true and closes only the
     * detail panel otherwise.
     */
    private var appMeterMode = false
    /**
     * Set by the current-location button. updateCamera uses it once to fit the taxi, the stops and
     * the destination, then clears it.
     */
    internal var adVisible = false

    private val initialTimeMillis: Long = System.currentTimeMillis()

    /**
     * Closes the detail panel. The detail child slides up by its own y plus height, which puts it
     * fully above its top: y 40 and height 200 give −240. After 200 ms the area becomes GONE,
     * while the ad area's translation returns to 0 over 1 s.
     */
    private fun expandPrepayInfo() {
        viewBinding.prepayArrow.setImageResource(R.drawable.ic_arrow_down)

        val expandPrepayAnimation = AnimatorSet()
        expandPrepayAnimation.playTogether(
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.prepayDetailInfoAreaChild,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -1 * (
                        viewBinding.prepayDetailInfoAreaChild.y +
                            viewBinding.prepayDetailInfoAreaChild.height
                        )
                )
            )
                .apply {
                    duration = 200
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            viewBinding.prepayDetailInfoArea.visibility = View.GONE
                        }
                    })
                },
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.ridingAdArea,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)
            ).apply { duration = 1000 },
        )

        expandPrepayAnimation.start()
    }

    /**
     * Closes the app-meter panel. The arrow turns back, the divider hides, and both the info and
     * detail children slide above their tops. Both areas become GONE in the listener of the 300 ms
     * ad-area animation, which ends after the 200 ms slides have finished.
     */
    private fun collapsePrepayInfo() {
        ObjectAnimator.ofFloat(viewBinding.appMeterArrow, View.ROTATION, 0f, -180f).apply {
            duration = 200
            start()
        }
        viewBinding.appMeterArrow.setImageResource(R.drawable.ic_arrow_up)
        viewBinding.appMeterLine.visibility = View.GONE
        val collapsePrepayAnimation = AnimatorSet()
        collapsePrepayAnimation.playTogether(
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.prepayInfoAreaChild,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -1 * (viewBinding.prepayInfoAreaChild.y + viewBinding.prepayInfoAreaChild.height)
                )
            )
                .apply { duration = 200 },
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.prepayDetailInfoAreaChild,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -1 * (
                        viewBinding.prepayDetailInfoAreaChild.y +
                            viewBinding.prepayDetailInfoAreaChild.height
                        )
                )
            )
                .apply { duration = 200 },
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.ridingAdArea,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)
            ).apply {
                duration = 300
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        viewBinding.prepayInfoArea.visibility = View.GONE
                        viewBinding.prepayDetailInfoArea.visibility = View.GONE
                    }
                })
            }
        )
        collapsePrepayAnimation.start()
    }

    /**
     * Acts only while the detail panel is visible. It runs on a map pan gesture and on the
     * current-location button, so the panel gets out of the way when the user looks at the map.
     */
    private fun togglePrepayDetail() {
        if (viewBinding.prepayDetailInfoArea.isVisible) {
            if (appMeterMode) {
                appMeterExpanded = false
                collapsePrepayInfo()
            } else {
                expandPrepayInfo()
            }
        }
    }

    /**
     * Must run before showBizBoardAd, as in onCreate, so the manager has its ad client for the
     * riding slot.
     */
    private fun initPrideLor() {
        locationProvider.initFenvoVo(
            this,
            configLazy.value.fenvoVoAdClient.getValue(FenvoVoSlot.TAXI_RIDING)
        )
    }

    /**
     * Each collector has its own coroutine because repeatOnLifecycle suspends until the lifecycle
     * is destroyed. Notices, location and fare events are collected while STARTED; call events
     * only while RESUMED. Each block restarts when the state is reached again.
     */
    private fun launchLifecycleCollectors() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NoticeEventCollector(this@RidingActivity).listen()
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AdvanceLocationListener(this@RidingActivity).listen()
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectCallEvents()
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectFareEvents()
            }
        }
    }

    /**
     * The help button is bound only for prepay or biz calls. The coupon taps are bound only in
     * booking mode and do nothing on pet rides, whose coupon comes from the order.
     */
    private fun bindClickListeners(call: TaxiCall) {
        if (bookingMode || call.isBizCall()) {
            viewBinding.help.setThrottledOnClickListener {
                // A repeated tap caught by checkDoubleTab logs nothing and opens no dialog.
                if (checkDoubleTab()) return@setThrottledOnClickListener
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        sectionName = sectionName,
                        actionName = screenName + "_도움말",
                        customProps = mapOf("name" to call.rideItem.getEventEnglishName())
                    )
                )
                showSimpleDialog()
            }
        }

        viewBinding.reservationHelp.setThrottledOnClickListener { showTimePlanDialog() }

        viewBinding.reasurringMessage.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            showSafetyMessageDialog()
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    sectionName = sectionName,
                    actionName = screenName + "_안심메시지"
                )
            )
        }

        viewBinding.ridingCallBtn.setThrottledOnClickListener {
            // The restriction dialog either calls the driver directly or warns first.
            showRestrictionDialog()
        }

        if (bookingMode) {
            viewBinding.couponDescriptionTextview.setThrottledOnClickListener {
                if (!isDefaultAdEnabled) {
                    handleCouponClick(call)
                }
            }
            viewBinding.couponChangeTextview.setThrottledOnClickListener {
                if (!isDefaultAdEnabled) {
                    handleCouponClick(call)
                }
            }
        }
    }

    /**
     * When true once the map is ready, initMap requests the ad POI for the current call and clears
     * this flag.
     */
    private var adsFetchPending: Boolean = false
    /**
     * Created once and reused. showCautionDialog reads it.
     */
    private var cautionDialog: RidingCautionDialog? = null

    var isMarked = false
    /**
     * Koin-provided view model; viewModel is an alias for it.
     */
    val ridingViewModel by viewModel<RidingViewModel>()

    /**
     * The coroutine suspends in startAndAwait until the map is ready, so kakaoMap stays null
     * before that. It then enables rotate, pan and tilt gestures, registers camera and info-window
     * listeners, requests a pending ad POI and draws the pins through refreshOverlays. The
     * location button listener is bound at once, outside the coroutine.
     */
    private fun initMap() {
        lifecycleScope.launch {
            val map = viewBinding.mapview.startAndAwait(
                object : MapLifeCycleCallback() {
                    // 준비된 지도는 startAndAwait 의 반환값으로 받는다
                    override fun onMapDestroy() {
                    }

                    override fun onMapError(error: Exception) {
                    }
                },
            )
            Timber.d("onKakaoMapReady kakaoMap not null? $map")
            kakaoMap = map

            // 이름 충돌 해결 alias
            val activity = this@RidingActivity

            map.setVisible(true) // 지도 보이기
            map.setGestureEnable(GestureType.Rotate, true)
            map.setGestureEnable(GestureType.Pan, true)
            map.setGestureEnable(GestureType.Tilt, true)
            // Records the zoom level at the start of a move. A pan gesture closes the prepay
            // detail so the map is not covered.
            map.setOnCameraMoveStartListener { _, gesture ->
                activity.lastStatusIndex = map.zoomLevel
                if (gesture == GestureType.Pan) {
                    activity.togglePrepayDetail()
                }
            }
            map.setOnCameraMoveEndListener { _, cameraPosition, _ ->
                activity.lastStatusIndex = cameraPosition.zoomLevel
                // 카메라 이동이 완료되었을 때 광고 POI 노출 여부 결정
                val adsPoi = activity.ridingViewModel.adsPoiLiveData.value ?: return@setOnCameraMoveEndListener

                // Example: a count of 0 with payment location OFFLINE goes on to the check, a
                // count of 0 with any other type stops here, and any count above 0 goes on.
                if (!(activity.adRetryCount > 0 || (activity.adRetryCount == 0 && activity.currentCall?.rideItem?.paymentLocationType == RideItem.PaymentLocationType.OFFLINE))) {
                    return@setOnCameraMoveEndListener
                }

                // The four corners of the visible viewport become map coordinates; the top two
                // move down by adRetryCount pixels.
                val mapViewport = map.viewport
                val latLng1 = map.fromScreenPoint(mapViewport.left, mapViewport.top + activity.adRetryCount)
                val latLng2 = map.fromScreenPoint(mapViewport.right, mapViewport.top + activity.adRetryCount)
                val latLng3 = map.fromScreenPoint(mapViewport.left, mapViewport.bottom)
                val latLng4 = map.fromScreenPoint(mapViewport.right, mapViewport.bottom)

                // Corners are listed top-right, top-left, bottom-left, bottom-right to form one
                // closed outline. They are converted to the Google Maps LatLng type because
                // PolyUtil.containsLocation takes that type, and true makes the edges geodesic.
                val contains = PolyUtil.containsLocation(
                    adsPoi.lat,
                    adsPoi.lng,
                    listOf(
                        latLng2,
                        latLng1,
                        latLng3,
                        latLng4,
                    ).map { com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude) },
                    true,
                )

                if (contains) {
                    // Logs the exposure only the first time the pin is found inside the viewport.
                    if (!activity.active) {
                        addNewTiaraEvent(
                            tiaraEventBuilder(
                                activity.screenName + "_핀배너노출",
                                section = activity.sectionName,
                            ),
                        )
                        activity.active = true
                    }
                }
            }
            map.setOnInfoWindowClickListener { _, infoWindow, _ ->

                val adPoiData = activity.ridingViewModel.adsPoiLiveData.value
                val url = adPoiData?.landingUrl

                // Only taps on the ad pin with a landing URL open a page. Other pins' clicks are
                // ignored.
                if (infoWindow == activity.infoWindow && url != null) {
                    addNewTiaraEvent(
                        tiaraEventBuilder(
                            activity.screenName + "_핀베너선택",
                            section = activity.sectionName,
                        ),
                    )
                    // Opens the URL with whatever app handles ACTION_VIEW for it.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.ridingViewModel.adsPoiLiveData.value?.landingUrl))
                    activity.startActivity(intent)
                }
            }
            // 지도 준비 후 대기 중인 광고 POI 요청
            if (adsFetchPending) {
                // The flag stays set while there is no current call, so the request can still run
                // on a later map start.
                currentCall?.let {
                    ridingViewModel.getAdsPoi(it.id)
                    adsFetchPending = false
                }
            }

            // Draws every pin now that the map exists, because earlier drawing attempts had no
            // map.
            refreshOverlays()
        }
        // Closes the detail panel and sets adVisible for updateCamera's taxi-and-destination fit,
        // then redraws the pins.
        viewBinding.taxiLocationImageview.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            togglePrepayDetail()
            adVisible = true
            refreshOverlays()
            addNewTiaraEvent(
                tiaraEventBuilder(
                    screenName + "_현위치",
                    section = sectionName,
                ),
            )
        }
    }

    private fun initAddMultiCall() {
        // Each tap reads the maximum call count before the event is logged, and the business-call
        // check follows from that count.
        viewBinding.addMultiCall.setThrottledOnClickListener {
            observeMaxCount()
            addNewTiaraEvent(
                tiaraEventBuilder(
                    screenName + "_멀티선택",
                    section = sectionName,
                ),
            )
        }
    }

    /**
     * Marks the ride item as biz when the call has a bizGroup, decides whether to show the riding
     * caution popup, and then shows the first toolbar item only for a biz group with a use reason.
     * initToolbar must inflate the menu first, or ridingMenu[0] throws.
     */
    private fun updateRidingMenu(call: TaxiCall) {
        call.rideItem.isBizItem = call.bizGroup != null

        run {
            if (call.rideItem.displayAttribute != null && call.rideItem.displayAttribute!!.noticeAvailable) {
                if (call.rideItem.isReservationItem()) {
                    // For reservation items the first operand is false, so this tests only whether
                    // the popup is enabled for this ride item and driver type. When it is not, the
                    // call is marked as shown and the run block ends.
                    if (!call.rideItem.isReservationItem() || !LocalUserPrefs.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")) {
                        LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
                        return@run
                    }
                }
                // For non-reservation items the popup is shown once per call id; any path that
                // skips it marks the call as shown.
                if (LocalUserPrefs.getRidingCautionNoticePopupShow(call.rideItem, call.driver?.driverItem?.driverType ?: "")) {
                    if (!LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)) {
                        showCautionDialog(call, this)
                    } else if (call.rideItem.isReservationItem() && LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)) {
                        showCautionDialog(call, this)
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
        val ridingMenu = viewBinding.toolbar.menu
        // Hidden unless the biz group has a non-empty use reason.
        ridingMenu[0].isVisible = call.bizGroup?.useReason?.isNotEmpty() == true
    }

    /**
     * Shown at most once per call id: the dismiss listener records the call, and the first check
     * returns once it is recorded. The fragment is created once per activity, and the isVisible ==
     * false check skips showing while it is already on screen.
     */
    private fun showCautionDialog(call: TaxiCall, activity: RidingActivity) {
        if (LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)) {
            return
        }

        if (activity.cautionDialog == null) {
            activity.cautionDialog = RidingCautionDialog.newInstance(
                call.rideItem,
            )
        }
        if (activity.cautionDialog?.isVisible == false) {
            activity.cautionDialog?.onDismissListener = {
                LocalUserPrefs.setShowRidingCautionNoticePopup(call.id)
            }

            activity.cautionDialog?.show(
                activity.supportFragmentManager,
                "TAG_RIDING_CAUTION_DIALOG",
            )
        }
    }

    private fun initKakaoPay() {
        // updateEstimatePriceView later reads readyToConnectAndUseKakaoPay.value and skips the
        // suggest-pay area while that value is null.
        ridingViewModel.initReadyToConnectAndUseKakaoPay()
    }
    internal var disposable: Disposable? = null
    internal var isInitialized = false
    /**
     * Extra report-menu entries after the fixed two. The emergency observer appends its title
     * while the list holds at most two items, so repeated emissions can add the same title up to
     * three times.
     */
    private var statuses: MutableList<String> = mutableListOf()

    private var isRefreshing = false
    internal var isReady = false

    private fun initObserver() {
        // Each observe(this@RidingActivity) delivers only while the activity is at least STARTED
        // and is removed on destroy, so these callbacks can touch views safely once the layout
        // exists.
        with(viewModel) {
            taxiCommissionItem.observe(this@RidingActivity) { multiPlatformCommissionItem ->
                multiPlatformCommissionItem?.let {
                    // Copies the commission item onto the ride item of the activity's own call.
                    this@RidingActivity.currentCall?.rideItem?.multiPlatformCommissionItem = it
                }
            }

            gotoTaxiHome.observe(this@RidingActivity) {
                // Pet rides go home with the pet category flag.
                goToTaxiHome(isPetTaxiCategory = isDefaultAdEnabled)
            }

            startActivityCommand.observe(this@RidingActivity) { intent ->
                startActivity(intent)
            }

            loadBannerCommand.observe(this@RidingActivity) {
                showLocalAd(it)
            }

            loadBannerNonGateException.observe(this@RidingActivity) {
                // Meaning showAd true, no biz board and the app meter allowed, so a meter call
                // that has not arrived switches the ad area to the meter.
                updateAdVisibility(true, false, true)
            }

            showProgressCommand.observe(this@RidingActivity) { isActive ->
                if (isActive) {
                    loadingDialog.showSafely()
                } else {
                    loadingDialog.dismissSafely()
                }
            }

            updateCouponViewCommand.observe(this@RidingActivity) {
                updateCouponArea(it)
            }

            onClickCouponChangeCommand.observe(this@RidingActivity) {
                showCouponDialog(it)
            }

            showChangeCouponErrorDialogCommand.observe(this@RidingActivity) {
                showCouponUnavailableDialog()
            }

            // Refreshes the price, app-meter and coupon panels; null calls are ignored.
            refreshUICommand.observe(this@RidingActivity) {
                updateCallInfo(it)
            }

            addPolyLineCommand.observe(this@RidingActivity) {
                redrawRoute(it)
            }

            updateTaxiMarkerCommand.observe(this@RidingActivity) {
                updateTaxiMarker()
            }

            setRemainingTimeCommand.observe(this@RidingActivity) {
                updateRemainingTime()
            }

            makeReassuringMessageCommand.observe(this@RidingActivity) {
                shareSafeMessage(it)
            }

            onGoingListSizeCommend.observe(this@RidingActivity) {
                checkBusinessCallReady(it)
            }

            emergencyLiveData.observe(this@RidingActivity) { taxiEmergency ->
                reportItemViewModel.items = taxiEmergency.types.toMutableList()
                // "SHOW" is matched case-insensitively.
                if ("SHOW".equals(taxiEmergency.visible, true)) {
                    if (statuses.size <= 2) {
                        statuses.add(taxiEmergency.title)
                    }
                }
            }

            emergencyReportDoneCommand.observe(this@RidingActivity) {
            }

            emergencyMessageLiveData.observe(this@RidingActivity) {
                showEmergencyMessage(it)
            }

            readyToConnectAndUseKakaoPay.observe(this@RidingActivity) {
            }

            createdIntent.observe(this@RidingActivity) {
                // A null intent launches nothing.
                it?.let { intentLauncher.launch(it) }
            }

            isKakaoPayConnected.observe(this@RidingActivity) {
                // After a successful connection, the registration prompt is replaced by the
                // registered area and the local ad moves down. Example: on a density of 2.0, the
                // 74 dp top margin becomes 148 px and the side margins 16 px.
                if (it) {
                    val tiaraEvent = tiaraEventBuilder(screenName + "_카드등록완료", section = "택시")
                    addNewTiaraEvent(tiaraEvent)
                    viewBinding.suggestPayDetailArea.isGone = true
                    viewBinding.suggestPayRegistArea.isGone = false

                    val lp = viewBinding.taxiRidingLocalAd.layoutParams as ConstraintLayout.LayoutParams
                    lp.setMargins(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74f, resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt(),
                        0
                    )
                    viewBinding.taxiRidingLocalAd.layoutParams = lp

                    toast(StringResources.taxi_pay_connect_success_message)
                }
            }

            payError.observe(this@RidingActivity) {
                // Only the missing-app error opens the update dialog; other payment errors are
                // dropped here.
                if (it is KakaoPayIntentGenerator.TalkNotInstalledException) {
                    dialog(UpdateDialogSetup(this@RidingActivity))
                }
            }

            promotionBannerTokenInfo.observe(this@RidingActivity) { promotionBannerTokenInfo ->
                with(promotionBannerTokenInfo) {
                    // Any failure while building or starting the target intent, such as no
                    // matching activity, is logged instead of crashing.
                    try {
                        startActivity(
                            first.generateTargetIntent(
                                this@RidingActivity,
                                second
                            )
                        )
                    } catch (e : Throwable) {
                        Timber.w(e)
                    }
                }
            }

            currentCall.observe(this@RidingActivity) {
                // Inside with(viewModel), currentCall on the left is the activity's property and
                // the observed one is the view model's LiveData; this keeps the activity's copy in
                // sync.
                this@RidingActivity.currentCall = it
            }

            changeCouponFinish.observe(this@RidingActivity) {
                // After a successful coupon change the call is fetched again, so the coupon panels
                // redraw through refreshUICommand.
                if (it) {
                    this@RidingActivity.currentCall?.let { call -> viewModel.getCallFromId(call.id) }
                }
            }

            adsPoiLiveData.observe(this@RidingActivity) {
                // Success draws the ad pin and the trip pins; failure below draws the trip pins
                // alone, so the route is shown either way.
                showAdsPoi(it)
            }

            adsPoiFail.observe(this@RidingActivity) {
                addWaypointMarkers()
            }

        }

    }

    private fun showGuideTooltip() {
        // Once the user closes the guide tooltip, the stored state keeps it hidden for later
        // rides.
        if (TooltipCloseStore.toolTipCloseState) {
            viewBinding.stubRidingGuidehomeTooltip.root.isGone = true
        } else {
            viewBinding.stubRidingGuidehomeTooltip.root.apply {
                setThrottledOnClickListener {
                    TooltipCloseStore.setTooltipCloseState(true)
                    viewBinding.stubRidingGuidehomeTooltip.root.isGone = true
                }

                visibility = View.VISIBLE
            }
        }
        // Follows the stored flag, which showSafetyMessageDialog and onDestroy turn off.
        viewBinding.reasurringMessageTooltipLayout.isVisible = TooltipShowStore.isShowTooltip
    }
    private lateinit var viewModelLazy: Lazy<RidingViewModel>
    /**
     * Set once the local ad is shown. It adds 72 + 10 dp to the map's top padding in updateCamera
     * and lets the app-meter arrow open its panels without the slide animation.
     */
    internal var bannerVisible: Boolean = false

    // Fills the riding screen from the call: fare and car info, the prepay, suggest-pay,
    // coupon and app-meter panels, and the click handlers that open and close them.
    private fun updateEstimatePriceView(call: TaxiCall) {
        viewModel.updateEstimatedTimeView(call)
        // A missing multiplier counts as 1.0, which setAppMeterSurge leaves without any surge
        // text.
        val surge = call.paymentMethod?.surge_multiplier ?: 1.0
        setAppMeterSurge(surge)
        call.meter?.let { meter ->
            viewBinding.appMeterPriceTextview.text = StringResources.taxi_history_paid_won.format(this,
                "total_amount" to meter.fare.formatMoney()).trim()
            val isNight = meter.extraTypes?.contains("NIGHT") == true
            val isBoundary = meter.extraTypes?.contains("BOUNDARY") == true
            // The boundary flag goes into the isMoveArrow parameter and the surge into price.
            updateAppMeterInfo(isNight, isBoundary, surge)
        }

        // Three layouts: a biz call without a meter shows a plain prepay bar; a non-prepay call
        // without a meter, or any robot call, gets the suggest-pay path; everything else gets the
        // prepay or app-meter panel.
        if (call.isBizCall() && !hasLocalAdSlot) {
            viewBinding.run {
                prepayArea.visibility = View.VISIBLE
                prepayInfoArea.visibility = View.GONE
                prepayArrow.visibility = View.GONE
            }
        }
        else if (!bookingMode && !hasLocalAdSlot || call.isRobotCall()) {
            // The branch condition groups as (!bookingMode && !hasLocalAdSlot) || robot call, so
            // robot calls take it even in booking mode or with a meter.
            val readyToConnect = viewModel.readyToConnectAndUseKakaoPay.value
            // Suggest-pay appears only once readiness is known and the ride type is NORMAL, or
            // BLUE without a meter.
            if (readyToConnect != null && (currentCall?.rideItem?.rideItemType == "NORMAL" ||
                            (currentCall?.rideItem?.rideItemType == "BLUE" && !hasLocalAdSlot))) {
                if (readyToConnect) {
                    isDriverCallable = true
                    addNewTiaraEvent(tiaraEventBuilder(
                        screenName = "${screenName}_카드등록영역노출", type = "택시"))
                    viewBinding.suggestPayArea.visibility = View.VISIBLE
                    viewBinding.suggestPayDetailArea.visibility = View.VISIBLE
                    viewBinding.suggestPayRegist.isActivated = true
                    viewBinding.suggestPayRegist.setThrottledOnClickListener {
                        addNewTiaraEvent(tiaraEventBuilder(
                            screenName = "${screenName}_카드등록영역선택", type = "택시"))
                        viewModel.createKakaoPayIntent()
                    }
                    viewBinding.suggestPayArrowArea.setThrottledOnClickListener {
                        // Opens the registration details when the sub-area is GONE, sliding it
                        // down by its y plus height and enlarging the title from 14 to 16; the
                        // else branch reverses this and logs the close event.
                        if (viewBinding.suggestPayDetailSubArea.visibility == View.GONE) {
                            AnimatorSet().apply {
                                playTogether(
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.suggestPayDetailSubArea,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                                                        viewBinding.suggestPayDetailSubArea.y + viewBinding.suggestPayDetailSubArea.height)).apply {
                                            duration = 200L
                                            addListener(SuggestPaySubAreaShowListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayTitle, "textSize", 14f, 16f).apply {
                                            duration = 200L
                                            addListener(SuggestPayTitleBigListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayArrow, View.ROTATION, 0f, -180f).apply {
                                            duration = 200L
                                            addListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                }
                                            })
                                        }
                                )
                                start()
                            }
                        }
                        else {
                            addNewTiaraEvent(tiaraEventBuilder(
                                screenName = "${screenName}_카드등록영역닫기", type = "택시"))
                            AnimatorSet().apply {
                                playTogether(
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.suggestPayDetailSubArea,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(viewBinding.suggestPayDetailSubArea.y +
                                                        viewBinding.suggestPayDetailSubArea.height))).apply {
                                            duration = 200L
                                            addListener(SuggestPaySubAreaHideListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayTitle, "textSize", 16f, 14f).apply {
                                            duration = 200L
                                            addListener(SuggestPayTitleSmallListener(this@RidingActivity))
                                        },
                                        ObjectAnimator.ofFloat(viewBinding.suggestPayArrow, View.ROTATION, 0f, 180f).apply {
                                            duration = 200L
                                            addListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                }
                                            })
                                        }
                                )
                                start()
                            }
                        }
                    }
                }
            }

            // Robot calls show help and hide the reassuring-message button and its tooltip.
            if (call.isRobotCall()) {
                viewBinding.help.visibility = View.VISIBLE
                viewBinding.reasurringMessage.visibility = View.GONE
                viewBinding.reasurringMessageTooltipLayout.visibility = View.GONE
            }

            // Stays visible once isDriverCallable has been set by the suggest-pay path.
            viewBinding.prepayArea.visibility = if (isDriverCallable) View.VISIBLE else View.GONE
            viewBinding.prepayInfoLine.visibility = View.GONE
            viewBinding.appMeterArea.visibility = View.GONE

            viewBinding.prepayInfoArea.visibility = View.GONE
            viewBinding.prepayDetailInfoArea.visibility = View.GONE
            // The ad area stays visible when the biz board is shown or the local ad image has
            // loaded.
            viewBinding.ridingAdArea.visibility =
                if (viewBinding.taxiRidingBizBoardAd.visibility == View.VISIBLE || adLoaded) View.VISIBLE else View.GONE
        }
        else {
            viewBinding.prepayArea.visibility = View.VISIBLE

            // Without a meter and before arrival the prepay info bar shows and the arrow opens or
            // closes its detail.
            if (!hasLocalAdSlot && !arrived) {
                viewBinding.prepayInfoArea.visibility = View.VISIBLE
                viewBinding.prepayArrowArea.setThrottledOnClickListener {
                    if (viewBinding.prepayDetailInfoArea.visibility == View.GONE) {
                        viewBinding.prepayArrow.setImageResource(DrawableResources.ic_arrow_up)
                        // When initialised, the area is shown at once and
                        // PrepayDetailAnimationListener runs on the next global layout, once the
                        // area has been measured. Otherwise the detail slides in over 200 ms and
                        // becomes visible when the animation starts.
                        if (isInitialized) {
                            viewBinding.prepayDetailInfoArea.visibility = View.VISIBLE
                            viewBinding.couponDescriptionTextview.requestFocus()
                            viewBinding.couponChangeTextview.requestFocus()
                            viewBinding.prepayDetailInfoArea.viewTreeObserver.addOnGlobalLayoutListener(PrepayDetailAnimationListener(this@RidingActivity))
                        }
                        else {
                            AnimatorSet().apply {
                                playTogether(
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.ridingAdArea,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)).apply {
                                            duration = 200L
                                        },
                                        ObjectAnimator.ofPropertyValuesHolder(viewBinding.prepayDetailInfoAreaChild,
                                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                                                        viewBinding.prepayDetailInfoAreaChild.y + viewBinding.prepayDetailInfoAreaChild.height)).apply {
                                            duration = 200L
                                            addListener(object : AnimatorListenerAdapter() {
                                                override fun onAnimationStart(animation: Animator) {
                                                    viewBinding.prepayDetailInfoArea.visibility = View.VISIBLE
                                                    viewBinding.couponDescriptionTextview.requestFocus()
                                                    viewBinding.couponChangeTextview.requestFocus()
                                                }
                                            })
                                        }
                                )
                                start()
                            }
                        }
                    }
                    else {
                        // The detail is already open, so the arrow closes it.
                        expandPrepayInfo()
                    }
                }
            }
            else {
                // Meter calls show the app meter and hide the prepay arrow; after arrival the
                // meter and prepay info give way to the reservation layout.
                viewBinding.appMeterArea.visibility = View.VISIBLE
                viewBinding.appMeter.visibility = View.VISIBLE
                viewBinding.appMeterLine.visibility = View.GONE
                viewBinding.prepayArrowArea.visibility = View.GONE

                if (arrived) {
                    viewBinding.help.visibility = View.GONE
                }
                if (arrived) {
                    viewBinding.run {
                        appMeter.visibility = View.GONE
                        appMeterRunningTextview.visibility = View.GONE
                        prepayInfoArea.visibility = View.GONE
                        appMeterReservationLayout.visibility = View.VISIBLE
                    }
                }

                // A business reservation is a BUSINESS-type ride item with demand type RESERVATION
                // or TIME_PLAN.
                val isBizReservation = call.rideItem.zenriRaType == RideItem.ZenriRaType.BUSINESS &&
                        (call.rideItem.demandType == "RESERVATION" || call.rideItem.demandType == "TIME_PLAN")
                // The arrow shows only for prepay calls that are neither biz calls nor business
                // reservations. The listener below is still bound, but the area is hidden.
                if (!bookingMode || call.isBizCall() || isBizReservation) {
                    viewBinding.appMeterArrowArea.visibility = View.GONE
                }

                viewBinding.run {
                    appMeterArrowArea.setThrottledOnClickListener {
                        if (!appMeterExpanded) {
                            appMeterExpanded = true
                            ObjectAnimator.ofFloat(viewBinding.appMeterArrow, View.ROTATION, 0f, 180f).apply {
                                duration = 200L
                                start()
                            }

                            viewBinding.appMeterArrow.setImageResource(DrawableResources.ic_arrow_down)
                            appMeterLine.visibility = View.VISIBLE

                            // With the banner shown, the panels appear at once and
                            // PrepayAnimationListener runs after layout; otherwise the ad area
                            // resets and both children slide in, with the info bar kept hidden
                            // after arrival.
                            if (bannerVisible) {
                                if (!arrived) {
                                    prepayInfoArea.visibility = View.VISIBLE
                                }
                                prepayDetailInfoArea.visibility = View.VISIBLE
                                couponDescriptionTextview.requestFocus()
                                couponChangeTextview.requestFocus()
                                prepayDetailInfoArea.viewTreeObserver.addOnGlobalLayoutListener(PrepayAnimationListener(this@RidingActivity))
                            }
                            else {
                                AnimatorSet().apply {
                                    playTogether(
                                            ObjectAnimator.ofPropertyValuesHolder(viewBinding.ridingAdArea,
                                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)).apply {
                                                duration = 200L
                                            },
                                            ObjectAnimator.ofPropertyValuesHolder(prepayInfoAreaChild,
                                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, prepayInfoAreaChild.y + prepayInfoAreaChild.height)).apply {
                                                duration = 200L
                                                addListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationStart(animation: Animator) {
                                                        if (!arrived) {
                                                            prepayInfoArea.visibility = View.VISIBLE
                                                        }
                                                    }
                                                })
                                            },
                                            ObjectAnimator.ofPropertyValuesHolder(viewBinding.prepayDetailInfoAreaChild,
                                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, viewBinding.prepayDetailInfoAreaChild.y + viewBinding.prepayDetailInfoAreaChild.height)).apply {
                                                duration = 300L
                                                addListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationStart(animation: Animator) {
                                                        viewBinding.prepayDetailInfoArea.visibility = View.VISIBLE
                                                        viewBinding.couponDescriptionTextview.requestFocus()
                                                        viewBinding.couponChangeTextview.requestFocus()
                                                    }
                                                })
                                            }
                                    )
                                    start()
                                }
                            }
                        }
                        else {
                            // A second tap closes both panels.
                            appMeterExpanded = false
                            collapsePrepayInfo()
                        }
                    }
                }
            }
        }

        call.taxi?.let {
            // The car type is left empty, so trim removes the leftover spacing around the number.
            it.number?.let { carNumber ->
                viewBinding.carNumberTextview.text = StringResources.taxi_riding_info.format(this,
                    "car_type" to "",
                    "car_number" to carNumber
                ).toString().trim()
            }
        }

        Timber.i("%s%s",
            "start : ${call.driving?.pickUp?.createdAt}, drop : ", call.driving?.dropOff?.createdAt)

        if (bookingMode) {
            // Robot calls hide the card and lock coupon changes; other prepay calls show the card
            // name and the order's first coupon, or "no use".
            if (currentCall?.isRobotCall() == true) {
                viewBinding.prepayCardArea.visibility = View.GONE
                viewBinding.couponDescriptionTextview.disable()
                viewBinding.couponChangeTextview.disable()
                viewBinding.couponDescriptionTextview.text = getString(StringResources.base_coupon_no_use_message)
            }
            else {
                viewBinding.run {
                    prepayCardAreaName.text = currentCall?.order?.payments?.firstOrNull()?.method?.name
                    couponDescriptionTextview.text = call.order?.coupons?.firstOrNull()?.couponName ?: getString(StringResources.base_coupon_no_use)
                }
            }
        }

        val isBiz = currentCall?.isBizCall() == true
        val lp = viewBinding.mapview.layoutParams as ConstraintLayout.LayoutParams
        // Prepay and biz calls push the map down 44 dp, below the extra header; other calls keep
        // it at the top.
        lp.setMargins(0, (if (bookingMode || isBiz) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics)
                else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.displayMetrics)).toInt(), 0, 0)
        viewBinding.mapview.layoutParams = lp

        // The point area appears only when the first payment flags point use.
        viewBinding.tpointArea.visibility = if (call.order?.payments?.firstOrNull()?.tpointUseFlag == true) View.VISIBLE else View.GONE

        if (isDefaultAdEnabled) {
            viewBinding.addMultiCallButton.text = getString(StringResources.taxi_pet_multicall_title)
        }
    }

    /**
     * Only pet rides count as default-ad rides here.
     */
    val isDefaultAdEnabled: Boolean
        get() = isPetRide

    /**
     * Once the user has ticked do-not-show-again, the driver is called directly. Otherwise the
     * warning comes first, and since there is no negative button, leaving the dialog by cancelling
     * places no call.
     */
    private fun showRestrictionDialog() {
        if (!DialogPreferences.isShowDialog) {
            callDriver()
            return
        }

        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringResources.taxi_waiting_restiction_call_number_popup_title)
            message(StringResources.taxi_waiting_restiction_call_number_popup_message)
            customView(LayoutResources.include_do_not_show_again)
            positiveButton {
                onClick {
                    // A failed lookup leaves the flag true, so the warning keeps showing.
                    DialogPreferences.isShowDialog = (this as? Dialog)?.findViewById<CheckBox>(R.id.cb_do_not_show_again)?.isChecked != true
                    callDriver()
                }
            }
        }.showSafely()
    }

    /**
     * block may rewrite the payment info inside the coroutine before the dialog opens; by default
     * it passes it through. A repeated tap opens nothing.
     */
    private fun showCouponDialog(call: TaxiCall, block: suspend (PaymentInfo) -> PaymentInfo = { it }) {
        if (checkDoubleTab()) return

        lifecycleScope.launch {
            val tag = RidingChooseCouponDialogFragment()
            tag.show(
                supportFragmentManager,
                call.rideItem.getAmount().toLong(),
                block(viewModel.getPaymentInfo(call)),
                viewModel.getPaymentSetupConfig(call)
            )
        }
    }

    /**
     * Builds the shared text from the trip ends, the car model and number, the pickup time and,
     * when an estimate exists, the expected and reference times. An empty url sends the plain
     * template with a no-location note; otherwise the location template is sent with the token
     * from the url.
     */
    private fun shareSafeMessage(url: String) {
        val durationTime = StringResources.taxi_riding_safe_message.format(this, "origin" to currentCall?.origin?.name.orEmpty(), "destination" to currentCall?.destination?.name.orEmpty())
        val taxiInfo = "${getString(StringResources.taxi_riding_safe_message_label_vehicle)} : ${currentCall?.taxi?.model.orEmpty()}, ${currentCall?.taxi?.number.orEmpty()}"
        val departure = "${getString(StringResources.taxi_riding_safe_message_labe_departure_time)} : ${currentCall?.driving?.getFormattedPickUpTime(this).orEmpty()}"

        // estimatedTime counts seconds (× 1000 to millis). Example: 600 at 14:05 gives an expected
        // time of 14:15 with a 14:05 reference. A negative estimate leaves both lines empty.
        val (expectedTime, expectedTimeDefaultReferMessage) = if (viewModel.estimatedTime >= 0) {
            val timeInMillis = Calendar.getInstance().timeInMillis
            val expectedTime = StringResources.taxi_riding_safe_message_estimated_time.format(this,
                "hour" to (timeInMillis + viewModel.estimatedTime * 1000).format("HH"),
                "minute" to (timeInMillis + viewModel.estimatedTime * 1000).format("mm"))
            val standardTime = StringResources.taxi_riding_safe_message_estimated_time_criteria.format(this,
                "hour" to (timeInMillis).format("HH"),
                "minute" to (timeInMillis).format("mm"))

            val defaultMessage = "\n($standardTime)"
            expectedTime.toString() to defaultMessage
        } else {
            "" to ""
        }

        var template = "$durationTime\n\n$taxiInfo\n$departure\n\n$expectedTime$expectedTimeDefaultReferMessage"
        if (url.isEmpty()) {
            template += "\n\n${getString(StringResources.taxi_riding_safe_message_cannot_sahre_current_location)}"
            CustomMessageSender.sendCustomMessage(this, RideTimeLimits.SAFE_MESSAGE_TEMPLATE_ID, template, getString(StringResources.taxi_riding_safe_message_app_btn))
        } else {
            // allowUnregisteredParamaters keeps query parameters that were not registered, so
            // "token" survives parsing.
            val uri = UrlQuerySanitizer().apply { allowUnregisteredParamaters = true }.apply { parseUrl(url) }
            // A url without a token gives null, which toString turns into the text "null".
            val token: String? = uri.getValue("token")
            CustomMessageSender.sendCustomMessage(this, RideTimeLimits.SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID, template, getString(StringResources.taxi_riding_safe_message_app_btn),
                mapOf("share_location_button_text" to getString(StringResources.taxi_riding_safe_message_share_current_location), "token" to token.toString()))
        }

    }

    fun updateAppMeterInfo(isNightCharging: Boolean, isMoveArrow: Boolean, price: Double) {

        // Night and boundary together, night alone or boundary alone each show their surcharge
        // line. The last case changes only the running text and leaves the info line as
        // setAppMeterSurge set it.
        if (isNightCharging && isMoveArrow) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterInfoTextview.text = getString(StringResources.taxi_riding_appmeter_night_area_surcharge)
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_appmeter_inservice)
        } else if (isNightCharging) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterInfoTextview.text = getString(StringResources.taxi_riding_appmeter_night_surcharge)
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_appmeter_charging)
        } else if (isMoveArrow) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterInfoTextview.text = getString(StringResources.taxi_riding_appmeter_area_surcharge)
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_appmeter_inservice)
        } else {
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_vent_appmeter_running)
        }
    }

    private fun showLocalAd(localAd: Promotion) {
        Timber.w("isDestroyedCompat() : $isDestroyed")
        if (!isDestroyed) {
            // INVISIBLE keeps the layout space while the image loads; success makes it VISIBLE
            // again.
            viewBinding.taxiRidingLocalAd.visibility = View.INVISIBLE
            picasso.load(localAd.imageUrl)
                .into(viewBinding.taxiRidingLocalAd.getImageView(), object : Callback.EmptyCallback() {
                    override fun onSuccess() {
                        super.onSuccess()
                        Timber.w("onSuccess()")

                        // adLoaded is set before applyLocalAdState, which becomes
                        // updateAdVisibility(true, false, false), so the local ad appears.
                        adLoaded = true
                        applyLocalAdState(true, false)

                        try {
                            // A missing colour falls back to white. A colour string
                            // Color.parseColor cannot read throws, and the catch falls back to
                            // white too.
                            val bgColor = localAd.bgColor ?: "#FFFFFF"
                            viewBinding.taxiRidingLocalAd.setCardBackgroundColor(
                                Color.parseColor(bgColor)
                            )
                        } catch (e: Exception) {
                            viewBinding.taxiRidingLocalAd.setCardBackgroundColor(
                                Color.parseColor("#FFFFFF")
                            )
                        }
                        viewBinding.taxiRidingLocalAd.visibility = View.VISIBLE
                        viewBinding.taxiRidingLocalAd.startShowImageAnimation()
                        // Marks the banner as shown, which updateCamera counts as extra top
                        // padding.
                        onLocalAdShown()
                    }

                    override fun onError(e: Exception?) {
                        super.onError(e)
                        Timber.w(e, "onError()")
                        // Becomes updateAdVisibility(false, false, true): an unarrived meter call
                        // shows the app meter, other calls hide the ad area.
                        applyLocalAdState(false, false)
                    }
                })
            // The exposure event is logged when the load starts, not when it succeeds.
            addNewTiaraEvent(tiaraEventBuilder(page = screenName + "_배너노출", customProps = mapOf("id" to localAd.id), section = sectionName))
        }
        // The click listener is bound even when the activity is already destroyed; a tap asks the
        // view model for a token and opens the external page.
        viewBinding.taxiRidingLocalAd.setThrottledOnClickListener {
            viewModel.getTokenAndGoToExternalWeb(localAd)
            addNewTiaraEvent(tiaraEventBuilder(page = screenName + "_배너선택", customProps = mapOf("id" to localAd.id), section = sectionName))
        }
    }

    private fun showBizBoardAd() {

        // Three callbacks follow: loaded, error code and click.
        locationProvider.loadFenvoVoMediaView(
            1,
            viewBinding.taxiRidingBizBoardAd,
            {
                addNewTiaraEvent(tiaraEventBuilder(page = screenName + "_비즈보드배너노출", section = "택시"))
                val action: () -> Unit = {
                    viewBinding.taxiRidingBizBoardAd.visibility = View.VISIBLE
                }

                // Run directly when the ad area is already shown, otherwise reveal it first
                if (viewBinding.ridingAdArea.visibility == View.VISIBLE) {
                    action.invoke()
                } else {
                    runWithTransition(viewBinding.ridingAdArea, action)
                }
            },
            { errorCode ->
                onFenvoVoLoadError(errorCode)
            },
            {
                addNewTiaraEvent(tiaraEventBuilder(page = screenName + "_비즈보드배너선택", section = "택시"))
            }
        )
    }

    private fun onFenvoVoLoadError(errorCode: Int) {
        // Errors arriving after destroy are ignored, so destroyed views are not touched.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        Timber.w("[Taxi] Riding fenvovo load Error code : $errorCode")
        // Falls back to the no-ad state: an unarrived meter call shows the app meter, other calls
        // hide the area.
        applyLocalAdState(false, false)
    }

    /**
     * Last top padding applied to the map by updateCamera.
     */
    private var mapPaddingTop = 0

    /**
     * Read by updateCamera: a reservation without a meter, or a biz call, gets the 44 dp header
     * padding.
     */
    internal var isReservation = false

    private val screenNameLazy: Lazy<String> = lazy { pageName }

    /**
     * The info line and spacer start hidden. Above 1 shows the surge text in the b2 colour,
     * between 0 and 1 a discount in p2, and exactly 1, 0 or negative values leave them hidden.
     * Example: 0.8 gives 1 − 0.8 as a float times 100, truncated to 20; 1.5 shows "1.5".
     */
    fun setAppMeterSurge(appMeterSurge: Double) {
        viewBinding.appMeterInfoTextview.visibility = View.GONE
        viewBinding.appMeterReservationSpace.visibility = View.GONE
        
        if (appMeterSurge > 1) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            // The spacer appears only for prepay calls.
            viewBinding.appMeterReservationSpace.visibility = if (bookingMode) View.VISIBLE else View.GONE
            viewBinding.appMeterInfoTextview.setTextColor(ContextCompat.getColor(this, ColorResources.b2))

            val format = if (bookingMode) {
                StringResources.base_peak_format.format(this, "peak" to appMeterSurge.toString())
            } else {
                StringResources.taxi_riding_venti_appmeter_surge.format(this,
                    "multiple" to appMeterSurge.toString())
            }
            viewBinding.appMeterInfoTextview.text = format
            
        } else if (appMeterSurge > 0 && appMeterSurge < 1) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterReservationSpace.visibility = if (bookingMode) View.VISIBLE else View.GONE
            viewBinding.appMeterInfoTextview.setTextColor(ContextCompat.getColor(this, ColorResources.p2))
            
            val discount = ((1 - appMeterSurge).toFloat() * 100).toInt()
            viewBinding.appMeterInfoTextview.text =
                StringResources.taxi_riding_venti_appmeter_discount.format(this,
                    "rate" to discount,
                )
        }
    }

    /**
     * Loads the marker image resized to 48 × 60 dp. Success draws the ad pin; a null bitmap or a
     * failure draws only the trip pins, so the trip is drawn in every case. Nothing is loaded
     * after destroy.
     */
    private fun loadAdPoiMarker(
        adsPoiData: AdsPoiData,
    ) {
        if (isDestroyed) return

        Picasso.get().load(adsPoiData.markerImageUrl)
                .resize(
                        dpToPx(48),
                        dpToPx(60)
                )
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        if (bitmap != null) {
                            addAdPoiMarker(bitmap, adsPoiData)
                        } else {
                            addWaypointMarkers()
                        }
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        addWaypointMarkers()
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                })
    }

    override val screenName: String
        get() = screenNameLazy.value

    /**
     * One label for PET rides and another for all other calls, read from the current call on each
     * access.
     */
    override val sectionName: String
        get() = if (currentCall?.rideItem?.rideItemType == "PET") "\uD3AB" else "\uD0DD\uC2DC"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Needs isMapReady and both end pins. It resets tilt and rotation, sets the map's top padding
     * for the header and banner, and then either fits the taxi, stops and destination once after
     * the location button, or fits origin and destination when they differ.
     */
    fun updateCamera() {
        if (!isMapReady) return
        if (originMarker == null || destinationMarker == null) return

        val currentCall = currentCall
        val isGongnal = currentCall?.isBizCall() ?: false

        // 카메라 원위치
        kakaoMap?.apply {
            // Keeps the current target and zoom and zeroes only rotation and tilt.
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(cameraPosition)
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build())
            moveCamera(cameraUpdate)
        }

        val baseMapPadding = 0

        // Example at density 3: a non-reservation, non-biz meter call gives 72 dp = 216 px, and a
        // shown banner adds 216 + 30, for 462 px. A reservation without a meter, or a biz call,
        // starts from 44 dp = 132 px instead.
        val mapHeaderPadding = when {
            (!isReservation || hasLocalAdSlot) && !isGongnal -> {
                if (hasLocalAdSlot)
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            72f,
                            resources.displayMetrics)
                            .toInt()
                else 0
            }
            else -> {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics)
                        .toInt()
            }

        } + if (bannerVisible) (
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt() +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()) else 0

        // 맵 모듈 전체 상단 패딩
        mapPaddingTop = baseMapPadding + mapHeaderPadding
        kakaoMap?.apply {
            setPadding(0, mapPaddingTop, 0, 0)
        }

        // Tilt and rotation are reset again as separate updates after the padding change.
        kakaoMap?.moveCamera(CameraUpdateFactory.tiltTo(0.0))  //맵틸트 제거
        kakaoMap?.moveCamera(CameraUpdateFactory.rotateTo(0.0)) //맵회전 제거

        // 맵 모듈 전체 상단 패딩
        mapPaddingTop =
                baseMapPadding +
                when {
                    (!isReservation || hasLocalAdSlot) && !isGongnal -> {
                        if (hasLocalAdSlot)
                                TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                72f,
                                resources.displayMetrics)
                                .toInt()
                        else 0
                    }
                    else -> {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics).toInt()
                    }
                } + if (bannerVisible) (
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, resources.displayMetrics).toInt() +
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()) else 0
        
        // The padding is recomputed from the same inputs and re-applied after the resets, so the
        // value matches the first one.
        kakaoMap?.apply {
            setPadding(0, mapPaddingTop, 0, 0)
        }

        // Runs only when the taxi position is known; otherwise the flag is still cleared below.
        if (adVisible) {
            kakaoMap?.takeIf {
                viewModel.taxiPosition != null
            }?.apply {
                // Step down from the maximum zoom level while canShowMapPoints still returns true
                var zoomLevel = maxZoomLevel
                // The range is fixed at the start. Example: max 20, true at 20 and 19, false at 18
                // leaves 18, and a shown banner makes it 19. True at every level ends at 0, and
                // the fit then uses lastStatusIndex.
                for (i in zoomLevel downTo 1) {
                    if (canShowMapPoints(
                            zoomLevel,
                            *listOf(
                                    viewModel.taxiPosition,
                                    LatLng.from(
                                    currentCall?.destination?.latitude ?: 0.0,
                                        currentCall?.destination?.longitude ?: 0.0))
                                .toTypedArray()))
                        zoomLevel--
                    else {
                        if (bannerVisible) zoomLevel++
                        break
                    }
                }

                // Stops with missing coordinates go in at 0.0, and null pin positions are passed
                // through as they are.
                val markers = mutableListOf<LatLng?>()
                currentCall?.reservation?.routes?.let {
                    it.forEach { route ->
                        markers.add(
                            LatLng.from(
                            route.lat ?: 0.0,
                                route.lng ?: 0.0))
                    }
                }
                markers.add(destinationMarker?.position)
                markers.add(viewModel.taxiMarker?.position)

                // Fits with 100 dp padding and the zoom level found above, animated over 200 ms.
                moveCamera(
                    CameraUpdateFactory.fitMapPoints(
                        markers.toTypedArray(),
                        this@RidingActivity.dpToPx(100),
                        if (zoomLevel > 0) zoomLevel else lastStatusIndex),
                    CameraAnimation.from(200))
            }

            // The fit runs once per location-button tap.
            adVisible = false
        } else if (originMarker?.position?.latitude != destinationMarker?.position?.latitude ||
            originMarker?.position?.longitude != destinationMarker?.position?.longitude) {
            // Identical origin and destination are left as they are, because fitting one point
            // twice has no area.
            kakaoMap?.moveCamera(
                CameraUpdateFactory.fitMapPoints(
                    arrayOf(originMarker?.position, destinationMarker?.position),
                    200))
        }

        // Reveals a hidden map view after 100 ms so the camera move applies first.
        if (viewBinding.mapview.visibility == View.INVISIBLE) {
            Handler(Looper.getMainLooper())
                .postDelayed({ viewBinding.mapview.visibility = View.VISIBLE }, 100L)
        }
    }

    @SuppressLint("CheckResult")
    fun initToolbar(call: TaxiCall) {
        val navigationObservable = viewBinding.toolbar.navigationClicks()
        navigationObservable.subscribe { Navigation.finishVertical(this) }

        viewBinding.toolbar.inflateMenu(MenuResources.taxi_menu_riding)
        viewBinding.toolbar.setOnMenuItemClickListener {
            handleMenuItem(this, call, it)
        }
    }

    private fun sendSms(message: String) {
        // ACTION_VIEW with an sms: URI lets the messaging app fill in the recipient, and sms_body
        // fills in the text.
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:112")).apply {
            putExtra("sms_body", message)
        }
        startActivity(smsIntent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Navigation.finishVertical(this)
    }

    /**
     * Cleared in onPause.
     */
    private var isRidingActivityActive: Boolean = false

    @JvmField
    var isBookingMode = false

    /**
     * The two fixed report entries added in onCreate. Their positions 0 and 1 map to the driver
     * and incorrect-info dialogs.
     */
    private var statusForReportDialog: MutableList<String> = mutableListOf()
    /**
     * Titles for the incorrect-info rows, loaded from a string array in onCreate.
     */
    private var statusForContinueRidingDialog: List<String> = emptyList()

    /**
     * Every analytics event here goes through the plugin's analytics logger.
     */
    internal fun addNewTiaraEvent(event: AnalyticsEvent) = TaxiPlugin.analytics.logTiara(event)

    /** The page event of this screen: [page] (or [screenName]) in [section] (or [type]). */
    private fun tiaraEventBuilder(
        page: String? = null,
        customProps: Map<String, Any> = mapOf(),
        section: String? = null,
        screenName: String? = null,
        type: String? = null,
    ): TiaraEvent = TiaraEvent(page = page ?: screenName, customProps = customProps, sectionName = section ?: type)

    /** The map is ready once startAndAwait has handed it over. */
    private fun checkMapReady(): Boolean = kakaoMap != null

    /** Draws the call's markers again on the current map: waypoints, origin, destination, taxi. */
    private fun refreshOverlays() {
        // Without a map nothing is removed or drawn.
        if (!checkMapReady()) return
        originMarker?.remove()
        destinationMarker?.remove()
        // The list is cleared only when addWaypointMarkers rebuilds stops, which happens in its
        // routes branch.
        waypointMarkers.forEach { it?.remove() }
        addWaypointMarkers()
    }

    private fun showTimePlanDialog() {
        standardDialog {
            // Opened by the reservation help button.
            message(R.string.taxi_reservation_add_fare_description)
        }.showSafely()
    }

    private fun handleCouponClick(call: TaxiCall) {
        showCouponDialog(call)
    }

    /** Refreshes the riding panels from the call the view model holds. */
    private fun updateCallInfo(call: TaxiCall?) {
        // A null call from refreshUICommand changes nothing.
        call ?: return
        updateEstimatePriceView(call)
        updateCouponArea(call)
    }

    private fun showEmergencyMessage(message: String) {
        standardDialog {
            message(message)
        }.showSafely()
    }

    private fun showAdsPoi(adsPoiData: AdsPoiData) {
        loadAdPoiMarker(adsPoiData)
    }

    /** Shows the local ad area when an ad [loaded], or the biz board when [showBizBoard]. */
    private fun applyLocalAdState(loaded: Boolean, showBizBoard: Boolean) {
        // Examples: (true, false) becomes (true, false, false) and shows the loaded local ad;
        // (false, false) becomes (false, false, true), which shows the app meter on an unarrived
        // meter call.
        updateAdVisibility(loaded || showBizBoard, showBizBoard, !loaded)
    }

    /** Whether the ride runs on the app meter: the call carries a meter. */
    internal val isUseAppMeterCall: Boolean
        get() = currentCall?.meter != null

    /** How long a pushed notice stays on screen before it hides itself. */
    internal val pollIntervalMillis: Long = TimeUnit.SECONDS.toMillis(10)

    /** Shows the ad area again, with whichever ad has loaded. */
    internal fun showAd() {
        // Keeps the biz board in whatever state it is, and never passes showAppMeter, so the app
        // meter is not shown from here.
        updateAdVisibility(true, viewBinding.taxiRidingBizBoardAd.isVisible)
    }

    /** The map's zoom level, kept as the camera moves. */
    internal var zoomLevel: Int = 0

    /** Set once the user has dragged the map by hand. */
    internal var isMapDragged = false

    internal fun onMapDragged() {
        // Never cleared here, so the flag stays set once the user has dragged the map.
        isMapDragged = true
    }

    /** Fetches the call again and, when [withRoute], its route and commission too. */
    internal fun refresh(withCall: Boolean, withRoute: Boolean) {
        // withRoute goes through refreshCallInfo, which also requests the ad POI again and redraws
        // the surge and meter texts. Nothing runs without a current call.
        val call = currentCall ?: return
        if (withCall) viewModel.getCallFromId(call.id)
        if (withRoute) refreshCallInfo()
    }

    /** The adapter of the wrong-information report list. */
    internal fun reportAdapter() = incorrectInfoAdapter

    private fun onLocalAdShown() {
        // Read by updateCamera for extra padding and by the app-meter arrow to skip the slide
        // animation.
        bannerVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before anything else so a payment setup result is never missed; it stores the
        // result as the initial payment info.
        PaymentSetupDialogFragment.setFragmentResultListener(
            supportFragmentManager,
            this,
            { result ->
                ridingViewModel.setInitialPaymentInfo(result, true)
            },
            { }
        )

        val call = currentCall
        // Without a call the screen closes, but observers are still registered and the
        // silent-driver flag is cleared before returning, so binding stays null on this path.
        if (call == null) {
            Navigation.finishVertical(this)
            initObserver()
            LocalUserPrefs.isSilentDriverPopup = false
            return
        }

        ridingViewModel.apply {
            getCardListSize(call.isBizCall())
            // -1 when there is no order, no coupon list, no first coupon or no inventory id;
            // otherwise the first coupon's inventory id as an Int. useCoupon below follows from
            // it.
            selectedCouponId = if (call.order == null) -1
            else if (call.order?.coupons == null || call.order!!.coupons?.firstOrNull() == null ||
                call.order!!.coupons?.firstOrNull()!!.couponInventoryId == null
            ) -1
            else call.order!!.coupons?.firstOrNull()!!.couponInventoryId!!.toInt()
            useCoupon = selectedCouponId != -1
            getCallFromId(call.id)
        }
        // These two flags must be set before updateEstimatePriceView and updateAdVisibility read
        // them.
        hasLocalAdSlot = call.meter != null
        arrived = call.reservation != null

        // Everything below reads viewBinding, so the layout is inflated here before any of it
        // runs.
        binding = ActivityRidingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        with(statusForReportDialog) {
            // Positions 0 and 1 of the report menu, before any emergency entry.
            add(getString(StringResources.taxi_riding_report_driver_dialog_message_no_take))
            add(getString(StringResources.taxi_riding_report_driver_dialog_message_incorrect_info))
        }
        statusForContinueRidingDialog =
            resources.getStringArray(StringArrayResources.taxi_riding_report_incorrent_infos)
                .asList()

        ridingViewModel.setCurrentCall(call)
        // bookingMode must be set before bindClickListeners and the price views read it.
        isBookingMode = call.isPrePayCall()
        bookingMode = isBookingMode

        initKakaoPay()
        // initToolbar inflates the menu that updateRidingMenu reads below.
        initToolbar(call)
        showGuideTooltip()
        // The map starts asynchronously; pins appear once its coroutine resumes.
        initMap()

        updateRidingMenu(call)
        bindClickListeners(call)
        initAddMultiCall()

        // 사전 결제 진행건의 쿠폰 영역 표시 여부 결정.
        viewBinding.prepayCouponArea.visibility = if (!call.isCombinationCall()) View.VISIBLE else View.GONE

        // 배너 초기화
        if (bizBoardVariation == ForceVariation.B) {
            // Variation B initialises the ad client and then loads the biz board. Other variations
            // let the view model pick a banner, which arrives through loadBannerCommand.
            initPrideLor()
            showBizBoardAd()
        } else {
            ridingViewModel.initBanner(call)
        }

        // Fills emergencyLiveData, which supplies the 112 dialog rows and the extra report-menu
        // entry.
        ridingViewModel.getEmergency(call.id)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        launchLifecycleCollectors()
        // Observers are registered last, after the layout and the fields they touch exist.
        initObserver()
        // Cleared on both the normal path and the no-call path.
        LocalUserPrefs.isSilentDriverPopup = false
    }

    override fun registerLoggingObserver(observer: AnalyticsAdapter) {
        super<PageViewTrackable>.registerLoggingObserver(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A tooltip still visible on exit is stored as not to show again.
        if (binding?.reasurringMessageTooltipLayout?.visibility == View.VISIBLE) {
            TooltipShowStore.isShowTooltip = false
        }
        // Dismisses the caution dialog so it does not outlive the activity.
        cautionDialog?.run { dismissSafely() }
    }

    override fun onPause() {
        super.onPause()

        // The ad pin is taken off the map while the screen is paused.
        infoWindow?.remove()

        isRidingActivityActive = false
        // Paired with connect in onResume, so the connection is open only while the screen is
        // resumed.
        TaxiConnectionManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // Connects on every resume, then refreshes the route and commission for a known call, or
        // syncs when there is none.
        TaxiConnectionManager.connect()
        val call = currentCall
        if (call != null) {
            ridingViewModel.feedCommissionAndRoute(call)
            isLocationShared = true
        } else {
            syncCall()
        }
    }

    override fun onSyncCallComplete() {
        // Runs refreshCallInfo once the call sync has finished.
        refreshCallInfo()
    }

    /**
     * Requests the route, commission and ad POI again and redraws the surge and meter texts the
     * same way updateEstimatePriceView does. Nothing runs without a current call.
     */
    private fun refreshCallInfo() {
        currentCall?.run {
            ridingViewModel.feedCommissionAndRoute(this)
            ridingViewModel.getAdsPoi(id)
            isLocationShared = true

            // 미터 요금제 및 곱하기
            val multiplier = paymentMethod?.surge_multiplier ?: 1.0
            // A missing multiplier counts as 1.0, which leaves the surge text hidden.
            setAppMeterSurge(multiplier)

            meter?.let { _meter ->
                viewBinding.appMeterPriceTextview.text =
                    StringResources.taxi_history_paid_won.format(
                        this@RidingActivity,
                        "total_amount" to (_meter.fare.formatMoney())
                    ).trim()
                updateAppMeterInfo(
                    _meter.extraTypes?.run { contains("NIGHT") } ?: false,
                    _meter.extraTypes?.run { contains("BOUNDARY") } ?: false,
                    multiplier
                )
            }
        }
    }
}
