/*
 * Wraps a Kakao vector map behind MapController and holds back map work until the map has started.
 * `initialize` starts the MapView, stores the KakaoMap, turns on gestures and runs every action
 * queued in `pendingActions`. It then hooks the camera, info-window and compass callbacks and
 * creates a hidden center pin. Other calls go through `awaitMap` or `runWithMap`, which suspend
 * until the map is ready. Each MapLayer owns its own info windows and route lines, and puts one
 * click listener into the shared set. `onMapDestroy` clears the queue, the listener sets and the
 * layer set.
 */
package com.kakao.consignment.presentation.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.kakao.consignment.presentation.view.MapController.Layer
import com.kakao.consignment.presentation.view.MapController.Marker
import com.kakao.consignment.presentation.view.MapController.Polyline
import com.kakao.consignment.utils.extension.trySuspend
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.Compass
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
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
import hz.WaveMarker
import hz.WaveType
import app.kakaomap2.build
import app.kakaomap2.startAndAwait
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.map.toLatLng
import app.resource.ResourceProvider
import com.kakao.t.common.resource.ResourceResolver
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.properties.Delegates

/**
 * Provides resources through ResourceResolver built on the activity, and reports the activity's
 * lifecycle as its own, so `lifecycleScope` in `runWithMap` follows the activity.
 */
