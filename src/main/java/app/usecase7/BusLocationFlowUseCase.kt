/*
 * Narrows the repository's live bus-location stream to one dispatch, dropping every event whose
 * dispatchId differs. Each call wraps listen() in a new filter.
 */
package app.usecase7

import app.booking.repository.BusLocationRepository
import app.booking8.BusLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal class BusLocationFlowUseCase constructor(private val busLocationRepository: BusLocationRepository) {

    operator fun invoke(dispatchId: Long): Flow<BusLocation> =
        busLocationRepository.listen().filter { it.dispatchId == dispatchId }
}
