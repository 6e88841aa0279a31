package com.kakao.parking.presentation.barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The barcode number screen: holds the typed number and tells the screen when back or submit is
 * clicked (submit only with a number typed).
 */
class BarcodeNumberViewModel : ViewModel() {

    private var barcodeNumber: String = ""

    private val _clickBackEvent = MutableLiveData<Unit>()
    val clickBackEvent: LiveData<Unit> = _clickBackEvent

    private val _clickSubmitEvent = MutableLiveData<String>()
    val clickSubmitEvent: LiveData<String> = _clickSubmitEvent

    fun setBarcodeNumber(number: String) {
        barcodeNumber = number
    }

    fun clickBack() {
        _clickBackEvent.value = Unit
    }

    fun clickSubmit() {
        if (barcodeNumber.isNotBlank()) {
            _clickSubmitEvent.value = barcodeNumber
        }
    }
}
