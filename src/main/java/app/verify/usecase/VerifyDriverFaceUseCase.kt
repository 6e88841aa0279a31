/*
 * Forwards driver face verification to the verification service and returns its result as is.
 */
package app.verify.usecase

import app.sharing.repository.VerificationService

class VerifyDriverFaceUseCase(private val verifyRepository: VerificationService) {
    suspend operator fun invoke() = verifyRepository.verifyDriverFace()
}
