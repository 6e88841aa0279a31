/*
 * Wraps a map controller so callers can issue map commands before the map is ready, and can
 * observe its lifecycle, events, camera state and padding as flows. init builds the controller
 * with bitmap and style providers that merge the caller's lists with the process-wide lists in the
 * companion. It also registers a listener whose callbacks each launch a coroutine on the
 * activity's lifecycle scope to publish into the matching flow. Most commands go through
 * enqueueCommand, which runs them once the state reports initialized and otherwise queues them
 * until the first onMapReady replays them. updateMarkers and updateBackgroundMarkers use
 * runCommand instead and are skipped while the map is not initialized.
 */
package app.kakaomap3

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.map.model.MapItem
import app.map.style.DeviceInfo
import app.map.style.InfoWindowStyler
import app.map.style.LabelStyler
import app.map.style.SegmentStyler
import app.map.style.ShapeStyler
import app.map4.CameraPadding
import app.map4.MapCameraState
import app.map4.MapError
import app.map4.MapListener
import app.map6.MapLayerItem
import app.map7.MapLayer
import app.map7.MarkerSize
import app.map7.TrackingMode
import app.points.PointProvider
import app.polyline.PolylineItem
import geo.Wgs84Coordinate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import map.bitmap2.BitmapProvider
import map.camera.CameraCommand
import map.camera.GestureType2
import map.camera.MapEvent
import render.composite.CompositeBitmapProvider
import render.composite.CompositeInfoWindowStyle
import render.composite.CompositeLabelStyle
import render.composite.CompositeSegmentStyle
import java.util.concurrent.CopyOnWriteArrayList

