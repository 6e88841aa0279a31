/*
 * Drives the taxi-call map screen through MapController. It shows the user's own location marker,
 * draws a line and distance label from that location to the boarding point, moves the taxi marker
 * with its bearing and time, and fits the camera around the pins. init picks one of two layouts:
 * riding (clear everything, then fit RIDING pins) or waiting (start location tracking, then fit
 * pins twice). Location updates and route updates both feed updateRidingRoute, sharing
 * currentLocation, routeEndLocation and polylineDrawn. clearAll sets isCleared, so later location
 * callbacks draw nothing until a non-driving init resets it.
 */
package app.taxi.tiara

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import afterdispatch.MapPinListener
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.keyboard.dpToPx
import app.links.Pin
import app.location8.calculateBearing
import app.location8.getBearing
import app.location8.getCenterLocation
import app.location8.getDistanceMeter
import app.location8.getDistanceMeterString
import app.location8.toLatLngList
import com.kakao.taxi.ui.home.toMapLatLng
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.AdvanceLocation
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.home.MapController
import com.kakao.vectormap.LatLng
import coil.imageLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import coil.request.ImageRequest
import kotlinx.coroutines.rx2.awaitSingleOrNull

class TaxiMarkerController(private val activity: FragmentActivity, private val lifecycleScope: LifecycleCoroutineScope, private val mapController: MapController, private val taxiCall: TaxiCall) {
    private var currentLocation: Location? = null
    private var routeEndLocation: Location? = null
    private var taxiMarkerView: CurrentLocationMarker? = null
    private var markerInitialized = false
    private var bearing = 0F
    private var visibleRect: Rect? = null
    /**
     * Set once updateRidingRoute has drawn or cleared the route. After that, addTaxiMarkerPolyline
     * stops calling it, but onLocationChanged still does.
     */
    private var polylineDrawn = false
    private var initJob: Job? = null
    private var locationJob: Job? = null
    private var isCleared = false

    /**
     * Starts as the constructor call and is replaced by updateTaxiCall. Status checks and the pins
     * placed in init read this value. The ride origin, the guest check and the ad-pin setup still
     * read the constructor taxiCall.
     */
    private var currentTaxiCall: TaxiCall = taxiCall

    private val rideOrigin: Location?
        get() = taxiCall.boardingLocation.toLocation()

    private val rideDestination: Location?
        get() = routeEndLocation

    /**
     * Needs a non-driving init. It fetches the marker delegate, hides it until a location is
     * known, and restarts update collection. It then suspends until a one-shot location arrives.
     */
    private suspend fun refreshCurrentLocationMarker() {
        taxiMarkerView = mapController.getCurrentLocationMarkerDelegate()
        taxiMarkerView?.hide()

        // CurrentLocation 마커, 카메라 이동처리
        locationJob?.cancel()
        // Cancelling the earlier job first keeps each refresh to a single collector.
        locationJob = lifecycleScope.launch {
            observeLocationUpdates().collect {
                onLocationChanged(it)
            }
        }

        // The cached last location is tried first, with a fresh fix as the fallback. An error
        // becomes an empty result, so the value is null and onLocationChanged ignores it.
        val currentLocation = TaxiPlugin.locationProvider.lastLocation
            .switchIfEmpty(TaxiPlugin.locationProvider.location.toMaybe())
            .onErrorComplete()
            .awaitSingleOrNull()
        this.currentLocation = currentLocation
        onLocationChanged(currentLocation)
    }

    /**
     * Uses the boarding location, or the route end when there is none. It does nothing while
     * currentLocation is unknown.
     */
    private fun updateRidingRoute(isRiding: Boolean) {
        val rideOrigin = rideOrigin ?: rideDestination ?: return
        this.currentLocation?.let { currentLocation ->
            val distance = currentLocation.getDistanceMeter(rideOrigin)
            // Example: not riding, no guest, 250 apart gives a line from current location to
            // origin, plus a "250"-style label at the midpoint. At 80 apart, or while riding or
            // with a guest, the line and label are removed.
            if (isRiding || distance <= 100 || taxiCall.guest != null) {
                mapController.removeTrafficPolylineAndRidingLocationMarker()
            } else {
                mapController.addTrafficPolyline(listOf(this.currentLocation!!, rideOrigin), activity)
                mapController.addRidingLocationDistanceMarker(
                    activity,
                    this.currentLocation!!.getCenterLocation(rideOrigin),
                    distance.getDistanceMeterString()
                )
            }
            if (!isRiding) {
                mapController.addRidingLocationMarker(rideOrigin, activity)
            }
            mapController.refitAfterDistanceCheck()
            polylineDrawn = true
        }
    }

