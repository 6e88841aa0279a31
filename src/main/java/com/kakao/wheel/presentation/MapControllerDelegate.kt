/*
 * Wraps a Kakao vector MapView behind the MapController interface so callers never touch the map
 * until it exists. initialize starts the view. When the map is ready, the map's info-window-click
 * and camera-move-end callbacks are fanned out to listener sets, the map is stored, and queued
 * actions are drained. Every other entry point goes through awaitKakaoMap, either directly or via
 * withKakaoMap. Those calls queue a resume until the map exists, and withKakaoMap's coroutines run
 * on the activity's lifecycle scope. Layers own markers, drawn as info windows, and route lines;
 * each layer's click listener joins the shared set when it is registered and leaves it on removal.
 */
package com.kakao.wheel.presentation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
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
import com.kakao.wheel.extension.trySuspend
import com.kakao.wheel.presentation.MapController.MapPolyline.PolylinePattern
import hz.MapStarter
import hz.WaveMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import p80.LocationConverter
import p80.Radians
import tx.ResourceProvider
import com.kakao.t.common.resource.ResourceResolver
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume

/**
 * 카카오 지도를 제어하기 위해 많은 의존성에 의한 복잡도를 '인터페이스'를 통해 제약한다.
 */
internal class MapControllerDelegate(private val activity: AppCompatActivity)
    : MapController, ResourceProvider by ResourceResolver(activity), LifecycleOwner {


    /**
     * MapController.Layer
     */
    private class MapLayer(private val kakaoMap: KakaoMap)
        : MapController.Layer {
        /**
         * Maps each handle to its info window. The value is null when addInfoWindow returned null,
         * so the handle still exists but moving it does nothing. LinkedHashMap keeps insertion
         * order for iteration.
         */
        private val markers = LinkedHashMap<MapController.MapMarker, InfoWindow?>()
        /**
         * Same shape as markers: the value is null if the route line could not be added, and
         * removal then only drops the entry.
         */
        private val polylines = LinkedHashMap<MapController.MapPolyline, RouteLine?>()
        /**
         * Every registered layer receives every click, so the window is matched by linear search
         * over this layer's own markers; a window from another layer finds no entry and the call
         * is a no-op.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit = { _, it ->
            markers.entries.find { entry -> entry.value == it }?.key?.onClickListener?.invoke()
        }

        /**
         * The setter applies the new value to every existing window and line; items added later
         * read the current value at creation instead.
         */
        override var isVisible = true
            set(value) {
                field = value
                markers.forEach { entry -> entry.value?.also { setWindowVisible(it, value) } }
                polylines.forEach { entry -> entry.value?.also { setLineVisible(it, value) } }
            }

        private fun setWindowVisible(window: InfoWindow, visible: Boolean) = when (visible) {
            true -> window.show()
            else -> window.hide()
        }

        private fun setLineVisible(polyline: RouteLine, visible: Boolean) = when (visible) {
            true -> polyline.show()
            else -> polyline.hide()
        }

        override fun addMarker(
            location: Location,
            bitmap: Bitmap,
            yAnchor: Int,
            onClickListener: () -> Unit
        ): MapController.MapMarker {
            // The body offset is yAnchor minus half the bitmap height, e.g. a 40px-tall bitmap
            // with yAnchor 40 gives an offset of 20, and with yAnchor 0 gives -20.
            val window = kakaoMap.mapWidgetManager.infoWindowLayer.addInfoWindow(
                InfoWindowOptions.from(LocationConverter.toLatLng(location))
                    .setBodyOffset(0f, yAnchor - bitmap.height.toFloat() / 2)
                    .setBody(GuiImage(bitmap))
            )?.also { setWindowVisible(it, isVisible) }
            // The handle closes over the window, so move repositions that same window; the handle
            // is stored as the key for later lookup and removal.
            return MarkerHandle(
                onMove = { newLocation -> window?.setPosition(LocationConverter.toLatLng(newLocation)) },
                onClickListener = onClickListener
            ).also { markers[it] = window }
        }

        override fun addPolyline(
            locations: List<Location>,
            pattern: PolylinePattern
        ): MapController.MapPolyline = MapController.MapPolyline().also { polyline ->
            check(locations.isNotEmpty()) { "locations is empty" }
            polylines[polyline] = kakaoMap.routeLineManager.layer.addRouteLine(RouteLineOptions.from(
                RouteLineSegment.from(locations.map(LocationConverter::toLatLng)).apply {
                    // Only ROUTE sets an explicit style (width 12 and a fixed color); other
                    // patterns keep the segment's default styling.
                    when (pattern) {
                        PolylinePattern.ROUTE -> setStyles(RouteLineStyle.from(12f, Color.parseColor("#1e88e5")))
                        else -> Unit
                    }
                }
            ))?.also { setLineVisible(it, isVisible) }
        }

        /**
         * Builds a new combined set on each read, so callers see a snapshot, not a live view.
         */
        override val objects: Set<Any>
            get() = markers.keys + polylines.keys

        /**
         * Native objects are removed first, then the maps are cleared, so no handle keeps pointing
         * at a removed window or line.
         */
        override fun removeAll() {
            markers.forEach { (_, window) ->
                window?.remove()
            }
            markers.clear()
            polylines.forEach { (_, polyline) ->
                polyline?.remove()
            }
            polylines.clear()
        }

        /**
         * An unknown marker finds nothing in the map, so both steps are no-ops.
         */
        override fun removeMarker(marker: MapController.MapMarker) {
            markers[marker]?.remove()
            markers.remove(marker)
        }

        override fun removePolyline(polyline: MapController.MapPolyline) {
            polylines[polyline]?.remove()
            polylines.remove(polyline)
        }

    }

    /**
     * 마커 이동은 마커 생성 시점에 전달된 동작을 그대로 실행한다.
     */
    private class MarkerHandle(
        private val onMove: (Location) -> Unit,
        override val onClickListener: () -> Unit
    ) : MapController.MapMarker {
        /**
         * Runs the closure captured when the marker was created in MapLayer.addMarker.
         */
        override fun move(location: Location) {
            onMove(location)
        }
    }

    companion object {
        /**
         * Every gesture type except Unknown; setGesturesEnabled toggles exactly this list.
         */
        private val gestureTypes = GestureType.values().filter { it != GestureType.Unknown }
        /**
         * Shared animation used by the animated branches of the camera moves and by fitAll.
         */
        private val cameraAnimation = CameraAnimation.from(300)
    }

    /**
     * Null until onMapReady assigns it; awaitKakaoMap and getCenter read it to decide whether the
     * map exists.
     */
    private var kakaoMap: KakaoMap? = null

    /**
     * Created lazily by the first setCurrentLocation call and reused afterwards.
     */
    private var waveMarker: WaveMarker? = null

    /**
     * initialize reads this reference; if it has been cleared, initialize does nothing and the map
     * is never started.
     */
    private val activityRef = WeakReference(activity)

    // Actions waiting until the map is ready
    private val pendingActions: Queue<(KakaoMap) -> Unit> = LinkedList()
    /**
     * CopyOnWriteArraySet lets a listener remove itself while the set is being iterated, as the
     * one-shot listener in awaitCameraMoveEnd does, without a ConcurrentModificationException.
     */
    private val infoWindowClickListeners = CopyOnWriteArraySet<(KakaoMap, InfoWindow) -> Unit>()
    private val gestureListeners = CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()
    private val layers = CopyOnWriteArraySet<MapController.Layer>()

    /**
     * Suspends until the map is ready. The observer removes the layer when the owner is destroyed
     * and then unregisters itself, so each layer is tied to its owner's lifetime.
     */
    override suspend fun addLayer(owner: LifecycleOwner): MapController.Layer = awaitKakaoMap().let { kakaoMap ->
        MapLayer(kakaoMap).also {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    removeLayer(it)
                    owner.lifecycle.removeObserver(this)
                }
            })
        }.also { registerLayer(it) }
    }

    /**
     * One-shot wait: resumes at the next camera move end of any gesture type, including
     * programmatic moves, then drops its listener.
     */
    override suspend fun awaitCameraMoveEnd(): Unit = suspendCancellableCoroutine { cont ->
        val listener = object : (KakaoMap, GestureType) -> Unit {
            override fun invoke(kakaoMap: KakaoMap, gestureType: GestureType) {
                gestureListeners.remove(this)
                // Guards against resuming a continuation that was cancelled before the
                // cancellation handler removed the listener.
                if (cont.isActive) cont.resume(Unit)
            }
        }
        // Registered before the listener is added, so cancellation also cleans up the listener.
        cont.invokeOnCancellation { gestureListeners.remove(listener) }
        gestureListeners.add(listener)
    }

    override fun center(location: Location, animated: Boolean) {
        withKakaoMap { _, kakaoMap ->
            val move: (CameraUpdate) -> Unit = when {
                animated -> { update ->
                    kakaoMap.moveCamera(
                        update,
                        cameraAnimation
                    )
                }
                else -> { update -> kakaoMap.moveCamera(update) }
            }
            // The builder starts from the current camera position, so zoom is kept while position
            // changes and tilt and rotation return to zero.
            move(CameraUpdateFactory.newCameraPosition(MapStarter.build(CameraPosition.Builder(
                kakaoMap.cameraPosition
            ).apply {
                setPosition(LocationConverter.toLatLng(location))
                setTiltAngle(0.0)
                setRotationAngle(0.0)
            })))
        }
    }

    /**
     * Always animated, whatever the caller wants; padding is passed through to fitMapPoints
     * unchanged.
     */
    override fun fitAll(locations: List<Location>, padding: Int) {
        withKakaoMap { _, kakaoMap ->
            kakaoMap.moveCamera(
                CameraUpdateFactory.fitMapPoints(locations.map(LocationConverter::toLatLng).toTypedArray(), padding),
                cameraAnimation
            )
        }
    }

    /**
     * Suspends until the map is ready; still returns null if the map reports no camera position.
     */
    override suspend fun getCamera(): MapController.CameraState? = awaitKakaoMap().let(this::cameraState)

    /**
     * Does not wait: returns null before the map is ready instead of suspending.
     */
    override fun getCenter(): Location? = kakaoMap?.cameraPosition?.position?.let { latLng ->
        Location(latLng.latitude, latLng.longitude)
    }

    override fun initialize(view: MapView) {
        activityRef.get()?.also { activity ->
            activity.lifecycleScope.launch {
                view.start(object : MapLifeCycleCallback() {
                    override fun onMapDestroy() = Unit

                    override fun onMapError(error: Exception) = Unit
                }, object : KakaoMapReadyCallback() {
                    override fun onMapReady(map: KakaoMap) {
                        // Both callbacks are installed before the map is published and before the
                        // queue is drained, so actions resumed by the drain already see the
                        // fan-out in place.
                        map.setOnInfoWindowClickListener { clickedMap, infoWindow, _ ->
                            infoWindowClickListeners.forEach { it(clickedMap, infoWindow) }
                        }
                        map.setOnCameraMoveEndListener { movedMap, _, gestureType ->
                            gestureListeners.forEach { it(movedMap, gestureType) }
                        }
                        kakaoMap = map
                        // Queued actions run in queue order, each receiving the map, which resumes
                        // every coroutine waiting in awaitKakaoMap.
                        synchronized(pendingActions) {
                            pendingActions.forEach { it(map) }
                            pendingActions.clear()
                        }
                    }
                })
            }
        }
    }

    /**
     * Exposes the activity's lifecycle, so the lifecycleScope used by withKakaoMap is cancelled
     * when the activity is destroyed.
     */
    override fun getLifecycle(): Lifecycle = activity.lifecycle

    override fun onCameraChange(animated: Boolean): Flow<MapController.CameraState> = callbackFlow {
        val listener: (KakaoMap, GestureType) -> Unit = { map, gestureType ->
            if (animated || gestureType != GestureType.Unknown) {
                cameraState(map)?.also { trySend(it) }
            }
        }
        gestureListeners.add(listener)
        // The listener stays registered until the collector cancels, and is removed then.
        awaitClose { gestureListeners.remove(listener) }
    }

    override fun onTouch(): Flow<Unit> = callbackFlow {
        // Emits only for gesture-driven move starts. awaitClose keeps the flow open until
        // collection is cancelled.
        awaitKakaoMap().setOnCameraMoveStartListener { _, gestureType ->
            if (gestureType != GestureType.Unknown) {
                trySend(Unit)
            }
        }

        awaitClose()
    }

    override fun removeLayer(layer: MapController.Layer) {
        // Only MapLayer instances are handled; other Layer implementations are ignored. A second
        // call for the same layer is harmless because each step is a no-op on an empty layer.
        when (layer) {
            is MapLayer -> {
                layer.removeAll()
                infoWindowClickListeners.remove(layer.infoWindowClickListener)
                this@MapControllerDelegate.layers.remove(layer)
            }
        }
    }

    override fun resetCamera(animated: Boolean) {
        withKakaoMap { _, kakaoMap ->
            val move: (CameraUpdate) -> Unit = when {
                animated -> { update -> kakaoMap.moveCamera(update, cameraAnimation) }
                else -> { update -> kakaoMap.moveCamera(update) }
            }
            // A fresh builder takes only the current position, so zoom is forced to 18 and
            // rotation and tilt to zero, dropping any other camera settings.
            move(CameraUpdateFactory.newCameraPosition(MapStarter.build(CameraPosition.Builder()
                .setPosition(kakaoMap.cameraPosition.position).apply {
                setZoomLevel(18)
                setRotationAngle(0.0)
                setTiltAngle(0.0)
            })))
        }
    }

    override fun resetCameraAngleTilt(animated: Boolean) {
        withKakaoMap { _, kakaoMap ->
            val move: (CameraUpdate) -> Unit = when {
                animated -> { update -> kakaoMap.moveCamera(update, cameraAnimation) }
                else -> { update -> kakaoMap.moveCamera(update) }
            }

            // Keeps position and zoom from the current camera and only zeroes rotation and tilt.
            move(CameraUpdateFactory.newCameraPosition(MapStarter.build(CameraPosition.Builder(
                kakaoMap.cameraPosition
            )
                .setRotationAngle(0.0)
                .setTiltAngle(0.0))))
        }
    }

    override fun setCurrentLocation(location: Location) {
        withKakaoMap { _, kakaoMap ->
            (waveMarker ?: WaveMarker(kakaoMap).also { waveMarker = it }).move(location)
        }
    }

    override fun setGesturesEnabled(isEnabled: Boolean) {
        withKakaoMap { _, kakaoMap ->
            gestureTypes.forEach { kakaoMap.setGestureEnable(it, isEnabled) }
        }
    }

    override fun setShowCurrentLocation(isShow: Boolean) {
        // Before the first setCurrentLocation there is no waveMarker, so the value is neither
        // applied nor remembered.
        withKakaoMap { _, _ ->
            waveMarker?.isVisible = isShow
        }
    }

    override fun setVisibleRect(rect: Rect) {
        withKakaoMap { _, kakaoMap ->
            kakaoMap.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    override fun setZoomLevel(zoom: Int) {
        withKakaoMap { _, kakaoMap ->
            val move: (CameraUpdate) -> Unit = { update -> kakaoMap.moveCamera(update) }
            // Zoom changes are never animated, unlike center and the reset methods.
            move(CameraUpdateFactory.zoomTo(zoom))
        }
    }

    // region: private
    private var ready = true

    /**
     * Adding the layer's listener here is what routes info window clicks to its markers;
     * removeLayer reverses both steps.
     */
    private fun registerLayer(layer: MapLayer) {
        this.layers.add(layer)
        infoWindowClickListeners.add(layer.infoWindowClickListener)
    }

    /**
     * Resumes immediately when the map already exists; otherwise it queues a resume that
     * onMapReady runs when it drains pendingActions.
     */
    private suspend fun awaitKakaoMap(): KakaoMap = suspendCancellableCoroutine { cont ->
        val map = kakaoMap
        if (map != null) {
            cont.resume(map)
        } else {
            synchronized(pendingActions) {
                pendingActions.offer { cont.resume(it) }
            }
        }
    }

    /**
     * Angles arrive in radians and are converted to degrees, e.g. a rotation of π/2 becomes 90;
     * returns null if the map has no camera position.
     */
    private fun cameraState(kakaoMap: KakaoMap): MapController.CameraState? =
        kakaoMap.cameraPosition?.let { position ->
            MapController.CameraState(
                Location(position.position.latitude, position.position.longitude),
                position.zoomLevel,
                Radians(position.rotationAngle).toDegree(),
                Radians(position.tiltAngle).toDegree(),
            )
        }

    private fun withKakaoMap(
        block: suspend (CoroutineScope, KakaoMap) -> Unit
    ) {
        // Fire-and-forget: the caller returns at once and the block runs later inside trySuspend
        // once the map is ready, or never if the activity's scope is cancelled first.
        lifecycleScope.launch {
            awaitKakaoMap().also { kakaoMap -> trySuspend { block(this@launch, kakaoMap) } }
        }
    }
    // endregion: private
}
