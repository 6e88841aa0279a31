/*
 * Forwards a pass refund request (pass id, chosen reasons and free-text reason) straight to
 * PassService.reportPassRefund, returning nothing and adding no checks.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.PassRefundReason
import repository2.PassService

class RequestPassRefundUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(
        passId: String,
        selectedReasonSet: Set<PassRefundReason>,
        reason: String
    ) {
        passRepository.reportPassRefund(passId, selectedReasonSet, reason)
    }
}
