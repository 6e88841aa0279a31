/*
 * Reads parking zone data from BikeApi: one zone's details by id, or the zones inside a box given
 * by its top-left and bottom-right corners. Each method returns the API value unchanged.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.ParkingZoneLocationVO
import com.brisavik.newbike.data.model.ParkingZoneVO
import com.brisavik.newbike.domain.model.Location
import repository2.ParkingZoneService

class ParkingZoneRepository(
    private val bikeService: BikeApi
) : ParkingZoneService {

    override suspend fun getParkingZoneInformation(parkingZoneId: String): ParkingZoneVO {
        return bikeService.getParkingZoneInformation(parkingZoneId)
    }

    /**
     * Corners go out as strings from toApiString. deviceType is always "NONE" and useParkingZone
     * is always true here.
     */
    override suspend fun getParkingZoneList(topLeft: Location, bottomRight: Location): ParkingZoneLocationVO {
        return bikeService.getParkingZoneList(
            topLeft.toApiString(),
            bottomRight.toApiString(),
            deviceType = "NONE",
            useParkingZone = true
        )
    }

}
