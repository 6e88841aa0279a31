/*
 * Loads the debt list for a vertical code from the repository and turns any failure other than
 * cancellation into a null result.
 */
package app.usecase4

import app.paymentmethod.repository.DebtRepository
import java.util.concurrent.CancellationException

class DebtListLoader(
    private val debtRepository: DebtRepository,
) {
    // Failures become null; cancellation is still propagated.
    suspend operator fun invoke(verticalCode: String) = runCatching {
        debtRepository.list(verticalCode)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
