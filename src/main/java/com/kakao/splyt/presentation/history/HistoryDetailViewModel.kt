/*
 * Loading starts in init, so the detail request is made once when the view model is created, and
 * no public call repeats it. The detail LiveData is set only when the request succeeds. The
 * progress flag is set to true before the request and to false after it, whether it succeeds or
 * fails. The click methods post Unit as a command. Because LiveData keeps its latest value, an
 * observer that starts observing later still receives the last command.
 */
package com.kakao.splyt.presentation.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.splyt.domain.model.BookingHistoryDetail
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the older splyt history detail of booking [bookingId]: the detail, the progress flag
 * and the back, save and share commands of its buttons.
 */
class HistoryDetailViewModel(
    private val bookingId: Long,
    private val historyApi: HistoryApi
) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    private val _historyDetailLiveData = MutableLiveData<BookingHistoryDetail>()
    val historyDetailLiveData: LiveData<BookingHistoryDetail> = _historyDetailLiveData

    private val _saveCommand = MutableLiveData<Unit>()
    val saveCommand: LiveData<Unit> = _saveCommand

    private val _shareCommand = MutableLiveData<Unit>()
    val shareCommand: LiveData<Unit> = _shareCommand

    init {
        loadHistoryDetail()
    }

    private fun loadHistoryDetail() {
        // viewModelScope runs on the main dispatcher, which allows setting value directly, and it
        // cancels the request when the view model is cleared.
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                _historyDetailLiveData.value = historyApi.getHistoryDetail(bookingId)
            } catch (e: Exception) {
                // A failure is only logged. The detail stays unset, and no error is passed to
                // observers.
                Timber.e(e)
            } finally {
                // Clearing the flag in finally hides the progress whether the request succeeds or
                // fails.
                _loadingCommand.value = false
            }
        }
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun onSaveClick() {
        _saveCommand.value = Unit
    }

    fun onShareClick() {
        _shareCommand.value = Unit
    }
}
