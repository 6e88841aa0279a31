/*
 * Fetches user properties for a latitude and longitude by passing them straight to the bike API,
 * unchanged and uncached.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.UserPropertiesVO
import repository2.UserPropertiesService

class UserPropertiesRepositoryImpl(
    private val bikeService: BikeApi,
) : UserPropertiesService {

    override suspend fun getUserProperties(lat: Double, lng: Double): UserPropertiesVO = bikeService.getUserProperties(lat, lng)

}
