/*
 * Defines the contract a map screen uses to drive one map instance. A single init call hands over
 * the host activity, the container view, a bitmap provider, the styling objects, the starting and
 * GPS positions and an event listener. Every later call steers the camera, the lifecycle, the
 * current-location marker, or the markers, info windows, polylines, shapes and layers drawn on the
 * map. KakaoMapDelegator, the implementation shown here, needs init to run before any other
 * member.
 */
package app.kakaomap3

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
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

interface KakaoMapController {
    /**
     * In the shown implementation this must run before every other member, because it builds the
     * manager there. initPos and gpsPos are separate coordinates, so the first camera position
     * need not match the device location.
     */
    fun init(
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
    )

    fun moveCamera(event: CameraCommand.Move)

    fun moveCameraToCenterPos(event: CameraCommand.MoveCameraToCenterPos)

    fun moveCameraToFit(event: CameraCommand.MoveToFit)

    fun moveCurrentLocationMarker(event: CameraCommand.MoveCurrentLocationMarker)

    fun pause()

    fun release()

    fun resume()

    fun setBgLoadingVisible(visible: Boolean)

    fun setCurrentLocationMarker(
        locationLabelBitmap: Bitmap?,
        directionLabelBitmap: Bitmap?,
        anchorX: Float,
        anchorY: Float
    )

    fun setCurrentLocationMarkerVisible(visible: Boolean)

    fun setGestureEnable(mapGestureType: GestureType2, enable: Boolean)

    fun setMapPadding(event: CameraCommand.SetMapPadding)

    fun setMapPoiScale(poiScale: MarkerSize)

    fun setMapTypeSkyView(isOn: Boolean)

    fun showCurrentLocationMarkerWave()

    /**
     * Both marker update methods suspend, so callers need a coroutine. Background markers and
     * regular markers are passed through separate calls.
     */
    suspend fun updateBackgroundMarkers(newItems: List<MapLayerItem>)

    fun updateInfoWindows(infoWindowItems: List<MapItem>)

    fun updateMarkerLayerVisible(layerId: String, visible: Boolean)

    suspend fun updateMarkers(newItems: List<MapLayerItem>)

    fun updatePolylines(polylineItems: List<PolylineItem>)

    fun updateShapes(shapeItems: List<PointProvider>)

    fun updateTrackingMode(trackingMode: TrackingMode)

    fun updateVisibleMapLayers(visibleMapLayers: Map<MapLayer, Boolean>)

    fun updateVisibleMarkerLayers(visibleMarkerLayers: Map<String, Boolean>)
}
