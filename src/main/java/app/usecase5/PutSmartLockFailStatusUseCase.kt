/*
 * Forwards a smart lock failure state to the trip repository, suspending until the call returns.
 */
package app.usecase5

import repository2.TripService
import com.brisavik.newbike.domain.model.SmartLockFailState

class PutSmartLockFailStatusUseCase(
    private val tripRepository: TripService,
) {
    suspend operator fun invoke(state: SmartLockFailState) {
        tripRepository.putSmartLockFailStatus(state)
    }
}