class MapControllerDelegate(
    private val activity: AppCompatActivity
) : MapController,
    ResourceProvider by ResourceResolver(activity),
    LifecycleOwner
{

    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)

    private var mapView: MapView? = null
    // Stays null until `initialize` gets the started map; `awaitMap` treats null or a map that is
    // not visible as not ready.
    private var kakaoMap: KakaoMap? = null
    // Created hidden at 0,0 in `initialize` and only shown by `setMapCurrent`; calls made before
    // it exists do nothing because of `?.`.
    private var centerPin: WaveMarker? = null

    // Filled by `setOnCameraMoveEndedListener` and walked by `dispatchCameraMoveEnd`. Iteration
    // works on a snapshot, so listeners can be added or removed during a dispatch. The same lambda
    // instance is stored only once.
    private val cameraMoveListeners = CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()
    // Holds one listener per registered MapLayer; each listener reacts only to info windows that
    // belong to its own layer.
    private val infoWindowClickListeners = CopyOnWriteArraySet<(KakaoMap, InfoWindow) -> Unit>()
    private val layers = CopyOnWriteArraySet<Layer>()

    /** Actions waiting for the map to become ready; run once [initialize] has started the map. */
    private val pendingActions: Queue<(KakaoMap) -> Unit> = LinkedList()

    // Resumes at once when the map exists and is visible. Otherwise it queues a lambda that
    // resumes with the map when `initialize` drains the queue. After `onMapDestroy` clears the
    // queue, queued waiters never resume.
    private suspend fun awaitMap(): KakaoMap =
        suspendCancellableCoroutine { cont ->
            val map = kakaoMap
            if (null != map && map.isVisible) {
                cont.resume(map)
            } else {
                // `pendingActions` is a plain LinkedList that is also touched by `initialize` and
                // `onMapDestroy`, so each access takes this lock.
                synchronized(pendingActions) {
                    pendingActions.offer { cont.resume(it) }
                }
            }
        }

    // Waits for the map and wraps it in a MapLayer. It also adds an observer that removes the
    // layer when the given owner is destroyed, not when this activity is. It then registers the
    // layer so info-window clicks reach it.
    override suspend fun addLayer(lifecycleOwner: LifecycleOwner): Layer =
        awaitMap()
            .let(::MapLayer)
            .also { layer ->
                lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        removeLayer(layer)
                    }
                })
            }
            .also(::registerLayer)

    // Always animates a camera update that fits every given location into view.
    override fun fitAll(locations: List<Location>) =
        runWithMap { map ->
            createCameraUpdate(map, true)(
                CameraUpdateFactory.fitMapPoints(locations.map(Location::toLatLng).toTypedArray())
            )
        }

    override suspend fun initialize(mapView: MapView) {

        this.mapView = mapView

        val callback = object : MapLifeCycleCallback() {
            // Clears the sets but does not remove the layers' info windows or route lines from the
            // map.
            override fun onMapDestroy() {

                synchronized(pendingActions) {
                    pendingActions.clear()
                }

                cameraMoveListeners.clear()
                infoWindowClickListeners.clear()
                layers.clear()
            }

            override fun onMapError(e: Exception?) {
                e?.let(Timber.Forest::w)
            }
        }

        // The map is stored and marked visible before the queue is drained. A concurrent
        // `awaitMap` then resumes directly instead of queuing behind the drain.
        mapView.startAndAwait(callback).also { kakaoMap = it }.apply {
            isVisible = true
            setGestureEnable(GestureType.Rotate, true)
            setGestureEnable(GestureType.Tilt, true)
            setGestureEnable(GestureType.Zoom, true)
            setGestureEnable(GestureType.Pan, true)
            setGestureEnable(GestureType.OneFingerSingleTap, true)
        }.also { map ->
            synchronized(pendingActions) {
                // Copies and clears the queue inside the lock, then runs the actions outside it,
                // so an action never runs while the lock is held.
                pendingActions.toList().also { pendingActions.clear() }
            }.forEach {
                it(map)
            }

            map.setOnCameraMoveEndListener(::dispatchCameraMoveEnd)
            map.setOnInfoWindowClickListener(::dispatchInfoWindowClick)
            map.setOnCompassClickListener(::resetNorth)

            // `centerPin` is assigned only after queued actions have run, so a queued
            // `setMapCurrent` finds it still null.
            centerPin = WaveMarker(map, LatLng.from(0.0, 0.0)).apply { hide() }
        }
    }

    // Emits Unit for each camera move start whose gesture type is not Unknown. The map holds only
    // one move-start listener, so a second collector replaces the first. Closing either collector
    // installs a no-op.
    override fun onTouch(): Flow<Unit> =
        callbackFlow {

            val map = awaitMap()
            map.setOnCameraMoveStartListener { _, gestureType ->
                if (gestureType == GestureType.Unknown) {
                    return@setOnCameraMoveStartListener
                }
                trySend(Unit)
            }

            awaitClose { map.setOnCameraMoveStartListener { _, _ -> } }
        }

    // Does nothing for layers of other types. Calling it twice is harmless: the set removals find
    // nothing and `removeAll` runs on empty maps.
    override fun removeLayer(layer: Layer) {
        if (layer !is MapLayer) {
            return
        }
        infoWindowClickListeners.remove(layer.infoWindowClickListener)
        layer.removeAll()
        layers.remove(layer)
    }

    // Centers only when both coordinates are given. For example, (true, 37.5, null, 15) falls back
    // to `zoomTo(15)`, animated.
    override fun resetCamera(
        animated: Boolean,
        latitude: Double?,
        longitude: Double?,
        level: Int
    ) = runWithMap { map ->
        val update = if (latitude != null && longitude != null) {
            CameraUpdateFactory.newCenterPosition(LatLng.from(latitude, longitude), level)
        } else {
            CameraUpdateFactory.zoomTo(level)
        }
        if (animated) {
            map.animateCamera(update, MapController.CAMERA_ANIMATION)
        } else {
            map.moveCamera(update)
        }
    }

    // The map argument is unused; waiting for the map only delays showing the pin with an endless
    // wave at the location.
    override fun setMapCurrent(location: Location) =
        runWithMap { _ ->
            centerPin?.showAt(LatLng.from(location.lat, location.lng), WaveType.ShowWaveInfinite)
        }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) =
        runWithMap { map ->
            map.setPadding(left, top, right, bottom)
        }

    override fun setOnCameraMoveEndedListener(listener: (KakaoMap, GestureType) -> Unit) =
        cameraMoveListeners.add(listener).let { }

    override val lifecycle: Lifecycle
        get() = activity.lifecycle


    // Picks a bound method reference, so callers apply an update without branching on `animated`
    // again.
    private fun createCameraUpdate(map: KakaoMap, animated: Boolean): (CameraUpdate) -> Unit =
        when (animated) {
            true -> map::animateCamera
            false -> map::moveCamera
        }

    private fun dispatchCameraMoveEnd(
        map: KakaoMap,
        cameraPosition: CameraPosition,
        type: GestureType
    ) {
        cameraMoveListeners.forEach { it(map, type) }
    }

    // The string type is ignored; every registered layer listener receives each click.
    private fun dispatchInfoWindowClick(map: KakaoMap, infoWindow: InfoWindow, type: String) {
        infoWindowClickListeners.forEach { it(map, infoWindow) }
    }

    // Keeps the current target and zoom from `map.cameraPosition`, sets rotation and tilt to 0,
    // and animates the change.
    private fun resetNorth(map: KakaoMap, compass: Compass) {
        CameraPosition.Builder(map.cameraPosition).setRotationAngle(0.0).setTiltAngle(0.0)
            .build()
            .let(CameraUpdateFactory::newCameraPosition)
            .let { map.animateCamera(it, MapController.CAMERA_ANIMATION) }
    }

    private fun registerLayer(layer: MapLayer) = layer.also {
        layers.add(it)
        infoWindowClickListeners.add(layer.infoWindowClickListener)
    }

    // Returns at once; the action runs after `awaitMap` inside `lifecycleScope`, so work still
    // waiting is cancelled with the activity's lifecycle.
    private fun runWithMap(action: suspend CoroutineScope.(KakaoMap) -> Unit) {
        lifecycleScope.launch {
            awaitMap().let { map -> trySuspend { action(this@launch, map) } }
        }
    }


    // Owns the map objects created through one Layer; the maps are keyed by the handles returned
    // to callers.
    private class MapLayer(private val kakaoMap: KakaoMap) : Layer {

        /**
         * The value is null when `addInfoWindow` returned null; such a marker's `move` does
         * nothing.
         */
        private val markerWindows: MutableMap<Marker, InfoWindow?> = mutableMapOf()
        private val polylineLines: MutableMap<Polyline, RouteLine?> = mutableMapOf()

        /**
         * Searches this layer's windows linearly and calls the click listener of the marker whose
         * window was clicked; windows of other layers match nothing.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit =
            { map, infoWindow ->
                markerWindows.entries.find { it.value == infoWindow }?.key?.onClickListener?.invoke()
            }

        private fun setWindowVisible(it: InfoWindow, visible: Boolean) =
            when (visible) {
                true -> it.show()
                false -> it.hide()
            }

        private fun setLineVisible(it: RouteLine, visible: Boolean) =
            when (visible) {
                true -> it.show()
                false -> it.hide()
            }

        /**
         * Each change shows or hides every existing window and line. Objects added later take the
         * current value when they are created.
         */
        override var isVisible: Boolean by Delegates.observable(true) { _, _, visible ->
            markerWindows.values.forEach { window -> window?.let { setWindowVisible(it, visible) } }
            polylineLines.values.forEach { line -> line?.let { setLineVisible(it, visible) } }
        }

        /**
         * Adds the bitmap as an info-window body, offset by `bottomPadding` on the y axis. The
         * returned marker's `move` repositions that same window.
         */
        override fun addMarker(
            location: Location,
            bitmap: Bitmap,
            bottomPadding: Int,
            onClickListener: () -> Unit,
        ): Marker =
            kakaoMap.mapWidgetManager.infoWindowLayer
                .addInfoWindow(
                    InfoWindowOptions
                        .from(location.toLatLng())
                        .setBodyOffset(Point(0, bottomPadding))
                        .setBody(GuiImage(bitmap))
                ).also { it?.let { setWindowVisible(it, isVisible) } }
                .let { window ->
                    MarkerImpl({ window?.setPosition(it.toLatLng()) }, onClickListener)
                        .also { markerWindows[it] = window }
                }


        override fun addPolyline(
            locations: List<Location>,
            pattern: Polyline.PolylinePattern,
        ): Polyline {

            // `error` throws IllegalStateException, so an empty list adds nothing.
            if (locations.isEmpty()) {
                error("locations is empty")
            }

            // Inside `apply`, `this` is the new Polyline, which becomes the key for its RouteLine,
            // or for null if the add failed.
            return Polyline()
                .apply {
                    kakaoMap.routeLineManager.layer
                        .addRouteLine(
                            RouteLineOptions.from(
                                RouteLineSegment.from(locations.map(Location::toLatLng)).let { line ->
                                    when (pattern) {
                                        Polyline.PolylinePattern.ROUTE -> line.setStyles(
                                            RouteLineStyle.from(12f, Color.parseColor("#1e88e5"))
                                        )
                                    }
                                }
                            )
                        ).also { it?.let { setLineVisible(it, isVisible) } }
                        .let { polylineLines[this] = it }
                }
        }

        /**
         * Returns the marker and polyline handles together, not the underlying map objects.
         */
        override fun getObjects(): Set<Any> =
            markerWindows.keys.plus(polylineLines.keys)

        /**
         * Removes every object from the map before clearing, so the handles no longer point at
         * live objects.
         */
        override fun removeAll() {
            markerWindows.run {
                forEach { it.value?.remove() }
                clear()
            }
            polylineLines.run {
                forEach { it.value?.remove() }
                clear()
            }
        }

        /**
         * An unknown marker finds no window, so both steps do nothing.
         */
        override fun removeMarker(marker: Marker) {
            markerWindows[marker]?.remove()
            markerWindows.remove(marker)
        }

        override fun removePolyline(polyline: Polyline) {
            polylineLines[polyline]?.remove()
            polylineLines.remove(polyline)
        }

    }

    // Holds no position itself; `move` only forwards to the closure made in `addMarker`.
    private class MarkerImpl(
        private val onMove: (Location) -> Unit,
        override val onClickListener: () -> Unit,
    ) : Marker {
        override fun move(location: Location): Unit {
            return onMove(location)
        }
    }

}
