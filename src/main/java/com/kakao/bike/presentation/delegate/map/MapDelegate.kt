package com.kakao.bike.presentation.delegate.map

import android.graphics.Bitmap
import android.view.ViewGroup
import com.kakao.bike.model.MovingMarkerStatus
import com.kakao.bike.model.api.Coord
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Map part shared by the older bike screens: keeps the user's current position and, for the riding
 * screen, the map's state (centre, zoom, start/end markers, track line, service regions) for the map
 * view hosted in [container]. It draws nothing itself.
 */
class MapDelegate {

    var currentLocation: Coord? = null
        private set

    fun setCurrentLocation(coord: Coord) {
        currentLocation = coord
    }

    /** A marker on the map: its place, its image (none while it loads) and what a tap on it does. */
    data class Marker(val coord: Coord, val image: Bitmap?, val onClick: () -> Unit)

    /** A service region: its outline and the holes cut out of it. */
    data class ServiceRegion(val exterior: List<Coord>, val interior: List<List<Coord>>)

    private val initializedSubject = BehaviorSubject.create<Unit>()

    /** The view the map is shown in, once initialize ran. */
    var container: ViewGroup? = null
        private set

    var center: Coord? = null
        private set

    var zoomLevel: Int? = null
        private set

    var startMarker: Marker? = null
        private set

    var endMarker: Marker? = null
        private set

    var trackLine: List<Coord> = emptyList()
        private set

    val serviceRegions = mutableListOf<ServiceRegion>()

    /** Binds the map to [container]; [initialized] emits from then on. */
    fun initialize(container: ViewGroup) {
        this.container = container
        initializedSubject.onNext(Unit)
    }

    /** Emits once the map is initialized (at once for a map that already is). */
    fun initialized(): Observable<Unit> = initializedSubject.hide()

    /** Centres the map on [coord]; [zoomLevel] null keeps the current zoom. */
    fun setCenter(coord: Coord, animate: Boolean, zoomLevel: Int? = null) {
        cameraMoveStartSubject.onNext(Unit)
        center = coord
        if (zoomLevel != null) this.zoomLevel = zoomLevel
        cameraMoveSubject.onNext(false to coord)
    }

    /** Centres the map on [coord] with the camera animated. */
    fun setCenter(coord: Coord) {
        setCenter(coord, true)
    }

    private val cameraMoveStartSubject = PublishSubject.create<Unit>()
    private val cameraMoveSubject = PublishSubject.create<Pair<Boolean, Coord>>()

    /** Emits when the camera starts to move. */
    fun cameraPositionChangedStart(): Observable<Unit> = cameraMoveStartSubject.hide()

    /** Emits each new camera centre, with whether the rider moved the map by hand. */
    fun cameraPositionChanged(): Observable<Pair<Boolean, Coord>> = cameraMoveSubject.hide()

    var compassVisible: Boolean = false
        private set

    fun setCompassVisible() {
        compassVisible = true
    }

    fun updateCurrentLocation(coord: Coord) {
        setCurrentLocation(coord)
    }

    fun addServiceRegion(exterior: List<Coord>, interior: List<List<Coord>>) {
        serviceRegions += ServiceRegion(exterior, interior)
    }

    fun setTrackLine(tracks: List<Coord>) {
        trackLine = tracks
    }

    fun setStartMarker(coord: Coord, image: Bitmap?, onClick: () -> Unit) {
        startMarker = Marker(coord, image, onClick)
    }

    fun setEndMarker(coord: Coord, image: Bitmap?, onClick: () -> Unit) {
        endMarker = Marker(coord, image, onClick)
    }

    /** The marker of the moving device and its state (moving, paused or out of the service area). */
    var movingMarker: Marker? = null
        private set

    var movingMarkerStatus: MovingMarkerStatus? = null
        private set

    fun setMovingMarker(coord: Coord, status: MovingMarkerStatus, bitmap: Bitmap?, onClick: () -> Unit) {
        movingMarker = Marker(coord, bitmap, onClick)
        movingMarkerStatus = status
    }
}
