package com.kakao.bike.presentation.screen.history.historydetail

import com.kakao.bike.model.api.Trip

/**
 * What HistoryDetailPresenter asks of the trip receipt screen.
 */
interface HistoryDetailView {
    fun setTripRecord(tripRecord: Trip.Record)
}
