/*
 * Wraps a Kakao vector MapView inside a container view and passes map operations on to a fixed
 * list of controllers. createMapView builds and starts the view, and once the map is ready it
 * initializes every controller on the activity's lifecycleScope before reporting ready to the
 * MapListener. A start error leads to one retry. If a retry succeeds, the controllers are rolled
 * back and the last camera state is restored. isInitializing, retryCount and mapJob are shared
 * between the callbacks. Callers must follow the order in the class KDoc: initMapView, wait for
 * ready, then update or move calls, then release.
 */
package app.kakaomap4

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import com.kakao.taxi.R
import app.map.camera.KakaoMapController
import app.map.camera.MapCameraController
import app.map.camera.MapCameraController2
import app.map.camera.MapController
import app.map.camera.InfoWindowController
import app.map.camera.MarkerLayerManager
import app.map.camera.RouteLineController
import app.map.camera.ShapeLayerController
import app.map.style.DeviceInfo
import app.map.style.InfoWindowStyler
import app.map.style.LabelStyler
import app.map.style.SegmentStyler
import app.map.style.ShapeStyler
import app.map4.MapError
import app.map4.MapListener
import app.map7.MapLayer
import app.map7.MarkerSize
import app.map7.TrackingMode
import app.map6.MapLayerItem
import app.map.model.MapItem
import app.points.PointProvider
import app.polyline.PolylineItem
import app.resource3.ResourceHelper
import geo.Wgs84Coordinate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import map.bitmap2.BitmapProvider
import map.camera.CameraCommand
import map.camera.GestureType2
import map.camera.MapEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.MapViewInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Calling Method
 *
 * 1. initMapView()
 *
 * 2. onMapReady()
 *
 * 3. update~{}, move~{}
 *
 * 4. clear() > release()
 *
 */
