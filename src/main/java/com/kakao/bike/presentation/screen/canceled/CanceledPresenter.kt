package com.kakao.bike.presentation.screen.canceled

import com.kakao.bike.model.api.Trip

/**
 * Presenter of the canceled-trip screen. The screen asks for the canceled trip by id; a trip whose
 * rider agreed to the insurance gets the insurance line shown.
 */
class CanceledPresenter {

    private var view: CanceledView? = null

    /** Id of the trip the screen shows, or null before requestTrip. */
    var tripId: Long? = null
        private set

    /** The canceled trip, once it is known. */
    var trip: Trip? = null
        private set

    fun onAttach(view: CanceledView) {
        this.view = view
        trip?.let(::showTrip)
    }

    fun onDetach() {
        view = null
    }

    fun requestTrip(tripId: Long) {
        this.tripId = tripId
    }

    /** Hands the loaded canceled trip to the screen. */
    fun onTripLoaded(trip: Trip) {
        this.trip = trip
        showTrip(trip)
    }

    private fun showTrip(trip: Trip) {
        if (trip.is_agree_insurance == true) {
            view?.showInsuranceInfo()
        }
    }

    fun onHomeClicked() {
        view?.gotoHome()
    }

    /** Forgets the trip shown, so a later screen starts clean. */
    fun paymentResultReset() {
        tripId = null
        trip = null
    }
}