    private fun storeRouteEndLocation(pathData: PathData) {
        // Flattens sections into links, then link details, then points, and keeps only the last
        // point. An empty path leaves the previous routeEndLocation unchanged.
        val lastPoint: LatLng? = pathData.section
            .flatMap { it.link }
            .flatMap { it.linkDetails }
            .flatMap { it.toLatLngList() }
            .lastOrNull()
        if (lastPoint != null) {
            routeEndLocation = com.kakao.t.library.core.model.Location(lastPoint.latitude, lastPoint.longitude)
        }
    }

    @Deprecated("PathData 를 사용하는 API로 대체되었습니다.")
    fun addTaxiMarkerPolyline(routeList: List<List<Double>>, isBackToBack: Boolean, isRiding: Boolean) {
        // The last entry is read as latitude then longitude, so it must hold at least two values.
        routeList.lastOrNull()?.let { point ->
            routeEndLocation = com.kakao.t.library.core.model.Location(point[0], point[1])
        }

        // Back-to-back calls keep the route end and rider route, but the taxi polyline is not
        // drawn.
        if (!isBackToBack) {
            mapController.addTaxiMarkerPolyline(routeList, activity)
        }

        if (!polylineDrawn) {
            updateRidingRoute(isRiding)
        }
    }

    fun addTaxiMarkerPolyline(pathData: PathData, isBackToBack: Boolean, isRiding: Boolean) {
        storeRouteEndLocation(pathData)

        if (!isBackToBack) {
            mapController.addTaxiMarkerPolyline(pathData, activity)
        }

        if (!polylineDrawn) {
            updateRidingRoute(isRiding)
        }
    }

    private fun onLocationChanged(location: Location?) {
        // Skipped after clearAll. Each accepted fix also calls updateRidingRoute with riding
        // false, so the rider line follows the user.
        if (location != null && !isCleared) {
            val loc = location.toMapLatLng()
            taxiMarkerView?.showAt(loc, WaveMode.ShowWaveInfinite, location.bearing)
            mapController.setCurrentLocation(location)
            updateRidingRoute(false)
        }
    }

    private fun observeLocationUpdates(): Flow<Location> {
        // The map step runs on every raw update, so currentLocation stays current even for updates
        // that sample drops.
        return TaxiPlugin.locationProvider.locationUpdates.map { location2 ->
            // location0으로부터 방위각을 구할 수 없는 경우, location0의 방위각을 유지한다.
            currentLocation = currentLocation?.let { location0 ->
                val distance = location0.getDistanceMeter(location2)
                // Example: a move of 5 from the previous fix takes the bearing between the two
                // fixes. A move of 0.5 keeps the old bearing, because a bearing over such a short
                // hop is unreliable.
                if (distance > 1) location2.copy(
                    bearing = location0.getBearing(location2)
                ) else {
                    location2.copy(
                        bearing = location0.bearing
                    )
                }
            } ?: location2
            requireNotNull(currentLocation)
        }.asFlow().sample(10000L)
    }

