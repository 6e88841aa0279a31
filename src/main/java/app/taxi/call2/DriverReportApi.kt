package app.taxi.call2

import app.taxi.TaxiClient

internal class DriverReportApi {

    suspend fun reportDriver(callId: String) {
        // The callId is sent as the taxiId argument.
        TaxiClient.taxi.reportDriver(taxiId = callId)
    }
}
