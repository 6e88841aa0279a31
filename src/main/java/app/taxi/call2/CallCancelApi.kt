/*
 * Cancels a call that has not been dispatched yet by passing its id to TaxiCallRepository rather
 * than to TaxiClient.taxi.
 */
package app.taxi.call2

import app.retry.TaxiCallRepository

class CallCancelApi() {

    suspend fun cancelBeforeDispatch(callId: String) {
        TaxiCallRepository.cancelCallBeforeDispatch(callId)
    }
}
