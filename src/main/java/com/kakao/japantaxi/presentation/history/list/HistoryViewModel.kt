package com.kakao.japantaxi.presentation.history.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.core.repository.HistoryRepository
import com.kakao.japantaxi.domain.model.booking.BookingHistory
import com.kakao.japantaxi.extension.Resource
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import app.api7.AppApiProvider
import kotlinx.coroutines.launch

/**
 * The history list: pages of ended bookings, and a booking deleted from it.
 */
class HistoryViewModel(private val historyRepository: HistoryRepository) : ViewModel() {

    private val _historyData = MutableLiveData<Resource<List<BookingHistory>>>()
    val historyData: LiveData<Resource<List<BookingHistory>>> = _historyData

    private val _historyDeleteData = MutableLiveData<Resource<BookingHistory?>>()
    val historyDeleteData: LiveData<Resource<BookingHistory?>> = _historyDeleteData

    /** The page after the booking given; the newest page without one. */
    fun loadHistories(lastBookingId: Long?) {
        _historyData.value = Resource.Loading
        viewModelScope.launch {
            _historyData.value = try {
                Resource.Success(historyRepository.getHistories(lastBookingId))
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    fun deleteHistory(history: BookingHistory) {
        _historyDeleteData.value = Resource.Loading
        viewModelScope.launch {
            _historyDeleteData.value = try {
                historyRepository.deleteHistory(history.bookingId)
                Resource.Success(history)
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    /**
     * An unpaid booking: the host collects the debt of its call; once paid, the list is loaded
     * again from the newest page.
     */
    fun collectDebt(history: BookingHistory) {
        JapanTaxiKoinContext.koin.get<AppApiProvider>().userApi.collectDebt(
            history.bookingId.toString(),
            onSuccess = { loadHistories(null) }
        )
    }
}
