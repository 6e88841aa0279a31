/*
 * Adapts a map view that starts asynchronously to the MapController interface, so callers can send
 * camera, gesture, compass and overlay commands before the map exists. Most commands go through
 * withMap, which launches on the activity's lifecycle scope and suspends in awaitKakaoMap until
 * initialize stores the map and drains the pendingActions queue of waiting continuations.
 * Camera-move-end and info-window-click events from the map fan out to listener sets, which layers
 * and camera flows join and leave. Each MapLayer tracks the info windows, route lines and polygons
 * it created, and it is removed when the lifecycle it was added for is destroyed.
 */
package com.kakao.taxi.ui.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import androidx.camera.core.CameraState
import com.kakao.taxi.ui.home.MapController.MapMarker
import com.kakao.taxi.ui.home.MapController.MapOverlay
import com.kakao.taxi.ui.home.MapController.MapPolyline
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
import com.kakao.taxi.R as DesignR
import mapkit.WaveMarker
import app.kakaomap2.build
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.startAndAwait
import app.resource.ResourceProvider
import resolver.ResourceResolver
import com.kakao.taxi.R
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.properties.Delegates

/**
 * Resource lookups go to a ResourceResolver built on the activity. Lifecycle queries, including
 * the lifecycleScope that withMap launches on, go to the activity itself.
 */