    private fun launchTaxiMarkerUpdate(
        taxiCall: TaxiCall,
        routePoint: LatLng,
        estimatedTime: Int?,
        newBearing: Float,
        isGuide: Boolean
    ) {
        val isReservationCall = taxiCall.isReservationCall()
        val isBackToBackCall = taxiCall.isBackToBackCall()
        lifecycleScope.launch {
            // A bearing of exactly 0 counts as "no bearing", so the marker keeps its last heading.
            if (newBearing != 0F) {
                bearing = newBearing
            }
            // Only the first DRIVING update hides the time. Example: first call while DRIVING
            // sends null, fits RIDING pins and clears firstDriving, and later calls send
            // estimatedTime. The reservation and back-to-back flags come from the passed call,
            // while the status comes from currentTaxiCall.
            val time = if (currentTaxiCall.status != TaxiCall.Status.DRIVING || !firstDriving) estimatedTime else null
            mapController.setTaxiMarker(routePoint, time, bearing, activity, isReservationCall, isBackToBackCall, currentTaxiCall.status == TaxiCall.Status.DRIVING, isGuide)

            if (currentTaxiCall.status == TaxiCall.Status.DRIVING && firstDriving) {
                firstDriving = false
                mapController.fitPins(MapController.PinType.RIDING)
            }

            // Runs once, on the first marker update of any status.
            if (firstFit) {
                mapController.refitPins(MapController.PinType.WAITING2)
                firstFit = false
            }
        }
    }

    /**
     * One-shot flags read and cleared inside launchTaxiMarkerUpdate.
     */
    private var firstFit = true
    private var firstDriving = true

    fun setTaxiMarker(taxiCall: TaxiCall, routePoint1: LatLng, routePoint2: LatLng, estimatedTime: Int?, isArrived: Boolean) {
        // The marker sits on routePoint1 and faces routePoint2. isArrived is passed on as isGuide.
        val bearing = calculateBearing(
            routePoint1.latitude,
            routePoint1.longitude,
            routePoint2.latitude,
            routePoint2.longitude
        )
        launchTaxiMarkerUpdate(taxiCall, routePoint1, estimatedTime, bearing.toFloat(), isArrived)
    }

    fun updateTaxiCall(taxiCall: TaxiCall) {
        this.currentTaxiCall = taxiCall
    }

    fun setTaxiMarker(taxiCall: TaxiCall, advanceLocation: AdvanceLocation, estimatedTime: Int?, isArrived: Boolean) {
        val latLng = LatLng.from(advanceLocation.latitude, advanceLocation.longitude)
        launchTaxiMarkerUpdate(taxiCall, latLng, estimatedTime, advanceLocation.bearing, isArrived)
    }

    fun resetCamera() {
        lifecycleScope.launch {
            mapController.resetCamera(true)
        }
    }

    fun init(bottomPadding: Int, isDriving: Boolean) {
        // Cancelling the earlier init stops two inits from interleaving clears and camera fits.
        initJob?.cancel()
        initJob = lifecycleScope.launch {
            if (isDriving) {
                // Driving clears all markers and sets isCleared, so any running location collector
                // stops drawing.
                clearAll()
            } else {
                isCleared = false
            }

            mapController.removeRoutePolyLine()
            setBottomPadding(bottomPadding)
            mapController.setAfterDispatchOriginPin(currentTaxiCall.origin, activity)
            mapController.setAfterDispatchDestinationPin(currentTaxiCall.destination, activity, currentTaxiCall.status == TaxiCall.Status.DRIVING)

            if (isDriving) {
                mapController.setAfterDispatchWaypointsPin(currentTaxiCall.reservation, activity)
                mapController.fitPins(MapController.PinType.RIDING)
            } else {
                // The first fit waits until the one-shot location has been fetched. The second fit
                // follows 1.5 seconds after the first.
                refreshCurrentLocationMarker()
                mapController.fitPins(MapController.PinType.WAITING1)
                delay(1500)
                mapController.fitPins(MapController.PinType.WAITING2)
            }
        }
    }

    fun setMapLocationCenter(isRiding: Boolean) {
        lifecycleScope.launch {
            mapController.fitPins(if (isRiding) MapController.PinType.RIDING else MapController.PinType.WAITING2)
        }
    }

