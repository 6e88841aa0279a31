/*
 * Shows an appointed ride's origin, destination and waypoint pins on a Kakao vector map and fits
 * the camera to them. initMap starts the map in a lifecycle coroutine and suspends until it is
 * ready. It then adds the pins as info windows and keeps them in fields so onMapDestroy can remove
 * them. onCameraMoveEnd runs when a camera move settles, and also on map destroy or error, so the
 * caller hears back on failure paths too.
 */
package app.taxi.tiara
import app.kakaomap2.startAndAwait

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.animation2.TaxiMarkerFactory
import app.kakaomap2.addInfoWindowCompat
import app.keyboard.dpToPx
import app.reservation.RideState
import app.reservation.getMapPoint
import com.kakao.taxi.model.RideItem
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RideRouteMapController(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val activity: Activity,
    private val context: Context
) {

    private var mapView: MapView? = null
    /**
     * Set once startAndAwait returns and cleared in onMapDestroy; every later map call goes
     * through ?. so those calls do nothing after destroy.
     */
    private var kakaoMap: KakaoMap? = null

    var originMarker: InfoWindow? = null
    var destinationMarker: InfoWindow? = null
    /**
     * Index n holds the pin for waypoint n, whose image is labelled n + 1; an entry is null when
     * kakaoMap was null at add time.
     */
    var wayPointMarkers: ArrayList<InfoWindow?> = arrayListOf()

    fun initMap(
        mapView: MapView,
        state: RideState.AppointedReservationHome,
        currentTaxiItem: RideItem,
        onCameraMoveEnd: () -> Unit
    ) {
        this.mapView = mapView

        lifecycleScope.launch {

            val mapLifeCycleCallback = object : MapLifeCycleCallback() {
                override fun onMapDestroy() {
                    originMarker?.remove()
                    destinationMarker?.remove()
                    wayPointMarkers.forEach { it?.remove() }

                    kakaoMap = null
                    // Clears the map reference and still signals the caller so it is not left
                    // waiting for a camera stop.
                    onCameraMoveEnd()
                }

                override fun onMapError(error: Exception?) {
                    onCameraMoveEnd()
                }
            }

            // The map opens centered on the origin at zoom 14; a null origin or coordinate throws
            // here before any pin is drawn.
            kakaoMap = mapView.startAndAwait(lifeCycleCallback = mapLifeCycleCallback,
                position = LatLng.from(
                    state.orig?.latitude!!,
                    state.orig?.longitude!!
                ),
                zoomLevel = 14)

            // Stops when the map reports it is not visible, leaving no pins and no camera
            // listener.
            if (kakaoMap?.isVisible?.not() == true) return@launch


            // 경유 출발지 마커
            state.wayPointLocationSource.forEachIndexed { wayPointIndex, wayPoint ->

                val wayPointMarkerImage = TaxiMarkerFactory(activity)
                    .getDaWayPointPinImage(false, wayPointIndex + 1)

                wayPointMarkers.add(
                    index = wayPointIndex,
                    element =
                        kakaoMap?.addInfoWindowCompat(
                            createMapInfoWindowOptions(
                                point = wayPoint.getMapPoint()!!,
                                bitmap = wayPointMarkerImage
                            )
                        )
                )
                wayPointMarkers[wayPointIndex]?.show()
            }

            // 목적지 마커
            val destinationMarkerImage = TaxiMarkerFactory(activity).getDaDestinationPinImage(
                duration = currentTaxiItem.time
            )
            destinationMarker = kakaoMap?.addInfoWindowCompat(
                createMapInfoWindowOptions(
                    point = state.dest?.getMapPoint()!!,
                    bitmap = destinationMarkerImage
                )
            )
            destinationMarker?.show()

            // 시작 마커
            val originMarkerImage = TaxiMarkerFactory(activity)
                .getDaOriginPinImage()
            originMarker = kakaoMap?.addInfoWindowCompat(
                createMapInfoWindowOptions(
                    point = state.orig?.getMapPoint()!!,
                    bitmap = originMarkerImage
                )
            )
            originMarker?.show()

            // 카메라 처리
            val mapPoints = ArrayList<LatLng>()
            // Origin and destination are added only as a pair.
            if (originMarker != null && destinationMarker != null) {
                mapPoints.add(originMarker!!.position)
                mapPoints.add(destinationMarker!!.position)
            }
            wayPointMarkers.forEach {
                // return@forEach skips a null pin and goes on with the next one.
                mapPoints.add(it?.position ?: return@forEach)
            }
            // Fits all collected points with 96 dp padding over a 300 ms animation.
            kakaoMap?.moveCamera(
                CameraUpdateFactory.fitMapPoints(
                    mapPoints.toTypedArray(), context.dpToPx(96)
                ),
                CameraAnimation.from(300)
            )

            kakaoMap?.setOnCameraMoveEndListener { _, _, _ ->
                lifecycleScope.launch {
                    // Waits 200 ms after each camera stop before notifying, in a separate
                    // coroutine for each stop.
                    delay(200)
                    onCameraMoveEnd()
                }
            }
        }
    }
}