class MapControllerDelegate(
    activity: AppCompatActivity
) : MapController, ResourceProvider by ResourceResolver(activity), LifecycleOwner by activity {

    /**
     * Read only in initialize, to hide the R.id.screen view after the map starts. If the activity
     * has already been collected, that step is skipped.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Holds resumers for suspended awaitKakaoMap calls. Every access, whether offer, drain or
     * clear, is inside synchronized(pendingActions).
     */
    private val pendingActions: Queue<(KakaoMap) -> Unit> = LinkedList()
    /**
     * Stays null until startAndAwait returns in initialize. awaitKakaoMap checks it to decide
     * whether to resume at once or to queue.
     */
    private var kakaoMap: KakaoMap? = null
    /**
     * Copy-on-write sets iterate over a snapshot, so a listener can remove itself during dispatch,
     * as the one in awaitCameraMoveEnd does.
     */
    private val infoWindowClickListeners = CopyOnWriteArraySet<(KakaoMap, InfoWindow) -> Unit>()
    private val cameraMoveListeners = CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()
    private val layers = CopyOnWriteArraySet<MapController.MapLayer>()
    private var waveMarker: WaveMarker? = null
    private var mapView: MapView? = null
    /**
     * Cleared by the first setCurrentLocation call, so only the first location recenters the
     * camera.
     */
    private var isInitialCamera: Boolean = true
    /**
     * A value of -1 means no custom level, and resetCamera then falls back to zoom 18.
     */
    private var customZoomLevel = -1

    /**
     * Adds overlays to one map and remembers which native object backs each MapMarker and
     * MapPolyline, so they can be hidden, matched on click or removed.
     */
    internal class MapLayer(
        private val kakaoMap: KakaoMap,
    ) : MapController.MapLayer {

        private val markerWindows = mutableMapOf<MapMarker, InfoWindow>()

        fun setWindowVisible(model: InfoWindow, value: Boolean) {
            if (value) {
                model.show()
            } else {
                model.hide()
            }
        }

        private val polylineLines = mutableMapOf<MapPolyline, RouteLine>()

        fun setLineVisible(model: RouteLine, value: Boolean) {
            if (value) {
                model.show()
            } else {
                model.hide()
            }
        }

        /**
         * Runs for every info window click in every registered layer. Only the layer whose
         * markerWindows holds the clicked window finds an entry, and it calls that marker's
         * onClickListener with the marker's location. Other layers do nothing.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit = { _, infoWindow ->
            markerWindows.entries.firstOrNull { it.value == infoWindow }
                ?.let { it.key.let { it.onClickListener?.invoke(it.location) } }
        }

        // Applies the layer visibility to every marker and polyline it owns.
        override var isVisible: Boolean by Delegates.observable(true) { _, _, newValue ->
            markerWindows.values.forEach { setWindowVisible(it, newValue) }
            polylineLines.values.forEach { setLineVisible(it, newValue) }
        }
        /**
         * Polygons are kept only so they can be removed later. Neither isVisible nor getObjects
         * uses them.
         */
        private val polygons = ArrayList<Polygon>()

        override fun addMarker(
            location: Location,
            bitmap: Bitmap,
            offsetY: Int,
            onClickListener: (Location) -> Unit
        ): MapMarker {
            // The body offset is offsetY minus half the bitmap height. For example, a
            // 40-pixel-tall bitmap with offsetY 0 gets a vertical offset of -20.
            return MapMarker(location, onClickListener).apply {
                kakaoMap.mapWidgetManager
                    .infoWindowLayer
                    .addInfoWindow(
                        InfoWindowOptions.from(location.toMapLatLng())
                            .setBodyOffset(0f, offsetY - bitmap.height.toFloat() / 2)
                            .setBody(GuiImage(bitmap))
                    )?.let {
                        // A new window takes the layer's current visibility, so a marker added
                        // while the layer is hidden stays hidden. If addInfoWindow returns null,
                        // the marker is still returned but is never tracked, so clicks, visibility
                        // and getObjects ignore it.
                        setWindowVisible(it, isVisible)
                        markerWindows[this] = it
                    }
            }
        }

        override fun addPolyline(
            locations: List<Location>, pattern: MapPolyline.PolylinePattern
        ): MapPolyline {
            // An empty list throws IllegalStateException before anything reaches the map.
            check(locations.isNotEmpty()) { "locations is empty" }
            return MapPolyline().apply {
                kakaoMap.routeLineManager.layer
                    .addRouteLine(
                        RouteLineOptions.from(
                            RouteLineSegment.from(
                                locations.map { it.toMapLatLng() }
                            ).setStyles(
                                RouteLineStyles.from(
                                    when (pattern) {
                                        // Each pattern maps to a width and color.
                                        // EXPECTED_PICKUP_GUIDE draws only the repeated arrow
                                        // drawable on a transparent line.
                                        MapPolyline.PolylinePattern.ROUTE -> {
                                            RouteLineStyle.from(
                                                12f, Color.parseColor("#1e88e5")
                                            )
                                        }
                                        MapPolyline.PolylinePattern.EXPECTED_PICKUP_GUIDE -> {
                                            RouteLineStyle.from(
                                                14f,
                                                Color.TRANSPARENT,
                                                RouteLinePattern.from(R.drawable.ic_14_arrow, 0f)
                                            )
                                        }
                                        MapPolyline.PolylinePattern.TRAFFIC_EVENT -> {
                                            RouteLineStyle.from(
                                                12f,
                                                Color.parseColor("#666666")
                                            )
                                        }
                                        MapPolyline.PolylinePattern.LARGE_POI_LINE -> {
                                            RouteLineStyle.from(
                                                8f, Color.parseColor("#1e88e5")
                                            )
                                        }
                                    }
                                )
                            )
                        )
                    )?.let {
                        // Same rule as markers: the line inherits the layer's visibility and is
                        // tracked only if addRouteLine returned non-null.
                        setLineVisible(it, isVisible)
                        polylineLines[this] = it
                    }
            }
        }

        /**
         * Polygons get a fill color parsed from an ARGB string, a 5f stroke and the primary1 color
         * resolved through the application context.
         */
        override fun addPolyGon(locations: List<Location>) {
            kakaoMap.shapeManager.layer.addPolygon(
                PolygonOptions.from().setMapPoints(
                    arrayOf(MapPoints.fromLatLng(locations.map { it.toMapLatLng() }))
                ).setStylesSet(
                    PolygonStylesSet.from(
                        PolygonStyles.from(
                            Color.parseColor("#333581ff"), 5f,
                            ContextCompat.getColor(
                                TaxiPlugin.applicationContext,
                                DesignR.color.primary1
                            )
                        )
                    )
                )
            ).let { polygons.add(it) }
        }

        /**
         * Builds a new set from the marker and polyline keys, so callers cannot change the layer's
         * maps through it.
         */
        override fun getObjects(): Set<MapOverlay> {
            return markerWindows.keys.plus(polylineLines.keys)
        }

        /**
         * Native objects are removed before the maps are cleared, so nothing tracked is left on
         * the map and the layer stays usable for new overlays.
         */
        override fun removeAll() {
            markerWindows.values.forEach {
                it?.remove()
            }
            markerWindows.clear()
            polylineLines.values.forEach {
                it?.remove()
                it?.remove()
            }
            polylineLines.clear()
            removeAllPolygon()
        }

        override fun removeAllPolygon() {
            polygons.forEach {
                kakaoMap.shapeManager.layer.remove(it)
            }
            polygons.clear()
        }

        override fun removeMarker(marker: MapMarker) {
            // Removing the map entry returns the window to remove from the map, so an unknown
            // marker is a no-op.
            markerWindows.remove(marker)?.remove()
        }

        override fun removePolyline(polyline: MapPolyline) {
            polylineLines[polyline]?.remove()
            polylineLines.remove(polyline)
        }

        /**
         * The segments carry their own styles, so this overload takes no pattern and has no
         * empty-list check.
         */
        override fun addPolyline(locations: List<RouteLineSegment>): MapPolyline {
            return MapPolyline().apply {
                kakaoMap.routeLineManager.layer.addRouteLine(
                    RouteLineOptions.from(locations)
                )?.let {
                    setLineVisible(it, isVisible)
                    polylineLines[this] = it
                }
            }
        }
    }

    /**
     * Suspends until the map exists. The observer removes the layer when the owner is destroyed,
     * and registerLayer hooks the layer's click listener into info window dispatch.
     */
    override suspend fun addLayer(owner: LifecycleOwner): MapController.MapLayer = awaitKakaoMap().let {
        MapLayer(it).apply {
            val layer = this
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    removeLayer(layer)
                }
            })
            registerLayer(this)
        }
    }

    private fun registerLayer(layer: MapLayer) {
        layers.add(layer)
        infoWindowClickListeners.add(layer.infoWindowClickListener)
    }

    /**
     * Layers not created by addLayer are ignored. Before initialize has stored the map, this
     * returns without removing anything.
     */
    override fun removeLayer(layer: MapController.MapLayer) {
        if (layer !is MapLayer) return
        if (kakaoMap == null) return
        layer.removeAll()
        infoWindowClickListeners.remove(layer.infoWindowClickListener)
        layers.remove(layer)
    }

    /**
     * Commands sent before this call wait in pendingActions and resume here. That happens after
     * the gestures are configured and before the event listeners are attached.
     */
    suspend fun initialize(mapView: MapView, initialCenter: LatLng? = null) {
        this.mapView = mapView
        mapView.startAndAwait(
            object : MapLifeCycleCallback() {
                override fun onMapError(error: Exception?) {}
                // Drops waiting resumers and every listener and layer reference. Callers still
                // suspended in awaitKakaoMap are not resumed by this path.
                override fun onMapDestroy() {
                    synchronized(pendingActions) {
                        pendingActions.clear()
                    }
                    infoWindowClickListeners.clear()
                    cameraMoveListeners.clear()
                    layers.clear()
                }
            }, initialCenter,
        ).also { kakao ->
            kakaoMap = kakao
            kakao.setVisible(true)
            // Rotation, tilt, pan and one-finger double-tap start disabled. setGesturesEnabled
            // later toggles every type except Unknown.
            kakao.setGestureEnable(GestureType.Rotate, false)
            kakao.setGestureEnable(GestureType.Tilt, false)
            kakao.setGestureEnable(GestureType.Pan, false)
            kakao.setGestureEnable(GestureType.OneFingerDoubleTap, false)

            activityRef.get()?.findViewById<View>(R.id.screen)?.visibility = View.GONE

            // The queue is copied and cleared under the lock, and the callbacks run after it is
            // released, so resumed code never runs inside the lock. kakaoMap is already set at
            // this point, so later callers skip the queue.
            synchronized(pendingActions) {
                pendingActions.toList().also { pendingActions.clear() }
            }.forEach { it(kakao) }

            // Only move-end events are forwarded. Each listener gets the map and the gesture type
            // that caused the move.
            kakao.setOnCameraMoveEndListener { map, _, type ->
                cameraMoveListeners.forEach { it(map, type) }
            }

            kakao.setOnInfoWindowClickListener { map, infoWindow, _ ->
                infoWindowClickListeners.forEach { it(map, infoWindow) }
            }

            // A compass tap runs resetCamera with animation, which zeroes rotation and tilt.
            kakao.setOnCompassClickListener { _, _ ->
                resetCamera(true)
            }
        }
    }

    // 현재 지도에 설정된 위치를 가져옵니다.
    override fun getCenter(): Location? = kakaoMap?.run {
        cameraPosition?.position?.run {
            Location(latitude, longitude)
        }
    }

    /**
     * Building from the current cameraPosition and replacing only the position keeps the current
     * zoom, rotation and tilt.
     */
    override fun center(location: Location, animated: Boolean) = withMap { map ->
        cameraUpdateHandler(map, animated).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.from(
                    CameraPosition.Builder(map.cameraPosition)
                        .setPosition(location.toMapLatLng())
                )
            )
        )
    }

    /**
     * Resumes on the next camera move end of any gesture type. The listener removes itself before
     * resuming, and cancellation removes it too. lateinit lets the lambda refer to itself.
     */
    override suspend fun awaitCameraMoveEnd() =
        suspendCancellableCoroutine<Unit> { continuation ->
            lateinit var listener: (KakaoMap, GestureType) -> Unit
            continuation.invokeOnCancellation {
                cameraMoveListeners.remove(listener)
            }
            listener = { _, _ ->
                cameraMoveListeners.remove(listener)
                continuation.resume(Unit)
            }
            cameraMoveListeners.add(listener)
        }

    override fun setGesturesEnabled(value: Boolean) = withMap { map ->
        gestureTypes.forEach { map.setGestureEnable(it, value) }
    }

    override fun setShowCompass(value: Boolean) = withMap { map ->
        when (value) {
            true -> map.compass.show()
            false -> map.compass.hide()
        }
    }

    /**
     * Stores rect for setCompassPositionAboveView and turns it into view padding. The bottom
     * padding is the distance from rect.bottom to the view's bottom edge; for example, a
     * 2000-pixel-tall view with rect.bottom 1700 gets 300.
     */
    override fun setVisibleRect(rect: Rect) = withMap { _ ->
        mapView?.let { mapView ->
            visibleRect.set(rect)

            mapView.setPadding(rect.left, rect.top, rect.right, mapView.height - rect.bottom)
            mapView.requestLayout()
        }
    }

    /**
     * Uses the last rect from setVisibleRect. Before that call visibleRect is empty, so its bottom
     * is 0.
     */
    override fun setCompassPositionAboveView(view: View) = withMap { map ->
        mapView?.let { map.setCompassOnTopOfView(it, view, visibleRect.bottom) }
    }

    /**
     * Always animated, like the list overload below.
     */
    override fun fitAll(vararg locations: Location) = withMap { map ->
        cameraUpdateHandler(map, true).invoke(
            CameraUpdateFactory.fitMapPoints(locations.map { it.toMapLatLng() }.toTypedArray())
        )
    }

    override fun fitAll(locations: List<Location>) = withMap { map ->
        cameraUpdateHandler(map, true).invoke(
            CameraUpdateFactory.fitMapPoints(locations.map { it.toMapLatLng() }.toTypedArray())
        )
    }

    /**
     * Has no effect until setCurrentLocation has created the marker.
     */
    override fun setShowCurrentLocation(value: Boolean) = withMap { _ ->
        waveMarker?.visible = value
    }

    // Moves the current-location marker and centers on it the first time a location arrives.
    override fun setCurrentLocation(location: Location) = this.withMap { map ->
        val marker = waveMarker
        // The first location creates the marker; later ones move the same marker.
        if (marker == null) {
            waveMarker = WaveMarker(map, location.toMapLatLng())
        } else {
            marker.moveTo(location.toMapLatLng())
        }
        // Only the first location moves the camera, without animation. Later locations move just
        // the marker.
        if (isInitialCamera) {
            isInitialCamera = false
            cameraUpdateHandler(map, false).invoke(
                CameraUpdateFactory.newCenterPosition(location.toMapLatLng())
            )
        }
    }

    /**
     * Only stores the value. It takes effect on the next resetCamera, including one triggered by a
     * compass tap.
     */
    override fun setCustomZoomLevel(zoomLevel: Int) {
        customZoomLevel = zoomLevel
    }

    /**
     * Stays empty until setVisibleRect copies a rect into it.
     */
    private val visibleRect: Rect = Rect()

    override fun setZoomLevel(zoomLevel: Int, animated: Boolean) = withMap { map ->
        cameraUpdateHandler(map, animated).invoke(CameraUpdateFactory.zoomTo(zoomLevel))
    }

    /**
     * Keeps the current position, sets rotation and tilt to 0, and uses zoom 18 unless a custom
     * level is set. For example, after setCustomZoomLevel(16) the camera goes to zoom 16.
     */
    override fun resetCamera(animated: Boolean) = withMap { map ->
        cameraUpdateHandler(map, animated).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .setPosition(map.cameraPosition.position)
                    .setZoomLevel(if (customZoomLevel == -1) 18 else customZoomLevel)
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build()
            )
        )
    }

    /**
     * Suspends until the map exists. The result carries gesture type Unknown and is null when the
     * map has no camera position.
     */
    override suspend fun getCamera(): CameraState? = awaitKakaoMap().let {
        cameraState(it)
    }

    /**
     * Each collector adds its own listener, which is removed when collection ends. With animated
     * false, moves whose gesture type is Unknown are skipped. trySend drops a state rather than
     * suspending when the buffer is full.
     */
    override fun onCameraChange(animated: Boolean): Flow<CameraState> = callbackFlow {
        val listener: (KakaoMap, GestureType) -> Unit = { map, type ->
            if (animated || type != GestureType.Unknown) {
                cameraState(map, type)?.let { trySend(it) }
            }
        }
        cameraMoveListeners.add(listener)
        awaitClose { cameraMoveListeners.remove(listener) }
    }

    override fun resetAngleTintCamera(animated: Boolean) = withMap { map ->
        cameraUpdateHandler(map, animated).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build()
            )
        )
    }

    /**
     * Returns a function so callers choose animation once. Animated moves all use the shared
     * cameraAnimation.
     */
    private fun cameraUpdateHandler(kakaoMap: KakaoMap, animated: Boolean): (CameraUpdate) -> Unit =
        when (animated) {
            true -> { update: CameraUpdate -> kakaoMap.moveCamera(update, cameraAnimation) }
            false -> { update: CameraUpdate -> kakaoMap.moveCamera(update) }
        }

    /**
     * Returns null when the map has no camera position. Rotation and tilt are passed through
     * Radian(...).toDegree() before being stored.
     */
    private fun cameraState(
        kakaoMap: KakaoMap, type: GestureType = GestureType.Unknown
    ) = kakaoMap.cameraPosition?.run {
        CameraState(
            position.let { Location(it.latitude, it.longitude) },
            zoomLevel, Radian(rotationAngle).toDegree(), Radian(tiltAngle).toDegree(), type
        )
    }

    /**
     * Returns at once, and block runs later on the lifecycle scope. A command sent before
     * initialize waits for the map, and coroutines still pending when that scope is cancelled do
     * not run.
     */
    private fun withMap(block: suspend CoroutineScope.(KakaoMap) -> Unit) {
        lifecycleScope.launch {
            awaitKakaoMap().let { map -> trySuspend { block(this, map) } }
        }
    }

    // Resumes at once when the map is ready, otherwise once initialize() flushes the queue.
    private suspend fun awaitKakaoMap(): KakaoMap =
        suspendCancellableCoroutine { continuation ->
            val map = kakaoMap
            if (map != null) {
                continuation.resume(map)
            } else {
                synchronized(pendingActions) {
                    pendingActions.offer { continuation.resume(it) }
                }
            }
        }

    companion object {
        const val LAYER_ID_MARKER = "taxi_marker"

        /**
         * Every gesture type except Unknown, used by setGesturesEnabled.
         */
        private val gestureTypes = GestureType.values().filter { it != GestureType.Unknown }

        /**
         * Shared by every animated camera move made through cameraUpdateHandler.
         */
        private val cameraAnimation = CameraAnimation.from(300)
    }

}
