/*
 * Hosts a Google Maps MapView inside one AppCompatActivity and exposes it through MapView2 as
 * camera flows, camera commands, route markers, traffic polylines and a pushed location.
 * initialize must run first: it attaches the view, ties the view's lifecycle to the activity and
 * requests the map asynchronously. onMapReady then stores the GoogleMap in map and wires the
 * camera listeners that feed the flows. Every command that reads map needs onMapReady to have run,
 * because reading an unassigned lateinit property throws. The markers and routeLines collections
 * remember what was drawn so the remove methods can clear it.
 */
package app.map3

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.flow.emitIn
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.resources8.ColorResources
import app.ui.util.component1
import app.ui.util.component2
import app.ui.util.component3
import app.ui.util.component4
import kotlinx.coroutines.channels.BufferOverflow
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.TrafficEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import place.RoutePoint


class MapController(
    private val application: Application,
    private val activity: AppCompatActivity
) : MapView2, ContextResources by WeakContextResources(activity) {

    private val lifecycleScope by lazy {
        activity.lifecycleScope
    }

    private val mapView by lazy { MapView(activity, GoogleMapOptions()) }

    private lateinit var map: GoogleMap

    /**
     * One extra buffer slot, so a camera position can be emitted while no collector is ready to
     * take it.
     */
    private val _cameraPosition = MutableSharedFlow<MapView2.CameraPosition2>(extraBufferCapacity = 1)
    override fun cameraPositionChanged(): SharedFlow<MapView2.CameraPosition2> = _cameraPosition.asSharedFlow()

    /**
     * Set to true while the camera moves and back to false when it goes idle or a move is
     * cancelled.
     */
    private val _cameraMoving = MutableStateFlow(false)
    override fun cameraMovingChanged(): StateFlow<Boolean> = _cameraMoving.asStateFlow()

    /**
     * Starts at a bearing and tilt of 0 until the first idle or cancel event reports the real
     * camera angle.
     */
    private val _cameraAngle = MutableStateFlow(MapView2.CameraAngle(0.0, 0.0))
    override fun cameraAngleChanged(): StateFlow<MapView2.CameraAngle> = _cameraAngle.asStateFlow()

    /**
     * Holds a listener only between the map's activate and deactivate calls; updateCurrentLocation
     * drops positions while it is null.
     */
    private var locationListener: LocationSource.OnLocationChangedListener? = null

    /**
     * Each added marker keeps its own entry, mapped to the RoutePoint it was created for.
     */
    private val markers = mutableMapOf<Marker, RoutePoint>()
    /**
     * Polylines drawn by addTrafficEventRouteLine, kept so removeTrafficEventRouteLine can take
     * them off the map.
     */
    private val routeLines = mutableSetOf<Polyline>()

    // Lets updateCurrentLocation push positions into the map's location layer.
    private val locationSource = object : LocationSource {
        override fun activate(listener: LocationSource.OnLocationChangedListener) {
            locationListener = listener
        }

        override fun deactivate() {
            locationListener = null
        }
    }

    /**
     * Holds up to five undelivered values; with DROP_OLDEST a further emit discards the oldest
     * instead of waiting for a slow collector.
     */
    private val _destroyed = MutableSharedFlow<Throwable?>(
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override fun destroyed() = _destroyed

    /**
     * Registered for the whole application, so each callback first checks that the event belongs
     * to this controller's activity before forwarding it to mapView.
     */
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity == this@MapController.activity) {
                mapView.onCreate(savedInstanceState)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity == this@MapController.activity) {
                mapView.onStart()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity == this@MapController.activity) {
                mapView.onResume()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity == this@MapController.activity) {
                mapView.onPause()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity == this@MapController.activity) {
                mapView.onStop()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity == this@MapController.activity) {
                mapView.onSaveInstanceState(outState)
            }
        }

        // Destroys the view, stops listening to the application and emits null on the destroyed
        // flow, in that order.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity == this@MapController.activity) {
                mapView.onDestroy()
                application.unregisterActivityLifecycleCallbacks(this)
                _destroyed.emitIn(null, lifecycleScope)
            }
        }
    }

    override suspend fun initialize(addViewToContainer: (view: View) -> Unit): Boolean {
        addViewToContainer(mapView)
        // The activity's created callback only reaches listeners registered before the activity
        // was created, so the next line calls onCreate directly.
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        mapView.onCreate(null)
        mapView.getMapAsync(::onMapReady)
        return true
    }

    private fun onMapReady(mapHandle: GoogleMap) {
        // The listeners read map when they fire, which is after this assignment has finished, so
        // the property is set by then.
        map = mapHandle.apply {
            setLocationSource(locationSource)
            // An idle camera reports moving as false, then its position with the zoom cut to an
            // Int (a zoom of 15.8 gives 15), then its bearing and tilt.
            setOnCameraIdleListener {
                _cameraMoving.emitIn(false, lifecycleScope)
                map
                    .cameraPosition
                    .also { position ->
                        val lat = position.target.latitude
                        val lng = position.target.longitude
                        _cameraPosition.emitIn(
                            MapView2.CameraPosition2(
                                location = Location(
                                    lat = lat,
                                    lng = lng,
                                ),
                                zoomLevel = position.zoom.toInt()
                            ),
                            lifecycleScope
                        )
                    }
                map
                    .cameraPosition
                    .also { position ->
                        _cameraAngle.emitIn(
                            MapView2.CameraAngle(position.bearing.toDouble(), position.tilt.toDouble()),
                            lifecycleScope
                        )
                    }
            }
            // Does the same work as the idle listener, so a cancelled gesture or animation still
            // reports where the camera stopped.
            setOnCameraMoveCanceledListener {
                _cameraMoving.emitIn(false, lifecycleScope)
                map
                    .cameraPosition
                    .also { position ->
                        val lat = position.target.latitude
                        val lng = position.target.longitude
                        _cameraPosition.emitIn(
                            MapView2.CameraPosition2(
                                location = Location(
                                    lat = lat,
                                    lng = lng,
                                ),
                                zoomLevel = position.zoom.toInt()
                            ),
                            lifecycleScope
                        )
                    }
                map
                    .cameraPosition
                    .also { position ->
                        _cameraAngle.emitIn(
                            MapView2.CameraAngle(position.bearing.toDouble(), position.tilt.toDouble()),
                            lifecycleScope
                        )
                    }
            }
            setOnCameraMoveListener {
                _cameraMoving.emitIn(true, lifecycleScope)
            }
        }
    }

    /**
     * Turns a Location into a Maps LatLng; the call inside resolves to the LatLng constructor that
     * takes two doubles.
     */
    private fun LatLng(location: Location): LatLng = LatLng(location.lat, location.lng)

    override fun setCenter(center: Location, animate: Boolean, zoomLevel: Int) {
        // A zoom level of zero or below (the default -1) keeps the current zoom, as
        // KakaoMapController does.
        val update = if (zoomLevel > 0) {
            CameraUpdateFactory.newLatLngZoom(LatLng(center), zoomLevel.toFloat())
        } else {
            CameraUpdateFactory.newLatLng(LatLng(center))
        }
        if (animate) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
        }
    }

    override fun adjustLogoPosition(xPosition: Int, yPosition: Int) {}

    /**
     * Builds bounds from all the locations and fits the camera to them with 96.dp of padding. An
     * empty list makes build throw, and this padded form of newLatLngBounds needs the map view to
     * be laid out already.
     */
    override fun fitLocations(locations: List<Location>, animate: Boolean) {
        with(LatLngBounds.Builder()) {
            locations
            .map { LatLng(it) }
            .forEach { latLng -> include(latLng) }
            build()
        }.let { bounds ->
            CameraUpdateFactory.newLatLngBounds(bounds, 96.dp)
        }.let { update ->
            if (animate) {
                map.animateCamera(update)
            } else {
                map.moveCamera(update)
            }
        }
    }

    override fun addRouteMarkers(
        points: List<RoutePoint>,
        estimatedTime: String?,
        onMarkerClick: (RoutePoint) -> Unit
    ) {
        // With fewer than two points nothing is drawn and the click listener is left as it was.
        if (points.size < 2) return
        // Replaces any earlier marker click listener. Returning false keeps the map's default
        // click behaviour after onMarkerClick runs.
        map.setOnMarkerClickListener { clicked ->
            markers[clicked]?.let(onMarkerClick)
            false
        }
        points
        .forEachIndexed { index, marker ->
            val n = index + 1
            val location = marker.location
            val latLng = LatLng(location)
            val markerOptions = MarkerOptions()
            .position(latLng)
            .title(n.toString())
            val markerInternal = map.addMarker(markerOptions)
            // A marker the map did not return is not tracked, so it can never be removed through
            // removeAllMarkers.
            if (markerInternal != null) {
                markers[markerInternal] = marker
            }
        }
    }

    /**
     * Each link of each traffic event becomes its own 12-pixel polyline in the neutral1 colour.
     */
    override fun addTrafficEventRouteLine(trafficEventList: List<TrafficEvent>) {
        trafficEventList
        .flatMap { trafficEvent ->
            trafficEvent.links
        }
        .map { linkPoints ->
            linkPoints
            .points
        }
        .filter { points ->
            points.size > 1
        }
        .forEach { points ->
            val polyLineOptions = PolylineOptions()
            .add(*points.map { LatLng(it) }.toTypedArray())
            .width(12f)
            .color(activity.getColor(ColorResources.neutral1))
            val polyLine = map.addPolyline(polyLineOptions)
            routeLines.add(polyLine)
        }
    }

    /**
     * Removes each tracked marker from the map before clearing the map of entries, since clearing
     * first would lose the references needed to remove them.
     */
    override fun removeAllMarkers() {
        markers
        .keys
        .forEach { marker ->
            marker
            .remove()
        }
        markers.clear()
    }

    /**
     * Removes every tracked polyline from the map and then forgets it, the same way
     * removeAllMarkers handles markers.
     */
    override fun removeTrafficEventRouteLine() {
        routeLines.forEach { it.remove() }
        routeLines.clear()
    }

    override fun setPadding(rect: Rect) {
        val (left, top, right, bottom) = rect
        map.setPadding(left, top, right, bottom)
    }

    override fun setShowCompass(show: Boolean) {
        map.uiSettings.isCompassEnabled = show
    }

    override fun updateCompassBottomMargin(bottomMarginPx: Int) {}

    /**
     * Sends the position to the map's location layer as an Android Location that carries only
     * latitude and longitude. The call does nothing while the map has not activated
     * locationSource.
     */
    override fun updateCurrentLocation(location: Location) {
        locationListener?.run {
            val auLocation = android.location.Location(
                "T"
            ).apply {
                latitude = location.lat
                longitude = location.lng
            }
            onLocationChanged(auLocation)
        }
    }
}
