/*
 * Implements the map controller contract by passing every call unchanged to one KakaoMapManager,
 * which is created in init. The manager holds the map state, and this class only holds the
 * reference to it. So init must run first, and a second init call builds a fresh manager and drops
 * the reference to the previous one. Lifecycle calls are forwarded as they arrive, so the host
 * must relay its own lifecycle events.
 */
package app.kakaomap3

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.kakaomap4.KakaoMapManager
import app.map.model.MapItem
import app.map.style.DeviceInfo
import app.map.style.InfoWindowStyler
import app.map.style.LabelStyler
import app.map.style.SegmentStyler
import app.map.style.ShapeStyler
import app.map4.MapListener
import app.map6.MapLayerItem
import app.map7.MapLayer
import app.map7.MarkerSize
import app.map7.TrackingMode
import app.points.PointProvider
import app.polyline.PolylineItem
import geo.Wgs84Coordinate
import map.bitmap2.BitmapProvider
import map.camera.CameraCommand
import map.camera.GestureType2

class KakaoMapDelegator : KakaoMapController {

    /**
     * Set only by init. Because it is lateinit, any forwarding call made before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var kakaoMapDelegate: KakaoMapManager

    override fun init(
        activity: AppCompatActivity,
        mapViewContainer: ViewGroup,
        bitmapGenerator: BitmapProvider,
        kakaoMapLabelConfig: LabelStyler,
        kakaoMapInfoWindowConfig: InfoWindowStyler,
        kakaoMapPolylineConfig: SegmentStyler,
        kakaoMapSettingConfig: DeviceInfo,
        kakaoMapShapeConfig: ShapeStyler,
        initPos: Wgs84Coordinate,
        gpsPos: Wgs84Coordinate,
        mapEventCallback: MapListener
    ) {
        // The manager's constructor takes the shape styler before the device info, the reverse of
        // init's own parameter order. The arguments are matched by position, so keep them in this
        // order when either signature changes.
        kakaoMapDelegate = KakaoMapManager(
            activity,
            mapViewContainer,
            bitmapGenerator,
            kakaoMapLabelConfig,
            kakaoMapInfoWindowConfig,
            kakaoMapPolylineConfig,
            kakaoMapShapeConfig,
            kakaoMapSettingConfig,
            initPos,
            gpsPos,
            mapEventCallback
        )
        // Runs right after construction, so the view is created with every setting and callback
        // already handed to the manager.
        kakaoMapDelegate.initMapView()
    }

    override fun moveCamera(event: CameraCommand.Move) {
        kakaoMapDelegate.moveCamera(event)
    }

    override fun moveCameraToCenterPos(event: CameraCommand.MoveCameraToCenterPos) {
        kakaoMapDelegate.moveCameraToCenterPos(event)
    }

    override fun moveCameraToFit(event: CameraCommand.MoveToFit) {
        kakaoMapDelegate.moveCameraToFit(event)
    }

    override fun moveCurrentLocationMarker(event: CameraCommand.MoveCurrentLocationMarker) {
        kakaoMapDelegate.moveCurrentLocationMarker(event)
    }

    /**
     * Pause, resume and release are pure pass-throughs, so the host activity has to call each of
     * them itself, matching its own lifecycle.
     */
    override fun pause() {
        kakaoMapDelegate.pause()
    }

    override fun release() {
        kakaoMapDelegate.release()
    }

    override fun resume() {
        kakaoMapDelegate.resume()
    }

    override fun setBgLoadingVisible(visible: Boolean) {
        kakaoMapDelegate.setBgLoadingVisible(visible)
    }

    override fun setCurrentLocationMarker(
        locationLabelBitmap: Bitmap?,
        directionLabelBitmap: Bitmap?,
        anchorX: Float,
        anchorY: Float
    ) {
        // Both bitmaps are nullable and passed on as given, so any null handling and the meaning
        // of the anchor values are left to the manager.
        kakaoMapDelegate.setCurrentLocationMarker(
            locationLabelBitmap,
            directionLabelBitmap,
            anchorX,
            anchorY
        )
    }

    override fun setCurrentLocationMarkerVisible(visible: Boolean) {
        kakaoMapDelegate.setCurrentLocationMarkerVisible(visible)
    }

    override fun setGestureEnable(mapGestureType: GestureType2, enable: Boolean) {
        kakaoMapDelegate.setGestureEnable(mapGestureType, enable)
    }

    override fun setMapPadding(event: CameraCommand.SetMapPadding) {
        kakaoMapDelegate.setMapPadding(event)
    }

    override fun setMapPoiScale(poiScale: MarkerSize) {
        kakaoMapDelegate.setMapPoiScale(poiScale)
    }

    /**
     * The parameter is named visible here but isOn in the interface. A caller using named
     * arguments must use the name from the type it calls through.
     */
    override fun setMapTypeSkyView(visible: Boolean) {
        kakaoMapDelegate.setMapTypeSkyView(visible)
    }

    override fun showCurrentLocationMarkerWave() {
        kakaoMapDelegate.showCurrentLocationMarkerWave()
    }

    /**
     * Suspends until the manager's background-marker update returns, and runs in the caller's
     * coroutine context.
     */
    override suspend fun updateBackgroundMarkers(newItems: List<MapLayerItem>) {
        kakaoMapDelegate.updateBackgroundMarkers(newItems)
    }

    override fun updateInfoWindows(infoWindowItems: List<MapItem>) {
        kakaoMapDelegate.updateInfoWindows(infoWindowItems)
    }

    override fun updateMarkerLayerVisible(layerId: String, visible: Boolean) {
        kakaoMapDelegate.updateMarkerLayerVisible(layerId, visible)
    }

    override suspend fun updateMarkers(newItems: List<MapLayerItem>) {
        kakaoMapDelegate.updateMarkers(newItems)
    }

    override fun updatePolylines(polylineItems: List<PolylineItem>) {
        kakaoMapDelegate.updatePolylines(polylineItems)
    }

    override fun updateShapes(shapeItems: List<PointProvider>) {
        kakaoMapDelegate.updateShapes(shapeItems)
    }

    override fun updateTrackingMode(trackingMode: TrackingMode) {
        kakaoMapDelegate.updateTrackingMode(trackingMode)
    }

    /**
     * Map layers are keyed by MapLayer, while marker layers below use string ids, the same ids
     * that updateMarkerLayerVisible takes one at a time.
     */
    override fun updateVisibleMapLayers(visibleMapLayers: Map<MapLayer, Boolean>) {
        kakaoMapDelegate.updateVisibleMapLayers(visibleMapLayers)
    }

    override fun updateVisibleMarkerLayers(visibleMarkerLayers: Map<String, Boolean>) {
        kakaoMapDelegate.updateVisibleMarkerLayers(visibleMarkerLayers)
    }
}
