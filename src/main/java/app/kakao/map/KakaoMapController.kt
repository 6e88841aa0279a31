/*
 * Wraps a Kakao vector map behind the MapController interface so callers can move the camera,
 * toggle gestures, show a current-location marker and manage layers of markers and route lines,
 * whether the map exists yet or not. initialize starts the MapView, and until its ready callback
 * stores the KakaoMap, requests suspend in awaitMap, whose resume callbacks wait in pendingActions
 * and are drained once the map arrives. Most setters go through runWithMap, which launches on the
 * activity's lifecycle scope, so they return immediately and take effect later. The map accepts
 * one camera-move-end listener and one info-window-click listener, and the ready callback fans
 * these out to the gestureListeners and infoWindowListeners sets that layers, flows and waits join
 * and leave.
 */
package app.kakao.map

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.extension.trySuspend
import app.format.toVectorMapLatLng
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.keyboard.dpToPx
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.addInfoWindowCompat
import app.kakaomap2.adjustLogoPosition
import app.kakaomap2.build
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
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
import com.kakao.vectormap.mapwidget.component.Horizontal
import com.kakao.vectormap.mapwidget.component.Vertical
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Context resources come from a weak wrapper around the activity, and lifecycle is the activity's,
 * so coroutines launched by runWithMap are cancelled when the activity is destroyed.
 */
