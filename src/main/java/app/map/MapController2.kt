/*
 * Exposes a Kakao vector map through MapController for one activity, even to callers that arrive
 * before the map exists. awaitKakaoMap parks a continuation in pendingActions until initialize
 * gets the map from startAndAwait, makes it visible, creates a hidden current-location marker and
 * drains the queue. Every request that runs before then waits in that queue until initialize is
 * called. Camera-move-end and info-window-click events fan out to listener sets, and each layer
 * adds its own click listener there. Each layer is also removed when its requesting lifecycle is
 * destroyed, and destroying the map clears the queue, both listener sets and the layer set.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ext.trySuspend
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.keyboard.dpToPx
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.addInfoWindowCompat
import app.kakaomap2.adjustLogoPosition
import app.kakaomap2.build
import app.kakaomap2.startAndAwait
import app.kakaomap2.WaveMode
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.Compass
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
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.properties.Delegates

/**
 * Lifecycle is the activity's, so coroutines launched through lifecycleScope in runWhenMapReady
 * are cancelled when the activity is destroyed.
 */
class MapController2(private val activity: AppCompatActivity) : MapController, ContextResources by WeakContextResources(activity), LifecycleOwner {
    override val lifecycle: Lifecycle get() = activity.lifecycle

    private val activityRef = WeakReference(activity)
    private var mapView: MapView? = null
    private var kakaoMap: KakaoMap? = null

    /**
     * Copy-on-write sets let a listener be added or removed while notifyCameraMoveEnd or
     * notifyInfoWindowClick is iterating, without a ConcurrentModificationException.
     */
    private val gestureListeners = CopyOnWriteArraySet<(kakaoMap: KakaoMap, type: GestureType) -> Unit>()
    private val infoWindowListeners = CopyOnWriteArraySet<(map: KakaoMap, infoWindow: InfoWindow) -> Unit>()

    // 지도가 준비되기 전에 요청된 작업들
    private val pendingActions: Queue<(kakaoMap: KakaoMap) -> Unit> = LinkedList()

    /**
     * 현재 위치 마커.
     */
    private var currentLocationMarker: CurrentLocationMarker? = null

    /**
     * 지도가 준비되어 있으면 즉시 반환하고, 아니면 지도가 준비될 때까지 [pendingActions]에 넣어 기다립니다.
     */
    private suspend fun awaitKakaoMap(): KakaoMap {
        // The map counts as ready only when it is non-null and visible. Otherwise the continuation
        // is queued, and only initialize's drain resumes it.
        return suspendCancellableCoroutine { cont ->
            val map = kakaoMap
            if (map != null && map.isVisible) {
                cont.resume(map)
            } else {
                // Every read and write of pendingActions takes its monitor, because callers may
                // offer from other threads while initialize drains or onMapDestroy clears.
                synchronized(pendingActions) {
                    pendingActions.offer { cont.resume(it) }
                }
            }
        }
    }

    /**
     * [MapView]를 시작하고 지도가 준비되면 기본 설정과 이벤트 핸들러를 연결합니다.
     */
    override suspend fun initialize(mapView: MapView) {
        val activity = activityRef.get()
        this.mapView = mapView
        // The callback handles only teardown and errors, and the ready map comes back as the
        // return value.
        val map = mapView.startAndAwait(
            object : MapLifeCycleCallback() {
                // Clearing the layer set only drops references here; layers are not asked to
                // remove their map objects.
                override fun onMapDestroy() {
                    synchronized(pendingActions) {
                        pendingActions.clear()
                    }
                    gestureListeners.clear()
                    infoWindowListeners.clear()
                    layers.clear()
                }

                override fun onMapError(error: Exception?) {
                    if (error != null) {
                        Timber.w(error)
                    }
                }
            })
        // kakaoMap is assigned before setVisible(true), and a call to awaitKakaoMap in between is
        // queued rather than resumed. That is harmless because the drain below runs after
        // visibility is set.
        this.kakaoMap = map
        map.apply {
            setVisible(true)

            setGestureEnable(GestureType.Rotate, true)
            setGestureEnable(GestureType.Tilt, true)
            setGestureEnable(GestureType.Zoom, true)
            setGestureEnable(GestureType.Pan, true)
        }

        // The marker starts at 0,0 and is hidden, so nothing is drawn until setMapCurrent supplies
        // a real position.
        currentLocationMarker = CurrentLocationMarker(map, LatLng.from(0.0, 0.0))
            .apply(CurrentLocationMarker::hide)

        // KakaoMap 초기화 작업이 수행되는 도중 요청된 작업들이 있을 경우 지도로 위임합니다.
        val queuedActions = synchronized(pendingActions) { pendingActions.toList().also { pendingActions.clear() } }
        queuedActions.forEach { it.invoke(map) }

        // 일부 이벤트 핸들러 연결
        map.setOnCameraMoveEndListener(this::notifyCameraMoveEnd)
        map.setOnInfoWindowClickListener(this::notifyInfoWindowClick)
        map.setOnCompassClickListener(this::resetCompassBearing)
    }

