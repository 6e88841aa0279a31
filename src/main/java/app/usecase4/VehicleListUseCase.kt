/*
 * Fetches the vehicles for a product code from the user repository; any failure other than
 * cancellation gives null, so callers must handle a missing list.
 */
package app.usecase4

import com.kakao.t.library.user.domain.repository.UserRepository
import java.util.concurrent.CancellationException

class VehicleListUseCase(
    private val userRepository: UserRepository,
) {
    // Failures become null; cancellation is still propagated.
    suspend operator fun invoke(productCode: String) = runCatching {
        userRepository.getVehicles(productCode)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
