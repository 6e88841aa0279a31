/*
 * Drives the neglected-bike report screen from attach to send. onAttach fetches the rider's
 * position into currentCoord and shows its address, unless a place was already picked.
 * setLocationFromCoord stores a map pick in pinCoord and shows that address. Every later step
 * reads these two fields: the map opens at the pick or else at the position, the confirm step
 * depends on whether a pick exists, and reportNeglect sends both. All coroutines run on the main
 * dispatcher in a scope that onDetach cancels and replaces, so the presenter can be attached
 * again.
 */
package com.kakao.bike.presentation.screen.report.reportneglect

import com.brisavik.newbike.domain.model.ReportNeglect
import com.brisavik.newbike.vertical.BikeKoinComponent
import com.kakao.bike.model.api.Coord
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.get
import repository2.LocationService
import repository2.ReportService
import timber.log.Timber

/**
 * Presenter of the neglected-bike report screen: the report is made at the rider's position unless
 * a place was picked on the map, and is sent through the bike report service.
 */
class ReportNeglectPresenter : BikeKoinComponent {

    /**
     * Resolved from Koin on first use, not when the presenter is built.
     */
    private val locationService: LocationService by lazy { get<LocationService>() }
    private val reportService: ReportService by lazy { get<ReportService>() }

    /**
     * A var so onDetach can swap in a fresh scope, because a coroutine launched in a cancelled
     * scope is cancelled at once.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var view: ReportNeglectView? = null

    private var currentCoord: Coord? = null

    /** The place picked on the map, or null while the report is made at the current position. */
    private var pinCoord: Coord? = null

    /**
     * Sent with the report as isQrcode; it stays true until setQrcode changes it.
     */
    private var isQrcode = true

    fun onAttach(view: ReportNeglectView) {
        this.view = view
        scope.launch {
            try {
                val location = locationService.getCurrentLocation()
                val coord = Coord(location.lat, location.lng)
                currentCoord = coord
                // A place picked while the position was loading keeps its own text, and the
                // current address is not written over it.
                if (pinCoord == null) {
                    val address = locationService.getAddressSearchResult(location).address
                    // True marks the text as the rider's current position rather than a picked
                    // place.
                    this@ReportNeglectPresenter.view?.setLocationText(address, true)
                }
            } catch (e: Exception) {
                // A failed position or address lookup is only logged, so currentCoord stays null
                // and the text is left as it was.
                Timber.e(e)
            }
        }
    }

    fun onDetach() {
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        view = null
    }

    /** Opens the map at the place picked last, or else at the rider's position. */
    fun startLocationMapActivityWithLatestCoord() {
        // With no pick and a known position, the map opens at that position at once; a fresh
        // position is fetched only when both are null.
        val coord = pinCoord ?: currentCoord
        if (coord != null) {
            view?.startLocationMapActivity(coord)
            return
        }
        scope.launch {
            try {
                val location = locationService.getCurrentLocation()
                val current = Coord(location.lat, location.lng)
                currentCoord = current
                view?.startLocationMapActivity(current)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun setLocationFromCoord(coord: Coord) {
        pinCoord = coord
        scope.launch {
            try {
                val address = locationService.getAddressSearchResult(Location(coord.latitude, coord.longitude)).address
                view?.setLocationText(address, false)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun setQrcode(qrcode: Boolean) {
        isQrcode = qrcode
    }

    /** A report at the current position is confirmed first; one at a picked place is sent at once. */
    fun onCheckGetLocationMethod() {
        if (pinCoord == null) view?.showDialogLocationConfirm() else view?.doReport()
    }

    fun reportNeglect(bikeId: String?, content: String) {
        // Read before launch, so a pick made while the report is in flight does not move this
        // report. If both are null, pin is null and the place falls back to the fetched position.
        val pin = pinCoord ?: currentCoord
        view?.showLoading()
        scope.launch {
            try {
                // If onAttach's lookup failed or has not finished, the position is fetched here.
                // The report's latitude and longitude always come from the rider, while the pin
                // may be the map pick.
                val current = currentCoord ?: locationService.getCurrentLocation().let { Coord(it.lat, it.lng) }
                val place = pin ?: current
                reportService.reportNeglect(
                    ReportNeglect(
                        deviceCode = bikeId,
                        content = content,
                        latitude = current.latitude,
                        longitude = current.longitude,
                        pinLatitude = place.latitude,
                        pinLongitude = place.longitude,
                        isQrcode = isQrcode,
                        imageUrls = emptyList(),
                        partner = null
                    )
                )
                view?.hideLoading()
                view?.reportFinish()
            } catch (e: Exception) {
                Timber.e(e)
                // On failure the loading is hidden but reportFinish is not called, so the screen
                // stays open and the rider can try again.
                view?.hideLoading()
            }
        }
    }
}
