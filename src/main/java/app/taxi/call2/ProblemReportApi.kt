/*
 * Sends a free-text problem report for a call through TaxiClient.taxi.
 */
package app.taxi.call2

import app.taxi.TaxiClient

class ProblemReportApi {

    suspend fun reportProblem(callId: String, content: String) {
        TaxiClient.taxi.reportProblem(callId, content)
    }
}
