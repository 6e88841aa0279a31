/*
 * Keeps the parking map's UI state (lot markers, center marker, buttons and flags) and its camera
 * state in two state flows, and sends camera commands to the map through a shared flow.
 * updateParkingLotMarkers builds one marker per lot, and the clickMarker overloads feed
 * awaitFocusMarker, which swaps markers between plain and click variants and can move the camera
 * afterwards. Camera fitting goes from fitCameraToParkingLots through fitCameraToPoints to
 * emitFitBounds and emitCameraEvent. Every marker change goes through applyMarkerTransform, which
 * drops duplicate ids. A new focus request always cancels the one held in focusJob, and
 * currentBearing and currentGpsPoint carry values between the location-marker updates.
 */
package parking.home.ui

import androidx.lifecycle.viewModelScope
import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import app.map.marker2.MapEvent
import app.map.marker2.ParkingCenterMarker
import app.map.marker2.ParkingLotClickMarker
import app.map.marker2.ParkingLotLocalClickMarker
import app.map.marker2.ParkingLotLocalMarker
import app.map.marker2.ParkingLotMarker
import app.map.marker2.ParkingMapUiState
import app.map4.CameraPadding
import app.map4.MapCameraState
import app.map4.MapPlaceInfo
import app.map6.MapLayerItem
import app.map7.isTracking
import app.parking.mapper.toMapPlaceInfo
import app.parking.ui.ObreZa2
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import geo.IntPoint
import geo.Wgs84Coordinate
import geo.getDistFromPoint
import geo.getOppositePoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import map.camera.CameraCommand
import parking7.ParkingLotInfo
import units.Radian
import kotlin.time.Duration

/**
 * Map content lives in mapUiState and the last reported camera pose lives in mapCameraState, and
 * each can change without the other; one-off map commands go out through mapCameraEvent instead.
 */
class ParkingMapViewModel : ParkingBaseViewModel() {

    /**
     * With no replay or extra buffer, an emit suspends until current collectors take the command,
     * and a command emitted while nothing collects is lost; emitters therefore run in launched
     * coroutines rather than blocking callers.
     */
    val mapCameraEvent = MutableSharedFlow<CameraCommand>()

    private val mutableMapUiState = MutableStateFlow(
        ParkingMapUiState()
    )
    val mapUiState: StateFlow<ParkingMapUiState> = mutableMapUiState.asStateFlow()

    private val mutableMapCameraState = MutableStateFlow(MapCameraState())
    val mapCameraState: StateFlow<MapCameraState> = mutableMapCameraState.asStateFlow()

    /**
     * Holds the last rotation passed to updateCurrentLocationMarker, with null stored as zero; the
     * location marker uses it only when the tracking mode is not tracking.
     */
    private var currentBearing: Radian = Radian(0.0)
    /**
     * Starts from the cached fix when the view model is built and is refreshed only by
     * updateCurrentLocationMarkerPos; updateCurrentLocationMarker reuses it as it stands.
     */
    private var currentGpsPoint = AppRuntime.delegate.location.getCachedGpsWgs84()

    /**
     * Written only through setMapCameraState and not read anywhere in this class.
     */
    var savedMapCameraState: MapCameraState? = null
        private set
    /**
     * Holds the coroutine of the latest focus request, so awaitFocusMarker can cancel it before it
     * starts the next one.
     */
    private var focusJob: Job? = null