    /**
     * Each camera move start emits Unit, but moves reported with GestureType.Unknown are skipped.
     * The collector first suspends until the map is ready.
     */
    override fun onTouch() = callbackFlow<Unit> {
        val map = awaitKakaoMap()
        map.setOnCameraMoveStartListener { _, gestureType ->
            if (gestureType != GestureType.Unknown) {
                trySend(Unit)
            }
        }
        // This keeps the flow open until the collector cancels, then detaches the listener.
        awaitClose { map.setOnCameraMoveStartListener(null) }
    }

    /**
     * An empty list leaves the camera alone. Otherwise the camera animates with CAMERA_ANIMATION
     * to fit every location's point.
     */
    override fun fitAll(locations: List<Location>) {
        runWhenMapReady { map ->
            if (locations.isNotEmpty()) {
                cameraUpdateFor(map, animate = true).invoke(
                    CameraUpdateFactory.fitMapPoints(locations.map(Location::toLatLng).toTypedArray())
                )
            }
        }
    }

    /**
     * The listener is called from notifyCameraMoveEnd for every camera move end. It stays
     * registered until the map is destroyed.
     */
    override fun setOnCameraMoveEndedListener(listener: (kakaoMap: KakaoMap, type: GestureType) -> Unit) {
        gestureListeners.add(listener)
    }

    /**
     * Recentring happens only when both lat and lng are non-null; if either is null the call does
     * nothing. cameraAnimationTime is used only when animate is true.
     */
    override fun resetCamera(
        animate: Boolean,
        lat: Double?,
        lng: Double?,
        cameraAnimationTime: Int
    ) {
        runWhenMapReady { map ->
            if (lat != null && lng != null) {
                val update = CameraUpdateFactory.newCenterPosition(LatLng.from(lat, lng))
                if (animate) {
                    map.moveCamera(update, CameraAnimation.from(cameraAnimationTime))
                } else {
                    map.moveCamera(update)
                }
            }
        }
    }

    /**
     * 지도가 완전히 초기화된 상태라면 즉시 작업을 수행하고 아니라면 지도가 초기화될때 수행합니다.
     */
    private fun runWhenMapReady(block: suspend CoroutineScope.(KakaoMap) -> Unit) {
        // The caller returns at once. The block runs once the map is ready, or never if the
        // activity is destroyed first.
        lifecycleScope.launch {
            val map = awaitKakaoMap()
            trySuspend { this@launch.block(map) }
        }
    }

    /**
     * This returns a mover that applies an update either with the shared CAMERA_ANIMATION or
     * instantly, so callers pick animation once.
     */
    private fun cameraUpdateFor(map: KakaoMap, animate: Boolean): (CameraUpdate) -> Unit =
        if (animate) {
            { update -> map.moveCamera(update, MapController.CAMERA_ANIMATION) }
        } else {
            { update -> map.moveCamera(update) }
        }

