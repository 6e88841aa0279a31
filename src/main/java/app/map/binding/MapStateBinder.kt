/*
 * Binds the shared map holder to the screen's UI-state and camera-command flows, and passes the
 * holder's events back out through the constructor callbacks. At construction, observeSharedProxy
 * captures MapStateHolder.sharedProxy once and subscribes to its readiness, event, camera-state
 * and padding flows. startBindings then projects single fields out of each ParkingMapUiState and
 * pushes their changes into that captured holder. All collection runs in one Default-dispatcher
 * scope, which release cancels. If no shared holder exists at construction, the input flows are
 * still collected but every push is a no-op.
 */
package app.map.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.kakaomap3.InitializationState
import app.kakaomap3.MapStateHolder
import app.map.marker2.ParkingMapUiState
import app.map4.CameraPadding
import app.map4.MapCameraState
import app.map6.MapLayerItem
import geo.Wgs84Coordinate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import map.camera.CameraCommand
import map.camera.GestureType2
import map.camera.MapEvent
import map.camera.isZooming

/**
 * [lifecycle]와 [MapStateHolder]의 바인딩을 리소스 릭 없이 책임지는 클래스입니다.
 *
 * [mapUiState]을 통해 데이터 업데이트를 전달받고 [MapStateHolder]를 업데이트 합니다.
 *
 * [mapUiState]의 마커 업데이트는 [lifecycle]라이프사이클에 동기화됩니다.
 *
 * [MapStateHolder]가 이미 생성되어 있다면 초기화 완료 시 [onMapReady]가 호출됩니다.
 * */
