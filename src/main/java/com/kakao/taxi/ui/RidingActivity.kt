package com.kakao.taxi.ui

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
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import com.kakao.vectormap.route.RouteLineStyles
import databinding.ActivityRidingBinding
import dialog.standardDialog
import display.dpToPx
import experiment.ExperimentManager
import extensions.applyWarning
import extensions.format
import extensions.formatDurationWithUnit
import extensions.progressDialog
import extensions.showSafely
import koin.KoinOwner
import location.getMapPoint
import mapimage.MapType
import mapimage.scaleForTargetMap
import mapwidget.createMapInfoWindowOptions
import marker.PickupMarkerFactory
import res.R
import tracking.PageViewTrackable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

// Part of the Riding screen: shows the origin, destination and waypoint markers,
// the ad and bizboard visibility rules, and the route line with the remaining-time text.
class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {
    private var originMarker: InfoWindow? = null
    private var destinationMarker: InfoWindow? = null
    private var infoWindow: InfoWindow? = null
    private var pendingCallback: ge0.c_2? = null
    private var binding: ActivityRidingBinding? = null
    private var adLoaded = false
    private var hasLocalAdSlot = false
    private var arrived = false
    private var ridingCautionDialog: RidingCautionDialog? = null
    private var kakaoMap: KakaoMap? = null

    private val pageName by lazy {
        (if (currentCall?.rideItem?.rideItemType == "PET") "\ud3ab_" else "\ud0dd\uc2dc_") + "\ud0d1\uc2b9\uc911"
    }

    private val loadingDialog by lazy { progressDialog(null) }

    private var waypointMarkers = ArrayList<InfoWindow>()

    private val bizBoardExperimentKey = "exp_taxi_riding_kakao_bizboard"

    private val bizBoardVariation by lazy {
        ExperimentManager.getInstance().getVariation(bizBoardExperimentKey).variationValue
    }

    private val isPetRide by lazy { currentCall?.rideItem?.rideItemType == "PET" }

    private var lastStatusIndex = -1

