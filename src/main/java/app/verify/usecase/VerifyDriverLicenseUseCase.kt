/*
 * Delegates driver license verification to the verification service inside a suspending invoke.
 */
package app.verify.usecase

import app.sharing.repository.VerificationService

class VerifyDriverLicenseUseCase(private val verifyRepository: VerificationService){
    suspend operator fun invoke() = verifyRepository.verifyDriverLicense()
}
