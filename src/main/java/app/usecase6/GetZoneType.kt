/*
 * Resolves the zone type of a coordinate within the regionSrl saved in the current session.
 */
package app.usecase6

import app.galnemex.push.RoamingRepository
import app.model3.ZoneType
import booking.session.BookingSessionState

class GetZoneType(
  private val roamingRemoteRepository: RoamingRepository,
  private val roamingLocalRepository: BookingSessionState,
) {

  suspend operator fun invoke(
    latitude: Double,
    longitude: Double
  ): ZoneType {
    // Throws IllegalStateException before any remote call when no saved instance data exists.
    val savedInstanceData = roamingLocalRepository.getSavedInstanceData() ?: throw IllegalStateException()
    val regionSrl = savedInstanceData.regionSrl
    return roamingRemoteRepository.getZoneType(regionSrl, latitude, longitude)
  }
}
