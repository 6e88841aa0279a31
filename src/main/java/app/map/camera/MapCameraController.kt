/*
 * Bridges a KakaoMap to the app's own map listener: it turns map clicks, label, POI and
 * info-window clicks, viewport and padding changes, and camera moves into MapEvent objects, and
 * publishes MapCameraState snapshots. init must run before anything else, since it binds the map
 * and registers every callback. While the camera moves, or while tracking is on, a coroutine polls
 * the camera every 50 ms and pushes fresh state. When a move ends, a single final state is
 * emitted, which also cancels the poller. The tracking mode, the moving flag and a deferred stop
 * flag together decide whether polling keeps running after a move.
 */
package app.map.camera

import android.graphics.PointF
import android.graphics.Rect
import android.location.Location
import app.map4.CameraPadding
import app.map4.MapCameraState
import app.map4.MapListener
import app.map7.TrackingMode
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.mapwidget.InfoWindow
import geo.Wgs84Coordinate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import map.camera.MapEvent
import map.camera.GestureType2
import units.Radian

class MapCameraController(
    private val lifecycleScope: CoroutineScope,
    private val mapEventCallback: MapListener,
    private val mapLabelManager: MarkerLayerManager,
    private val mapInfoWindowManager: InfoWindowController,
    private val mapCameraControlManager: MapCameraController2,
    private val onPaddingChange: (CameraPadding) -> Unit,
) : MapController {
    /**
     * Assigned only in init; any call that reads it earlier, such as updateGestureEnable, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var kakaoMap: KakaoMap
    /**
     * The one running polling coroutine, if any; every start path cancels the previous job first,
     * so two loops never run at once.
     */
    private var cameraStateJob: Job? = null

    /**
     * Last snapshot stored by the poller, or the first one built at a move end; emitCameraState
     * and clear do not change it.
     */
    var currCameraState: MapCameraState? = null
        private set

    private var trackingMode = TrackingMode.OFF
    /**
     * True between the move start and move end callbacks, and used to defer a tracking stop until
     * the move finishes.
     */
    private var cameraMoving = false
    /**
     * Set when tracking is turned off mid-move; the next move end then applies it.
     */
    private var pendingTrackingStop = false

    /**
     * Kakao gesture values not listed here fall into else and map to Unknown.
     */
    private fun GestureType.toMapGestureType(): GestureType2 {
        return when (this) {
            GestureType.RotateZoom -> GestureType2.RotateZoom
            GestureType.Zoom -> GestureType2.ZoomInOut
            GestureType.Pan -> GestureType2.Pan
            GestureType.Rotate -> GestureType2.Rotate
            GestureType.Tilt -> GestureType2.Tilt
            GestureType.OneFingerDoubleTap -> GestureType2.DoubleTapZoomIn
            GestureType.TwoFingerSingleTap -> GestureType2.TwoFingerTapZoomOut
            GestureType.LongTapAndDrag -> GestureType2.LongTapAndDrag
            GestureType.Unknown -> GestureType2.Unknown
            GestureType.OneFingerZoom -> GestureType2.OneFingerZoom
            else -> GestureType2.Unknown
        }
    }

    override fun init(kakaoMap: KakaoMap) {
        // Resets polling and flags first, so calling init again does not leave an old poller bound
        // to the previous map.
        clear()

        this.kakaoMap = kakaoMap
        registerMapListeners()
    }

    private fun LatLng.toGeoPoint() = Wgs84Coordinate(
        latitude = this.latitude,
        longitude = this.longitude,
    )

    private fun emitCameraState() {
        // Emitting a final state ends any polling, so every path that emits here also stops the
        // loop.
        cameraStateJob?.cancel()
        cameraStateJob = null

        // If the state cannot be built, nothing is sent and the poller stays cancelled.
        val state = buildCameraState() ?: return
        mapEventCallback.updateMapCameraState(state)
    }

    /**
     * Returns null if the camera position is missing, the centre fails isValid, or either padded
     * viewport corner cannot be converted to a coordinate.
     */
    private fun buildCameraState(): MapCameraState? {
        val position = kakaoMap.cameraPosition ?: return null
        val location = position.position?.toGeoPoint() ?: return null
        if (!location.isValid()) return null

        val bounds = calculateVisibleBounds() ?: return null
        val mapCenter = position.position.toGeoPoint()
        val rotationAngle = Radian(position.rotationAngle)
        val tiltAngle = Radian(position.tiltAngle)
        val zoomLevel = position.zoomLevel
        val mapCameraPadding = mapCameraControlManager.getCameraPadding()
        val mapVisibleRadius = calculateVisibleRadius()

        return MapCameraState(
            pos = mapCenter,
            rotation = rotationAngle,
            tilt = tiltAngle,
            zoomLevel = zoomLevel,
            padding = mapCameraPadding,
            radius = mapVisibleRadius,
            mapRectPoint = bounds
        )
    }

    /**
     * Converts the padded viewport's bottom-left and top-right screen corners to coordinates and
     * returns half the straight-line distance between them, in metres as given by
     * Location.distanceTo. For example, corners 3000.8 m apart give 1500.
     */
    private fun calculateVisibleRadius(): Int {
        val mapCameraPadding = mapCameraControlManager.getCameraPadding()

        // Screen y grows downward, so viewport height minus bottom padding is the lowest visible
        // row. For a 1080x1920 viewport with bottom padding 200, this is (left, 1720).
        val leftAndBottom = kakaoMap.fromScreenPoint(
            mapCameraPadding.left, kakaoMap.viewport.height() - mapCameraPadding.bottom
        )
        val rightAndTop = kakaoMap.fromScreenPoint(
            kakaoMap.viewport.width() - mapCameraPadding.right, mapCameraPadding.top
        )

        val leftAndBottomLoc = Location("leftAndBottom").apply {
            if (leftAndBottom != null) latitude = leftAndBottom.latitude
            if (leftAndBottom != null) longitude = leftAndBottom.longitude
        }

        val rightAndTopLoc = Location("rightAndTop").apply {
            if (rightAndTop != null) latitude = rightAndTop.latitude
            if (rightAndTop != null) longitude = rightAndTop.longitude
        }

        val distance = leftAndBottomLoc.distanceTo(rightAndTopLoc)
        // Truncates toward zero after halving.
        return (distance / 2).toInt()
    }

    /**
     * The pair holds the bottom-left and then the top-right corner of the padded viewport. Both
     * must convert and pass isValid, or the result is null.
     */
    private fun calculateVisibleBounds(): Pair<Wgs84Coordinate, Wgs84Coordinate>? {
        val mapCameraPadding = mapCameraControlManager.getCameraPadding()
        val southWest = kakaoMap.fromScreenPoint(
            mapCameraPadding.left, kakaoMap.viewport.height() - mapCameraPadding.bottom,
        ) ?: return null
        val northEast = kakaoMap.fromScreenPoint(
            kakaoMap.viewport.width() - mapCameraPadding.right,
            mapCameraPadding.top,
        ) ?: return null

        val southWestPoint = southWest.toGeoPoint()
        val northEastPoint = northEast.toGeoPoint()

        return if (southWestPoint.isValid() && northEastPoint.isValid()) {
            Pair(southWestPoint, northEastPoint)
        } else {
            null
        }
    }

    private fun registerMapListeners() {
        kakaoMap.setOnTerrainClickListener(::onTerrainClick)
        kakaoMap.setOnTerrainLongClickListener(::onTerrainLongClick)
        kakaoMap.setOnPoiClickListener(::onPoiClick)
        kakaoMap.setOnLabelClickListener(::onLabelClick)
        kakaoMap.setOnInfoWindowClickListener(::onInfoWindowClick)
        kakaoMap.setOnCameraMoveStartListener(::onCameraMoveStart)
        kakaoMap.setOnCameraMoveEndListener(::onCameraMoveEnd)
        kakaoMap.setOnPaddingChangeListener(::onMapPaddingChange)
        kakaoMap.setOnViewportChangeListener(::onViewportChange)
    }

    /**
     * The map and screen-point arguments are unused; only the tapped coordinate is forwarded.
     */
    private fun onTerrainClick(map: KakaoMap, latLng: LatLng, pointF: PointF) {
        val payload = latLng.toGeoPoint()
        val event = MapEvent.MapClick(payload)
        mapEventCallback.onMapEvent(event)
    }

    private fun onTerrainLongClick(map: KakaoMap, latLng: LatLng, pointF: PointF) {
        val payload = latLng.toGeoPoint()
        val event = MapEvent.MapLongClick(payload)
        mapEventCallback.onMapEvent(event)
    }

    private fun onViewportChange(map: KakaoMap, viewport: Rect) {
        val event = MapEvent.MapViewResized(viewport)
        mapEventCallback.onMapEvent(event)
    }

    private fun onPoiClick(map: KakaoMap, latLng: LatLng, poiType: String, poiId: String) {
        // Taps on the "bus_stop" and "subway_platform" POI types are dropped without an event.
        if (!isPoiTypeAllowed(poiType)) return

        val payload = latLng.toGeoPoint()
        val event = MapEvent.MapPoiClick(poiId = poiId, wgs84 = payload)
        mapEventCallback.onMapEvent(event)
    }

    private fun onLabelClick(map: KakaoMap, layer: LabelLayer, label: Label) {
        // Labels the marker manager has no item for produce no event.
        val payload = mapLabelManager.getMarkerItem(label) ?: return
        val event = MapEvent.MapMarkerClick(markerItem = payload)
        mapEventCallback.onMapEvent(event)
    }

    private fun onInfoWindowClick(map: KakaoMap, window: InfoWindow, point: String) {
        val payload = mapInfoWindowManager.getInfoWindowItem(window) ?: return
        val event = MapEvent.MapInfoWindowClick(infoWindowItem = payload)
        mapEventCallback.onMapEvent(event)
    }

    private fun onCameraMoveStart(map: KakaoMap, gestureType: GestureType) {
        // The camera position may be null here, so every field of the start event is nullable.
        val cameraPosition = map.cameraPosition
        val position = cameraPosition?.position?.toGeoPoint()
        val zoom = cameraPosition?.zoomLevel
        val rotation = cameraPosition?.rotationAngle?.let { Radian(it) }
        val tilt = cameraPosition?.tiltAngle?.let { Radian(it) }
        val mapGestureType = gestureType.toMapGestureType()

        val event = MapEvent.MapCameraMoveStarted(
            pos = position,
            zoomLevel = zoom,
            rotation = rotation,
            tilt = tilt,
            gestureType = mapGestureType,
        )

        // Set before the event is sent, so a listener that changes tracking from inside onMapEvent
        // sees the move as in progress.
        cameraMoving = true
        // In tracking mode the poller was already started by updateTrackingMode, so it is not
        // restarted here.
        if (trackingMode != TrackingMode.ON_TRACKING) {
            startCameraStatePolling()
        }

        mapEventCallback.onMapEvent(event)
    }

    private fun onCameraMoveEnd(
        map: KakaoMap,
        cameraPosition: CameraPosition,
        gestureType: GestureType,
    ) {
        val position = cameraPosition.position.toGeoPoint()
        val zoom = cameraPosition.zoomLevel
        val rotation = Radian(cameraPosition.rotationAngle)
        val tilt = Radian(cameraPosition.tiltAngle)
        val mapGestureType = gestureType.toMapGestureType()

        val event = MapEvent.MapCameraMoveEnded(
            pos = position,
            zoomLevel = zoom,
            rotation = rotation,
            tilt = tilt,
            gestureType = mapGestureType,
        )

        cameraMoving = false
        // The poller normally keeps this current; it is filled here only when no snapshot exists
        // yet.
        if (currCameraState == null) {
            currCameraState = buildCameraState()
        }

        // Without tracking, the move is over, so one final state is sent and polling stops. With
        // tracking and no pending stop, polling continues across moves.
        if (trackingMode != TrackingMode.ON_TRACKING) {
            emitCameraState()
        } else {
            if (pendingTrackingStop) {
                // A deferred stop always ends in OFF, whatever non-tracking mode was requested.
                trackingMode = TrackingMode.OFF
                pendingTrackingStop = false
                emitCameraState()
            }
        }

        mapEventCallback.onMapEvent(event)
    }

    private fun onMapPaddingChange(map: KakaoMap) {
        // Reads padding from the bound map, not the callback argument, then reports it both to the
        // listener and to the constructor callback.
        val padding = kakaoMap.padding
        val cameraPadding = CameraPadding(
            left = padding.left,
            top = padding.top,
            right = padding.right,
            bottom = padding.bottom,
        )
        mapEventCallback.updateMapCameraPadding(cameraPadding)
        onPaddingChange.invoke(cameraPadding)
    }

    private fun isPoiTypeAllowed(poiType: String): Boolean {
        return !(
            poiType == "bus_stop" || poiType == "subway_platform"
        )
    }

    // Repeatedly publishes the camera state until it can no longer be built or the job is cancelled.
    private fun startCameraStatePolling() {
        cameraStateJob?.cancel()

        // The loop runs on lifecycleScope, so it also ends when that scope is cancelled. The first
        // state comes after one 50 ms delay.
        cameraStateJob = lifecycleScope.launch {
            delay(DELAY_CAMERA_STATE_FLOW)

            while (true) {
                val state = buildCameraState() ?: break

                mapEventCallback.updateMapCameraState(state)

                // Stored after the listener is notified, so a listener reading currCameraState
                // during the update still sees the previous snapshot.
                currCameraState = state
                delay(DELAY_CAMERA_STATE_FLOW)
            }
        }
    }

    /**
     * The when has no else, so every GestureType2 value must be listed here.
     */
    private fun GestureType2.toGestureType(): GestureType {
        return when (this) {
            GestureType2.RotateZoom -> GestureType.RotateZoom
            GestureType2.ZoomInOut -> GestureType.Zoom
            GestureType2.Pan -> GestureType.Pan
            GestureType2.Rotate -> GestureType.Rotate
            GestureType2.Tilt -> GestureType.Tilt
            GestureType2.DoubleTapZoomIn -> GestureType.OneFingerDoubleTap
            GestureType2.TwoFingerTapZoomOut -> GestureType.TwoFingerSingleTap
            GestureType2.LongTapAndDrag -> GestureType.LongTapAndDrag
            GestureType2.Unknown -> GestureType.Unknown
            GestureType2.OneFingerZoom -> GestureType.OneFingerZoom
        }
    }

    /**
     * Stops polling and resets tracking to OFF, but leaves currCameraState as it was.
     */
    override fun clear() {
        cameraStateJob?.cancel()
        cameraStateJob = null
        trackingMode = TrackingMode.OFF
        cameraMoving = false
        pendingTrackingStop = false
    }

    override suspend fun rollback() {
    }

    fun updateGestureEnable(mapGestureType: GestureType2, enable: Boolean) {
        // Needs init to have run first.
        kakaoMap.setGestureEnable(mapGestureType.toGestureType(), enable)
    }

    fun updateTrackingMode(trackingMode: TrackingMode) {
        when (trackingMode) {
            TrackingMode.ON_TRACKING -> {
                this.trackingMode = trackingMode
                // A stop requested during the current move no longer applies.
                pendingTrackingStop = false
                // Restarts the poller even if one is already running, so calling this twice only
                // resets its 50 ms delay.
                startCameraStatePolling()
            }

            else -> {
                // If tracking is not ON_TRACKING, a non-tracking request is ignored and the stored
                // mode does not change.
                if (this.trackingMode == TrackingMode.ON_TRACKING) {
                    if (cameraMoving) {
                        pendingTrackingStop = true
                    } else {
                        this.trackingMode = trackingMode
                        // Sends one final state, which also cancels the tracking poller.
                        emitCameraState()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Polling interval: 50 ms gives about 20 state updates per second while the camera moves
         * or tracks.
         */
        val DELAY_CAMERA_STATE_FLOW = 50.toDuration(DurationUnit.MILLISECONDS)
    }
}
