/*
 * Sends one payload string to two receivers: invoking the dispatcher posts it to pushRepository
 * and then to driverLocationRepository, with no filtering.
 */
package push4

import app.galnemex.push.DriverLocationBus
import app.galnemex.push.PushRepository2

class PayloadDispatcher(
    private val pushRepository: PushRepository2,
    private val driverLocationRepository: DriverLocationBus
) {
    operator fun invoke(payload: String) {
        pushRepository.post(payload)
        driverLocationRepository.post(payload)
    }
}