    /**
     * Promotes markers whose lot id equals the target to their click variant and demotes click
     * variants with any other id; a null target demotes every click marker. Example: for [A plain,
     * B click] with target A the result is [A click, B plain]. Items of other types pass through
     * unchanged.
     */
    private fun markSelectedLot(
        markers: List<MapLayerItem>,
        parkingLotInfo: ParkingLotInfo?
    ): List<MapLayerItem> {
        val targetId = parkingLotInfo?.parkingItem?.id
        return markers.map { item ->
            when {
                item is ParkingLotMarker &&
                        parkingLotInfo != null &&
                        targetId != null &&
                        item.parkingLotInfo.parkingItem.id == targetId -> {
                    // Promotion here sets isFocused to true, while updateParkingLotMarkers builds
                    // a preselected click marker with isFocused false.
                    ParkingLotClickMarker(
                        mapPlaceInfo = item.mapPlaceInfo,
                        parkingLotInfo = item.parkingLotInfo,
                        isFocused = true,
                        filter = item.filter,
                    )
                }

                item is ParkingLotClickMarker &&
                        (parkingLotInfo == null || targetId == null || item.parkingLotInfo.parkingItem.id != targetId) -> {
                    ParkingLotMarker(
                        mapPlaceInfo = item.mapPlaceInfo,
                        parkingLotInfo = item.parkingLotInfo,
                        isFocused = false,
                        filter = item.filter,
                    )
                }

                item is ParkingLotLocalMarker &&
                        parkingLotInfo != null &&
                        targetId != null &&
                        item.parkingLotInfo.parkingItem.id == targetId -> {
                    ParkingLotLocalClickMarker(
                        mapPlaceInfo = item.mapPlaceInfo,
                        parkingLotInfo = item.parkingLotInfo,
                    )
                }

                item is ParkingLotLocalClickMarker &&
                        (parkingLotInfo == null || targetId == null || item.parkingLotInfo.parkingItem.id != targetId) -> {
                    ParkingLotLocalMarker(
                        mapPlaceInfo = item.mapPlaceInfo,
                        parkingLotInfo = item.parkingLotInfo,
                    )
                }

                else -> item
            }
        }
    }

    // Never resumes: the selection stays until the focus job is cancelled by the next request.
    private suspend fun applyParkingLotSelection(
        parkingLotInfo: ParkingLotInfo?,
        moveCamera: Boolean,
    ): Unit = suspendCancellableCoroutine { _ ->
        var cameraMoveWgs84: Wgs84Coordinate? = null

        // The transform runs inside MutableStateFlow.update, which can rerun the lambda when
        // another writer wins the race, so the camera target comes from the run that was committed
        // last.
        applyMarkerTransform { markers ->
            val transformed = markSelectedLot(
                markers = markers,
                parkingLotInfo = parkingLotInfo,
            )

            if (moveCamera) {
                // Takes the first item that is neither plain type; only a normal or local click
                // marker gives a coordinate, and any other item leaves the camera where it is.
                val clickMarker = transformed
                    .asSequence()
                    .filterNot { it is ParkingLotMarker || it is ParkingLotLocalMarker }
                    .firstOrNull()

                cameraMoveWgs84 = when (clickMarker) {
                    is ParkingLotClickMarker -> {
                        val location = clickMarker.parkingLotInfo.location
                        Wgs84Coordinate(
                            latitude = location.lat,
                            longitude = location.lng,
                        )
                    }

                    is ParkingLotLocalClickMarker -> {
                        val location = clickMarker.parkingLotInfo.location
                        Wgs84Coordinate(
                            latitude = location.lat,
                            longitude = location.lng,
                        )
                    }

                    else -> null
                }
            }
            transformed
        }

        // The camera move is launched in its own coroutine in viewModelScope 100 ms later, so
        // cancelling the focus job does not stop a move that is already pending.
        cameraMoveWgs84?.let { wgs84 ->
            viewModelScope.launch {
                delay(100)
                moveCamera(pos = wgs84, isAnimate = true)
            }
        }

    }

    /**
     * Launching lets non-suspending callers send commands; the call returns the Job of that one
     * emit.
     */
    private fun emitCameraEvent(event: CameraCommand) = viewModelScope.launch {
        mapCameraEvent.emit(event)
    }

    private fun emitFitBounds(
        points: List<Wgs84Coordinate>,
        minZoom: Int,
        isAnimate: Boolean,
        padding: Int,
        duration: Duration
    ) {
        emitCameraEvent(
            CameraCommand.MoveToFit(
                points,
                minZoom,
                isAnimate,
                padding,
                duration
            )
        )
    }