    /**
     * The Kakao Pay check runs whenever the launched screen returns, whatever its result code.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.resultCheckUseKakaoPay()
    }

    companion object {

        fun newIntent(context: Context, call: TaxiCall): Intent =
            Intent(context, RidingActivity::class.java).putExtra("call", call)

    }

    // Shows the local ad, the bizboard ad or the app meter in the ad area.
    private fun updateAdVisibility(showAd: Boolean, showBizBoard: Boolean, showAppMeter: Boolean = false) {

        if (showAd) {
            // The local ad shows only once it has loaded, and never while the bizboard is shown.
            viewBinding.taxiRidingLocalAd.isVisible = !showBizBoard && adLoaded
            // With a local ad slot, before arrival, the app meter takes the whole ad area with no
            // padding, and the ad child view is hidden.
            if (hasLocalAdSlot && arrived.not() && showAppMeter) {
                viewBinding.ridingAdArea.isVisible = showAd
                viewBinding.ridingAdArea.setPadding(0, 0, 0, 0)
                viewBinding.ridingAdAreaChild.isVisible = false
                viewBinding.appMeter.isVisible = true
            } else {
                viewBinding.taxiRidingBizBoardAd.isVisible = showBizBoard
                // The area is hidden when neither ad ended up visible, so no empty gap is left.
                viewBinding.ridingAdArea.visibility = if (viewBinding.taxiRidingLocalAd.isVisible || viewBinding.taxiRidingBizBoardAd.isVisible) View.VISIBLE else View.GONE

            }
        } else if (hasLocalAdSlot && arrived.not()) {
            viewBinding.taxiRidingLocalAd.isVisible = false
            viewBinding.taxiRidingBizBoardAd.isVisible = false
            viewBinding.appMeter.isVisible = true
        } else {
            viewBinding.ridingAdArea.isVisible = false
        }

    }

    private fun addAdPoiMarker(bitmap: Bitmap, adsPoiData: AdsPoiData) {
        kakaoMap?.run {
            val mapPoint = LatLng.from(adsPoiData.lat, adsPoiData.lng)
            val options = createMapInfoWindowOptions(
                mapPoint,
                bitmap.scaleForTargetMap(this@RidingActivity, MapType.KAKAO_MAP)
            )
            infoWindow = mapWidgetManager.infoWindowLayer.addInfoWindow(options)
            infoWindow?.show()
            // Waypoints come after the ad window so the destination fit can include the ad
            // position.
            addWaypointMarkers()
        } ?: run {
            addWaypointMarkers()
        }
    }

    private fun checkBusinessCallReady(token: Boolean) {
        if (token) {
            standardDialog(this) { }.showSafely()
        } else {
            bizRepository.isReadyForMakingBusinessCall("TAXI")
                .map { it.isRunning() }
                .subscribeOn(fe0.a_2.mainThread())
                .subscribeApi {
                    success { }
                }
        }

    }

    private fun updateDestinationMarker() {
        currentCall?.let { call ->
            call.destination.getMapPoint()?.also { pointTo ->
                kakaoMap?.also { map ->
                    val pin = PickupMarkerFactory(this@RidingActivity).getDaDestinationPinImage()
                    destinationMarker = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(pointTo, pin))?.also { infowindow ->
                        infowindow.show()
                    }
                    // The map view is made visible 100 ms later, on the main thread.
                    if (viewBinding.mapview.visibility == View.INVISIBLE) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            viewBinding.mapview.visibility = View.VISIBLE
                        }, 100)
                    }
                    // The camera moves only once both origin and destination windows exist.
                    // Identical endpoints are centred rather than fitted, since one point gives no
                    // area to fit.
                    if (originMarker != null && destinationMarker != null) {
                        if (call.origin.latLng() == call.destination.latLng()) {
                            // This return leaves the whole method, so updateTaxiMarker below is
                            // skipped as well.
                            if (!this@RidingActivity.checkMapReady()) {
                                return
                            }
                            map.moveCamera(CameraUpdateFactory.newCenterPosition(pointTo))
                        } else {
                            if (!this@RidingActivity.checkMapReady()) {
                                return
                            }
                            // When the ad POI window has a position, it is kept in view together
                            // with the two endpoints.
                            val points = if (infoWindow?.position != null) arrayOf(originMarker?.position, destinationMarker?.position, infoWindow?.position) else arrayOf(originMarker?.position, destinationMarker?.position)
                            val edgePadding = dpToPx(100)
                            map.moveCamera(CameraUpdateFactory.fitMapPoints(points, edgePadding))
                        }
                    }
                }
                updateTaxiMarker()
            }
        }
    }

    private fun updateRemainingTime() {
        currentCall?.let { call ->
            if (call.rideItem.demandType == "TIME_PLAN") {
                call.driving?.pickUp?.createdAt?.let { createdAt ->
                    call.reservation?.let { reservation ->
                        val elapsedMillis = System.currentTimeMillis() - createdAt.time
                        // The reservation duration is in minutes and is turned into seconds. For
                        // example, 30 minutes gives 1800 s, and 35 minutes after pickup gives 1800
                        // - 2100 = -300, which is shown as 5 minutes over.
                        val remainingSeconds = reservation.duration * 60 - TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)
                        // Zero still counts as time remaining, not overtime.
                        if (remainingSeconds >= 0L) {
                            viewBinding.remainingTextview.text = format(R.string.taxi_reservation_driving_remain_time, this, "time" to remainingSeconds.formatDurationWithUnit(this))
                        } else {
                            // The overtime text is wrapped in "**" before applyWarning, and the
                            // extra-fare note is shown alongside it.
                            viewBinding.remainingTextview.text = applyWarning("**" + format(R.string.taxi_reservation_over_time, this, "time" to abs(remainingSeconds).formatDurationWithUnit(this)) + "**", this)
                            viewBinding.reservationPrepayNotiTextview.text = getString(R.string.taxi_reservation_add_fare_description)
                        }
                    }
                }
            } else {
                val estimatedTime = viewModel.estimatedTime
                viewBinding.remainingTextview.text = call.driving?.getFormattedArrivalTime(this, estimatedTime)
            }
        }
    }

    private fun addOriginMarker() {
        currentCall?.also { call ->
            call.origin.getMapPoint()?.let { pointTo ->
                kakaoMap?.also { map ->
                    val icon = PickupMarkerFactory(this@RidingActivity).getDaOriginPinImage()
                    originMarker = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(pointTo, icon))
                    originMarker?.show()
                    // The destination is added after the origin because its camera fit needs both
                    // windows.
                    updateDestinationMarker()
                }
            }
        }
    }

    /**
     * Every route line on the layer is removed first, so a list too short to draw still clears the
     * old route.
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

    private fun KakaoMap.line(points: List<List<Double>>): RouteLine? {
        val stylesSet = RouteLineStyles.from(RouteLineStyle.from(12f, ContextCompat.getColor(applicationContext, design.R.color.map_line)))
        val segment = RouteLineSegment.from(stylesSet)
        val latLngs = points.subList(0, points.size).map { point -> LatLng.from(point[0], point[1]) }

        segment.addPoints(latLngs)
        // A route line needs at least two points, so an empty or one-point list returns null and
        // nothing is drawn. Each inner list must hold latitude at index 0 and longitude at index
        // 1, or the map call above throws.
        return if (points.isNotEmpty() && points.size > 1) {
            routeLineManager.layer.addRouteLine(
                RouteLineOptions.from(segment)
            )
        } else null
    }

    private fun runWithTransition(root: ViewGroup, action: () -> Unit) {
        Scene(root).apply {
            // The action runs as the scene's enter action, so its view changes play under
            // TransitionManager's default transition.
            setEnterAction { action() }
        }.also {
            TransitionManager.go(it)
        }
    }

    // Marks each reserved stop with a numbered pin, then adds the origin and destination.
    private fun addWaypointMarkers() {
        val reservation = currentCall?.reservation
        when {
            reservation == null -> {
                addOriginMarker()
            }
            reservation.routes.isEmpty() -> {
                addOriginMarker()
            }
            else -> {
                // Without a map, no markers are added here, not even the origin.
                kakaoMap?.let { map ->
                    waypointMarkers.clear()
                    reservation.routes.forEachIndexed { index, route ->
                        val bitmap = PickupMarkerFactory(this@RidingActivity).getDaWayPointPinImage(false, index + 1, true)
                        // A stop with no latitude or longitude is placed at 0.0 on that axis.
                        val position = LatLng.from(route.lat ?: 0.0, route.lng ?: 0.0)
                        val marker = map.mapWidgetManager.infoWindowLayer.addInfoWindow(createMapInfoWindowOptions(position, bitmap))
                        marker?.show()
                        waypointMarkers.add(marker)
                    }
                    addOriginMarker()
                }
            }
        }
    }
}
