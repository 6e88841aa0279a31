/*
 * Wraps a Kakao vector map for choosing a location; initialize must be called first with a MapView
 * and a coroutine scope. It starts the map asynchronously, stores the resulting KakaoMap,
 * configures gestures, logo and listeners, then signals readiness and creates a hidden
 * current-location marker. Camera-move-end events are turned into the visible corners and center
 * as Location values for the MapEventListener, and viewport changes become resize notifications.
 * Public methods act through the stored map or marker and do nothing while these are null: before
 * startup finishes, or after destroy or map destruction.
 */
package com.brisavik.newbike.presentation.selectlocation

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.keyboard.dpToPx
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.build
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import app.map.region.MapOverlay
import com.kakao.vectormap.Compass
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.brisavik.newbike.domain.model.Location
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The listener is optional; every notification uses a safe call, so a null listener just drops
 * events.
 */
internal class SelectLocationMap(
        private val activity: Activity,
        private val callback: MapEventListener?,
) : MapOverlay() {
    /**
     * onKakaoMapError fires only after the single retry in initialize has been used.
     */
    interface MapEventListener {
        fun onCameraMoveEnded(topLeft: Location, bottomRight: Location, center: Location)
        fun onMapResize()
        fun onKakaoMapReady()
        fun onKakaoMapError()
    }

    companion object {
        /**
         * Start position for map startup and for the initial hidden marker.
         */
        private val defaultLatLng: LatLng by lazy { LatLng.from(37.394333700000, 127.110253700000) }
    }

    private var context: Context = activity

    override fun getContext(): Context = context

    private var kakaoMap: KakaoMap? = null

    override fun getKakaoMap(): KakaoMap? = kakaoMap

    private var locationMarker: CurrentLocationMarker? = null
    protected var mapView: MapView? = null
    private var lifeCycleScope: LifecycleCoroutineScope? = null
    /**
     * Counts map errors across initialize calls and is cleared only in destroy.
     */
    private var mapErrorCount = 0

    /**
     * Clearing kakaoMap makes later public calls no-ops, and resetting the counter allows one
     * retry again after a new initialize.
     */
    override fun destroy() {
        super.destroy()
        kakaoMap = null
        mapErrorCount = 0
    }

    private fun Location.toLatLng(): LatLng {
        return LatLng.from(latitude, longitude)
    }

    private fun LatLng.toLocation(): Location {
        return Location(latitude, longitude)
    }

    fun initialize(mapView: MapView, lifeCycleCallback: LifecycleCoroutineScope) {
        this.mapView = mapView
        this.lifeCycleScope = lifeCycleCallback
        val mapErrorListener = object : MapLifeCycleCallback() {
            // Dropping the reference turns the null-guarded calls in the public methods into
            // no-ops.
            override fun onMapDestroy() {
                kakaoMap = null
            }

            // The first error raises the count to 1 and restarts with the same view and scope. The
            // next error goes to onKakaoMapError. The exception is logged in both cases.
            override fun onMapError(e: Exception?) {
                // retry once before reporting the error
                if (mapErrorCount < 1) {
                    mapErrorCount++
                    initialize(mapView, lifeCycleCallback)
                } else {
                    callback?.onKakaoMapError()
                }
                if (e != null) Timber.e(e)
            }
        }
        // Every setup step below runs only after startAndAwait returns the map, so none of it
        // happens if the scope is cancelled first.
        lifeCycleScope?.launch {
            mapView.startAndAwait(mapErrorListener, defaultLatLng).also { kakaoMap = it }.apply {
                compass?.hide()
                // Keeps the map center fixed during zoom, rotate and one-finger double-tap
                // gestures.
                setFixedCenter(
                        true,
                        GestureType.Zoom,
                        GestureType.Rotate,
                        GestureType.OneFingerDoubleTap,
                )
                // gravity flags for the logo anchor
                logo?.setPosition(6, context.dpToPx(12).toFloat(), context.dpToPx(12).toFloat())
                setOnCameraMoveEndListener { map, position, gestureType ->
                    notifyCameraMoveEnded(map, position, gestureType)
                }
                setOnCompassClickListener { map, compass ->
                    resetCompassRotation(map, compass)
                }
                setOnViewportChangeListener { map, rect ->
                    notifyMapResize(map, rect)
                }
                // Readiness is signalled before the marker is assigned, so a setCurrentLocation
                // call made directly inside onKakaoMapReady finds no marker and does nothing.
                callback?.onKakaoMapReady()
                locationMarker = CurrentLocationMarker(this, defaultLatLng).apply {
                    hide()
                }
            }
        }
    }

    /**
     * The view's bottom coordinate is added to the 12 dp vertical offset; for example, bottom 300
     * px with 12 dp = 36 px at density 3 gives 336 px.
     */
    fun placeKakaoMapLogo(targetView: View) {
        val bottom = targetView.bottom
        kakaoMap?.logo?.setPosition(6, context.dpToPx(12).toFloat(), (context.dpToPx(12) + bottom).toFloat())
    }

    /**
     * Always recenters at zoom 16 with tilt and rotation cleared, animated with duration 300.
     */
    fun setCameraPosition(location: Location) {
        val cameraPosition = CameraPosition.Builder().apply {
            setPosition(location.toLatLng())
            setZoomLevel(16)
            setTiltAngle(0.0)
            setRotationAngle(0.0)
        }
        kakaoMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()), CameraAnimation.from(300))
    }

    fun setCompassOnTopOfView(
            view: View,
            mapBottongPadding: Int,
    ) {
        // Returns early until initialize has stored a MapView; the padding is passed through
        // unchanged.
        val mapView = this.mapView ?: return
        kakaoMap?.setCompassOnTopOfView(mapView, view, mapBottongPadding)
    }

    fun setCurrentLocation(location: Location) {
        locationMarker?.showAt(location.toLatLng(), WaveMode.ShowWave, location.bearing)
    }

    /**
     * Screen point (0,0) and the viewport's right and bottom edges map to the geographic top-left
     * and bottom-right corners. The compass is shown only while the camera is rotated or tilted.
     * If any point fails to convert, the listener is skipped, but compass visibility is still
     * updated.
     */
    private fun notifyCameraMoveEnded(
            map: KakaoMap,
            position: CameraPosition,
            gestureType: GestureType,
    ) {
        val screenTopLeft = map.fromScreenPoint(0, 0)
        val screenBottomRight = map.fromScreenPoint(map.viewport.right, map.viewport.bottom)
        val screenCenter = map.fromScreenPoint(map.viewport.centerX(), map.viewport.centerY())
        map.compass?.setVisible(position.rotationAngle != 0.0 || position.tiltAngle != 0.0)
        if (screenTopLeft != null && screenBottomRight != null && screenCenter != null) {
            this.callback?.onCameraMoveEnded(screenTopLeft.toLocation(), screenBottomRight.toLocation(), screenCenter.toLocation())
        }
    }

    private fun resetCompassRotation(map: KakaoMap, compass: Compass) {
        // Copies the current camera, so position and zoom are kept and only rotation and tilt
        // return to zero.
        val cameraPosition = CameraPosition.Builder(map.cameraPosition).apply {
            setRotationAngle(0.0)
            setTiltAngle(0.0)
        }
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()), CameraAnimation.from(300))
    }

    /**
     * Only the fact of a resize is forwarded; the map and rect are not passed on.
     */
    private fun notifyMapResize(map: KakaoMap, rect: Rect) {
        callback?.onMapResize()
    }
}
