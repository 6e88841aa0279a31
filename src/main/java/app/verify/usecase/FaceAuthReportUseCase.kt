/*
 * Exposes the verification service's face-auth success report as a suspending callable.
 */
package app.verify.usecase

import app.sharing.repository.VerificationService

class FaceAuthReportUseCase(private val verifyRepository: VerificationService) {
    suspend operator fun invoke() = verifyRepository.reportFaceAuthSuccess()
}