    // 카메라의 변경이 끝났을때 수행됩니다.
    private fun notifyCameraMoveEnd(kakaoMap: KakaoMap, position: CameraPosition, type: GestureType) {
        // The camera position is dropped, so listeners receive only the map and the gesture type.
        gestureListeners.forEach { listener -> listener(kakaoMap, type) }
    }

    // infoWindow 클릭 이벤트 핸들러
    private fun notifyInfoWindowClick(map: KakaoMap, infoWindow: InfoWindow, layerId: String) {
        // Every registered layer's listener sees every click and ignores windows it does not own.
        // layerId is not used.
        infoWindowListeners.forEach { listener -> listener.invoke(map, infoWindow) }
    }

    // 나침반 클릭 핸들러 - 호출 시 카메라 각도를 초기화 합니다.
    private fun resetCompassBearing(kakaoMap: KakaoMap, compass: Compass) {
        // The builder starts from the current camera position, so centre and zoom are kept while
        // rotation and tilt are zeroed, with animation.
        kakaoMap.moveCamera(
            CameraPosition.Builder(kakaoMap.cameraPosition).setRotationAngle(0.0).setTiltAngle(0.0)
                .build().let(CameraUpdateFactory::newCameraPosition), MapController.CAMERA_ANIMATION
        )
    }

    override fun setMapCurrent(location: Location) {
        // Every call moves the one marker created in initialize and shows it with an endless wave.
        runWhenMapReady {
            currentLocationMarker?.showAt(LatLng.from(location.lat, location.lng), WaveMode.ShowWaveInfinite)
        }
    }

    override fun setMapPadding(start: Int, top: Int, end: Int, bottom: Int) {
        runWhenMapReady { map ->
            map.setPadding(start, top, end, bottom)
        }
    }

    override fun updateLogoPosition(atOrigin: Boolean) {
        // If the activity is gone, nothing changes. Otherwise the logo moves to 0,0 or is offset
        // 12dp on both axes, converted to pixels.
        runWhenMapReady { map ->
            val context = activityRef.get() ?: return@runWhenMapReady
            if (atOrigin) {
                map.adjustLogoPosition(0f, 0f)
            } else {
                map.adjustLogoPosition(context.dpToPx(12).toFloat(), context.dpToPx(12).toFloat())
            }
        }
    }

