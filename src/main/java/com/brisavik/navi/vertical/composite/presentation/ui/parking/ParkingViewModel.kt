/*
 * Drives a parking barcode scan screen by registering scanned barcodes against a booking,
 * reporting outcomes as one-shot events and deciding when the camera analyzer may run. Three flags
 * are combined into isAnalyzerEnabled, and processBarcode and the failure popup toggle loading so
 * scanning pauses during a request and for a second after a failure. setBookingId must come before
 * processBarcode.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.parking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.vertical.handleApi
import app.booking3.RegisterParkingBarcodeUseCase
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import data.preference.ToolTipPreferenceRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ParkingViewModel(
    private val registerParkingBarcodeUseCase: RegisterParkingBarcodeUseCase,
    private val preferenceManager: ToolTipPreferenceRepository
) : BaseViewModel() {
    /**
     * processBarcode reads this, so calling it before setBookingId throws because the lateinit is
     * unset.
     */
    private lateinit var bookingId: String
    private var scanStartMillis = 0L

    private var scanJob: Job? = null

    /**
     * With no replay and no buffer, emit waits for current collectors, and an event emitted while
     * nothing collects is lost.
     */
    private val _event = MutableSharedFlow<ParkingEvent>()
    val event = _event.asSharedFlow()

    sealed class ParkingEvent {
        object NavigateToInput : ParkingEvent()
        object ScanFailed : ParkingEvent()
        object ScanCompleted : ParkingEvent()
    }

    companion object {
        private val popupDelay = 1.toDuration(DurationUnit.SECONDS)
        private val scanTimeout = 30.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Each starts false, so asFlow emits at once and combine yields an initial false.
     */
    private val screenEnabled = MutableLiveData(false)
    private val loading = MutableLiveData(false)
    private val dialogOpen = MutableLiveData(false)

    // The analyzer runs only while the screen is enabled, no request is pending and no dialog is shown.
    val isAnalyzerEnabled: LiveData<Boolean> = combine(
        screenEnabled.asFlow(),
        loading.asFlow(),
        dialogOpen.asFlow()
    ) { enable, block, dialog ->
        enable && !block && !dialog
    }.asLiveData()


    fun moveToInputScreen(): Job {
        return viewModelScope.launch {
            _event.emit(ParkingEvent.NavigateToInput)
        }
    }

    fun processBarcode(barcode: String): Job {
        return viewModelScope.launch {
            // Turns isAnalyzerEnabled off until the request resolves, so no second barcode is
            // processed meanwhile.
            loading.value = true
            val result = registerParkingBarcodeUseCase(bookingId, barcode)
            result.handleApi(
                {
                    _event.emit(ParkingEvent.ScanCompleted)
                    loading.value = false
                },
                {
                    // Both failure branches take this path, which keeps loading true through the
                    // popup delay.
                    showScanBarcodeFailPopup()
                    true
                },
                {
                    showScanBarcodeFailPopup()
                    true
                }
            )
        }
    }

    fun screenEnable(isEnable: Boolean) {
        screenEnabled.value = isEnable
    }

    fun setBookingId(bookingId: String) {
        this.bookingId = bookingId
    }

    suspend fun showScanBarcodeFailPopup() {
        _event.emit(ParkingEvent.ScanFailed)
        delay(popupDelay)
        // Cleared only after the delay, so the analyzer resumes one second after ScanFailed.
        loading.value = false
    }

    fun startScanDuration() {
        scanStartMillis = System.currentTimeMillis()
        scanJob = viewModelScope.launch {
            // Checked once a second with <=, so at exactly 30 000 ms elapsed the loop runs once
            // more and the failure fires near 31 s.
            while (System.currentTimeMillis() - scanStartMillis <= scanTimeout.inWholeMilliseconds) {
                delay(1.toDuration(DurationUnit.SECONDS))
            }
            showScanBarcodeFailPopup()
        }
    }

    fun stopScanDuration() {
        // Cancelling before the deadline stops the timeout failure from being emitted.
        scanJob?.cancel()
        scanJob = null
    }

    fun isDialogOpen(isShowing: Boolean) {
        dialogOpen.value = isShowing
    }
}
