/*
 * Runs a camera barcode screen through LiveData. A detected or typed number goes to
 * registerBarcodeNumber, which posts it to the pick's API and then emits either the registered
 * number or the failure event. The registering and dialogOpen flags decide the analyzer state
 * together through updateAnalyzer, so every change to either is followed by that call.
 * setPickToken must be called first, since without a token every registration is dropped. The
 * timer runs on its own: startTimeout arms it, and any finished registration stops it.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import app.parking5.RegisterParkingBarcodeRequest
import com.kakao.parking.api.PickBarcodeApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The barcode scan screen of a pick: registers a scanned or typed exit barcode on the pick, and
 * reports a failed scan when nothing was registered within [TIMEOUT_MILLIS] or the registration
 * failed. The analyzer is paused while a registration runs or the failure dialog is open.
 */
class BarcodeScanViewModel(
    private val api: PickBarcodeApi = ParkingManager.delegate.retrofit.create(PickBarcodeApi::class.java),
) : ViewModel() {

    /**
     * Null until setPickToken; while it is null, registerBarcodeNumber returns at once.
     */
    private var pickToken: String? = null
    /**
     * True from the start of a registration until its coroutine ends, whatever the outcome.
     */
    private var registering = false
    private var dialogOpen = false
    /**
     * At most one timer is pending, because startTimeout cancels the previous job before it
     * launches a new one.
     */
    private var timeoutJob: Job? = null

    private val _isAnalyzerEnabled = MutableLiveData(true)
    val isAnalyzerEnabled: LiveData<Boolean> = _isAnalyzerEnabled

    private val _isTorchEnabled = MutableLiveData(false)
    val isTorchEnabled: LiveData<Boolean> = _isTorchEnabled

    private val _registeredBarcodeEvent = MutableLiveData<String>()
    val registeredBarcodeEvent: LiveData<String> = _registeredBarcodeEvent

    private val _timeoutEvent = MutableLiveData<Unit>()
    val timeoutEvent: LiveData<Unit> = _timeoutEvent

    private val _clickBackEvent = MutableLiveData<Unit>()
    val clickBackEvent: LiveData<Unit> = _clickBackEvent

    private val _clickBarcodeNumber = MutableLiveData<Unit>()
    val clickBarcodeNumber: LiveData<Unit> = _clickBarcodeNumber

    private val _clickFlash = MutableLiveData<Unit>()
    val clickFlash: LiveData<Unit> = _clickFlash

    fun setPickToken(token: String) {
        pickToken = token
    }

    fun registerBarcodeNumber(barcode: String) {
        val token = pickToken ?: return
        // A blank number (a closed number screen) and a second detection while one runs are ignored.
        if (barcode.isBlank() || registering) return
        registering = true
        updateAnalyzer()
        viewModelScope.launch {
            try {
                api.registerBarcode(token, RegisterParkingBarcodeRequest(barcode))
                // Stopping the timer here keeps it from reporting a failure after the barcode was
                // registered.
                stopTimeout()
                _registeredBarcodeEvent.value = barcode
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "barcode register failed")
                stopTimeout()
                // A failed registration reuses the timeout event, so the screen shows the same
                // failure for both cases.
                _timeoutEvent.value = Unit
            } finally {
                // Reset in finally, so success, failure and cancellation all give the analyzer
                // back.
                registering = false
                updateAnalyzer()
            }
        }
    }

    fun startTimeout() {
        timeoutJob?.cancel()
        // For example, calling startTimeout at 0 s and again at 10 s cancels the first job, so the
        // event comes at 40 s, not at 30 s.
        timeoutJob = viewModelScope.launch {
            delay(TIMEOUT_MILLIS)
            // No failure is reported over an open dialog.
            if (!dialogOpen) {
                _timeoutEvent.value = Unit
            }
        }
    }

    fun stopTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    fun isDialogOpen(open: Boolean) {
        dialogOpen = open
        updateAnalyzer()
    }

    fun setTorchEnabled(enabled: Boolean) {
        _isTorchEnabled.value = enabled
    }

    fun clickBack() {
        _clickBackEvent.value = Unit
    }

    fun clickBarcodeNumber() {
        _clickBarcodeNumber.value = Unit
    }

    fun clickFlash() {
        _clickFlash.value = Unit
    }

    private fun updateAnalyzer() {
        val enabled = !registering && !dialogOpen
        // Writing only on a change keeps observers from getting the same value again, for example
        // when registering ends while the dialog is still open.
        if (_isAnalyzerEnabled.value != enabled) {
            _isAnalyzerEnabled.value = enabled
        }
    }

    companion object {
        const val TIMEOUT_MILLIS = 30_000L
    }
}