internal class KakaoMapController(private val activity: AppCompatActivity) : MapController,
    ContextResources by WeakContextResources(activity),
    LifecycleOwner {
    /**
     * Read before each use of the activity for dp conversion or launching, and those steps are
     * skipped once it has been collected.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Each entry is a resume callback from awaitMap. It is filled only while kakaoMap is null and
     * is guarded by synchronizing on the queue itself.
     */
    private val pendingActions: Queue<(KakaoMap) -> Unit> = LinkedList()
    /**
     * Created lazily by the first setCurrentLocation, so show and hide requests before that have
     * no marker to act on.
     */
    private var mapListener: CurrentLocationMarker? = null
    /**
     * Last location given to setCurrentLocation, reused when the marker is shown again.
     */
    private var currentLocation: LatLng? = null
    private var showCurrentLocation = true

    /**
     * Copy-on-write sets let listeners remove themselves while the map callbacks iterate them, as
     * awaitCameraMoveEnd does.
     */
    private val infoWindowListeners = CopyOnWriteArraySet<(KakaoMap, InfoWindow) -> Unit>()
    private val gestureListeners = CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()

    private val layers = CopyOnWriteArraySet<MapController.Layer>()
    private var kakaoMap: KakaoMap? = null
    private var mapReady = true

    /**
     * Marker handle with no state of its own. Moving delegates to the layer's lambda, which
     * repositions the backing info window when there is one.
     */
    private class ClickableMarker(
        private val moveListener: (Location) -> Unit,
        private val clickListener: () -> Unit
    ) : MapController.Marker {
        override fun move(location: Location) {
            moveListener(location)
        }

        override val onClickListener: () -> Unit
            get() = clickListener
    }

    // Removes the layer from the controller once its owner is destroyed.
    private class LayerLifecycleObserver(
        private val controller: KakaoMapController,
        private val layer: MarkerPolylineLayer
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            controller.removeLayer(layer)
        }
    }

    /**
     * Joins the layer to the shared click fan-out so clicks on its info windows reach its markers.
     */
    private fun registerLayer(layer: MarkerPolylineLayer) {
        layers.add(layer)
        infoWindowListeners.add(layer.infoWindowClickListener)
    }

    /**
     * Holds the info windows and route lines one caller added, keyed by the handles returned to
     * that caller. A value is null when the map created no object, but the handle is still tracked
     * and returned, and moving or removing it then does nothing on the map.
     */
    private class MarkerPolylineLayer(private val map: KakaoMap) : MapController.Layer {
        private val markers = mutableMapOf<MapController.Marker, InfoWindow?>()
        private val polylines = mutableMapOf<MapController.Polyline, RouteLine?>()

        /**
         * The observer runs on every assignment, even with an unchanged value, and pushes show or
         * hide to every existing window and line. Objects added later read layerVisible when they
         * are created instead.
         */
        private var layerVisible: Boolean by Delegates.observable(true) { _, _, visible ->
            markers.values.forEach { window ->
                window?.let { setWindowVisible(it, visible) }
            }
            polylines.values.forEach { line ->
                line?.let { setLineVisible(it, visible) }
            }
        }

        override fun isVisible(): Boolean = layerVisible

        override fun setVisible(visible: Boolean) {
            layerVisible = visible
        }

        override fun addMarker(
            location: Location,
            bitmap: Bitmap,
            offset: Int,
            onClickListener: () -> Unit
        ): MapController.Marker {
            // The offset is vertical only, as in the other map controllers.
            val bodyOffset = offset.toFloat()
            // The bitmap is centered on the anchor point, so offset 0 puts its middle on the
            // location and an offset of 20 shifts it vertically by 20.
            val view = GuiImage(bitmap).apply {
                setAlign(Vertical.Center, Horizontal.Center)
            }
            val infoWindowOptions = InfoWindowOptions.from(location.toVectorMapLatLng())
                .setBodyOffset(0f, bodyOffset)
                .setBody(view)
            val infoWindow = map.addInfoWindowCompat(infoWindowOptions)
            // addInfoWindowCompat can return null, and then the marker is still registered but has
            // nothing to show, move or remove.
            if (infoWindow != null) {
                setWindowVisible(infoWindow, layerVisible)
            }
            val marker: MapController.Marker = ClickableMarker({ newLocation ->
                infoWindow?.setPosition(newLocation.toVectorMapLatLng())
            }, onClickListener)
            markers[marker] = infoWindow
            return marker
        }

        /**
         * The + builds a new set of marker and polyline handles, so changing the result does not
         * change the layer.
         */
        override fun getObjects(): Set<Any> = (markers.keys + polylines.keys)

        /**
         * Each map object is removed before the maps are cleared. removeLayer and map destruction
         * both go through this.
         */
        override fun removeAll() {
            markers.values.forEach {
                it?.remove()
            }
            markers.clear()
            polylines.values.forEach {
                it?.remove()
            }
            polylines.clear()
        }


        /**
         * Removing a marker this layer does not hold changes nothing.
         */
        override fun removeMarker(marker: MapController.Marker) {
            markers[marker]?.remove()
            markers.remove(marker)
        }

        override fun addPolyline(
            locations: List<Location>,
            pattern: MapController.Polyline.PolylinePattern
        ): MapController.Polyline {
            // Empty input throws IllegalStateException instead of adding a line.
            if (locations.isEmpty()) error("locations is empty")
            val polyline: MapController.Polyline = MapController.Polyline()
            var polyline2: RouteLine? = null
            // If the map has no route-line manager or layer, nothing is drawn and the handle maps
            // to null.
            map.routeLineManager?.layer?.also { routeLineLayer ->
                val points = locations.map { it.toVectorMapLatLng() }
                val seg = RouteLineSegment.from(points)
                // Only ROUTE gets an explicit style, 12 wide in the fixed color. Other patterns
                // add the segment with no style set.
                when (pattern) {
                    MapController.Polyline.PolylinePattern.ROUTE -> {
                        seg.setStyles(RouteLineStyle.from(12f, Color.parseColor("#1e88e5")))
                    }

                    else -> {
                    }
                }
                polyline2 = routeLineLayer.addRouteLine(RouteLineOptions.from(seg))
                // The line takes the layer's current visibility, so adding to a hidden layer
                // yields a hidden line.
                if (polyline2 != null) setLineVisible(polyline2!!, layerVisible)
            }
            polylines[polyline] = polyline2
            return polyline
        }

        override fun removePolyline(polyline: MapController.Polyline) {
            polylines[polyline]?.remove()
            polylines.remove(polyline)
        }

        private fun setWindowVisible(infoWindow: InfoWindow, value: Boolean) {
            if (value) infoWindow.show() else infoWindow.hide()
        }

        private fun setLineVisible(polyLine: RouteLine, value: Boolean) {
            if (value) polyLine.show() else polyLine.hide()
        }

        /**
         * Every layer's listener runs for each info-window click. A linear search over this
         * layer's windows finds the owner, so clicks on another layer's windows match nothing
         * here.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit = { _, window ->
            markers.entries.find { it.value == window }?.key?.onClickListener?.invoke()
        }
    }

    /**
     * Suspends until the map is ready. Besides explicit removeLayer calls, the layer is removed
     * when lifecycleOwner reaches onDestroy.
     */
    override suspend fun addLayer(lifecycleOwner: LifecycleOwner): MapController.Layer {
        val map = awaitMap()
        val layer = MarkerPolylineLayer(map)
        layer.also { val observer = LayerLifecycleObserver(this, it);lifecycleOwner.lifecycle.addObserver(observer);registerLayer(it) };return layer
    }

    /**
     * Does nothing if the activity is gone. Starting runs in a coroutine on the activity's
     * lifecycle scope, so it does not run if that scope is already cancelled.
     */
    override fun initialize(view: MapView) {
        val activity = activityRef.get() ?: return
        activity.lifecycleScope.launch {
            view.start(object : MapLifeCycleCallback() {
                // Drops queued waiters and removes every layer's map objects. It detaches the
                // map-level listeners when any fan-out listeners are registered, but keeps the
                // listener sets themselves.
                override fun onMapDestroy() {
                    pendingActions.clear()
                    layers.forEach { layer ->
                        layer.removeAll()
                    }
                    layers.clear()
                    infoWindowListeners.forEach {
                        kakaoMap?.setOnInfoWindowClickListener(null)
                    }
                    gestureListeners.forEach {
                        kakaoMap?.setOnCameraMoveEndListener(null)
                    }
                }

                override fun onMapError(e: Exception?) {
                }
            }, object : KakaoMapReadyCallback() {
                override fun onMapReady(map: KakaoMap) {
                    // Set before draining, so awaitMap calls made from here on resume at once
                    // instead of queueing.
                    kakaoMap = map
                    mapReady = true
                    // The current-location marker is made on the first setCurrentLocation.

                    synchronized(pendingActions) {
                        // Each callback resumes one suspended awaitMap caller with this map.
                        pendingActions.forEach {
                            it(map)
                        }
                        pendingActions.clear()
                    }
                    // Only one listener of each kind can be installed on the map, so these forward
                    // every event to the current members of the sets.
                    map.setOnCameraMoveEndListener { kakaoMap, _, gestureType ->
                        gestureListeners.forEach { it(kakaoMap, gestureType) }
                    }
                    map.setOnInfoWindowClickListener { kakaoMap, infoWindow, _ ->
                        infoWindowListeners.forEach { it(kakaoMap, infoWindow) }
                    }
                }
            })
        }
    }

    /**
     * Resumes immediately when the map exists. Otherwise the resume callback waits in
     * pendingActions until onMapReady.
     */
    private suspend fun awaitMap(): KakaoMap = suspendCancellableCoroutine { cont ->
        if (kakaoMap != null) cont.resume(kakaoMap!!)
        else synchronized(pendingActions) {
            pendingActions.offer { map -> cont.resume(map) }
        }
    }

    /**
     * Finishes on the first camera move end caused by a known gesture and ignores moves reported
     * as GestureType.Unknown.
     */
    override suspend fun awaitCameraMoveEnd() {
        suspendCancellableCoroutine { continuation ->
            lateinit var listener: (KakaoMap, GestureType) -> Unit
            // lateinit lets the lambda refer to itself so it unregisters before resuming, which
            // keeps a later event from resuming the continuation a second time.
            listener = { _: KakaoMap, type: GestureType ->
                if (type !== GestureType.Unknown) {
                    gestureListeners.remove(listener)
                    continuation.resume(Unit)
                }
            }
            // Cancellation unregisters the listener, so an abandoned wait leaves nothing in
            // gestureListeners.
            continuation.invokeOnCancellation {
                gestureListeners.remove(listener)
            }
            gestureListeners.add(listener)
        }
    }

    /**
     * Emits a camera snapshot after each gesture-driven move ends, and the listener is registered
     * only while the flow is collected. trySend drops a snapshot instead of suspending when the
     * collector falls behind the buffer.
     */
    override fun onCameraChange(animate: Boolean): Flow<MapController.Camera> {
        val callbackFlow = callbackFlow<MapController.Camera> {
            val listener: ((KakaoMap, GestureType) -> Unit) = { map, type ->
                if (type !== GestureType.Unknown) {
                    toCameraState(map)?.let { trySend(it) }
                }
            }
            gestureListeners.add(listener)
            awaitClose {
                gestureListeners.remove(listener)
            }
        }
        return callbackFlow
    }

    /**
     * With removePadding the logo goes to offset 0,0, and otherwise to 12 dp on both axes,
     * converted to pixels. Nothing happens if the activity is gone.
     */
    override fun updateLogoPosition(removePadding: Boolean) {
        runWithMap { map ->
            activityRef.get()?.let {
                if (removePadding) {
                    map.adjustLogoPosition(0f, 0f)
                } else {
                    map.adjustLogoPosition(it.dpToPx(12).toFloat(), it.dpToPx(12).toFloat())
                }
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = activity.lifecycle

    /**
     * The rect's sides are used as map padding, that is left, top, right and bottom insets, not as
     * an on-screen rectangle.
     */
    override fun setVisibleRect(rect: Rect) {
        runWithMap {
            it.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * Null when the map reports no camera position. Rotation and tilt pass through
     * Radian(...).toDegree() before going into Camera.
     */
    private fun toCameraState(kakaoMap: KakaoMap): MapController.Camera? {
        return kakaoMap.cameraPosition?.let { cameraPosition ->
            val position = cameraPosition.position
            val center = Location(position.latitude, position.longitude)
            val zoom = cameraPosition.zoomLevel
            val rotation = Radian(cameraPosition.rotationAngle).toDegree()
            val tilt = Radian(cameraPosition.tiltAngle).toDegree()
            MapController.Camera(center, zoom, rotation, tilt)
        }
    }

    /**
     * Throws IllegalArgumentException if the ready map has no camera position.
     */
    override suspend fun getCamera(): MapController.Camera {
        val map = awaitMap()
        return requireNotNull(toCameraState(map))
    }

    /**
     * Starts from the current camera, so position and zoom stay and only rotation and tilt become
     * zero.
     */
    override fun resetCameraAngleTilt(animate: Boolean) {
        runWithMap { map ->
            val update = cameraUpdater(map, animate)
            CameraPosition.Builder(map.cameraPosition)
                .setRotationAngle(0.0)
                .setTiltAngle(0.0)
                .let {
                    it.build()
                }.let {
                    CameraUpdateFactory.newCameraPosition(
                        it
                    )
                }.run(update)
        }
    }

    /**
     * Decides once per call whether updates animate with defaultAnimation or jump.
     */
    private fun cameraUpdater(map: KakaoMap, animate: Boolean): (CameraUpdate) -> Unit =
        if (animate) { update ->
            map.moveCamera(update, defaultAnimation)
        } else { update ->
            map.moveCamera(update)
        }

    /**
     * Keeps the current center but forces zoom 18 and zero rotation and tilt.
     */
    override fun resetCamera(animate: Boolean) {
        runWithMap { map ->
            val update = cameraUpdater(map, animate)
            CameraPosition.Builder()
                .setPosition(map.cameraPosition?.position)
                .setZoomLevel(18)
                .setRotationAngle(0.0)
                .setTiltAngle(0.0)
                .let {
                    it.build()
                }.let {
                    CameraUpdateFactory.newCameraPosition(
                        it
                    )
                }.run(update)
        }
    }

    /**
     * Always applied without animation.
     */
    override fun setZoomLevel(zoomLevel: Int) {
        runWithMap { map ->
            val update = cameraUpdater(map, false)
            CameraUpdateFactory.zoomTo(zoomLevel).run(update)
        }
    }

    /**
     * Returns at once, and the block runs after the map is ready, on the activity's lifecycle
     * scope, wrapped in trySuspend. Each call is its own coroutine, so a block whose activity is
     * destroyed first never runs.
     */
    private fun runWithMap(block: suspend CoroutineScope.(KakaoMap) -> Unit) {
        lifecycleScope.launch {
            val map = awaitMap()
            trySuspend {
                block(map)
            }
        }
    }

    /**
     * Every call recenters the camera on the location with animation, keeping zoom, rotation and
     * tilt. It also resets the logo offset to 0,0, replacing any offset set by updateLogoPosition.
     */
    override fun setCurrentLocation(location: Location) {
        runWithMap { kakaoMap ->
            val latLng = location.toVectorMapLatLng()
            currentLocation = latLng
            // The first location creates the marker, and later calls reuse it.
            val marker = mapListener ?: CurrentLocationMarker(kakaoMap, latLng).also { mapListener = it }
            if (showCurrentLocation) marker.showAt(latLng, WaveMode.NoWave) else marker.hide()
            kakaoMap.adjustLogoPosition(0.0f, 0.0f)
            // Skipped when the map has no camera position. The move runs in a child coroutine on
            // the main dispatcher.
            kakaoMap.cameraPosition?.run {
                launch(Dispatchers.Main) {
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(this@run)
                            .setPosition(location.toVectorMapLatLng())
                            .build()
                    ).run(cameraUpdater(kakaoMap, true))
                }
            }
        }
    }

    /**
     * Applies to every gesture type except Unknown.
     */
    override fun setGesturesEnabled(enable: Boolean) {
        runWithMap {
            gestureTypes.forEach { type ->
                it.setGestureEnable(type, enable)
            }
        }
    }

    /**
     * The flag is stored only once the map is ready. Showing needs both a marker and a known
     * location, and otherwise it hides, which does nothing until setCurrentLocation has created
     * the marker.
     */
    override fun setShowCurrentLocation(show: Boolean) {
        runWithMap {
            showCurrentLocation = show
            val location = currentLocation
            if (show && location != null) mapListener?.showAt(location, WaveMode.NoWave) else mapListener?.hide()
        }
    }

    /**
     * Read synchronously, so it is null before the map is ready or when there is no camera
     * position.
     */
    override val center: Location?
        get() = kakaoMap?.cameraPosition?.position?.run {
            Location(
                latitude,
                longitude
            )
        }

    /**
     * Keeps the current zoom but sets tilt and rotation to zero while moving.
     */
    override fun center(location: Location, animate: Boolean) {
        runWithMap { map ->
            val update = cameraUpdater(map, animate)
            CameraPosition.Builder(map.cameraPosition)
                .setPosition(location.toVectorMapLatLng())
                .setTiltAngle(0.0)
                .setRotationAngle(0.0)
                .let {
                    it.build()
                }.let {
                    CameraUpdateFactory.newCameraPosition(
                        it
                    )
                }.run(update)
        }
    }

    /**
     * padding is in dp and converted to pixels, and the move is never animated. Nothing happens if
     * the activity is gone.
     */
    override fun fitAll(locations: List<Location>, padding: Int) {
        runWithMap { map ->
            activityRef.get()?.let {
                map.moveCamera(
                    CameraUpdateFactory.fitMapPoints(
                        locations.map { location -> location.toVectorMapLatLng() }.toTypedArray(),
                        it.dpToPx(padding)
                    )
                )
            }
        }
    }

    /**
     * Waits for the map inside the flow, then takes over the map's single camera-move-start
     * listener, so a second concurrent collector replaces the first. Closing the flow clears that
     * listener. Only known gestures emit.
     */
    override fun onTouch(): Flow<Unit> =
        callbackFlow<Unit> {
            val map = awaitMap()
            map.setOnCameraMoveStartListener { _, gestureType ->
                if (gestureType !== GestureType.Unknown) trySend(Unit)
            }
            awaitClose { map.setOnCameraMoveStartListener(null) }
        }


    /**
     * Layers of any other type are ignored.
     */
    override fun removeLayer(layer: MapController.Layer) {
        if (layer is MarkerPolylineLayer) {
            layer.removeAll()
            infoWindowListeners.remove(layer.infoWindowClickListener)
            layers.remove(layer)
        }
    }


    internal companion object {
        /**
         * Every gesture type except Unknown, as toggled by setGesturesEnabled.
         */
        private val gestureTypes =
            GestureType.values().filter { it !== GestureType.Unknown }
        /**
         * Shared by every animated camera update made through cameraUpdater.
         */
        private val defaultAnimation = CameraAnimation.from(300)
    }
}
