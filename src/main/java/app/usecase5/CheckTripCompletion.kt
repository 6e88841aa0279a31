/*
 * For hub locks, asks the trip service whether completion was attempted; otherwise true only when
 * the device is a bike.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Device
import repository2.TripService

class CheckTripCompletion(private val tripRepository: TripService) {
    suspend operator fun invoke(tripId: String, device: Device): Boolean {
        return when {
            device.isHubLock() -> tripRepository.getTripHasBeenTriedToComplete(tripId)
            else -> device.isBike()
        }
    }
}
