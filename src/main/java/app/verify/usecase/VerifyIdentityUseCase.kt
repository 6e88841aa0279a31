/*
 * Calls the verification service's identity check through a suspending invoke operator.
 */
package app.verify.usecase

import app.sharing.repository.VerificationService

class VerifyIdentityUseCase(private val verifyRepository: VerificationService) {
    suspend operator fun invoke() = verifyRepository.verifyIdentity()
}
