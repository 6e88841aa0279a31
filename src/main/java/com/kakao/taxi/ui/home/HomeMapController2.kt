/*
 * Wraps one vector map view for the taxi screens and exposes it through MapController, drawing
 * pins, the taxi marker, route lines and grouped layers as map objects. Most public calls go
 * through withMap, which launches on the activity's lifecycleScope and suspends in awaitMap until
 * initialize has produced the map; calls made earlier are parked in pendingMapActions and replayed
 * once the map is ready. Camera-stop and info-window-click events from the map are fanned out to
 * two listener sets, which the ad pin, camera flows, awaitCameraMoveEnd and each MapLayerImpl add
 * to and remove from. Each pin, label and route window is held in a field and is removed before
 * its replacement is added. The padding rect set by setVisibleRect or setPadding drives the logo
 * offset and the on-screen checks. Pin bitmaps from setPinMarkerImage only take effect on the next
 * pin set call.
 */
package com.kakao.taxi.ui.home
import kotlinx.coroutines.launch
import app.map.marker.scaleForTargetMap
import app.taxi.tiara.createMapInfoWindowOptions
import app.taxi.tiara.getEstimatedText

import afterdispatch.MapPinListener
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.Reservation
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import com.kakao.taxi.ui.home.MapController.Camera
import com.kakao.taxi.ui.home.MapController.MapLayer
import com.kakao.taxi.ui.home.MapController.MapMarker
import com.kakao.taxi.ui.home.MapController.MapObject
import com.kakao.taxi.ui.home.MapController.MapPolyline
import com.kakao.taxi.ui.home.MapController.PinType
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import com.kakao.vectormap.mapwidget.component.GuiImage
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLinePattern
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import com.kakao.vectormap.route.RouteLineStyles
import com.kakao.vectormap.shape.MapPoints
import com.kakao.vectormap.shape.Polygon
import com.kakao.vectormap.shape.PolygonOptions
import com.kakao.vectormap.shape.PolygonStyles
import com.kakao.vectormap.shape.PolygonStylesSet
import com.kakao.vectormap.Polyline
import com.kakao.vectormap.PolylineOptions
import app.error.getDefaultMessage
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArraySet
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.addInfoWindowCompat
import app.kakaomap2.build
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.startAndAwait
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.map.marker.MapType
import app.taxi.payment.Radian
import app.links.Pin
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.keyboard.dpToPx
import app.location8.getRouteLineStyles
import app.location8.getTrafficRouteColor
import app.location8.toLatLngList
import app.animation2.TaxiMarkerFactory
import com.kakao.taxi.R
import timber.log.Timber
import app.ui.util.toast

/**
 * The lifecycle exposed as LifecycleOwner is the activity's own, so every coroutine that withMap
 * starts on lifecycleScope is cancelled when the activity is destroyed, including any that are
 * still waiting for the map.
 */