    /**
     * Fits the camera so that centerPoint stays inside the framed area. With no points the camera
     * goes to the current location instead. Each point is also paired with its getOppositePoint
     * relative to centerPoint, and both lists are sent, converted to WGS84, as one fit.
     */
    private fun fitCameraToPoints(
        centerPoint: IntPoint,
        points: List<IntPoint>,
        isAnimate: Boolean,
        minZoom: Int,
        padding: Int
    ) {
        if (points.isEmpty()) {
            moveCameraToCurrentLocation()
            return
        }

        val oppositePoint: MutableList<IntPoint> = mutableListOf()
        var maxDistToCenterPointMeter: Double = centerPoint.getDistFromPoint(
            points.first()
        )
        points.map {
            oppositePoint.add(it.getOppositePoint(centerPoint))
            val distToCenterPointMeter: Double = centerPoint.getDistFromPoint(it)
            if (distToCenterPointMeter > maxDistToCenterPointMeter) {
                maxDistToCenterPointMeter = distToCenterPointMeter
            }
        }

        // This local shadows the parameter; it holds the original points followed by their
        // counterparts, in the same order.
        val points: List<IntPoint> = points.toMutableList().apply {
            addAll(oppositePoint)
        }
        val wgs84Points: List<Wgs84Coordinate> = points.map {
            it.toWgs84()
        }
        emitFitBounds(
            points = wgs84Points,
            minZoom = minZoom,
            isAnimate = isAnimate,
            padding = padding,
            duration = CameraCommand.ANIMATE_DEFAULT_DURATION
        )
    }

    /**
     * Has three strategies. When a center marker exists and centerFocus is set, it either frames
     * only the farthest lot or frames the nearest limitCount lots around the center. Otherwise it
     * fits all lots directly with padding 80 and minimum zoom 16, and the center marker plays no
     * part.
     */
    private fun fitCameraToParkingLots(
        parkingLotInfos: List<ParkingLotInfo>,
        centerFocus: Boolean,
        longDistVisible: Boolean,
        limitCount: Int,
        isAnimate: Boolean
    ) {
        val centerCandidate: IntPoint? = mutableMapUiState.value.centerMarker?.mapPlaceInfo?.katec
        if (centerCandidate != null && centerFocus) {
            if (longDistVisible) {
                val validLongDistance: MutableList<IntPoint> = mutableListOf()
                // Each new maximum is appended, so the list's last entry is the farthest lot.
                // Example: distances 50, 30, 120 append 50 and then 120, and takeLast(1) gives
                // 120. An empty lot list leaves the list empty and leads to a move to the current
                // location.
                var maxDistance = 0.0
                parkingLotInfos.map {
                    it.location.let { location ->
                        Wgs84Coordinate(
                            latitude = location.lat,
                            longitude = location.lng
                        )
                    }.toKatec()
                }.forEach {
                    val distance = centerCandidate.getDistFromPoint(it)
                    if (distance > maxDistance) {
                        maxDistance = distance
                        validLongDistance.add(it)
                    }
                }
                fitCameraToPoints(
                    centerPoint = centerCandidate,
                    points = validLongDistance.takeLast(1),
                    isAnimate = isAnimate,
                    minZoom = 18,
                    padding = 0
                )
            } else {
                // Sorts the lots by distance to the center and keeps the limitCount nearest. The
                // minimum zoom depends on the full input size, not on the number kept: 25 lots
                // with a limit of 10 frame 10 points at zoom 18, and 6 lots frame all 6 at zoom
                // 15.
                val points = parkingLotInfos
                    .sortedBy { parkingLotInfo ->
                        parkingLotInfo.location.let {
                            Wgs84Coordinate(
                                latitude = it.lat,
                                longitude = it.lng
                            )
                        }.toKatec().getDistFromPoint(
                            centerCandidate
                        )
                    }
                    .take(limitCount)
                    .map {
                        it.location.let { location ->
                            Wgs84Coordinate(
                                latitude = location.lat,
                                longitude = location.lng
                            )
                        }.toKatec()
                    }
                fitCameraToPoints(
                    centerPoint = centerCandidate,
                    points = points,
                    isAnimate = isAnimate,
                    minZoom = if (parkingLotInfos.size < 10) 15 else 18,
                    padding = 0
                )
            }
        } else {
            emitFitBounds(
                points = parkingLotInfos.map {
                    Wgs84Coordinate(
                        latitude = it.location.lat,
                        longitude = it.location.lng
                    )
                },
                minZoom = 16,
                isAnimate = isAnimate,
                padding = 80,
                duration = CameraCommand.ANIMATE_DEFAULT_DURATION
            )
        }
    }

