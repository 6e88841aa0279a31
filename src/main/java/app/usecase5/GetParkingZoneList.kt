/*
 * Lists the parking zones inside a map rectangle given by its top-left and bottom-right corners.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import repository2.ParkingZoneService

class GetParkingZoneList(
    private val parkingZoneRepository: ParkingZoneService
) {
    suspend operator fun invoke(
        topLeft: Location,
        bottomRight: Location
    ): List<ParkingZone> {
        // A null parking_zones field yields an empty list instead of null.
        return parkingZoneRepository.getParkingZoneList(topLeft, bottomRight).parking_zones?.map { it.toParkingZone() } ?: emptyList()
    }
}
