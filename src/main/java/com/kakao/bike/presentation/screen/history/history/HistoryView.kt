package com.kakao.bike.presentation.screen.history.history

import com.kakao.bike.model.api.Trip

/**
 * What HistoryPresenter asks of the bike trip history list.
 */
interface HistoryView {
    fun addTripRecords(tripRecords: List<Trip.Record>)

    fun deleteTripRecord(tripId: Long, adapterPosition: Int)

    fun showLoading()

    fun hideLoading()
}
