package com.kakao.japantaxi.presentation.history.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.japantaxi.domain.model.booking.BookingHistory

/**
 * The history detail: the booking the list handed over, and the close, share and save commands of
 * its buttons.
 */
class HistoryDetailViewModel : ViewModel() {

    /** The booking shown; the screen posts the one it was opened with. */
    val getDetailCallHistoryLiveData = MutableLiveData<BookingHistory>()

    private val _closeCommand = MutableLiveData<Unit>()
    val closeCommand: LiveData<Unit> = _closeCommand

    private val _shareCommand = MutableLiveData<Unit>()
    val shareCommand: LiveData<Unit> = _shareCommand

    private val _saveCommand = MutableLiveData<Unit>()
    val saveCommand: LiveData<Unit> = _saveCommand

    fun onCloseClick() {
        _closeCommand.value = Unit
    }

    fun onShareClick() {
        _shareCommand.value = Unit
    }

    fun onSaveClick() {
        _saveCommand.value = Unit
    }
}
