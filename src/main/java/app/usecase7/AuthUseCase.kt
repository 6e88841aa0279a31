/*
 * Passes a code straight to the repository's suspending auth call.
 */
package app.usecase7

import app.booking.repository.AuthRepository

class AuthUseCase(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(code: String) =
        authRepository.auth(code = code)
}
