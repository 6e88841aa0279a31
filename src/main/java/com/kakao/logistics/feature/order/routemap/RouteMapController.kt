/*
 * Shows an order route on a vector map: a start label, a finish label, a straight line between
 * them, an optional selected-history pin and a hidden current-location wave marker. initMap must
 * run first, because it suspends until the map starts, stores it, attaches this controller as
 * camera, click and label listener, and then reports onMapReady. Until then, and after
 * onMapDestroy clears the map reference, every marker, line and camera call returns without
 * acting. Start and finish labels are created lazily on their first update and moved afterwards; a
 * change in clickability recreates them. Camera and label events go back to the caller through
 * RouteMapCallback.
 */
package com.kakao.logistics.feature.order.routemap

import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.kakaomap2.CurrentLocationMarker
import app.kakaomap2.WaveMode
import app.kakaomap2.build
import app.kakaomap2.getLabelStyleFromBitmapWithNoTransition
import app.kakaomap2.getOrAddLayer
import app.kakaomap2.setCompassOnTopOfView
import app.kakaomap2.setVisible
import app.kakaomap2.startAndAwait
import app.keyboard.dpToPx
import app.map.marker.MarkerColor
import app.map.marker.getSimpleTextMarkerImage
import app.map.marker.SimpleTextMarkerArg
import app.map5.MapHost
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.route.map.MapPadding
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.Poi
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import timber.log.Timber
import kotlinx.coroutines.launch

