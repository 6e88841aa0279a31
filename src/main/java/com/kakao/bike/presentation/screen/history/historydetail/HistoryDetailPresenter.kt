package com.kakao.bike.presentation.screen.history.historydetail

import com.kakao.bike.model.api.Trip

/**
 * Presenter of the trip receipt screen: shows the trip record the history list passed in. A
 * missing record leaves the screen as laid out.
 */
class HistoryDetailPresenter {

    private var view: HistoryDetailView? = null

    fun onAttach(view: HistoryDetailView) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }

    fun loadTripRecord(tripRecord: Trip.Record?) {
        tripRecord?.let { view?.setTripRecord(it) }
    }
}