    fun setBottomPadding(bottomPadding: Int, needRefit: Boolean = false) {
        val topPadding = activity.dpToPx(136)
        val horizontalPadding = activity.dpToPx(52)
        val verticalPadding = activity.dpToPx(42)
        // Padding rect: 52 dp left and right, 136 dp top, and bottomPadding plus 42 dp at the
        // bottom; e.g. if activity.dpToPx(42) gives 84, bottomPadding 300 yields 384.
        Rect(
            horizontalPadding,
            topPadding,
            horizontalPadding,
            bottomPadding + verticalPadding
        ).run {
            mapController.setVisibleRect(this)
            if (needRefit) {
                lifecycleScope.launch {
                    mapController.refitPinsIfIncompleted()
                }
            }
            // Kept so restorePadding can reapply it. Before the first setBottomPadding,
            // restorePadding does nothing.
            visibleRect = this
        }
    }

    fun restorePadding() {
        visibleRect?.let {
            mapController.setVisibleRect(it)
        }
    }

    suspend fun setRidingAdPin(adsPoiData: AdsPoiData, pinMarkerListener: MapPinListener) {
        try {
            // allowHardware(false) asks Coil for a software bitmap, so the result can be read as a
            // BitmapDrawable. Any other drawable type leaves the map unchanged.
            val request = ImageRequest.Builder(activity)
                .data(adsPoiData.markerImageUrl)
                .size(activity.dpToPx(46), activity.dpToPx(57))
                .allowHardware(false)
                .build()
            val imageLoader = activity.imageLoader
            val result = imageLoader.execute(request)
            val image = (result.drawable as? BitmapDrawable)?.bitmap
            if (image != null) {
                mapController.setRidingAdPinMarker(image, adsPoiData)
                mapController.addOnPinMarkerListener(pinMarkerListener)
                // After the ad pin is added, the waypoint, origin and destination pins are set
                // again with the flag true.
                mapController.setAfterDispatchWaypointsPin(taxiCall.reservation, activity)
                mapController.setAfterDispatchOriginPin(taxiCall.origin, activity, true)
                mapController.setAfterDispatchDestinationPin(taxiCall.destination, activity, true)
            }
        } catch (ignored: Exception) {
        }
    }

    fun initTaxiMarker(taxiCall: TaxiCall, advanceLocation: AdvanceLocation, estimatedTime: Int?, isArrived: Boolean) {
        // Runs once per controller. The route check uses DRIVING as "riding", and the flag is set
        // before the marker is placed.
        if (markerInitialized) return
        updateRidingRoute(taxiCall.status == TaxiCall.Status.DRIVING)
        markerInitialized = true
        setTaxiMarker(taxiCall, advanceLocation, estimatedTime, isArrived)
    }

    fun removeRoutePolyLine() {
        mapController.removeRoutePolyLine()
    }

    suspend fun loadPinImage(pin: Pin, pinMarkerListener: MapPinListener) {
        try {
            // Same loading path as setRidingAdPin, but sized 60 by 60 dp and without re-setting
            // the ride pins.
            val request = ImageRequest.Builder(activity)
                .data(pin.image)
                .size(activity.dpToPx(60), activity.dpToPx(60))
                .allowHardware(false)
                .build()
            val imageLoader = activity.imageLoader
            val result = imageLoader.execute(request)
            val image = (result.drawable as? BitmapDrawable)?.bitmap
            if (image != null) {
                mapController.setPinMarkerImage(image, pin)
                mapController.addOnPinMarkerListener(pinMarkerListener)
            }
        } catch (ignored: Exception) {
        }
    }

    fun reCheckRidingAdPinMarkerIsShow(adsPoiData: AdsPoiData) {
        mapController.reCheckRidingAdPinMarkerIsShow(adsPoiData)
    }

    fun clearAll() {
        // Set first, so location callbacks arriving during removal draw nothing. Dropping the
        // marker reference means a later refreshCurrentLocationMarker must fetch it again.
        isCleared = true
        taxiMarkerView?.hide()
        taxiMarkerView = null
        mapController.removeAfterDispatchOriginPin()
        mapController.removeAfterDispatchDestinationPin()
        mapController.removeRidingLocationMarker()
        mapController.removeTaxiMarker()
        mapController.removeRoutePolyLine()
        mapController.removeCameraMoveEndTouchListener()
    }
}