class MapStateHolder(
    private val activity: AppCompatActivity
) {
    /**
     * Process-wide registries shared by every instance. Their contents are appended after the
     * per-call lists when init runs, and because + builds new lists, entries added later are not
     * seen by a map that is already set up.
     */
    companion object {
        var sharedProxy: MapStateHolder? = null

        val bitmapGeneratorList: MutableList<BitmapProvider> = mutableListOf()

        val mapMarkerConfigList: MutableList<LabelStyler> = mutableListOf()
        val mapInfoConfigList: MutableList<InfoWindowStyler> = mutableListOf()
        val polylineConfigList: MutableList<SegmentStyler> = mutableListOf()
    }

    /**
     * Set only by setUpMapController. pause, resume, setBgLoadingVisible and
     * setCurrentLocationBitmapMarker read it directly, so calling them before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapController: KakaoMapController
    private val lifecycleScope = activity.lifecycleScope

    // Commands issued before the map is ready; replayed once it first initializes.
    private val pendingCommands = CopyOnWriteArrayList<suspend () -> Unit>()

    /**
     * Starts at BEFORE_INITIALIZED and changes only through the listener callbacks. enqueueCommand
     * and runCommand read its current value to decide whether to run, queue or drop a command.
     */
    private val mapState = MutableStateFlow(InitializationState.BEFORE_INITIALIZED)
    val mapStateFlow: StateFlow<InitializationState> = mapState

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is lost, and emit
     * suspends until collectors take it. Each callback therefore launches its own coroutine so the
     * listener itself never waits.
     */
    private val mapEvents = MutableSharedFlow<MapEvent>()
    val mapEventFlow: SharedFlow<MapEvent> = mapEvents

    /**
     * A StateFlow keeps only the latest camera state and skips a value equal to the current one.
     */
    private val mapCameraState = MutableStateFlow(MapCameraState())
    val mapCameraStateFlow: StateFlow<MapCameraState> = mapCameraState

    private val cameraPadding = MutableSharedFlow<CameraPadding>()
    val cameraPaddingFlow: SharedFlow<CameraPadding> = cameraPadding

    /**
     * Carries tracking-mode changes to other UI observers rather than to the map, and is fed only
     * by updateSharedTrackingMode.
     */
    private val sharedUiEvents = MutableSharedFlow<TrackingAction>()
    val sharedUiEventFlow: SharedFlow<TrackingAction> = sharedUiEvents

    private fun setUpMapController(
        mapViewContainer: ViewGroup,
        bitmapGenerators: List<BitmapProvider>,
        kakaoMapLabelConfigs: List<LabelStyler>,
        kakaoMapInfoWindowConfigs: List<InfoWindowStyler>,
        kakaoMapPolylineConfigs: List<SegmentStyler>,
        kakaoMapSettingConfig: DeviceInfo,
        kakaoMapShapeConfig: ShapeStyler,
        initPos: Wgs84Coordinate,
        gpsPos: Wgs84Coordinate,
    ) {
        mapController = KakaoMapDelegator()
        // Each composite gets the caller's entries first, then the companion's. For example,
        // bitmapGenerators [a] with bitmapGeneratorList [b] yields [a, b].
        mapController.init(
            activity = activity,
            mapViewContainer = mapViewContainer,
            bitmapGenerator = CompositeBitmapProvider(activity, bitmapGenerators + bitmapGeneratorList),
            kakaoMapLabelConfig = CompositeLabelStyle(kakaoMapLabelConfigs + mapMarkerConfigList),
            kakaoMapInfoWindowConfig = CompositeInfoWindowStyle(kakaoMapInfoWindowConfigs + mapInfoConfigList),
            kakaoMapPolylineConfig = CompositeSegmentStyle(kakaoMapPolylineConfigs + polylineConfigList),
            kakaoMapSettingConfig = kakaoMapSettingConfig,
            kakaoMapShapeConfig = kakaoMapShapeConfig,
            initPos = initPos,
            gpsPos = gpsPos,
            mapEventCallback = object : MapListener {
                override fun onMapDestroy() {
                    lifecycleScope.launch {
                        mapState.emit(InitializationState.DESTROYED)
                    }
                }

                override fun onMapError(mapError: MapError) {
                    lifecycleScope.launch {
                        mapState.emit(InitializationState.INITIALIZE_FAIL)
                    }
                }

                override fun onMapEvent(event: MapEvent) {
                    lifecycleScope.launch {
                        mapEvents.emit(event)
                    }
                }

                // Pending commands are replayed only on first readiness. A re-initialization emits
                // RE_INITIALIZED and leaves the queue untouched.
                override fun onMapReady(isReInitialized: Boolean) {
                    lifecycleScope.launch {
                        mapState.emit(if (isReInitialized) InitializationState.RE_INITIALIZED else InitializationState.INITIALIZED)
                    }
                    if (isReInitialized.not()) {
                        runPendingCommands()
                    }
                }

                override fun updateMapCameraPadding(cameraPadding: CameraPadding) {
                    lifecycleScope.launch {
                        this@MapStateHolder.cameraPadding.emit(cameraPadding)
                    }
                }

                override fun updateMapCameraState(cameraState: MapCameraState) {
                    lifecycleScope.launch {
                        mapCameraState.emit(cameraState)
                    }
                }
            },
        )
    }

    private fun runPendingCommands() {
        lifecycleScope.launch {
            // Iterating a CopyOnWriteArrayList walks a snapshot taken when the loop starts, so
            // removing inside the loop is allowed and commands added during the replay are not
            // part of this pass. Each command is removed before it runs, so it runs at most once.
            pendingCommands.forEach { command ->
                pendingCommands.remove(command)
                command()
            }
        }
    }

    /**
     * The state is checked twice. DESTROYED is checked at call time, and initialization is checked
     * inside the launched coroutine, so the run-or-queue choice uses the state at that later
     * moment. Queued blocks keep their arrival order. For example, moveCamera called before
     * readiness is queued and then runs during the replay after onMapReady(false).
     */
    private fun enqueueCommand(block: suspend () -> Unit) {
        if (mapState.value == InitializationState.DESTROYED) return
        lifecycleScope.launch {
            val initialized = mapState.value.isInitialized()
            when {
                initialized -> block()
                initialized.not() -> pendingCommands.add(block)
            }
        }
    }

    /**
     * Nothing is queued here: before initialization the block is skipped and lost. It also runs in
     * the caller's coroutine rather than in a newly launched one.
     */
    private suspend fun runCommand(block: suspend () -> Unit) {
        if (mapState.value == InitializationState.DESTROYED) return
        if (mapState.value.isInitialized()) {
            block()
        }
    }

    /**
     * Must run before the methods that reach the controller directly, because it is what assigns
     * mapController.
     */
    fun init(
        mapViewContainer: ViewGroup,
        bitmapGenerators: List<BitmapProvider>,
        kakaoMapLabelConfigs: List<LabelStyler>,
        kakaoMapInfoWindowConfigs: List<InfoWindowStyler>,
        kakaoMapPolylineConfigs: List<SegmentStyler>,
        kakaoMapSettingConfig: DeviceInfo,
        kakaoMapShapeConfig: ShapeStyler,
        initPos: Wgs84Coordinate,
        gpsPos: Wgs84Coordinate,
    ) {
        setUpMapController(
            mapViewContainer = mapViewContainer,
            bitmapGenerators = bitmapGenerators,
            kakaoMapLabelConfigs = kakaoMapLabelConfigs,
            kakaoMapInfoWindowConfigs = kakaoMapInfoWindowConfigs,
            kakaoMapPolylineConfigs = kakaoMapPolylineConfigs,
            kakaoMapSettingConfig = kakaoMapSettingConfig,
            kakaoMapShapeConfig = kakaoMapShapeConfig,
            initPos = initPos,
            gpsPos = gpsPos,
        )
    }

    fun moveCamera(event: CameraCommand.Move) {
        enqueueCommand {
            mapController.moveCamera(event)
        }
    }

    fun moveCameraToCenterPos(event: CameraCommand.MoveCameraToCenterPos) {
        enqueueCommand {
            mapController.moveCameraToCenterPos(event)
        }
    }

    fun moveCameraToFit(event: CameraCommand.MoveToFit) {
        enqueueCommand {
            mapController.moveCameraToFit(event)
        }
    }

    fun moveCurrentLocationMarker(event: CameraCommand.MoveCurrentLocationMarker) {
        enqueueCommand {
            mapController.moveCurrentLocationMarker(event)
        }
    }

    /**
     * Not queued, so it reaches the controller immediately whatever the map state.
     */
    fun pause() {
        mapController.pause()
    }

    /**
     * Queued like the other commands, so release called before readiness is deferred to the replay
     * after first readiness. After DESTROYED it is dropped.
     */
    fun release() {
        enqueueCommand {
            mapController.release()
        }
    }

    /**
     * The four clears run back to back inside a single command, each by handing the controller an
     * empty list.
     */
    fun resetMapComponents() {
        enqueueCommand {
            mapController.updateMarkers(newItems = emptyList())
            mapController.updateInfoWindows(infoWindowItems = emptyList())
            mapController.updatePolylines(polylineItems = emptyList())
            mapController.updateShapes(shapeItems = emptyList())
        }
    }

    fun resume() {
        mapController.resume()
    }

    fun setBgLoadingVisible(visible: Boolean) {
        mapController.setBgLoadingVisible(visible)
    }

    /**
     * Not queued, so it needs init to have run. Both anchors default to 0.5.
     */
    fun setCurrentLocationBitmapMarker(
        locationLabelBitmap: Bitmap?,
        directionLabelBitmap: Bitmap?,
        anchorX: Float = 0.5f,
        anchorY: Float = 0.5f,
    ) {
        mapController.setCurrentLocationMarker(locationLabelBitmap, directionLabelBitmap, anchorX, anchorY)
    }

    fun setCurrentLocationMarkerVisible(visible: Boolean) {
        enqueueCommand {
            mapController.setCurrentLocationMarkerVisible(visible)
        }
    }

    fun setGestureEnable(
        mapGestureType: GestureType2,
        enable: Boolean,
    ) {
        enqueueCommand {
            mapController.setGestureEnable(mapGestureType, enable)
        }
    }

    fun setMapPadding(event: CameraCommand.SetMapPadding) {
        enqueueCommand { mapController.setMapPadding(event) }
    }

    fun setMapPoiScale(poiScale: MarkerSize) {
        enqueueCommand { mapController.setMapPoiScale(poiScale) }
    }

    fun setMapTypeSkyView(skyView: Boolean) {
        enqueueCommand { mapController.setMapTypeSkyView(skyView) }
    }

    fun showCurrentLocationMarkerWave() {
        enqueueCommand {
            mapController.showCurrentLocationMarkerWave()
        }
    }

    /**
     * Items passed before the map is initialized are not kept, so callers must send them again
     * once mapStateFlow reports readiness.
     */
    suspend fun updateBackgroundMarkers(items: List<MapLayerItem>) {
        runCommand {
            mapController.updateBackgroundMarkers(items)
        }
    }

    fun updateInfoWindows(infoWindowItems: List<MapItem>) {
        enqueueCommand {
            mapController.updateInfoWindows(infoWindowItems)
        }
    }

    fun updateMarkerLayerVisible(layerId: String, visible: Boolean) {
        enqueueCommand {
            mapController.updateMarkerLayerVisible(layerId, visible)
        }
    }

    /**
     * Same rule as updateBackgroundMarkers: before initialization the list is discarded rather
     * than queued.
     */
    suspend fun updateMarkers(items: List<MapLayerItem>) {
        runCommand {
            mapController.updateMarkers(items)
        }
    }

    fun updatePolylines(polylineItems: List<PolylineItem>) {
        enqueueCommand {
            mapController.updatePolylines(polylineItems)
        }
    }

    fun updateShapes(shapeItems: List<PointProvider>) {
        enqueueCommand {
            mapController.updateShapes(shapeItems)
        }
    }

    /**
     * Gated on map readiness even though it only emits to sharedUiEventFlow. Before readiness the
     * emission waits in the queue with the map commands.
     */
    fun updateSharedTrackingMode(trackingMode: TrackingMode) {
        enqueueCommand {
            sharedUiEvents.emit(TrackingAction.updateTrackingMode(trackingMode))
        }
    }

    fun updateTrackingMode(trackingMode: TrackingMode) {
        enqueueCommand {
            mapController.updateTrackingMode(trackingMode)
        }
    }

    /**
     * The map is handed to the controller as it is, so any layer missing from it keeps whatever
     * visibility the controller already has.
     */
    fun updateVisibleMapLayers(visibleMapLayers: Map<MapLayer, Boolean>) {
        enqueueCommand {
            mapController.updateVisibleMapLayers(visibleMapLayers)
        }
    }

    fun updateVisibleMarkerLayers(visibleMarkerLayers: Map<String, Boolean>) {
        enqueueCommand {
            mapController.updateVisibleMarkerLayers(visibleMarkerLayers)
        }
    }
}
