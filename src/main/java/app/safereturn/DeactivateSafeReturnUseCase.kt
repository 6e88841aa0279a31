/*
 * Asks the safe-return repository to deactivate; invoking it suspends until that call finishes and
 * returns nothing.
 */
package app.safereturn

import app.call.repository2.SafeReturnUseCase

class DeactivateSafeReturnUseCase(
    private var safeReturnRepository: SafeReturnUseCase
) {
    suspend operator fun invoke() {
        safeReturnRepository.deactivateSafeReturn()
    }
}
