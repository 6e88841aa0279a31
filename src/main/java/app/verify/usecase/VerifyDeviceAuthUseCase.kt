/*
 * Runs device-auth verification through the verification service as a suspending invoke.
 */
package app.verify.usecase

import app.sharing.repository.VerificationService

class VerifyDeviceAuthUseCase(private val verifyRepository: VerificationService) {
    suspend operator fun invoke() = verifyRepository.verifyDeviceAuth()
}
