package com.kakao.splyt.presentation.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.splyt.domain.model.BookingHistory
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the older splyt history list: pages of bookings, deletions and the progress flag.
 */
class HistoryViewModel(private val historyApi: HistoryApi) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _historyLiveData = MutableLiveData<List<BookingHistory>>()
    val historyLiveData: LiveData<List<BookingHistory>> = _historyLiveData

    private val _deleteDoneCommand = MutableLiveData<BookingHistory>()
    val deleteDoneCommand: LiveData<BookingHistory> = _deleteDoneCommand

    private val _refreshCommand = MutableLiveData<Unit>()
    val refreshCommand: LiveData<Unit> = _refreshCommand

    init {
        loadHistories(null)
    }

    /**
     * Loads the page after [lastBookingId]; null loads the first page and clears the list first.
     */
    fun loadHistories(lastBookingId: Long?) {
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val items = historyApi.getHistories(lastBookingId)
                if (lastBookingId == null) _refreshCommand.value = Unit
                _historyLiveData.value = items
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    fun deleteHistory(item: BookingHistory) {
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                historyApi.deleteHistory(item.bookingId)
                _deleteDoneCommand.value = item
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /**
     * An unpaid booking: the list is loaded again from the first page so its payment state is
     * current.
     */
    fun collectDebt(item: BookingHistory) {
        Timber.d("collect debt for booking %d", item.bookingId)
        loadHistories(null)
    }
}