internal class HomeMapController2(
    private val activity: AppCompatActivity
) : MapController, ContextResources by WeakContextResources(activity), LifecycleOwner {
    /**
     * Only the map callbacks read this reference; if it has been cleared, onMapError logs the
     * error and returns without a toast or finish.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Stays null until startAndAwait returns in initialize. awaitMap reads it to choose between
     * resuming at once and queuing.
     */
    private var kakaoMap: KakaoMap? = null
    /**
     * Continuations waiting for the map. Every access synchronizes on the queue itself. initialize
     * drains it once, and onMapDestroy clears it.
     */
    private val pendingMapActions: Queue<(KakaoMap) -> Unit> = LinkedList()
    /**
     * Each click on any info window reaches every listener here, and each listener filters by
     * comparing windows. Because it is a set, adding the same lambda instance twice registers it
     * once.
     */
    private val infoWindowClickListeners: MutableSet<(KakaoMap, InfoWindow) -> Unit> =
        CopyOnWriteArraySet<(KakaoMap, InfoWindow) -> Unit>()
    /**
     * A copy-on-write set: the dispatch loop iterates a snapshot, so a listener may remove itself
     * mid-dispatch, as awaitCameraMoveEnd's does, without disturbing the other listeners.
     */
    internal val cameraMoveEndListeners: MutableSet<(KakaoMap, GestureType) -> Unit> =
        CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()
    /**
     * Holds the layers from addLayer. removeLayer and onMapDestroy drop them.
     */
    private val layers: MutableSet<MapLayer> =
        CopyOnWriteArraySet<MapLayer>()

    /**
     * Created lazily by the first setCurrentLocation and reused after that.
     * getCurrentLocationMarkerDelegate makes separate instances that are not stored here.
     */
    private var currentLocationMarker: CurrentLocationMarker? = null
    internal var currentLocationLatLng: LatLng? = null
    /**
     * Only the first location fix moves the camera. Later fixes only move the marker.
     */
    private var isFirstLocation = true
    /**
     * -1 means unset, and resetCamera then uses zoom 18. Any other value is used as given.
     */
    private var customZoomLevel = -1

    private var mapView: MapView? = null
    /**
     * The visible area inside the map view. It replaces the previous rect by reference rather than
     * by copy, and feeds updateLogoPosition, both visibility checks and
     * setCompassPositionAboveView.
     */
    private var padding = Rect()

    /**
     * Pixel offsets for the map logo. Padding is subtracted from them, so the logo moves with the
     * visible area.
     */
    private val logoRightOffset = activity.dpToPx(12)
    private val logoTopOffset = activity.dpToPx(92)

    /**
     * Registers the layer and its click listener together. removeLayer undoes both steps.
     */
    private fun registerLayer(layer: MapLayerImpl) {
        layers.add(layer)
        infoWindowClickListeners.add(layer.infoWindowClickListener)
    }

    override val lifecycle: Lifecycle
        get() = activity.lifecycle

    /**
     * Runs through withMap, so before initialize it waits for the map. Example: with logoTopOffset
     * 276 px and padding.top 100, the logo's y value becomes 176.
     */
    private fun updateLogoPosition() = withMap { map ->
        map.logo?.setPosition(
            6,
            (logoRightOffset - padding.right).toFloat(),
            (logoTopOffset - padding.top).toFloat()
        )
    }

    /**
     * A private layer that holds only the traffic polyline. addTrafficPolyline creates it lazily
     * and removeTrafficPolylineAndRidingLocationMarker discards it; it is never put in layers, so
     * onMapDestroy does not clear it.
     */
    private var mapLayer: MapLayerImpl? = null

    /**
     * Must run before anything queued through withMap or awaitMap can proceed. The caller suspends
     * until the map is ready, and kakaoMap is set before the queue is drained.
     */
    suspend fun initialize(view: MapView, point: LatLng? = null) {
        mapView = view
        val map = view.startAndAwait(
            object : MapLifeCycleCallback() {
                // Drops queued actions, every listener and every layer, so nothing registered
                // before the destroy receives later map events.
                override fun onMapDestroy() {
                    synchronized(pendingMapActions) {
                        pendingMapActions.clear()
                    }
                    infoWindowClickListeners.clear()
                    cameraMoveEndListeners.clear()
                    layers.clear()
                }

                // The message comes from the error when one is given, otherwise from the common
                // error string. The activity is then finished.
                override fun onMapError(error: Exception?) {
                    Timber.w(error ?: Exception("onMapError"))
                    val activity = activityRef.get() ?: return
                    val message = error?.getDefaultMessage(activity, false)
                        ?: activity.getString(R.string.base_error_common)
                    activity.toast(message)
                    activity.finish()
                }
            },
            point
        )
        kakaoMap = map
        map.setVisible(true)
        // The map starts with rotate, tilt, pan and one-finger double tap turned off. setInitMap
        // turns rotate and tilt back on, and setGesturesEnabled toggles every gesture.
        map.setGestureEnable(GestureType.Rotate, false)
        map.setGestureEnable(GestureType.Tilt, false)
        map.setGestureEnable(GestureType.Pan, false)
        map.setGestureEnable(GestureType.OneFingerDoubleTap, false)
        // Once the map is ready, the view with id screen is hidden.
        activityRef.get()?.findViewById<View>(R.id.screen)?.visibility = View.GONE

        // The queue is copied and cleared under the lock, and the actions run outside it. Each
        // action resumes a coroutine suspended in awaitMap and hands it this map.
        val actions = synchronized(pendingMapActions) {
            pendingMapActions.toList().also { pendingMapActions.clear() }
        }
        for (action in actions) {
            action(map)
        }

        // The camera position argument is ignored; listeners receive the map and the gesture that
        // ended the move.
        map.setOnCameraMoveEndListener { movedMap, _, gestureType ->
            for (listener in cameraMoveEndListeners) {
                listener(movedMap, gestureType)
            }
        }
        // Every registered click listener sees every click, including those from layers and the ad
        // pin.
        map.setOnInfoWindowClickListener { clickedMap, infoWindow, _ ->
            for (listener in infoWindowClickListeners) {
                listener(clickedMap!!, infoWindow!!)
            }
        }
        // A compass tap runs an animated resetCamera: rotation and tilt go to 0 and zoom goes to
        // the custom or default level.
        map.setOnCompassClickListener { _, _ ->
            resetCamera(true)
        }
    }

    /**
     * Set by addOnPinMarkerListener. It receives ad pin clicks and the show callbacks from the
     * visibility checks.
     */
    internal var pinMarkerListener: MapPinListener? = null

    /**
     * Acts on the map directly rather than through withMap, so it does nothing if called before
     * initialize. It fixes the center during zoom gestures and re-enables rotate and tilt.
     */
    override fun setInitMap() {
        kakaoMap?.apply {
            setFixedCenter(true, GestureType.Zoom)
            setGestureEnable(GestureType.Rotate, true)
            setGestureEnable(GestureType.Tilt, true)
        }
    }

    /**
     * The first call creates the marker at the point. Each call moves the marker and records the
     * point for setShowCurrentLocation.
     */
    override fun setCurrentLocation(location: Location) = withMap { map ->
        val point = location.toMapLatLng()
        val marker = currentLocationMarker
            ?: CurrentLocationMarker(map, point).also { currentLocationMarker = it }
        marker.moveTo(point)
        currentLocationLatLng = point
        if (isFirstLocation) {
            isFirstLocation = false
            map.moveCamera(CameraUpdateFactory.newCenterPosition(point))
        }
    }

    /**
     * Applies to every gesture type except Unknown, pan included.
     */
    override fun setGesturesEnabled(enable: Boolean) = withMap { map ->
        for (type in gestureTypes) {
            map.setGestureEnable(type, enable)
        }
    }

    /**
     * Waits for the map, then returns a new marker starting at LatLng (0.0, 0.0). It is
     * independent of currentLocationMarker.
     */
    override suspend fun getCurrentLocationMarkerDelegate(): CurrentLocationMarker {
        val map = awaitMap()
        return CurrentLocationMarker(map, LatLng.from(0.0, 0.0))
    }

    /**
     * Does nothing until setCurrentLocation has created the marker. Showing uses the last recorded
     * point with no wave.
     */
    override fun setShowCurrentLocation(show: Boolean) = withMap {
        currentLocationMarker?.let {
            if (show) {
                currentLocationLatLng?.let { point -> it.showAt(point, WaveMode.NoWave) }
            } else {
                it.hide()
            }
        }
    }

    // 맵이 준비될 때까지 기다렸다가 맵을 돌려줍니다.
    private suspend fun awaitMap(): KakaoMap = suspendCancellableCoroutine { cont ->
        val map = kakaoMap
        // When the map is absent, the continuation is parked in the queue until initialize resumes
        // it. onMapDestroy clears the queue without resuming it, so a parked caller then waits
        // until it is cancelled.
        if (map != null) {
            cont.resume(map)
        } else {
            synchronized(pendingMapActions) {
                pendingMapActions.offer { readyMap ->
                    cont.resume(readyMap)
                }
            }
        }
    }

    // 맵이 준비되면 lifecycleScope 에서 블록을 실행합니다.
    private fun withMap(block: suspend CoroutineScope.(KakaoMap) -> Unit) {
        // The caller returns immediately, including suspend callers such as fitPins; the block
        // runs later, once the map exists. Calls are therefore not ordered against direct map
        // access elsewhere in the class.
        lifecycleScope.launch {
            val map = awaitMap()
            trySuspend { block(map) }
        }
    }

    /**
     * Returns a function rather than moving the camera, so callers can build the update first.
     * Animated moves share the companion cameraAnimation.
     */
    internal fun KakaoMap.cameraUpdater(animate: Boolean): (CameraUpdate) -> Unit =
        if (animate) {
            { update -> moveCamera(update, cameraAnimation) }
        } else {
            { update -> moveCamera(update) }
        }

    /**
     * Returns null when the map has no camera position. Rotation and tilt are turned from radians
     * into degrees through Radian.toDegree, and the gesture type is passed through.
     */
    internal fun KakaoMap.toCameraState(gestureType: GestureType = GestureType.Unknown): Camera? {
        val cameraPosition = cameraPosition ?: return null
        val position = cameraPosition.position
        return Camera(
            Location(position.latitude, position.longitude),
            cameraPosition.zoomLevel,
            Radian(cameraPosition.rotationAngle).toDegree(),
            Radian(cameraPosition.tiltAngle).toDegree(),
            gestureType
        )
    }

    /**
     * Pins and bitmaps stored by setPinMarkerImage. checkPinMarkerOnResume matches the pin ids,
     * and the bitmaps serve as pin icons unless notUsePinTheme is set.
     */
    internal var originPin: Pin? = null
    internal var destinationPin: Pin? = null
    private var serviceProviderPin: Pin? = null
    private var originBitmap: Bitmap? = null
    internal var destinationBitmap: Bitmap? = null
    private var serviceProviderBitmap: Bitmap? = null

    /**
     * The last drawn positions. fitPins uses them for camera fitting and checkPinMarkerOnResume
     * uses them for visibility checks. The remove methods leave them in place.
     */
    private var taxiLatLng: LatLng? = null
    internal var destinationLatLng: LatLng? = null
    private var originLatLng: LatLng? = null
    internal var ridingAdPoi: AdsPoiData? = null
    internal var ridingLocationLatLng: LatLng? = null

    override fun addOnPinMarkerListener(pinMarkerListener: MapPinListener) {
        this.pinMarkerListener = pinMarkerListener
    }

    /**
     * Each window field is removed on the map before its replacement is added, so at most one of
     * each is drawn.
     */
    internal var originWindow: InfoWindow? = null
    internal var destinationWindow: InfoWindow? = null
    private var destinationLabelWindow: InfoWindow? = null
    internal var taxiWindow: InfoWindow? = null
    private var taxiLabelWindow: InfoWindow? = null

    internal var ridingLocationWindow: InfoWindow? = null

    /** The image of the riding location pin, when the call has one of its own (ShowPinInfoWindowsCoroutine). */
    internal var ridingPinImage: Bitmap? = null

    /** A blank window of the riding pin's size over the riding location, kept for the pin's visibility check. */
    internal var ridingLocationBitmapWindow: InfoWindow? = null

    /** Set once the riding location pin and its blank window were shown. */
    internal var ridingPinWindowsShown = false
    private var ridingLocationLabelWindow: InfoWindow? = null
    private var distanceWindow: InfoWindow? = null
    internal val waypointWindows = ArrayList<InfoWindow>()
    internal var ridingAdWindow: InfoWindow? = null
    private var ridingAdClickListener: ((KakaoMap, InfoWindow) -> Unit)? = null
    private var ridingAdCameraListener: ((KakaoMap, GestureType) -> Unit)? = null

    /** The service provider's pin window, when one is shown (its clicks go to pinMarkerListener). */
    internal var serviceProviderWindow: InfoWindow? = null

    /** A blank window of the destination pin's size over the destination, kept for the pin's visibility check. */
    internal var destinationBitmapWindow: InfoWindow? = null

    /**
     * Replaces the taxi window. The icon rotation is the bearing plus the camera rotation in
     * degrees. Example: bearing 90 with a camera rotation of 0.5236 rad (about 30°) gives 120.
     */
    private fun KakaoMap.updateTaxiMarker(
        taxiMapPoint: LatLng,
        estimatedTime: Int?,
        bearing: Float,
        activity: FragmentActivity,
        isBackToBackCall: Boolean,
        isDriving: Boolean,
        isArrived: Boolean
    ) {
        taxiLatLng = taxiMapPoint

        taxiWindow?.remove()

        val cameraRotation = Math.toDegrees(cameraPosition?.rotationAngle ?: 0.0).toFloat()
        val markerFactory = TaxiMarkerFactory(activity)
        val rotation = bearing + cameraRotation

        // With no estimated time the label text is empty.
        val text = estimatedTime?.let {
            it.getEstimatedText(isBackToBackCall, isArrived)
        } ?: ""

        // While driving, no provider bitmap is passed, so the provider image appears only before
        // driving.
        val (icon, offset) = markerFactory.getAfterDispatchTaxiMarker(
            rotation,
            text,
            if (isDriving) null else serviceProviderBitmap,
            isDriving
        )

        taxiWindow = addInfoWindowCompat(
            createMapInfoWindowOptions(
                taxiMapPoint,
                icon,
                offset
            )
        )
        // The taxi window gets z order 1098; the distance window uses 1096.
        taxiWindow?.setZOrder(1098)
        taxiWindow?.show()
    }

    /**
     * Fits the origin and destination with 30 dp padding and no animation. A missing coordinate
     * becomes 0.0 through LocationItem.toMapLatLng.
     */
    override fun moveMapCameraForAll(
        origin: LocationItem,
        destination: LocationItem,
        activity: FragmentActivity,
        isReset: Boolean
    ) = withMap { map ->
        val points = arrayOf(origin.toMapLatLng(), destination.toMapLatLng())
        map.moveCamera(CameraUpdateFactory.fitMapPoints(points, activity.dpToPx(30)))
    }

    /**
     * Reads the map synchronously, so it returns null before initialize instead of waiting.
     */
    override fun getCenter(): Location? {
            val position = kakaoMap?.cameraPosition?.position ?: return null
            return Location(position.latitude, position.longitude)
        }

    /**
     * Copies the current camera and changes only the position, keeping zoom, rotation and tilt.
     */
    override fun center(location: Location, animate: Boolean) = withMap { map ->
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition.from(
                CameraPosition.Builder(map.cameraPosition)
                    .setPosition(location.toMapLatLng())
            )
        )
        map.cameraUpdater(animate).invoke(update)
    }

    /**
     * Records the riding location and replaces its pin window with the factory's riding location
     * image.
     */
    override fun addRidingLocationMarker(location: Location, activity: FragmentActivity) = withMap { map ->
        val point = location.toMapLatLng()
        ridingLocationLatLng = point
        ridingLocationWindow?.remove()
        ridingLocationWindow = map.addInfoWindowCompat(
            createMapInfoWindowOptions(
                point,
                TaxiMarkerFactory(activity).getRidingLocationPinImage()
            )
        )
        ridingLocationWindow?.show()
    }

    override fun addRidingLocationDistanceMarker(
        activity: FragmentActivity,
        point: LatLng,
        distance: String
    ) = withMap { map ->
        needsRefit = distanceWindow?.isShow != true

        distanceWindow?.remove()
        distanceWindow = map.addInfoWindowCompat(
            createMapInfoWindowOptions(
                point,
                TaxiMarkerFactory(activity).getRidingLocationDistanceMaker(distance)
            )
        )
        distanceWindow?.setZOrder(1096)
        distanceWindow?.show()
    }

    /**
     * Replaces the ad window and both of its listeners. The old listeners are removed first, so
     * exactly one click listener and one camera listener exist for the current ad.
     */
    override fun setRidingAdPinMarker(bitmap: Bitmap, adsPoiData: AdsPoiData) = withMap { map ->
        ridingAdPoi = adsPoiData
        val mapPoint = LatLng.from(adsPoiData.lat, adsPoiData.lng)

        ridingAdWindow?.remove()
        ridingAdWindow = map.addInfoWindowCompat(
            createMapInfoWindowOptions(
                mapPoint,
                bitmap.scaleForTargetMap(TaxiPlugin.applicationContext,
                    MapType.KAKAO_MAP)
            )
        )
        ridingAdWindow?.show()

        ridingAdClickListener?.let { infoWindowClickListeners.remove(it) }
        // Compares against the field rather than a captured window, so only clicks on the current
        // ad window report the landing URL.
        val clickListener: (KakaoMap, InfoWindow) -> Unit = { _, infoWindow ->
            if (infoWindow == ridingAdWindow) {
                pinMarkerListener?.onClickRidingAdPin(adsPoiData.landingUrl)
            }
        }
        ridingAdClickListener = clickListener
        infoWindowClickListeners.add(clickListener)

        ridingAdCameraListener?.let { cameraMoveEndListeners.remove(it) }
        // After each camera stop, it checks again whether the ad is inside the visible area.
        val cameraListener: (KakaoMap, GestureType) -> Unit = { _, _ ->
            reCheckRidingAdPinMarkerIsShow(adsPoiData)
        }
        ridingAdCameraListener = cameraListener
        cameraMoveEndListeners.add(cameraListener)
    }

    /**
     * Each id is matched against the destination, provider and origin pin ids, in that order, and
     * the first match wins. The provider pin is checked at the taxi's position. An id that matches
     * no stored pin is ignored.
     */
    override fun checkPinMarkerOnResume(showPinBannerIds: ArrayList<Long>) {
        showPinBannerIds.forEach { id ->
            when (id) {
                destinationPin?.id -> {
                    destinationLatLng?.let { checkPinMarkerIsShow(it.latitude, it.longitude, destinationPin) }
                }
                serviceProviderPin?.id -> {
                    taxiLatLng?.let { checkPinMarkerIsShow(it.latitude, it.longitude, serviceProviderPin) }
                }
                originPin?.id -> {
                    originLatLng?.let { checkPinMarkerIsShow(it.latitude, it.longitude, originPin) }
                }
            }
        }
    }

    /**
     * Reports the ad only when it is visible; nothing is sent when it is off-screen. It returns
     * early if the view is missing or the map cannot project the point.
     */
    override fun reCheckRidingAdPinMarkerIsShow(adsPoiData: AdsPoiData) = withMap { map ->
        val view = mapView ?: return@withMap
        val screenPoint = map.toScreenPoint(LatLng.from(adsPoiData.lat, adsPoiData.lng)) ?: return@withMap
        // The bounds are inclusive, with the padding taken off. Example: a width of 1080 with left
        // and right padding of 40 accepts x from 40 to 1040, so x = 1050 fails.
        val isShow = screenPoint.x in padding.left..(view.width - padding.right) &&
            screenPoint.y in padding.top..(view.height - padding.bottom)
        if (isShow) pinMarkerListener?.showRidingAdPin()
    }

    /**
     * Same inclusive padded-bounds test as the ad check. The listener is called only when the
     * point is on-screen and a pin was given.
     */
    override fun checkPinMarkerIsShow(lat: Double, lng: Double, pin: Pin?) = withMap { map ->
        val view = mapView ?: return@withMap
        val screenPoint = map.toScreenPoint(LatLng.from(lat, lng)) ?: return@withMap
        val isShow = screenPoint.x in padding.left..(view.width - padding.right) &&
            screenPoint.y in padding.top..(view.height - padding.bottom)
        if (isShow && pin != null) pinMarkerListener?.showPinMarker(pin)
    }

    /**
     * pinType is the last type whose fit ran, and pinsFitted records whether that fit had any
     * points.
     */
    internal var pinType: PinType? = null
    internal var pinsFitted = false
    /**
     * Although it is suspend, this returns before fitting, because the work is launched through
     * withMap. pinType is stored only once the map is ready.
     */
    override suspend fun fitPins(type: PinType) {
        withMap { map ->
            pinType = type
            // Only the origin, destination and taxi points that are known are used. With none of
            // them, nothing moves and pinsFitted becomes false.
            val points = listOfNotNull(originLatLng, destinationLatLng, taxiLatLng)
            if (points.isEmpty()) {
                pinsFitted = false
                return@withMap
            }
            // Animated fit with zero padding.
            map.cameraUpdater(true).invoke(CameraUpdateFactory.fitMapPoints(points.toTypedArray(), 0))
            pinsFitted = true
        }
    }

    /**
     * With no type given, it refits the last type. With a type given, it refits only when that
     * type equals the stored pinType: for example, with pinType A, refitPins(B) does nothing.
     */
    override suspend fun refitPins(type: PinType?) {
        val reFitType = type ?: pinType ?: return
        if (pinType == reFitType) {
            fitPins(reFitType)
        }
    }

    /**
     * Animated fit of every location, with zero padding.
     */
    override fun fitAll(locations: List<Location>) = withMap { map ->
        val points = locations.map { it.toMapLatLng() }.toTypedArray()
        map.cameraUpdater(true).invoke(CameraUpdateFactory.fitMapPoints(points, 0))
    }

    override fun fitAll(vararg locations: Location) = withMap { map ->
        val points = locations.map { it.toMapLatLng() }.toTypedArray()
        map.cameraUpdater(true).invoke(CameraUpdateFactory.fitMapPoints(points, 0))
    }

    /**
     * Set by the distance window methods and cleared here after the refit is launched, so each
     * change triggers at most one refit.
     */
    private var needsRefit: Boolean = false
    override fun refitAfterDistanceCheck() {
        if (needsRefit) {
            lifecycleScope.launch {
                refitPins()
            }
            needsRefit = false
        }
    }

    /**
     * Acts directly, without waiting for the map. The fields and ridingLocationLatLng still point
     * at the removed windows.
     */
    override fun removeRidingLocationMarker() {
        ridingLocationWindow?.remove()
        ridingLocationLabelWindow?.remove()
        distanceWindow?.remove()
    }

    /**
     * Only stores the pin and bitmap; nothing is redrawn. Categories other than origin,
     * destination and service provider are ignored.
     */
    override fun setPinMarkerImage(bitmap: Bitmap, pin: Pin) {
        when (pin.category) {
            Pin.Category.ORIGIN -> {
                originPin = pin
                originBitmap = bitmap
            }
            Pin.Category.DESTINATION -> {
                destinationPin = pin
                destinationBitmap = bitmap
            }
            Pin.Category.SERVICE_PROVIDER -> {
                serviceProviderPin = pin
                serviceProviderBitmap = bitmap
            }
            else -> {}
        }
    }

    override suspend fun setAfterDispatchOriginPin(
        origin: LocationItem,
        activity: FragmentActivity,
        notUsePinTheme: Boolean
    ) {
        withMap { map ->
            val point = origin.toMapLatLng()
            originLatLng = point
            originWindow?.remove()
            // Uses the stored themed bitmap unless notUsePinTheme is set or no bitmap is stored;
            // in those cases it falls back to the factory's default origin image.
            val icon = originBitmap.takeUnless { notUsePinTheme }
                ?: TaxiMarkerFactory(activity).getAfterDispatchOriginPinImage()
            originWindow = map.addInfoWindowCompat(
                createMapInfoWindowOptions(point, icon)
            )
            originWindow?.show()
        }
    }

    override suspend fun setAfterDispatchDestinationPin(
        destination: LocationItem,
        activity: FragmentActivity,
        notUsePinTheme: Boolean
    ) {
        withMap { map ->
            val point = destination.toMapLatLng()
            destinationLatLng = point
            // The destination label window is removed too, even though nothing shown here sets it.
            destinationLabelWindow?.remove()
            destinationWindow?.remove()
            val icon = destinationBitmap.takeUnless { notUsePinTheme }
                ?: TaxiMarkerFactory(activity).getAfterDispatchDestinationPinImage()
            destinationWindow = map.addInfoWindowCompat(
                createMapInfoWindowOptions(point, icon)
            )
            destinationWindow?.show()
        }
    }

    /**
     * Clears every waypoint window, then adds one numbered pin for each route entry with both
     * coordinates.
     */
    override suspend fun setAfterDispatchWaypointsPin(
        reservation: Reservation?,
        activity: FragmentActivity
    ) {
        withMap { map ->
            waypointWindows.forEach { it.remove() }
            waypointWindows.clear()
            val markerFactory = TaxiMarkerFactory(activity)
            // The reservation's routes are its stops between origin and destination.
            reservation?.routes.orEmpty().forEachIndexed { index, waypoint ->
                val lat = waypoint.lat ?: return@forEachIndexed
                val lng = waypoint.lng ?: return@forEachIndexed
                map.addInfoWindowCompat(
                    createMapInfoWindowOptions(
                        LatLng.from(lat, lng),
                        markerFactory.getDaWayPointPinImage(count = index + 1)
                    )
                )?.let {
                    it.show()
                    waypointWindows.add(it)
                }
            }
        }
    }

    override fun removeAfterDispatchOriginPin() {
        originWindow?.remove()
    }

    override fun removeAfterDispatchDestinationPin() {
        destinationLabelWindow?.remove()
        destinationWindow?.remove()
    }

    /**
     * A null point returns early and leaves the previous taxi window in place. The other arguments
     * go to updateTaxiMarker.
     */
    override suspend fun setTaxiMarker(
        taxiMapPoint: LatLng?,
        estimatedTime: Int?,
        bearing: Float,
        activity: FragmentActivity,
        isReservationCall: Boolean,
        isBackToBackCall: Boolean,
        isDriving: Boolean,
        isArrived: Boolean
    ) {
        withMap { map ->
            val point = taxiMapPoint ?: return@withMap
            map.updateTaxiMarker(
                point,
                estimatedTime,
                bearing,
                activity,
                isBackToBackCall,
                isDriving,
                isArrived
            )
        }
    }

    /**
     * Removes the windows but keeps the window fields and taxiLatLng, so fitPins still includes
     * the taxi position.
     */
    override fun removeTaxiMarker() {
        taxiLabelWindow?.remove()
        taxiWindow?.remove()
    }

    override fun setZoomLevel(zoomLevel: Int, animate: Boolean) = withMap { map ->
        val update = CameraUpdateFactory.zoomTo(zoomLevel)
        map.cameraUpdater(animate).invoke(update)
    }

    /**
     * The padding is stored first, and then a separate withMap call moves the logo using it.
     */
    override fun setVisibleRect(rect: Rect) = withMap {
        padding = rect
        updateLogoPosition()
    }

    private var trafficPolyline: MapPolyline? = null
    /**
     * Creates the private layer on first use and replaces any earlier traffic polyline. An empty
     * list fails the non-empty check in MapLayerImpl.addPolyline.
     */
    override fun addTrafficPolyline(locations: List<Location>, activity: FragmentActivity) = withMap { map ->

        if (mapLayer == null) {
            mapLayer = MapLayerImpl(map)
        }

        mapLayer?.let { lay ->
            trafficPolyline?.let { mapLayer?.removePolyline(it) }
            trafficPolyline = lay.addPolyline(
                locations,
                MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE
            )
        }

    }

    override fun removeTrafficPolylineAndRidingLocationMarker() = withMap {

        // A refit is requested if the distance window was showing when it is removed.
        needsRefit = distanceWindow?.isShow == true
        distanceWindow?.hide()
        distanceWindow?.remove()

        // The private layer is discarded only when a traffic polyline existed.
        trafficPolyline?.let {
            mapLayer?.removePolyline(it)
            mapLayer = null
            trafficPolyline = null
        }
    }

    /**
     * The one route line that addTaxiMarkerPolyline reuses through changeSegments.
     * removeRoutePolyLine and addRouteSelectPolyline reset it to null, so the next draw creates a
     * new line.
     */
    internal var routeLine: RouteLine? = null

    /**
     * Each inner list is read as [lat, lng] from its first two elements. The segment is drawn 12
     * wide in the map_line color.
     */
    internal fun createRouteLineSegment(routes: List<List<Double>>, activity: FragmentActivity): RouteLineSegment {
        val styles = RouteLineStyles.from(
            RouteLineStyle.from(12.0f, ContextCompat.getColor(activity, R.color.map_line))
        )
        val segment = RouteLineSegment.from(styles)
        val points = routes.subList(0, routes.size).map { LatLng.from(it[0], it[1]) }
        return segment.addPoints(points)
    }

    /**
     * Builds one segment per link detail across all sections and links, in order, each styled by
     * the color for its traffic state.
     */
    private fun toRouteLineSegments(pathData: PathData): List<RouteLineSegment> =
        pathData.section
            .flatMap { it.link }
            .flatMap { it.linkDetails }
            .map { details ->
                val points = details.toLatLngList()
                val segment = RouteLineSegment.from(
                    getRouteLineStyles(getTrafficRouteColor(details.trafficState), -1, 12, 6)
                )
                segment.addPoints(points)
                segment
            }

    /**
     * Adds a new route line on every call and does not store it in routeLine.
     */
    private fun drawRouteLineSegment(path: List<RouteLineSegment>) = withMap { map ->
        map.routeLineManager?.layer?.addRouteLine(RouteLineOptions.from(path))?.show()
    }

    @Deprecated("PathData 를 사용하는 API로 대체되었습니다.")
    override fun addTaxiMarkerPolyline(routes: List<List<Double>>, activity: FragmentActivity) = withMap { map ->
        val segment = createRouteLineSegment(routes, activity)
        val line = routeLine
        if (line == null) {
            val newLine = map.routeLineManager?.layer?.addRouteLine(RouteLineOptions.from(listOf(segment)))
            newLine?.show()
            routeLine = newLine
        } else {
            line.changeSegments(listOf(segment))
        }
    }

    /**
     * Clears every line in the route line layer, not only routeLine.
     */
    override fun removeRoutePolyLine() = withMap { map ->
        map.routeLineManager?.layer?.removeAll()
        routeLine = null
    }

    /**
     * Removes only the ad camera listener. The ad click listener stays registered.
     */
    override fun removeCameraMoveEndTouchListener() {
        ridingAdCameraListener?.let { cameraMoveEndListeners.remove(it) }
        ridingAdCameraListener = null
    }

    /**
     * Refits the last pin type only if the previous fit found no points.
     */
    override suspend fun refitPinsIfIncompleted() {
        if (pinsFitted.not()) {
            pinType?.let {
                fitPins(it)
            }
        }
    }

    override suspend fun getCamera(): Camera? {
        val map = awaitMap()
        return map.toCameraState()
    }

    /**
     * Each collector adds its own listener. Stops with gesture Unknown are skipped unless
     * forwardAll is set. trySend drops a camera state when the channel buffer is full. The
     * listener is removed when collection ends.
     */
    override fun onCameraChange(forwardAll: Boolean): Flow<Camera> = callbackFlow {
        val listener: (KakaoMap, GestureType) -> Unit = { map, gestureType ->
            if (forwardAll || gestureType != GestureType.Unknown) {
                map.toCameraState(gestureType)?.let { trySend(it) }
            }
        }
        cameraMoveEndListeners.add(listener)
        awaitClose { cameraMoveEndListeners.remove(listener) }
    }

    /**
     * Resumes on the next camera stop. The listener removes itself when it resumes, and the
     * isActive check skips a continuation that was already cancelled.
     */
    override suspend fun awaitCameraMoveEnd() = suspendCancellableCoroutine<Unit> { cont ->
        lateinit var listener: (KakaoMap, GestureType) -> Unit
        // lateinit lets the lambda refer to itself, so it can remove itself on the first stop.
        listener = { _, _ ->
            cameraMoveEndListeners.remove(listener)
            if (cont.isActive) {
                cont.resume(Unit)
            }
        }
        cont.invokeOnCancellation {
            cameraMoveEndListeners.remove(listener)
        }
        cameraMoveEndListeners.add(listener)
    }

    /**
     * Places the compass above the given view using the stored bottom padding. It does nothing
     * when mapView is null.
     */
    override fun setCompassPositionAboveView(view: View) = withMap { map ->
        mapView?.let {
            map.setCompassOnTopOfView(it, view, padding.bottom)
        }
    }

    override fun addTaxiMarkerPolyline(pathData: PathData, activity: FragmentActivity) = withMap { map ->
        val list = toRouteLineSegments(pathData)

        // An empty path leaves any existing route line unchanged.
        if (list.isEmpty()) {
            return@withMap
        }

        if (routeLine == null) {
            val line = map.routeLineManager?.layer?.addRouteLine(RouteLineOptions.from(list))
            line?.show()
            routeLine = line
        } else {
            routeLine?.changeSegments(list)
        }
    }

    /**
     * Clears the route line layer immediately, while the draws go through withMap and run later.
     * Example: with 3 routes and position 1, routes 0 and 2 are drawn from nonSelectPathData and
     * route 1 last from pathData.
     */
    override fun addRouteSelectPolyline(
        taxiRouteSelectDetailDataList: List<TaxiRouteSelectDetailData>,
        selectedRoutePosition: Int
    ) {
        // An index at or past the end returns before anything is cleared.
        if (taxiRouteSelectDetailDataList.size <= selectedRoutePosition) return
        val selectedRouteData = taxiRouteSelectDetailDataList[selectedRoutePosition]

        kakaoMap?.routeLineManager?.layer?.removeAll()
        routeLine = null

        taxiRouteSelectDetailDataList.filterIndexed { index, _ ->
            index != selectedRoutePosition
        }.mapIndexed { _, routeData ->
            drawRouteLineSegment(routeData.nonSelectPathData)
        }

        drawRouteLineSegment(selectedRouteData.pathData)
    }

    /**
     * Applies the rect as view padding and stores it for the visibility and logo calculations.
     */
    override fun setPadding(rect: Rect) = withMap {
        mapView?.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        padding = rect
    }

    /**
     * Takes effect on the next resetCamera. Example: 15 makes a reset zoom to 15, and -1 restores
     * 18.
     */
    override fun setCustomZoomLevel(zoomLevel: Int) {
        customZoomLevel = zoomLevel
    }

    /**
     * Does nothing for other MapLayer types or before the map exists; in that case the layer stays
     * registered.
     */
    override fun removeLayer(layer: MapLayer) {
        if (layer !is MapLayerImpl) return
        if (kakaoMap != null) {
            layer.removeAll()
            infoWindowClickListeners.remove(layer.infoWindowClickListener)
            layers.remove(layer)
        }
    }

    override fun setShowCompass(show: Boolean) = withMap { map ->
        map.compass?.let {
            if (show) {
                it.show()
            } else {
                it.hide()
            }
        }
    }

    /**
     * Waits for the map, then ties the layer to the owner's lifecycle so all of its objects are
     * removed on onDestroy.
     */
    override suspend fun addLayer(lifecycleOwner: LifecycleOwner): MapLayer {
        val map = awaitMap()
        val layer = MapLayerImpl(map)
        // 레이어를 생성한 owner 의 라이프 사이클에 따라
        // onDestroy 시점에 해당 레이어의 모든 맵 정보를 제거합니다.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeLayer(layer)
            }
        })
        registerLayer(layer)
        return layer
    }

    /**
     * Keeps the current position, sets zoom to the custom level or 18, and sets rotation and tilt
     * to 0.
     */
    override fun resetCamera(animate: Boolean) = withMap { map ->
        val builder = CameraPosition.Builder()
            .setPosition(map.cameraPosition?.position)
            .setZoomLevel(if (customZoomLevel == -1) 18 else customZoomLevel)
            .setRotationAngle(0.0)
            .setTiltAngle(0.0)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build())
        map.cameraUpdater(animate)(cameraUpdate)
    }

    /**
     * The builder gets only rotation and tilt of 0; position and zoom are not set on it.
     */
    override fun resetAngleTintCamera(animate: Boolean) = withMap { map ->
        val builder = CameraPosition.Builder()
            .setRotationAngle(0.0)
            .setTiltAngle(0.0)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build())
        map.cameraUpdater(animate)(cameraUpdate)
    }

    /**
     * Animated move of the center only.
     */
    override fun onCameraMoveCenter(location: LocationItem) = withMap { map ->
        map.cameraUpdater(true).invoke(CameraUpdateFactory.newCenterPosition(location.toMapLatLng()))
    }

    /**
     * Groups the objects one owner adds. Markers are info windows keyed by MapMarker, polylines
     * are route lines keyed by MapPolyline, and two lists hold shape-layer objects. removeAll
     * clears all four groups.
     */
    private class MapLayerImpl(private val kakaoMap: KakaoMap) : MapLayer {

        /**
         * Runs on every assignment, even of the same value. It shows or hides markers and route
         * lines, but not the shape-layer objects.
         */
        override var isVisible: Boolean by Delegates.observable(true) { _, _, visible ->
            markers.values.forEach { it.applyVisible(visible) }
            polylines.values.forEach { it.applyVisible(visible) }
        }

        /**
         * Does a linear search for the marker whose window was clicked, then calls that marker's
         * click listener with its location. Clicks on other windows do nothing.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit = { _, infoWindow ->
            val entry = markers.entries.firstOrNull { it.value == infoWindow }
            entry?.key?.onClickListener?.invoke(entry.key.location)
        }

        /**
         * LinkedHashMap keeps insertion order, so objects lists markers and polylines in the order
         * they were added.
         */
        val markers: MutableMap<MapMarker, InfoWindow> = LinkedHashMap()
        val polylines: MutableMap<MapPolyline, RouteLine> = LinkedHashMap()
        private val mapPolylines: MutableList<Polygon> = ArrayList()
        /**
         * May hold null entries, which addPolyGon records when there is no shape layer.
         */
        private val polygons: MutableList<Polygon?> = ArrayList()

        fun InfoWindow.applyVisible(visible: Boolean) {
            if (visible) {
                show()
            } else {
                hide()
            }
        }

        fun RouteLine.applyVisible(visible: Boolean) {
            if (visible) {
                show()
            } else {
                hide()
            }
        }

        /**
         * Adds nothing and records nothing when the map has no shape layer.
         */
        override fun addMapPolyline(locations: List<Location>) {
            val layer = kakaoMap.shapeManager?.layer ?: return
            val points = locations.map { it.toMapLatLng() }
            // The line is drawn as an unfilled shape with an 8 px blue outline.
            val polyline = layer.addPolygon(
                PolygonOptions.from(
                    MapPoints.fromLatLng(points),
                    PolygonStylesSet.from(PolygonStyles.from(Color.TRANSPARENT, 8.0f, Color.parseColor("#1e88e5")))
                )
            )
            if (polyline != null) {
                mapPolylines.add(polyline)
            }
        }

        /**
         * The offset is applied to the window body along the vertical axis. The new window follows
         * the current isVisible.
         */
        override fun addMarker(
            location: Location,
            bitmap: Bitmap,
            offset: Int,
            onClickListener: (Location) -> Unit
        ): MapMarker {
            val marker = MapMarker(location, onClickListener)
            val options = InfoWindowOptions.from(location.toMapLatLng())
                .setBodyOffset(0.0f, offset.toFloat())
                .setBody(GuiImage(bitmap))
            val window = kakaoMap.addInfoWindowCompat(options)
            // If no window is created, the returned marker is untracked: removeMarker and clicks
            // have no effect on it.
            if (window != null) {
                window.applyVisible(isVisible)
                markers[marker] = window
            }
            return marker
        }

        /**
         * Always adds an entry to polygons, null when the shape layer is missing. removeAllPolygon
         * later passes each entry to remove.
         */
        override fun addPolyGon(locations: List<Location>) {
            val layer = kakaoMap.shapeManager?.layer
            val polygon = if (layer != null) {
                val options = PolygonOptions.from()
                val points = locations.map { it.toMapLatLng() }
                layer.addPolygon(
                    options.setMapPoints(MapPoints.fromLatLng(points))
                        .setStylesSet(
                            PolygonStylesSet.from(
                                PolygonStyles.from(
                                    Color.parseColor("#333581ff"),
                                    5.0f,
                                    ContextCompat.getColor(TaxiPlugin.applicationContext, R.color.primary1)
                                )
                            )
                        )
                )
            } else {
                null
            }
            polygons.add(polygon)
        }

        override fun addPolyline(locations: List<Location>, pattern: MapPolyline.PolylinePattern): MapPolyline {
            // An empty list throws IllegalStateException with the message "locations is empty".
            check(locations.isNotEmpty()) { "locations is empty" }
            val polyline = MapPolyline()
            val layer = kakaoMap.routeLineManager?.layer
            if (layer != null) {
                val points = locations.map { it.toMapLatLng() }
                val segment = RouteLineSegment.from(points)
                // Width and color are chosen by pattern. EXPECTED_PICKUP_GUIDE instead uses width
                // 14, color 0 and the arrow drawable as a pattern.
                val style = when (pattern) {
                    MapPolyline.PolylinePattern.ROUTE ->
                        RouteLineStyle.from(12.0f, Color.parseColor("#1e88e5"))
                    MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE ->
                        RouteLineStyle.from(14.0f, 0, RouteLinePattern.from(R.drawable.ic_14_arrow, 0.0f))
                    MapPolyline.PolylinePattern.TRAFFIC_EVENT ->
                        RouteLineStyle.from(12.0f, Color.parseColor("#666666"))
                    MapPolyline.PolylinePattern.LARGE_POI_LINE ->
                        RouteLineStyle.from(8.0f, Color.parseColor("#1e88e5"))
                }
                val line = layer.addRouteLine(RouteLineOptions.from(segment.setStyles(RouteLineStyles.from(style))))
                // If the layer or line is missing, the returned MapPolyline is not tracked, and
                // removePolyline ignores it.
                if (line != null) {
                    line.applyVisible(isVisible)
                    polylines[polyline] = line
                }
            }
            return polyline
        }

        /**
         * Takes prebuilt segments with their own styles, and has no empty check.
         */
        override fun addPolyline(locations: List<RouteLineSegment>): MapPolyline {
            val polyline = MapPolyline()
            val layer = kakaoMap.routeLineManager?.layer
            if (layer != null) {
                val line = layer.addRouteLine(RouteLineOptions.from(locations))
                if (line != null) {
                    line.applyVisible(isVisible)
                    polylines[polyline] = line
                }
            }
            return polyline
        }

        /**
         * Builds a new set on each read, holding marker keys first and then polyline keys.
         */
        override val objects: Set<MapObject>
            get() = markers.keys + polylines.keys

        /**
         * Removes every map object this layer added and empties all four collections. The layer
         * can be reused afterwards.
         */
        override fun removeAll() {
            for (window in markers.values) {
                window.remove()
            }
            markers.clear()
            for (line in polylines.values) {
                line.remove()
                line.remove()
            }
            polylines.clear()
            removeAllPolygon()
            removeAllMapPolyline()
        }

        override fun removeAllMapPolyline() {
            for (polyline in mapPolylines) {
                kakaoMap.shapeManager?.layer?.remove(polyline)
            }
            mapPolylines.clear()
        }

        override fun removeAllPolygon() {
            for (polygon in polygons) {
                kakaoMap.shapeManager?.layer?.remove(polygon)
            }
            polygons.clear()
        }

        override fun removeMarker(marker: MapMarker) {
            // Removes the entry and its window together; an unknown marker does nothing.
            markers.remove(marker)?.remove()
        }

        override fun removePolyline(polyline: MapPolyline) {
            polylines[polyline]?.remove()
            polylines.remove(polyline)
        }
    }

    companion object {

        /**
         * Computed once for setGesturesEnabled, and covers every gesture type except Unknown.
         */
        private val gestureTypes = GestureType.values().filter {
            it != GestureType.Unknown
        }

        /**
         * One shared animation, built from 300 and used by every animated cameraUpdater.
         */
        private val cameraAnimation: CameraAnimation = CameraAnimation.from(300)
    }
}

// A missing coordinate becomes 0.0.
private fun LocationItem.toMapLatLng(): LatLng = LatLng.from(latitude ?: 0.0, longitude ?: 0.0)
