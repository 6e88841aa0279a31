/*
 * Declares the map operations the home screen calls: reading and moving the camera, fitting pins,
 * drawing route and traffic polylines, and placing dispatch pins and the taxi marker. Camera
 * movement is exposed as a Flow of Camera snapshots, and one-shot reads or waits such as getCamera
 * and awaitCameraMoveEnd are suspend functions. Drawing can also go through MapLayer objects from
 * addLayer, which track the MapObject markers and polylines they hold until removeLayer or
 * removeAll. The companion holds the default padding, logo margin and zoom values.
 */
package com.kakao.taxi.ui.home

import afterdispatch.MapPinListener
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.kakaomap2.CurrentLocationMarker
import app.links.Pin
import app.taxi.payment.Degree
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.Reservation
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLineSegment
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList

/**
 * 지도 조작 API 정의
 */
interface MapController {

    /**
     * CurrentLocationMarker
     */
    suspend fun getCurrentLocationMarkerDelegate(): CurrentLocationMarker?

    /**
     * @param tilt 각도. 누워있는 정도. 0 평면, 90 수직
     * @param rotation 회전 각도. 방위 기준. 단위는 degree
     * @param location 현재 지도 카메라 중심 좌표.
     */
    data class Camera(
        val location: Location,
        val zoomLevel: Int,
        val rotation: Degree,
        val tilt: Degree,
        val gesture: GestureType? = GestureType.Unknown
    )

    /**
     * Returns null when no camera snapshot is available, so callers must handle that case.
     */
    suspend fun getCamera(): Camera?

    /**
     * A request to show the whole route: the zoom level the map should show it at.
     */
    data class ShowAllEvent(val zoomLevel: Int)

    /**
     * 주어진 위치를 지도 중앙으로 이동한다.
     * @param location 위치
     * @param animate 애니메이션
     */
    fun center(location: Location, animate: Boolean = true)

    /**
     * The type defaults to null, so a call with no argument names no PinType, while fitPins always
     * requires one.
     */
    suspend fun refitPins(type: PinType? = null)

    suspend fun fitPins(type: PinType)

    suspend fun refitPinsIfIncompleted()

    fun refitAfterDistanceCheck()

    /**
     * Takes both endpoints and an isReset flag, so one call frames origin and destination
     * together.
     */
    fun moveMapCameraForAll(
        origin: LocationItem,
        destination: LocationItem,
        activity: FragmentActivity,
        isReset: Boolean
    )

    fun addRidingLocationMarker(location: Location, activity: FragmentActivity)

    fun addRidingLocationDistanceMarker(activity: FragmentActivity, point: LatLng, distance: String)

    fun setRidingAdPinMarker(bitmap: Bitmap, adsPoiData: AdsPoiData)

    fun removeRidingLocationMarker()

    fun addTrafficPolyline(locations: List<Location>, activity: FragmentActivity)

    /**
     * 카메라를 초기화한다.
     * @param animate 애니메이션
     */
    fun resetCamera(animate: Boolean = true)

    fun resetAngleTintCamera(animate: Boolean = true)

    /**
     * 지도 컨트롤러를 초기화한다.
     */
    fun setInitMap()

    /**
     * 화면에서 지도 비율을 지정한다.
     * @param rect 화면에서 지도 표시 영역
     */
    fun setVisibleRect(rect: Rect)

    /**
     * Unlike setZoomLevel below, this takes no animate flag.
     */
    fun setCustomZoomLevel(zoomLevel: Int)

    /**
     * 지도가 이동할 때마다 이벤트가 발생된다.
     * @param userActionOnly 사용자 이벤트에 의해서만 발생
     */
    fun onCameraChange(userActionOnly: Boolean = true): Flow<Camera>

    fun setShowCurrentLocation(show: Boolean)

    /**
     * A non-suspending, nullable read, unlike getCamera, which suspends.
     */
    fun getCenter(): Location?

    fun setCompassPositionAboveView(view: View)

    fun setShowCompass(show: Boolean)

    fun setGesturesEnabled(enable: Boolean)

    /**
     * animate defaults to false here, while center, resetCamera and resetAngleTintCamera default
     * to true.
     */
    fun setZoomLevel(zoomLevel: Int, animate : Boolean = false)
    /**
     * @param location 현재 위치 좌표.
     */
    fun setCurrentLocation(location: Location)

    /**
     *
     * 출발지 화면일 때 지도 카메라 중심 위치에 따라 위치 추가/수정
     * @param origin 출발지
     */
    fun onCameraMoveCenter(origin: LocationItem)




    /**
     * 화면에 표시되는 패딩
     */
    fun setPadding(rect: Rect)

    /**
     * @param locations 카메라로 보여줄 위치들
     */
    fun fitAll(vararg locations: Location)

    /**
     * List form of the vararg fitAll above, for callers that already hold a list.
     */
    fun fitAll(locations: List<Location>)

    fun addOnPinMarkerListener(pinMarkerListener: MapPinListener)

    /**
     * The banner ids come as a java.util.ArrayList of Long values.
     */
    fun checkPinMarkerOnResume(showPinBannerIds: ArrayList<Long>)

    fun checkPinMarkerIsShow(lat: Double, lng: Double, pin: Pin?)

    fun reCheckRidingAdPinMarkerIsShow(adsPoiData: AdsPoiData)

