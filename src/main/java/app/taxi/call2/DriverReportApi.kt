package app.taxi.call2

import app.taxi.TaxiClient

/**
 * Reports a driver for a given call through TaxiClient.taxi.
 */
class DriverReportApi {

    suspend fun reportDriver(callId: String) {
        TaxiClient.taxi.reportDriver(callId = callId)
    }
}