    /**
     * Every marker write funnels through here. distinctBy keeps the first marker for each id, so
     * later duplicates from a transform are dropped.
     */
    private fun applyMarkerTransform(
        transform: (List<MapLayerItem>) -> List<MapLayerItem>,
    ) {
        mutableMapUiState.update { mapUiState ->
            val newMarkers = transform(mapUiState.parkingLotMarkers)
                .distinctBy { it.id }
            mapUiState.copy(parkingLotMarkers = newMarkers)
        }
    }

    /**
     * Because applyParkingLotSelection never returns, each launched job stays active until the
     * next call cancels it, so at most one selection job stays alive. Calling with null demotes
     * all click markers.
     */
    fun awaitFocusMarker(
        parkingLotInfo: ParkingLotInfo? = null,
        moveCamera: Boolean = false
    ) {
        val currentFuture = focusJob
        if (currentFuture != null) {
            currentFuture.cancel()
        }
        focusJob = viewModelScope.launch {
            applyParkingLotSelection(parkingLotInfo, moveCamera)
        }
    }

    /**
     * Keeps every other field, such as button flags and tracking mode, and removes only the center
     * marker and the lot markers.
     */
    fun clearAllMarker() {
        mutableMapUiState.update {
            it.copy(
                centerMarker = null,
                parkingLotMarkers = emptyList()
            )
        }
    }

    /**
     * Replaces the whole state with a default ParkingMapUiState, flags included, unlike the two
     * other clear methods.
     */
    fun clearMapUiState() {
        mutableMapUiState.update {
            ParkingMapUiState()
        }
    }

    /**
     * Leaves the center marker in place.
     */
    fun clearMarkers() {
        mutableMapUiState.update {
            it.copy(parkingLotMarkers = emptyList())
        }
    }

    /**
     * Matches by marker id against the current state and uses that stored marker's lot info. It
     * returns without action when no marker matches or when the match is not one of the four lot
     * marker types.
     */
    fun clickMarker(marker: MapLayerItem, moveCamera: Boolean = false) {
        val selected: MapLayerItem? =
            mutableMapUiState.value.parkingLotMarkers.find {
                it.id == marker.id
            }
        val parkingLotInfo = when (selected) {
            is ParkingLotMarker -> selected.parkingLotInfo
            is ParkingLotClickMarker -> selected.parkingLotInfo
            is ParkingLotLocalMarker -> selected.parkingLotInfo
            is ParkingLotLocalClickMarker -> selected.parkingLotInfo
            else -> null
        } ?: return

        awaitFocusMarker(
            parkingLotInfo = parkingLotInfo,
            moveCamera = moveCamera,
        )
    }

    fun moveCamera(
        pos: Wgs84Coordinate? = null,
        rotation: Radian? = null,
        tilt: Radian? = null,
        zoomLevel: Int? = null,
        isAnimate: Boolean = false,
        duration: Duration = CameraCommand.ANIMATE_DEFAULT_DURATION
    ) {
        emitCameraEvent(
            CameraCommand.Move(
                pos,
                rotation,
                tilt,
                zoomLevel,
                isAnimate,
                duration
            )
        )
    }

    /**
     * Does nothing when there is no center marker; the KATEC point is converted to WGS84 before
     * the move.
     */
    fun moveCameraToCenterPos(zoomLevel: Int? = null, isAnimate: Boolean = true) {
        mutableMapUiState.value.centerMarker?.mapPlaceInfo?.katec?.let {
            moveCamera(pos = it.toWgs84(), zoomLevel = zoomLevel, isAnimate = isAnimate)
        }
    }

