/*
 * Gets the user's state by first reading a coarse current location, then sending its coordinates
 * to the bike API.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.UserStateVO
import repository2.LocationService
import repository2.UserStateService

class UserStateRepositoryImpl(
    private val bikeService: BikeApi,
    private val locationRepository: LocationService,
) : UserStateService {

    override suspend fun getUserState(): UserStateVO {
        // The return inside also exits getUserState with the API result; a location failure
        // propagates before any request.
        locationRepository.getCoarseCurrentLocation().also {
            return bikeService.getUserState(it.lat, it.lng)
        }
    }

}
