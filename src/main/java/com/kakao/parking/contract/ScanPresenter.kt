/*
 * Sends a barcode from the camera or from the typed number in one registration request on the
 * pick, then moves the screen on to parking. setPick must come first, as no barcode is sent
 * without a token. onPause and onResume gate only camera detections, and the registering flag lets
 * one request run at a time.
 */
package com.kakao.parking.contract

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import app.parking5.RegisterParkingBarcodeRequest
import com.kakao.parking.api.PickBarcodeApi
import com.kakao.parking.push.PushPayload
import com.kakao.parking.push.changedPickState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import model.PushEvent
import timber.log.Timber

/**
 * Registers the scanned (or typed) exit barcode on the pick. Detections are ignored while the
 * screen is paused or a registration runs; a failed registration is reported with the server's
 * message, a failed-discount push as an unreadable code, and a changed pick state closes the scan.
 */
class ScanPresenter(
    private val api: PickBarcodeApi = ParkingManager.delegate.retrofit.create(PickBarcodeApi::class.java),
) {
    private var view: ScanView? = null
    private var pickToken: String = ""
    /**
     * Only camera detections check this; a typed submit is still sent while paused.
     */
    private var paused = false
    /**
     * Set before the request starts and cleared in finally, so a success or a failure both allow
     * the next barcode.
     */
    private var registering = false

    fun onAttach(view: ScanView) {
        this.view = view
    }

    fun setPick(token: String) {
        pickToken = token
    }

    fun onAuthNumberClicked() {
        view?.gotoAuthNumber()
    }

    fun onBarcodeDetected(barcode: String) {
        if (paused) return
        register(barcode)
    }

    fun onBarcodeSubmit(barcode: String) {
        register(barcode)
    }

    fun receivePush(event: PushEvent) {
        val view = view ?: return
        when {
            event.pushType == PushPayload.FAILED_DISCOUNT -> view.showErrorInvalidCode()
            event.pushType.changedPickState != null -> view.gotoParking()
        }
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
    }

    private fun register(barcode: String) {
        val view = view ?: return
        val owner = view as? LifecycleOwner ?: return
        // A blank barcode, a missing token or a request already running drops the barcode without
        // any message.
        if (registering || barcode.isBlank() || pickToken.isEmpty()) return
        registering = true
        // The screen's timer is stopped before the request, and nothing here starts it again.
        view.cancelTimer()
        owner.lifecycleScope.launch {
            try {
                api.registerBarcode(pickToken, RegisterParkingBarcodeRequest(barcode))
                view.gotoParking()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the lifecycle scope is not shown to the user as a
                // failed registration.
                throw e
            } catch (e: Throwable) {
                Timber.w(e, "barcode register failed")
                // Uses the view captured when the barcode came in, not the presenter's current
                // field.
                view.showErrorForCustomerCenter(e.message.orEmpty())
            } finally {
                registering = false
            }
        }
    }
}
