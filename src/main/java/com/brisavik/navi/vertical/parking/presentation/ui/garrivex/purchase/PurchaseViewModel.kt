package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import androidx.lifecycle.viewModelScope
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PurchaseViewModel : ParkingBaseViewModel() {

    // The flag is set only when the server answers with error code 10716.
    private val purchaseApiErrorHandler: suspend (VerticalApiException) -> Boolean = { error ->
        val errorCode = (error as? VerticalApiException.ServerErrException)?.errorCode
        showApiErrorByErrorCode(
            fallbackErrorMessage = error.message,
            consumeApiException = errorCode == "10716",
            originalErrorMessage = error.message,
        )
        true
    }

    /**
     * No replay and no buffer. An event emitted while nothing collects is dropped, and emit waits
     * until current collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<PurchaseEvent>()

    private fun emitEvent(event: PurchaseEvent) {
        // Launched so non-suspending callers can emit. A pending emit is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            _eventFlow.emit(event)
        }
    }
}
