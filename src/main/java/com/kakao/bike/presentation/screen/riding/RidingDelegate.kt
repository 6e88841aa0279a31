package com.kakao.bike.presentation.screen.riding

import app.plugin.di.BikeKoinHolder
import com.kakao.bike.model.api.CompleteRequest
import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Properties
import com.kakao.bike.model.api.Trip
import com.kakao.bike.usecase.BikeTripApi
import com.kakao.bike.usecase.GetTripUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * Presenter of the older riding screen: keeps the trip in use and the service properties, turns the
 * screen's clicks into trip calls (pause, end) and hands each new trip state to the screen.
 */
class RidingDelegate(
    private val getTrip: GetTripUseCase = GetTripUseCase(),
    private val api: BikeTripApi = BikeKoinHolder.bikeKoinInstance.koin.get<Retrofit>().create(BikeTripApi::class.java)
) {
    private var view: RidingView? = null
    private val disposables = CompositeDisposable()

    private var trip: Trip? = null
    private var properties: Properties? = null

    /** The essential guide is shown once a screen, until it is dismissed. */
    private var needRidingAlertGuide = true

    fun onAttach(view: RidingView) {
        this.view = view
        disposables.add(
            api.getProperties()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ properties = it }, {})
        )
    }

    fun onDetach() {
        disposables.clear()
        view = null
    }

    fun loadTrip(tripId: Long) {
        view?.showLoading()
        disposables.add(
            getTrip(tripId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.hideLoading() }
                .subscribe({ loaded ->
                    updateTrip(loaded)
                    if (needRidingAlertGuide && loaded.pause_start_dt == null) {
                        view?.showEssentialGuide(null, properties?.insurance?.amount ?: 0)
                    }
                }, {})
        )
    }

    fun refreshTrip() {
        trip?.let { current ->
            disposables.add(
                getTrip(current.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ updateTrip(it) }, {})
            )
        }
    }

    /** Shows the given state of the trip; an ended trip leads to the receipt, a canceled one to its screen. */
    fun updateTrip(trip: Trip) {
        this.trip = trip
        when (trip.status) {
            Trip.Status.COMPLETED -> view?.gotoReceipt(trip.id)
            Trip.Status.CANCELED, Trip.Status.SYSTEMFAIL -> view?.gotoCanceled(trip.id)
            else -> {
                view?.setTrip(trip)
                if (trip.pause_start_dt != null) {
                    view?.dismissPauseReadyDialog()
                    view?.setRidingPause()
                } else {
                    view?.setRidingResume()
                }
            }
        }
    }

    fun onMapInitialized() {
        lastPosition()?.let { view?.setCurrentLocation(it, true) }
    }

    fun onCurrentLocationClicked() {
        lastPosition()?.let { view?.setCurrentLocation(it, true) }
    }

    private fun lastPosition(): Coord? = trip?.let { current ->
        current.tracks?.lastOrNull() ?: Coord(current.start_loc.latitude, current.start_loc.longitude)
    }

    fun onGuideClicked() {
        properties?.user_guide_url?.let { view?.showGuide(it, false) }
    }

    fun onInsuranceInfoClicked() {
        properties?.insurance?.info_url?.let { view?.showInsuranceInfo(it) }
    }

    fun onPenaltyGuideClicked() {
        view?.showPenaltyGuide()
    }

    /** Reporting a defect ends the trip at once, as a forced end. */
    fun onClaimClicked() {
        view?.confirmDefect { complete(acceptPenalty = null, endType = CompleteRequest.EndType.BLUETOOTH_FAIL) }
    }

    /** After an error at start, a trip out of the service region is asked whether to end with the penalty. */
    fun lastPenaltyAtInitialize() {
        val current = trip ?: return
        if (current.available == false) {
            view?.confirmPenalty(
                properties?.penalty_amount ?: 0,
                { complete(acceptPenalty = true, endType = CompleteRequest.EndType.DEFAULT) },
                {}
            )
        }
    }

    fun onPauseReady() {
        val current = trip ?: return
        if (current.pause_ready_dt != null || current.pause_start_dt != null) {
            view?.showAlreadyPauseToast()
            return
        }
        disposables.add(
            api.pauseReady(current.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.trip = it
                    view?.showPauseReadyDialog()
                }, {})
        )
    }

    fun onPauseCancel(dismiss: () -> Unit) {
        val current = trip ?: return dismiss()
        disposables.add(
            api.pauseCancel(current.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dismiss() }
                .subscribe({ updateTrip(it) }, {})
        )
    }

    /** Ending a paused trip. */
    fun onShutdown() {
        complete(acceptPenalty = null, endType = CompleteRequest.EndType.DEFAULT)
    }

    /** Riding on after a pause opens the smart lock again, through the trip service. */
    fun onResumeRiding() {
        view?.requestSmartLockOpenToService()
    }

    fun setNeedRidingAlertGuideFalse() {
        needRidingAlertGuide = false
    }

    /** Whether the rider closed the first-time home tooltip of this screen. */
    var homeTooltipFinished = false
        private set

    /** The first-time home tooltip was closed; it is not asked for again on this screen. */
    fun finishHomeTooltip() {
        homeTooltipFinished = true
    }

    fun paymentResultReset() {
        needRidingAlertGuide = true
    }

    private fun complete(acceptPenalty: Boolean?, endType: CompleteRequest.EndType) {
        val current = trip ?: return
        val position = lastPosition() ?: return
        view?.showLoading()
        disposables.add(
            api.complete(current.id, CompleteRequest(position.latitude, position.longitude, acceptPenalty, endType, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.hideLoading() }
                .subscribe({ updateTrip(it) }, {})
        )
    }
}