    /**
     * This suspends until the map is ready, binds the new layer to that map, and removes the layer
     * automatically when lifecycleOwner is destroyed.
     */
    override suspend fun addLayer(lifecycleOwner: LifecycleOwner): MapController.MapLayer {
        val layer = KakaoMapLayer(kakaoMap = awaitKakaoMap())
        // 레이어를 요청한 쪽의 생명주기가 끝나면 레이어를 제거합니다.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeLayer(layer)
            }
        })
        registerLayer(layer)
        return layer
    }

    /**
     * Layers of other MapLayer types are ignored. The click listener is detached first so no click
     * reaches a layer whose objects are being removed.
     */
    override fun removeLayer(layer: MapController.MapLayer) {
        (layer as? KakaoMapLayer)?.let {
            infoWindowListeners.remove(it.infoWindowClickListener)
            it.removeAll()
            layers.remove(layer)
        }
    }

    private fun registerLayer(layer: KakaoMapLayer) {
        layers.add(layer)
        infoWindowListeners.add(layer.infoWindowClickListener)
    }

    /**
     * This is filled by registerLayer, emptied by removeLayer, and cleared when the map is
     * destroyed.
     */
    private val layers = CopyOnWriteArraySet<MapController.MapLayer>()
    /**
     * Groups info-window markers and route-line polylines on one map under a single visibility
     * flag.
     */
    class KakaoMapLayer(
        private val kakaoMap: KakaoMap,
    ) : MapController.MapLayer {
        // Changing the flag shows or hides every object already in the layer. Objects added later
        // read the current value when they are created.
        override var isVisible: Boolean by Delegates.observable(true) { _, _, value ->
            markers.values.forEach { it.setVisibility(value) }
            polylines.values.forEach { it.setVisibility(value) }
        }

        override fun addMarker(
            location: Location,
            bitmap: Bitmap,
            offset: Int,
            onClickListener: () -> Unit
        ): MapController.MapMarker {
            // The marker is an info window with the bitmap as its body, shifted vertically by
            // offset. If addInfoWindowCompat returns null, the handle is still returned and
            // tracked, but move and remove do nothing for it.
            val infoWindow = kakaoMap.addInfoWindowCompat(
                InfoWindowOptions.from(location.toLatLng())
                    .setBodyOffset(0f, offset.toFloat())
                    .setBody(GuiImage(bitmap))
            )?.also {
                it.setVisibility(isVisible)
            }

            // The move lambda captures this marker's info window, so moving one handle never
            // touches another marker.
            return MarkerHandle(
                { newLocation -> infoWindow?.setPosition(newLocation.toLatLng()) },
                onClickListener
            ).also {
                markers[it] = infoWindow
            }
        }

        override fun addPolyline(
            locations: List<Location>,
            pattern: MapController.MapPolyline.PolylinePattern
        ): MapController.MapPolyline {
            // An empty list throws IllegalStateException before anything is drawn.
            check(locations.isNotEmpty()) { "locations is empty" }

            // If the route-line manager or its layer is null, the polyline is still returned and
            // stored with a null route line. ROUTE draws a 12-wide line in a fixed colour.
            return MapController.MapPolyline().apply {
                kakaoMap.routeLineManager?.layer?.let { routeLineLayer ->
                    val segment = RouteLineSegment.from(locations.map(Location::toLatLng))
                    when(pattern) {
                        MapController.MapPolyline.PolylinePattern.ROUTE -> {
                            routeLineLayer.addRouteLine(
                                RouteLineOptions.from(
                                    segment.setStyles(RouteLineStyle.from(12f, Color.parseColor("#1e88e5")))
                                )
                            )?.also { it.setVisibility(this@KakaoMapLayer.isVisible) }
                        }
                    }
                }.also {
                    // Here this is the new MapPolyline, because also does not rebind this, and it
                    // is the route line or null.
                    polylines[this] = it
                }
            }
        }

        // This returns a fresh set with markers first, then polylines, each in insertion order.
        override fun getObjects() = markers.keys + polylines.keys

        // Map objects are removed before the maps are cleared, and the layer can still take new
        // objects afterwards.
        override fun removeAll() {
            markers.values.forEach { handle -> handle?.remove() }
            markers.clear()
            polylines.values.forEach { polyline -> polyline?.remove() }
            polylines.clear()
        }

        // An unknown marker leaves both the map and this layer unchanged.
        override fun removeMarker(marker: MapController.MapMarker) {
            markers[marker]?.remove()
            markers.remove(marker)
        }

        override fun removePolyline(polyline: MapController.MapPolyline) {
            polylines[polyline]?.remove()
            polylines.remove(polyline)
        }

        // A null value means the map returned no object; such entries are still kept so the handle
        // stays valid.
        private val markers = LinkedHashMap<MapController.MapMarker, InfoWindow?>()
        private val polylines = LinkedHashMap<MapController.MapPolyline, RouteLine?>()

        // Nullable receivers let the visibility toggles and removals skip objects the map never
        // created.
        private fun InfoWindow?.setVisibility(value: Boolean) {
            this?.apply { if (value) show() else hide() }
        }
        private fun RouteLine?.setVisibility(value: Boolean) {
            this?.apply { if (value) show() else hide() }
        }

        private class MarkerHandle(
            private val onMove: (Location) -> Unit,
            override val onClickListener: () -> Unit
        ) : MapController.MapMarker {
            override fun move(location: Location) {
                onMove.invoke(location)
            }
        }

        // A linear search finds the first marker whose info window equals the clicked one and runs
        // its click listener. A window from another layer matches nothing here. The same instance
        // is added to and removed from infoWindowListeners.
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit =
            { _: KakaoMap, target: InfoWindow ->
                markers
                    .entries
                    .firstOrNull { (_, infoWindow) ->
                        infoWindow == target
                    }?.key?.onClickListener?.invoke()
            }
    }
}
