/*
 * Delegates three reads to LocationRepository unchanged: ad POIs by call id, a reassuring-message
 * share URL by taxi id, and taxi location by driver id.
 */
package taxi.usecase

import app.call.repository2.LocationRepository

class LocationUseCase(
    private val locationRepository: LocationRepository
) {
    suspend fun getAdsPoi(callId: String) = locationRepository.getAdsPoi(callId)
    suspend fun getReassuringMessageShareUrl(taxiId: String) = locationRepository.getReassuringMessageShareUrl(taxiId)
    suspend fun getTaxiLocation(driverId: String) = locationRepository.getTaxiLocation(driverId)
}
