/*
 * Fetches fresh details for a parking zone it is given.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ParkingZone
import repository2.ParkingZoneService

class GetParkingZone(
    private val parkingZoneRepository: ParkingZoneService
) {
    suspend operator fun invoke(parkingZone: ParkingZone): ParkingZone {
        // Only the given zone's id is sent; its other fields are ignored.
        return parkingZoneRepository.getParkingZoneInformation(parkingZone.id).toParkingZone()
    }
}