@Suppress("RemoveRedundantQualifierName")
class RouteMapController(
    private val callback: RouteMapCallback,
    private val activity: Activity,
) : MapHost,
    KakaoMap.OnCameraMoveStartListener,
    KakaoMap.OnCameraMoveEndListener,
    KakaoMap.OnMapClickListener,
    KakaoMap.OnLabelClickListener {

    /**
     * Set when the map finishes starting and cleared on destroy; a null value is what makes the
     * public methods do nothing.
     */
    var kakaoMap: KakaoMap? = null
    /**
     * The selected-history pin; at most one exists, since each new one removes the old.
     */
    private var historyLabel: Label? = null
    private var mapView: MapView? = null
    /**
     * Built hidden at (0, 0) in initMap and only shown once updateCurrentLocationMarker places it.
     */
    var waveMarker: CurrentLocationMarker? = null
    var departureLabel: Label? = null
    var destinationLabel: Label? = null
    var mapLoaded = false

    private var compassVisible = false
    /**
     * Last compass anchor rectangle, kept so updatePadding can place the compass again with the
     * new bottom padding.
     */
    private var compassViewRect = Rect(0, 0, 0, 0)
    /**
     * Last padding handed to updatePadding; any side may be null.
     */
    private var padding = MapPadding()
    /**
     * Whether start and finish labels are drawn with the arrow that marks them as tappable;
     * createMarker reads it when a label is built.
     */
    private var markerClickable = false

    private class MapCallbackException(message: String) : Exception(message)

    /**
     * Events passed to the screen hosting the map; all of them are sent from map callbacks.
     */
    interface RouteMapCallback {
        fun onMapReady()
        fun onMapDestroyed()
        fun onMapFailed(e: Exception?)
        fun onCamaraMoveEnd(latLng: LatLng, isRotated: Boolean, gestureType: GestureType)
        fun onCameraMoveStarted()
        fun onMarkerClicked(isStartMarker: Boolean, location: Location?)
    }

    companion object {
        /**
         * One label layer holds all three labels, so label clicks from any of them reach
         * onLabelClicked.
         */
        private const val LAYER_ID = "logistics_poi_strategy"
    }

    /**
     * A null side in the new padding falls back to the stored padding, then to 0, so a call with
     * only bottom = 80 keeps the stored left, top and right. The compass is then placed again,
     * since its position depends on the bottom padding.
     */
    fun updatePadding(padding: MapPadding) {
        kakaoMap?.setPadding(
            /* left = */ padding.left ?: this.padding.left ?: 0,
            /* top = */ padding.top ?: this.padding.top ?: 0,
            /* right = */ padding.right ?: this.padding.right ?: 0,
            /* bottom = */ padding.bottom ?: this.padding.bottom ?: 0
        )
        this.padding = padding
        setCompassOnTopOfView(compassVisible, compassViewRect)
    }

    /**
     * Two separate moves without animation bring the camera back to flat and north-up.
     */
    fun resetCameraRotateTilt() {
        kakaoMap?.moveCamera(CameraUpdateFactory.tiltTo(0.0))
        kakaoMap?.moveCamera(CameraUpdateFactory.rotateTo(0.0))
    }

    fun updateCurrentLocationMarker(latitude: Double, longitude: Double) {
        val map = kakaoMap ?: return
        // The marker is only moved while the map reports it is visible; earlier positions are
        // dropped, not queued.
        if (!map.isVisible) return

        waveMarker?.showAt(LatLng.from(latitude, longitude), WaveMode.ShowWave)
    }

    /**
     * On the first call the label is created at the location and shown; later calls only move it.
     * Rank 300 is below the finish label's 400.
     */
    fun updateDepartureLocationMarker(location: Location) {
        val map = kakaoMap ?: return
        val startMarker = departureLabel

        if (startMarker == null) {
            // createMarker returns null when the map has no label manager, so the label stays null
            // and the next call tries to create it again.
            departureLabel = createMarker(map, location, 300L, isStartMarker = true, markerClickable)?.apply {
                show()
            }
        } else {
            startMarker.moveTo(location.toMapPoint())
        }
    }

    fun updateDestinationLocationMarker(location: Location) {
        val map = kakaoMap ?: return
        val endMarker = destinationLabel

        if (endMarker == null) {
            destinationLabel = createMarker(map, location, 400L, isStartMarker = false, markerClickable)?.apply {
                show()
            }
        } else {
            endMarker.moveTo(location.toMapPoint())
        }
    }

    /**
     * Draws a single straight segment, and only when exactly two points are given; any other count
     * leaves existing lines in place.
     */
    fun drawLine(locations: List<Location>) {
        if (locations.size != 2) {
            return
        }
        kakaoMap?.let {
            // Existing lines are cleared first, so only one route line is ever on the layer.
            it.routeLineManager?.layer?.removeAll()

            RouteLineOptions.from(
                RouteLineSegment.from(
                    locations.map { location -> location.toMapPoint() },
                    RouteLineStyle.from(12f, activity.getColor(ColorResources.primary1))
                )
            ).run {
                it.routeLineManager?.layer?.addRouteLine(this)?.apply {
                    show()
                }
            }
        }
    }

    /**
     * Map setup runs in the activity's lifecycle scope, so it is cancelled with the activity.
     * startAndAwait suspends until the map is ready; destroy and error are reported through the
     * lifecycle callback.
     */
    fun initMap(activity: AppCompatActivity, mapView: MapView) {
        this.mapView = mapView
        activity.lifecycleScope.launch {
            val kakaoMap =
                mapView.startAndAwait(
                    object : MapLifeCycleCallback() {
                        // After a destroy, the label references would point into the old map, so
                        // they are dropped so that the next updates create new labels.
                        override fun onMapDestroy() {
                            departureLabel = null
                            destinationLabel = null
                            this@RouteMapController.kakaoMap = null
                            mapLoaded = false
                            callback.onMapDestroyed()
                        }

                        override fun onMapError(error: Exception?) {
                            callback.onMapFailed(error)
                        }
                    }
                )
            this@RouteMapController.kakaoMap = kakaoMap

            // An invisible map is kept as kakaoMap but gets no listeners, no wave marker and no
            // onMapReady call.
            if (!kakaoMap.isVisible) {
                Timber.w("kakao map onKakaoMapReady called. But not real ready.")
                return@launch
            }
            // The shared layer is made clickable here; without it onLabelClicked would not fire.
            kakaoMap.labelManager?.getOrAddLayer(LAYER_ID)?.apply {
                isClickable = true
            }
            kakaoMap.setOnMapClickListener(this@RouteMapController)
            kakaoMap.setOnCameraMoveStartListener(this@RouteMapController)
            kakaoMap.setOnCameraMoveEndListener(this@RouteMapController)
            kakaoMap.setOnLabelClickListener(this@RouteMapController)

            kakaoMap.setGestureEnable(GestureType.Tilt, true)
            kakaoMap.setGestureEnable(GestureType.Rotate, true)
            kakaoMap.setGestureEnable(GestureType.Pan, true)
            // A fixed center makes zoom, rotate and double-tap act around the screen center rather
            // than the touch point.
            kakaoMap.setFixedCenter(true, GestureType.Zoom, GestureType.Rotate, GestureType.OneFingerDoubleTap)
            kakaoMap.compass?.apply {
                setPosition(
                    10,
                    activity.dpToPx(10).toFloat(),
                    (activity.dpToPx(70)).toFloat()
                )
            }

            waveMarker = CurrentLocationMarker(
                map = kakaoMap,
                location = LatLng.from(0.0, 0.0)
            ).apply {
                hide()
            }

            callback.onMapReady()
        }
    }

    /**
     * With isRotate true, rotation and tilt go to 0; with false, the current angles are kept, or 0
     * when there is no map. Zoom is always 17.
     */
    fun moveCameraPoint(location: Location, isRotate: Boolean = true, animation: Boolean = true, animationDuration: Int = 200) {
        val camera =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .setPosition(location.toMapPoint())
                    .setZoomLevel(17)
                    .setRotationAngle(0.0.takeIf { isRotate } ?: kakaoMap?.cameraPosition?.rotationAngle ?: 0.0)
                    .setTiltAngle(0.0.takeIf { isRotate } ?: kakaoMap?.cameraPosition?.tiltAngle ?: 0.0)
                    .build()
            )
        moveCamera(camera, animation, animationDuration)
    }

    /**
     * Flattens the camera without animation, picks a zoom level, then fits all points with a 42 dp
     * margin.
     */
    fun moveCameraToCenter(locations: List<Location>, animation: Boolean = true) {
        if (locations.isEmpty()) return
        val points = locations.map { it.toMapPoint() }.toTypedArray()
        // Returns after the points are mapped, so an empty list or a missing map moves nothing.
        val map = kakaoMap ?: return

        CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder(map.cameraPosition)
                .setRotationAngle(0.0)
                .setTiltAngle(0.0)
                .build()
        ).let {
            moveCamera(it, false)
        }

        // Example: with a maximum of 21, if the two points can be shown at 21 down to 18 but not
        // at 17, zoomLevel becomes 17; if they can be shown at every level down to 12, it stays
        // 12.
        var zoomLevel = 12

        // Counting down from the maximum, take the first level at which the points can't be shown; 12 if none
        for (level in map.maxZoomLevel downTo 12) {
            // Only points[0] and points[1] decide the level, even if more locations are given.
            // A single point is checked against itself.
            if (!map.canShowMapPoints(level, points[0], points.getOrElse(1) { points[0] })) {
                zoomLevel = level
                break
            }
        }

        CameraUpdateFactory.fitMapPoints(
            points,
            activity.dpToPx(42),
            zoomLevel
        ).run {
            moveCamera(this, animation)
        }
    }

    /**
     * Every camera move in this class passes through here; there is no map, the update is dropped.
     */
    private fun moveCamera(cameraUpdate: CameraUpdate, animation: Boolean, animationDuration: Int = 200) {
        kakaoMap?.let {
            if (animation) {
                it.moveCamera(cameraUpdate, CameraAnimation.from(animationDuration))
            } else {
                it.moveCamera(cameraUpdate)
            }
        }
    }

    /**
     * The old pin is removed even when there is no map, but a new one is only made when the map
     * exists.
     */
    fun showHistorySelectMarker(location: Location) {
        historyLabel?.remove()
        kakaoMap?.let { map ->
            historyLabel = createSelectedMarker(map, location)?.apply {
                show()
            }
        }
    }

    private fun removeHistoryMarker() {
        historyLabel?.remove()
        historyLabel = null
    }

    /**
     * The labels are hidden, shown and the line updated first; the history pin is always removed.
     * The rest runs only when clickability actually changes.
     */
    fun updateLocationMarker(showStartMarker: Boolean, showEndMarker: Boolean, clickable: Boolean) {
        updateMarkerVisibility(showStartMarker, showEndMarker)
        removeHistoryMarker()

        if (markerClickable == clickable) return
        markerClickable = clickable

        // The arrow is part of the label's bitmap, so a shown label is removed and created again
        // at the same position with the new look.
        departureLabel?.let { oldLabel ->
            if (showStartMarker) {
                // The field is cleared before the update call, so updateDepartureLocationMarker
                // creates a label instead of moving the one being removed.
                departureLabel = null
                oldLabel.remove()
                updateDepartureLocationMarker(oldLabel.position.toLocation())
            } else {
                oldLabel.remove()
            }
        }

        destinationLabel?.let { oldLabel ->
            if (showEndMarker) {
                destinationLabel = null
                oldLabel.remove()
                updateDestinationLocationMarker(oldLabel.position.toLocation())
            } else {
                oldLabel.remove()
            }
        }
    }

    /**
     * Hidden labels are removed, not just hidden, so a later update places them again from
     * scratch.
     */
    private fun updateMarkerVisibility(showStartMarker: Boolean, showEndMarker: Boolean) {
        if (showStartMarker) {
            departureLabel?.show()
        } else {
            departureLabel?.remove()
            departureLabel = null
        }

        if (showEndMarker) {
            destinationLabel?.show()
        } else {
            destinationLabel?.remove()
            destinationLabel = null
        }

        // listOfNotNull drops a label that does not exist yet; drawLine then sees one point and
        // draws nothing.
        if (showStartMarker && showEndMarker) {
            val locations =
                listOfNotNull(
                    departureLabel?.position?.toLocation(),
                    destinationLabel?.position?.toLocation(),
                )
            drawLine(locations)
        } else {
            // With either end hidden, all route lines are removed.
            kakaoMap?.routeLineManager?.layer?.removeAll()
        }
    }

    private fun createMarker(
        map: KakaoMap,
        location: Location,
        markerRank: Long,
        isStartMarker: Boolean,
        visibleClickableIcon: Boolean,
    ): Label? {
        // Text and color tell start from finish. The clickable look comes from appendArrow and
        // is fixed once the image is made.
        val textMarkerArg = SimpleTextMarkerArg(
            content =
                activity.getString(if (isStartMarker) StringIds.map_pin_start else StringIds.map_pin_finish),
            bgColor = if (isStartMarker) MarkerColor.BLACK else MarkerColor.RED,
            appendArrow = visibleClickableIcon
        )
        val labelOptions =
            LabelOptions.from(location.toMapPoint())
                .setStyles(
                    getLabelStyleFromBitmapWithNoTransition(
                        getSimpleTextMarkerImage(
                            activity,
                            textMarkerArg,
                        )
                    )
                )
                .setRank(markerRank)
        // Null when the map has no label manager; callers then keep their field null.
        return map.labelManager?.getOrAddLayer(LAYER_ID)?.addLabel(labelOptions)
    }

    private fun createSelectedMarker(
        map: KakaoMap,
        location: Location,
    ): Label? {
        // Icon scales in on show and disappears without animation on hide; the text has no
        // transition.
        val labelOptions =
            LabelOptions.from(location.toMapPoint())
                .setStyles(
                    LabelStyle.from(DrawableResources.pin_normal_selected).setIconTransition(
                        LabelTransition.from(
                            Transition.Scale,
                            Transition.None
                        )
                    ).setTextTransition(
                        LabelTransition.from(
                            Transition.None,
                            Transition.None
                        )
                    )
                )
                .setRank(300L)
        return map.labelManager?.getOrAddLayer(LAYER_ID)?.addLabel(labelOptions)
    }

    /**
     * Map taps are received but nothing is done with them.
     */
    override fun onMapClicked(
        kakaoMap: KakaoMap,
        position: LatLng,
        screenPoint: PointF,
        poi: Poi,
    ) {
    }

    override fun onCameraMoveStart(
        kakaoMap: KakaoMap,
        gestureType: GestureType,
    ) {
        Timber.d("onCameraMoveStarted $gestureType")
        callback.onCameraMoveStarted()
    }

    override fun onCameraMoveEnd(
        kakaoMap: KakaoMap,
        cameraPosition: CameraPosition,
        gestureType: GestureType,
    ) {
        // The compass only appears when the camera is rotated or tilted and the screen has allowed
        // it through setCompassOnTopOfView.
        kakaoMap.compass?.setVisible(
            (cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0) && compassVisible
        )

        // The rotated flag is true when either rotation or tilt is non-zero.
        callback.onCamaraMoveEnd(
            cameraPosition.position,
            cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0,
            gestureType
        )
    }

    override fun onLabelClicked(
        kakaoMap: KakaoMap?,
        labelLayer: LabelLayer?,
        label: Label,
    ) {
        // Only the stored start and finish labels count; a tap on the history pin or any other
        // label gives a null location.
        val isStartMarker = label == departureLabel
        val isEndMarker = label == destinationLabel
        val location = when {
            isStartMarker -> departureLabel?.position?.toLocation()
            isEndMarker -> destinationLabel?.position?.toLocation()
            else -> null
        }

        // The unmatched tap is logged with its position and both labels' positions, and the
        // callback is not called.
        if (location == null) {
            Timber.w(
                MapCallbackException(
                    "map bug로 인한 오동작 방지 로그. kakaomap callback label " +
                        ": [${label.position.latitude}, ${label.position.longitude}, " +
                        "startMarker : [${departureLabel?.position?.latitude}, ${departureLabel?.position?.longitude} " +
                        "endMarker : [${destinationLabel?.position?.latitude}, ${destinationLabel?.position?.longitude}"
                )
            )
            return
        }

        callback.onMarkerClicked(label == departureLabel, location)
    }

    override fun onPause() {
        mapView?.pause()
    }

    override fun onResume() {
        mapView?.resume()
    }

    /**
     * The values are saved before the null checks, so a call made before the map is ready still
     * takes effect on the next updatePadding. The compass is placed above the given rectangle,
     * taking the bottom padding into account.
     */
    fun setCompassOnTopOfView(canVisible: Boolean, viewPositionInScreen: Rect) {
        this.compassViewRect = viewPositionInScreen
        this.compassVisible = canVisible
        val view = mapView ?: return
        val kakaoMap = kakaoMap ?: return
        if (kakaoMap.compass != null) {
            kakaoMap.setCompassOnTopOfView(view, viewPositionInScreen, mapBottomPaddinginPx = padding.bottom ?: 0)
            kakaoMap.compass?.setVisible(canVisible)
        }
    }
}
