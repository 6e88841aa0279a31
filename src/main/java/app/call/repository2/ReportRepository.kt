/*
 * Reports the driver of a call, identified only by callId, through the injected DriverReportApi.
 */
package app.call.repository2

import app.taxi.call2.DriverReportApi

class ReportRepository(
    private val reportDataSource: DriverReportApi,
) {
    suspend fun reportDriver(callId: String) {
        return reportDataSource.reportDriver(callId)
    }
}
