package com.kakao.bike.presentation.screen.history.history

import app.plugin.di.BikeKoinHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Presenter of the bike trip history list: loads the records page by page (after the last trip
 * shown) and hides a record. The API comes from the bike Koin's Retrofit, as the bike data module
 * builds its services.
 */
class HistoryPresenter(
    private val api: TripRecordApi = BikeKoinHolder.bikeKoinInstance.koin.get<Retrofit>().create(TripRecordApi::class.java)
) {

    private var view: HistoryView? = null

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun onAttach(view: HistoryView) {
        this.view = view
    }

    fun onDetach() {
        view = null
        coroutineScope.coroutineContext.cancelChildren()
    }

    fun loadTripRecords(count: Int, lastTripId: Long?) {
        coroutineScope.launch {
            view?.showLoading()
            try {
                val records = api.getTripRecords(count, lastTripId)
                view?.addTripRecords(records)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                view?.hideLoading()
            }
        }
    }

    fun deleteTripRecord(tripId: Long, adapterPosition: Int) {
        coroutineScope.launch {
            view?.showLoading()
            try {
                api.deleteTripRecord(tripId)
                view?.deleteTripRecord(tripId, adapterPosition)
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                view?.hideLoading()
            }
        }
    }
}
