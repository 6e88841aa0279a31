/*
 * Forwards a driver report for the given call id to the report repository.
 */
package app.usecase8

import app.call.repository2.ReportRepository

class ReportDriverUseCase(private val reportDriverRepository: ReportRepository) {
    suspend fun reportDriver(callId: String) {
        reportDriverRepository.reportDriver(callId)
    }
}