    /**
     * Waits for a fresh GPS point, then sends the move and the wave command. The move is launched
     * separately through emitCameraEvent, while the wave is emitted directly in this coroutine.
     */
    fun moveCameraToCurrentLocation(isAnimate: Boolean = true) = viewModelScope.launch {
        val currentLocation = AppRuntime.delegate.location.currentGpsPoint()
        moveCamera(pos = currentLocation, isAnimate = isAnimate)
        mapCameraEvent.emit(CameraCommand.ShowCurrentLocationMarkerWave)
    }

    fun setMapCameraState(mapCameraState: MapCameraState?) {
        savedMapCameraState = mapCameraState
    }

    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        emitCameraEvent(
            CameraCommand.SetMapPadding(
                CameraPadding(
                    left = left,
                    top = top,
                    right = right,
                    bottom = bottom
                )
            )
        )
    }

    fun updateCenterMarker(centerPos: IntPoint, moveCamera: Boolean, isAnimate: Boolean) =
        viewModelScope.launch {
            // Built with an empty name. Only x and y come from centerPos.
            val mapPlaceInfo = MapPlaceInfo(
                name = "",
                x = centerPos.x,
                y = centerPos.y
            )
            // Compares by id, so a center whose marker id equals the current one leaves the state
            // object unchanged.
            mutableMapUiState.update {
                val centerMarker = ParkingCenterMarker(mapPlaceInfo)
                if (it.centerMarker?.id != centerMarker.id) {
                    it.copy(
                        centerMarker = centerMarker
                    )
                } else {
                    it
                }
            }
            // Runs after the update, so moveCameraToCenterPos reads the new center marker.
            if (moveCamera) {
                moveCameraToCenterPos(isAnimate = isAnimate)
            }
        }

    fun updateCurrentBtn(moved: Boolean) {
        mutableMapUiState.update {
            it.copy(
                showCurrentBtn = moved
            )
        }
    }

    /**
     * Stores null as zero bearing but sends the raw rotation, possibly null, in the command. The
     * position is the stored currentGpsPoint and not a new fix.
     */
    fun updateCurrentLocationMarker(rotation: Radian? = null) = viewModelScope.launch {
        currentBearing = rotation ?: Radian(0.0)
        val event = CameraCommand.MoveCurrentLocationMarker(
            pos = currentGpsPoint,
            rotation = rotation,
            isAnimate = true
        )
        mapCameraEvent.emit(event)
    }

    /**
     * While tracking, the marker follows the camera rotation last reported through
     * updateCameraState; otherwise it uses currentBearing. The stored GPS point is refreshed
     * first, and later calls to updateCurrentLocationMarker reuse it.
     */
    suspend fun updateCurrentLocationMarkerPos() {
        val activeBearing = if (mutableMapUiState.value.trackingMode.isTracking()) {
            mutableMapCameraState.value.rotation
        } else {
            currentBearing
        }
        currentGpsPoint = AppRuntime.delegate.location.currentGpsPoint()
        val event = CameraCommand.MoveCurrentLocationMarker(
            pos = currentGpsPoint,
            rotation = activeBearing,
            isAnimate = true
        )
        mapCameraEvent.emit(event)
    }

    fun updateCurrentLocationVisible(visible: Boolean) {
        mutableMapUiState.update {
            it.copy(
                currentLocationVisible = visible
            )
        }
    }

    /**
     * Changes only the padding in the stored camera state and sends no command to the map;
     * setMapPadding is the method that sends one.
     */
    fun updateMapCameraPadding(cameraPadding: CameraPadding) {
        mutableMapCameraState.update {
            it.copy(
                padding = cameraPadding
            )
        }
    }

    /**
     * Replaces the whole camera state, padding included.
     */
    fun updateMapCameraState(cameraState: MapCameraState) {
        mutableMapCameraState.update {
            cameraState
        }
    }

    fun updateMapEvent(event: MapEvent) {
        mutableMapUiState.update {
            it.copy(mapEvent = event)
        }
    }

    /**
     * Rebuilds the list from parkingLotInfos alone and discards the previous markers. A lot whose
     * id, turned into a string, equals selectParkingLotId gets the click variant of its source
     * type. Example: id 42 with selectParkingLotId "42" gives a click marker. A null
     * selectParkingLotId matches nothing.
     */
    fun updateParkingLotMarkers(
        parkingLotInfos: List<ParkingLotInfo>,
        filter: ObreZa2.Filter,
        selectParkingLotId: String?,
        moveToCameraFit: Boolean,
    ) {
        applyMarkerTransform {
            parkingLotInfos.map { parkingLotInfo ->
                when (parkingLotInfo.sourceType) {
                    ParkingLotInfo.SourceType.T -> {
                        if (parkingLotInfo.parkingItem.id.toString() == selectParkingLotId) {
                            ParkingLotClickMarker(
                                mapPlaceInfo = parkingLotInfo.toMapPlaceInfo(),
                                parkingLotInfo = parkingLotInfo,
                                isFocused = false,
                                filter = filter
                            )
                        } else {
                            ParkingLotMarker(
                                mapPlaceInfo = parkingLotInfo.toMapPlaceInfo(),
                                parkingLotInfo = parkingLotInfo,
                                isFocused = false,
                                filter = filter
                            )
                        }
                    }

                    ParkingLotInfo.SourceType.LOCAL -> {
                        if (parkingLotInfo.parkingItem.id.toString() == selectParkingLotId) {
                            ParkingLotLocalClickMarker(
                                mapPlaceInfo = parkingLotInfo.toMapPlaceInfo(),
                                parkingLotInfo = parkingLotInfo,
                            )
                        } else {
                            ParkingLotLocalMarker(
                                mapPlaceInfo = parkingLotInfo.toMapPlaceInfo(),
                                parkingLotInfo = parkingLotInfo,
                            )
                        }
                    }
                }
            }
        }

        // Frames the 10 lots nearest the center marker. With no center marker,
        // fitCameraToParkingLots instead fits every lot.
        if (moveToCameraFit) {
            fitCameraToParkingLots(
                parkingLotInfos = parkingLotInfos,
                centerFocus = true,
                longDistVisible = false,
                limitCount = 10,
                isAnimate = true,
            )
        }
    }

    fun updateSearchAgainBtn(isShow: Boolean) {
        mutableMapUiState.update {
            it.copy(
                showSearchAgainBtn = isShow
            )
        }
    }

    fun updateZoomingEnable(enable: Boolean) {
        mutableMapUiState.update {
            it.copy(
                zoomingEnable = enable
            )
        }
    }

    /**
     * Unlike the other overload, this one matches on the lot's parkingItem id rather than the
     * marker id, then focuses the lot info stored in the matched marker.
     */
    fun clickMarker(targetParkingLotInfo: ParkingLotInfo, moveCamera: Boolean = false) {
        val selected = mutableMapUiState.value.parkingLotMarkers
            .find {
                val parkingLotInfo = when (it) {
                    is ParkingLotMarker -> it.parkingLotInfo
                    is ParkingLotClickMarker -> it.parkingLotInfo
                    is ParkingLotLocalMarker -> it.parkingLotInfo
                    is ParkingLotLocalClickMarker -> it.parkingLotInfo
                    else -> null
                }
                parkingLotInfo?.parkingItem?.id == targetParkingLotInfo.parkingItem.id
            }
        val parkingLotInfo = when (selected) {
            is ParkingLotMarker -> selected.parkingLotInfo
            is ParkingLotClickMarker -> selected.parkingLotInfo
            is ParkingLotLocalMarker -> selected.parkingLotInfo
            is ParkingLotLocalClickMarker -> selected.parkingLotInfo
            else -> null
        } ?: return

        awaitFocusMarker(
            parkingLotInfo = parkingLotInfo,
            moveCamera = moveCamera
        )
    }
}