class KakaoMapManager(private val activity: AppCompatActivity, private val mapViewContainer: ViewGroup,
    private val bitmapGenerator: BitmapProvider, kakaoMapLabelConfig: LabelStyler,
    kakaoMapInfoWindowConfig: InfoWindowStyler, kakaoMapPolylineConfig: SegmentStyler,
    kakaoMapShapeConfig: ShapeStyler, private val mapSettingConfig: DeviceInfo,
    private val initPos: Wgs84Coordinate, private val gpsPos: Wgs84Coordinate,
    private val mapEventCallback: MapListener
) {
    companion object
    /**
     * Coroutine launched by onMapReady to initialize the controllers; onMapDestroy and onMapError
     * cancel it so a half-finished init does not keep running against a dead map.
     */
    private var mapJob: Job? = null
    /**
     * Overlay drawn above the map view, hidden when created and toggled only through
     * setBgLoadingVisible.
     */
    private var loadingLayout: FrameLayout? = null
    /**
     * Most recently created map view; it stays null until initMapView, so pause and resume do
     * nothing before then.
     */
    private var mapView: MapView? = null
    /**
     * Collector that forwards activity resume and pause events to the current map view, replaced
     * each time a map view is created.
     */
    private var lifecycleJob: Job? = null

    private val appContext = activity.applicationContext
    private val lifecycleScope = activity.lifecycleScope

    private val currentLocationManager = KakaoMapController(appContext, mapSettingConfig, gpsPos)
    private val backgroundMarkerManager = MarkerLayerManager(appContext, bitmapGenerator, kakaoMapLabelConfig)
    private val infoWindowManager = InfoWindowController(kakaoMapInfoWindowConfig, bitmapGenerator)
    private val polylineManager = RouteLineController(appContext, kakaoMapPolylineConfig)
    private val cameraManager = MapCameraController2(activity)
    /**
     * The lambda hands each inset this controller reports to cameraManager, which updates map
     * padding and the logo position.
     */
    private val mapEventManager = MapCameraController(
            lifecycleScope, mapEventCallback,
            backgroundMarkerManager, infoWindowManager, cameraManager) { inset ->
        cameraManager.syncMapPaddingAndSetLogoPosition(inset) }
    private val shapeManager = ShapeLayerController(appContext, kakaoMapShapeConfig)
    /**
     * List order is the order of init, rollback and clear, so the event controller always runs
     * first and the shape controller last.
     */
    private val layerManagers: List<MapController> = listOf(
        mapEventManager,
        cameraManager,
        currentLocationManager,
        infoWindowManager,
        backgroundMarkerManager,
        polylineManager,
        shapeManager,
    )

    /**
     * Every controller gets the same KakaoMap instance in list order.
     */
    private fun initManagers(kakaoMap: KakaoMap) = layerManagers.forEach { manager -> manager.init(kakaoMap) }

    /**
     * True from the start of a map view start until ready, destroy, error or release; while true,
     * initMapView is ignored.
     */
    internal val isInitializing: AtomicBoolean = AtomicBoolean(false)

    private fun createMapView() {
        // Returning early stops repeated initMapView calls before ready or error from tearing down
        // the view that is starting.
        if (isInitializing.get()) return

        isInitializing.set(true)

        val mapLifeCycleCallback = object : MapLifeCycleCallback() {
            // Clears the flag so initMapView can build a new map, notifies the listener, and
            // invalidates the container on the main dispatcher of lifecycleScope.
            override fun onMapDestroy() {
                FirebaseCrashlytics.getInstance().log("KakaoMap onMapDestroy")
                mapJob?.cancel()
                isInitializing.set(false)
                mapEventCallback.onMapDestroy()
                lifecycleScope.launch { mapViewContainer.invalidate() }
            }

            // The flag is cleared before any retry so the nested createMapView call is not blocked
            // by the early return.
            override fun onMapError(error: Exception?) {
                FirebaseCrashlytics.getInstance().log("KakaoMap onMapError :${error?.message}")
                mapJob?.cancel()
                isInitializing.set(false)

                retryCount += 1
                // Trace: on the first error the count goes from 0 to 1 and then to 2, and one
                // retry starts. A second error before ready raises it to 3, so INITIALIZE_FAIL is
                // reported instead.
                if (retryCount < 2) {
                    retryCount += 1
                    createMapView()
                } else {
                    mapEventCallback.onMapError(MapError.INITIALIZE_FAIL)
                }
            }
        }

        val mapReadyCallback = object : KakaoMapReadyCallback() {
            override fun getMapViewInfo(): MapViewInfo {
                // The second argument is "map_proxy" when mapSettingConfig.isUplus is set and
                // "map" otherwise.
                return MapViewInfo.from("kakao_mobility",
                    if (mapSettingConfig.isUplus) "map_proxy" else "map")
            }

            // The first camera view centers on initPos at zoom level 16, not on gpsPos.
            override fun getPosition():LatLng = LatLng.from(initPos.latitude, initPos.longitude)

            override fun getZoomLevel(): Int = 16

            override fun onMapReady(kakaoMap: KakaoMap) {
                FirebaseCrashlytics.getInstance().log("KakaoMap onMapReady retryCount $retryCount")

                // Controller init runs in lifecycleScope, so it is dropped if the activity's scope
                // ends before it finishes.
                mapJob = lifecycleScope.launch {
                    initManagers(kakaoMap)

                    // A count above 0 means the map came up after a retry. In that case the
                    // managers roll back, the camera is restored, and ready is reported with
                    // isReInitialized = true. Otherwise this is a first start and is followed by an
                    // idle event.
                    if (retryCount <= 0) {
                        mapEventCallback.onMapReady(isReInitialized = false)
                        mapEventCallback.onMapEvent(MapEvent.MapIdle)
                    } else {
                        rollbackAndRestoreCamera()
                        mapEventCallback.onMapReady(isReInitialized = true)
                    }
                    // The flag and the count are reset only after the controllers are ready, so a
                    // later error starts counting retries from zero.
                    isInitializing.set(false)
                    retryCount = 0
                }
            }
        }

        // Matches the container size and uses the map pattern drawable as its background, so it
        // can cover the map while content loads.
        loadingLayout = FrameLayout(appContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            background = ResourceHelper.getDrawable(context, R.drawable.navi_bg_map_pattern)
            visibility = View.GONE
        }

        val mapView = MapView(appContext).also { this.mapView = it }
        // Removing all children first means a retry replaces the old map view and overlay instead
        // of stacking them; adding the overlay last draws it on top.
        mapViewContainer.removeAllViews()
        mapViewContainer.addView(mapView)
        mapViewContainer.addView(loadingLayout)

        mapView.start(mapLifeCycleCallback, mapReadyCallback)

        // Starting the lifecycle collector here ties resume and pause to this newest view and
        // cancels forwarding to any earlier one.
        observeLifecycle(mapView)
    }

    private fun observeLifecycle(mapView: MapView) {
        // Resume and pause are forwarded to the map view. Collection stops when the activity's
        // lifecycleScope ends or a newer map view replaces this one.
        lifecycleJob?.cancel()
        lifecycleJob = activity.lifecycle.eventFlow
            .onEach { event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> mapView.resume()
                    Lifecycle.Event.ON_PAUSE -> mapView.pause()
                    else -> {}
                }
            }
            .launchIn(activity.lifecycleScope)
    }

    /**
     * Counts failed starts since the last ready; onMapReady reads it to choose between the
     * first-start path and the re-init path.
     */
    private var retryCount = 0

    /** Rolls back every manager and moves the camera back to the last known camera state. */
    internal suspend fun rollbackAndRestoreCamera() {
        layerManagers.forEach { it.rollback() }

        // If no camera state has been recorded yet, the rollback still happens but the camera is
        // left where the new map put it.
        val lastState = mapEventManager.currCameraState ?: return
        // isAnimate = false makes the restore jump straight to the saved position, rotation, tilt
        // and zoom.
        cameraManager.moveCamera(
            CameraCommand.Move(
                pos = lastState.pos,
                rotation = lastState.rotation,
                tilt = lastState.tilt,
                zoomLevel = lastState.zoomLevel,
                isAnimate = false
            )
        )
    }

    // Public Methods
    fun initMapView() = createMapView()

    /**
     * The camera commands on these lines go straight to cameraManager; they assume onMapReady has
     * already initialized it.
     */
    fun moveCamera(event: CameraCommand.Move) {
        cameraManager.moveCamera(event)
    }

    fun moveCameraToCenterPos(event: CameraCommand.MoveCameraToCenterPos) {
        cameraManager.moveCameraToCenterPos(event)
    }

    fun moveCameraToFit(event: CameraCommand.MoveToFit) {
        cameraManager.moveCameraToFit(event)
    }

    /**
     * The current-location marker is moved by its own controller, not by cameraManager.
     */
    fun moveCurrentLocationMarker(event: CameraCommand.MoveCurrentLocationMarker) {
        currentLocationManager.moveCurrentLocationMarker(event)
    }

    fun pause() {
        mapView?.pause()
    }

    /**
     * Clears each controller in list order, drops cached bitmaps, and clears the flag so a new
     * initMapView is not ignored.
     */
    fun release() {
        // layerManagers
        layerManagers.forEach { it.clear() }

        // bitmapGenerator
        bitmapGenerator.clear()

        // state
        isInitializing.set(false)
    }

    fun resume() {
        mapView?.resume()
    }

    /**
     * Does nothing before initMapView, because the overlay is created only in createMapView.
     */
    fun setBgLoadingVisible(visible: Boolean) {
        loadingLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Either bitmap may be null; the anchors are passed on unchanged to the location controller.
     */
    fun setCurrentLocationMarker(locationLabelBitmap: Bitmap?, directionLabelBitmap: Bitmap?,
        anchorX: Float, anchorY: Float) {
        currentLocationManager.setCurrentLocationMarker(
            locationLabelBitmap, directionLabelBitmap, anchorX, anchorY)
    }

    fun setCurrentLocationMarkerVisible(visible: Boolean) {
        currentLocationManager.setCurrentLocationMarkerVisible(visible)
    }

    /**
     * Gesture switches are handled by the event controller, which also receives the map's events.
     */
    fun setGestureEnable(mapGestureType: GestureType2, enable: Boolean) {
        mapEventManager.updateGestureEnable(mapGestureType, enable)
    }

    fun setMapPadding(event: CameraCommand.SetMapPadding) {
        cameraManager.setMapPadding(event)
    }

    fun setMapPoiScale(poiScale: MarkerSize) {
        // POI scale, sky view and visible map layers are all applied through the current-location
        // controller.
        currentLocationManager.setMapPoiScale(poiScale)
    }

    fun setMapTypeSkyView(isOn: Boolean) {
        currentLocationManager.setMapTypeSkyView(isOn)
    }

    fun showCurrentLocationMarkerWave() {
        currentLocationManager.startWave()
    }

    /**
     * ## 배경에 표시될 마커 마커 업데이트 함수
     * 레이어 항목 변화 반영 함수
     *
     * @param newItems 업데이트할 마커 정보 리스트
     */
    suspend fun updateBackgroundMarkers(newItems: List<MapLayerItem>) {
        // Suspends until the marker controller finishes applying the new background item list.
        backgroundMarkerManager.updateBackgroundMarkers(newItems)
    }

    fun updateInfoWindows(infoWindowItems: List<MapItem>) {
        infoWindowManager.updateInfoWindows(infoWindowItems)
    }

    /**
     * # 배경 마커 Layer 별 Visible 업데이트
     * @param layerId 레이어 ID
     * @param visible Visible 여부
     */
    fun updateMarkerLayerVisible(layerId: String, visible: Boolean) {
        backgroundMarkerManager.updateVisible(layerId, visible)
    }

    /**
     * 전주기 마커 업데이트 함수
     */
    suspend fun updateMarkers(newItems: List<MapLayerItem>) {
        // Goes to updateMarkers on the same controller, a separate entry point from
        // updateBackgroundMarkers.
        backgroundMarkerManager.updateMarkers(newItems)
    }

    fun updatePolylines(polylineItems: List<PolylineItem>) {
        polylineManager.updateRouteLines(polylineItems)
    }

    fun updateShapes(shapeItems: List<PointProvider>) {
        shapeManager.updatePolygons(shapeItems)
    }

    /**
     * Update the tracking mode for the map.
     * @param trackingMode the new tracking mode to set
     */
    fun updateTrackingMode(trackingMode: TrackingMode) {
        // Both the location controller and the event controller get the new mode, so marker
        // behaviour and map event handling use the same tracking mode.
        currentLocationManager.updateTrackingMode(trackingMode)
        mapEventManager.updateTrackingMode(trackingMode)
    }

    fun updateVisibleMapLayers(visibleMapLayers: Map<MapLayer, Boolean>) {
        currentLocationManager.updateVisibleMapLayers(visibleMapLayers)
    }

    /**
     * # 배경 마커 업데이트
     * @param visibleMarkerLayers 레이어별 Visible 여부 (Key: 레이어 ID, Value: 노출 여부)
     */
    fun updateVisibleMarkerLayers(visibleMarkerLayers: Map<String, Boolean>) {
        // Keys are marker layer IDs, the same kind of ID that updateMarkerLayerVisible takes for a
        // single layer.
        backgroundMarkerManager.updateVisibleMarkerLayers(visibleMarkerLayers)
    }
}
