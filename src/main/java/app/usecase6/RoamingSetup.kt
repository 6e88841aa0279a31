/*
 * Builds and stores the data for a roaming session. It finds the device's country from a location,
 * loads the service regions for one fixed key, and fetches the policy of the first region. Any
 * missing piece raises IllegalStateException rather than yielding partial data. The local flag is
 * true when the detected country code equals the first region's country code.
 */
package app.usecase6

import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.galnemex.data.model.remote.toCountry
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.awaitSingleOrNull
import booking.session.BookingSessionState
import app.location5.LocationFlowSource
import app.model3.Country
import app.model3.toRegion
import app.galnemex.push.RoamingRepository

class RoamingSetup(
    private val roamingLocalRepository: BookingSessionState,
    private val roamingRemoteRepository: RoamingRepository,
    private val locationProvider: LocationFlowSource,
) {
    private suspend fun fetchCountry(latitude: Double, longitude: Double) =
        roamingRemoteRepository.getCountry(latitude = latitude, longitude = longitude).toCountry()

    private suspend fun detectCountry(): Country {
        // A cached last location is used first, and a fresh location is requested only when none
        // exists. Errors become empty, so they surface as the exception below.
        val location = locationProvider.lastLocation
            .switchIfEmpty(locationProvider.location.toMaybe())
            .onErrorComplete()
            .awaitSingleOrNull()
            ?: throw IllegalStateException()
        val (latitude, longitude) = location

        return fetchCountry(latitude, longitude)
    }

    private suspend fun loadServiceRegions() = roamingRemoteRepository.getServiceRegions("G_TRIP")
        .orEmpty().map { it.toRegion() }

    suspend operator fun invoke(categoryId: Int?): SavedInstanceData {
        return coroutineScope {
            // The country lookup finishes before the service regions are requested.
            val country = async {
                detectCountry()
            }.await()
            val regions = async {
                loadServiceRegions()
            }.await()

            // The first region is taken as the default, so an empty list fails here.
            val defaultRegion = regions.firstOrNull() ?: throw IllegalStateException()
            val policy = policy(defaultRegion.srl) ?: throw IllegalStateException()
            val regionCountryCode = defaultRegion.countryCode ?: throw IllegalStateException("service region not found")

            SavedInstanceData(
                serviceRegions = regions,
                policy = policy,
                isLocal = country.countryCode == regionCountryCode,
                categoryId = categoryId,
                country = country
            )
        }.also {
            // Runs only after the whole block succeeds, so a thrown exception skips storing.
            roamingLocalRepository.setSavedInstanceData(it)
        }
    }

    /**
     * Public so callers can request a region's policy by serial.
     */
    suspend fun policy(regionSrl: Long) = roamingRemoteRepository.getPolicy(regionSrl)
}