class MapStateBinder(
    private val lifecycle: Lifecycle,
    private val mapUiState: Flow<ParkingMapUiState>,
    private val mapCameraEvent: Flow<CameraCommand>,

    private val onMapReady: () -> Unit,
    private val updateMapCameraState: (MapCameraState) -> Unit,
    private val updateMapCameraPadding: (CameraPadding) -> Unit,
    private val onClickMarker: (MapLayerItem) -> Unit,
    private val onMapClick: (Wgs84Coordinate) -> Unit,
    private val onMapCameraMoveStarted: (GestureType2?) -> Unit,
    private val onMapCameraMoveEnd: (GestureType2?) -> Unit,
) {
    /**
     * Set only in observeSharedProxy during init, so it stays null for this binder's whole life if
     * no shared holder existed then. That is why each push uses a null-safe call.
     */
    private var mapProxy: MapStateHolder? = null
    /**
     * Every collector and callback here runs on a Default-dispatcher thread, not the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * 지도 이벤트를 해당 콜백으로 전달합니다. 지원하지 않는 제스처는 null로 전달됩니다.
     */
    private val mapEventHandler: (MapEvent) -> Unit = { event: MapEvent ->
        when (event) {
            is MapEvent.MapMarkerClick -> onClickMarker(event.markerItem)
            is MapEvent.MapClick -> onMapClick(event.wgs84)
            is MapEvent.MapCameraMoveStarted -> when (event.gestureType) {
                // Only these gestures are forwarded as they are. Any other gesture value reaches
                // onMapCameraMoveStarted as null.
                GestureType2.DoubleTapZoomIn,
                GestureType2.TwoFingerTapZoomOut,
                GestureType2.Pan,
                GestureType2.Rotate,
                GestureType2.ZoomInOut,
                GestureType2.Tilt,
                GestureType2.LongTapAndDrag,
                GestureType2.RotateZoom,
                GestureType2.OneFingerZoom -> onMapCameraMoveStarted(event.gestureType)

                else -> onMapCameraMoveStarted(null)
            }

            is MapEvent.MapCameraMoveEnded -> when (event.gestureType) {
                // This list matches the one for move-started, so a gesture reported as non-null at
                // start is also reported as non-null at end.
                GestureType2.DoubleTapZoomIn,
                GestureType2.TwoFingerTapZoomOut,
                GestureType2.Pan,
                GestureType2.Rotate,
                GestureType2.ZoomInOut,
                GestureType2.Tilt,
                GestureType2.LongTapAndDrag,
                GestureType2.RotateZoom,
                GestureType2.OneFingerZoom -> onMapCameraMoveEnd(event.gestureType)

                else -> onMapCameraMoveEnd(null)
            }

            // The other map events (long click, POI and info-window clicks, resizes) have no
            // callback here.
            else -> Unit
        }
    }

    init {
        // This must run before startBindings. The bindings read mapProxy at collect time on
        // another thread, so a value emitted before the assignment would be dropped, and
        // distinctUntilChanged would not send it again.
        observeSharedProxy()
        startBindings()
    }

    private fun startBindings() {
        // The five bindings run as concurrent children of this one coroutine, each collecting the
        // flow independently.
        scope.launch {
            // Only the marker binding uses flowWithLifecycle (STARTED by default). Below that
            // state, collection stops. When the lifecycle starts again, the chain is re-collected
            // and the current markers are pushed again, because distinctUntilChanged also
            // restarts.
            bindMarkers(this, mapUiState)
            bindTrackingMode(this, mapUiState)
            bindZoomingEnable(this, mapUiState)
            bindLocationMarkerVisibility(this, mapUiState)
            bindCameraEvents(this, mapCameraEvent)
        }
    }

    private fun observeSharedProxy() {
        // The holder is read only once, so a holder created later is never picked up by this
        // binder.
        mapProxy = MapStateHolder.sharedProxy?.also {
            // Every INITIALIZED emission calls onMapReady, so it can run more than once if the
            // state leaves INITIALIZED and returns to it.
            it.mapStateFlow.filter { state -> state == InitializationState.INITIALIZED }
                .onEach { onMapReady() }
                .launchIn(scope)
            // Map events, camera state and padding are forwarded whatever the lifecycle state,
            // until release.
            it.mapEventFlow.onEach { event -> mapEventHandler(event) }.launchIn(scope)
            it.mapCameraStateFlow.onEach { cameraState -> updateMapCameraState(cameraState) }.launchIn(scope)
            it.cameraPaddingFlow.onEach { padding -> updateMapCameraPadding(padding) }.launchIn(scope)
        }
    }

    /**
     * The holder is called only when the visibility flag changes, not on every UI-state emission.
     */
    private fun bindLocationMarkerVisibility(
        scope: CoroutineScope,
        flow: Flow<ParkingMapUiState>,
    ) = scope.launch {
        // UI 상태에서 내 위치 표시 여부 추출
        flow.map { it.currentLocationVisible }
            .distinctUntilChanged()
            .collect { visible ->
                mapProxy?.setCurrentLocationMarkerVisible(visible)
            }
    }

    private fun bindZoomingEnable(
        scope: CoroutineScope,
        flow: Flow<ParkingMapUiState>,
    ) = scope.launch {
        // For each change, every GestureType2 value for which isZooming is true is set to the same
        // flag, and other gestures are left alone. For example, false disables all zooming
        // gestures while Pan stays as it was.
        flow
            .map { it.zoomingEnable }
            .distinctUntilChanged()
            .collect { enable: Boolean ->
                GestureType2.values()
                    .filter(GestureType2::isZooming)
                    .forEach { type ->
                        mapProxy?.setGestureEnable(type, enable)
                    }
            }
    }

    private fun bindCameraEvents(
        scope: CoroutineScope,
        flow: Flow<CameraCommand>,
    ) = scope.launch {
        // No deduplication: every command is run, even if it repeats the previous one.
        flow.collect { command ->
            when (command) {
                is CameraCommand.Move -> mapProxy?.moveCamera(command)
                is CameraCommand.MoveToFit -> mapProxy?.moveCameraToFit(command)
                is CameraCommand.MoveCurrentLocationMarker -> mapProxy?.moveCurrentLocationMarker(command)
                is CameraCommand.SetMapPadding -> mapProxy?.setMapPadding(command)
                is CameraCommand.ShowCurrentLocationMarkerWave -> mapProxy?.showCurrentLocationMarkerWave()
                is CameraCommand.MoveCameraToCenterPos -> mapProxy?.moveCameraToCenterPos(command)
            }
        }
    }

    /** 마커 목록 → updateMarkers */
    private fun bindMarkers(
        scope: CoroutineScope,
        flow: Flow<ParkingMapUiState>,
    ) = scope.launch {
        // 디스패처는 필요 시 지정 (여기선 외부 scope 따름)
        flow
            .map { it.markers }
            .distinctUntilChanged()          // 중복 렌더링 방지
            .flowWithLifecycle(lifecycle)
            .collect { markersList ->
                mapProxy?.updateMarkers(markersList)
            }
    }

    /** trackingMode → updateTrackingMode */
    private fun bindTrackingMode(
        scope: CoroutineScope,
        flow: Flow<ParkingMapUiState>,
    ) = scope.launch {
        // A repeated trackingMode is filtered out, so the holder is called only on an actual mode
        // change.
        flow
            .map { it.trackingMode }
            .distinctUntilChanged()
            .collect { mode -> mapProxy?.updateTrackingMode(mode) }
    }

    /* ---------------- Lifecycle ---------------- */
    fun release() {
        // After cancellation the scope cannot launch again, so a released binder cannot be reused.
        // The isActive check makes a second release call skip the cancel.
        if (scope.isActive) scope.cancel()
    }
}