    fun setPinMarkerImage(bitmap: Bitmap, pin: Pin)

    /**
     * notUsePinTheme defaults to false, so the themed pin is the default path; the destination
     * variant below has the same flag.
     */
    suspend fun setAfterDispatchOriginPin(
        origin: LocationItem,
        activity: FragmentActivity,
        notUsePinTheme: Boolean = false
    )

    suspend fun setAfterDispatchDestinationPin(
        destination: LocationItem,
        activity: FragmentActivity,
        notUsePinTheme: Boolean = false
    )

    /**
     * The reservation is nullable, so callers may pass null when they have no reservation.
     */
    suspend fun setAfterDispatchWaypointsPin(reservation: Reservation?, activity: FragmentActivity)

    fun removeRoutePolyLine()

    /**
     * Suspends until the layer exists; the returned MapLayer is tied to the given LifecycleOwner
     * and is passed back to removeLayer to drop it.
     */
    suspend fun addLayer(lifecycleOwner: LifecycleOwner): MapLayer

    fun removeLayer(layer: MapLayer)

    fun addRouteSelectPolyline(
        taxiRouteSelectDetailDataList: List<TaxiRouteSelectDetailData>,
        selectedRoutePosition: Int
    )

    /**
     * PathData replaces the raw coordinate lists taken by the deprecated overload at the end of
     * this interface.
     */
    fun addTaxiMarkerPolyline(pathData: PathData, activity: FragmentActivity)

    /**
     * 기사님 위치정보
     */
    suspend fun setTaxiMarker(
        taxiMapPoint: LatLng?,
        estimatedTime: Int?,
        bearing: Float,
        activity: FragmentActivity,
        isReservationCall: Boolean,
        isBackToBackCall: Boolean,
        isDriving: Boolean,
        isArrived: Boolean
    )

    /**
     * These removal calls pair with the matching setAfterDispatch, setTaxiMarker and traffic or
     * riding-marker calls above.
     */
    fun removeAfterDispatchOriginPin()
    fun removeAfterDispatchDestinationPin()
    fun removeTaxiMarker()
    fun removeTrafficPolylineAndRidingLocationMarker()

    /**
     * Suspends until the camera reports the end of a move; the listener for that wait is removed
     * with removeCameraMoveEndTouchListener.
     */
    suspend fun awaitCameraMoveEnd()
    fun removeCameraMoveEndTouchListener()

    /**
     * The three pin groups that refitPins and fitPins can target.
     */
    enum class PinType {
        WAITING1,
        WAITING2,
        RIDING,
    }

    companion object {
        const val DEFAULT_TAXI_KAKAOMAP_PADDING_HORIZONTAL: Int = 52
        const val DEFAULT_TAXI_KAKAOMAP_PADDING_TOP: Int = 136
        const val DEFAULT_TAXI_KAKAOMAP_PADDING_BOTTOM: Int = 42
        /**
         * LARGE_POI_ZOOM_LEVEL is one step below this default: 17 against 18.
         */
        const val DEFAULT_ZOOM_LEVEL: Int = 18
        const val DEFAULT_TAXI_KAKAOMAP_LOGO_MARGIN_X: Int = 12
        const val DEFAULT_TAXI_KAKAOMAP_LOGO_MARGIN_Y: Int = 92
        const val LARGE_POI_ZOOM_LEVEL: Int = 17
    }

    /**
     * Every marker and polyline added through a layer is a MapObject, and objects lists the ones
     * the layer holds.
     */
    interface MapLayer {
        var isVisible: Boolean
        val objects: Set<MapObject>
        fun removeAll()
        /**
         * Two polyline forms: prebuilt route segments, or plain locations styled by a
         * PolylinePattern.
         */
        fun addPolyline(locations: List<RouteLineSegment>): MapPolyline
        fun addPolyline(locations: List<Location>, pattern: MapPolyline.PolylinePattern): MapPolyline
        fun addMapPolyline(locations: List<Location>)
        fun removeAllMapPolyline()
        fun addPolyGon(locations: List<Location>)
        fun removeAllPolygon()
        /**
         * offset defaults to 0 and the click listener to a no-op; keep the returned MapMarker to
         * pass to removeMarker.
         */
        fun addMarker(
            location: Location,
            bitmap: Bitmap,
            offset: Int = 0,
            onClickListener: (Location) -> Unit = {}
        ): MapMarker

        fun removeMarker(marker: MapMarker)
        fun removePolyline(polyline: MapPolyline)
    }

    /**
     * The click listener receives a Location, so handlers can act on the tapped point.
     */
    class MapMarker(val location: Location, val onClickListener: (Location) -> Unit) : MapObject
    /**
     * Has no members; it only groups MapMarker and MapPolyline under one type.
     */
    interface MapObject

    /**
     * Carries no state; only the pattern enum is declared inside it.
     */
    class MapPolyline : MapObject {
        enum class PolylinePattern {
            ROUTE,
            EXPECTED_PICKUP_GUIDE,
            TRAFFIC_EVENT,
            LARGE_POI_LINE
        }
    }



    /**
     * Takes routes as nested lists of Double values rather than PathData.
     */
    @Deprecated("PathData 를 사용하는 API로 대체되었습니다.")
    fun addTaxiMarkerPolyline(routes: List<List<Double>>, activity: FragmentActivity)


}
