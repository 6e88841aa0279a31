/*
 * Sends a current-location log, built from a coordinate and optional place details, to the roaming
 * repository, but only when the cached network country matches the constant code.
 */
package app.usecase6

import app.model3.LocationLog
import app.galnemex.push.RoamingRepository
import app.prefs2.CountrySettings
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

class InitialLocationLogger(
    private val networkCountryLocalCache: CountrySettings,
    private val roamingRepository: RoamingRepository
) {
    // Logs the initial location only while the network country is Guam.
    suspend operator fun invoke(latLng: LatLng, placeId: String?, placeName: String?) {
        // Lowercasing first lets a cached "GU" match too.
        if (networkCountryLocalCache.lastNetworkCountryIso.lowercase(Locale.ROOT) != GUAM_COUNTRY_ISO)
            return
        // countryCode keeps the cached value in its original case, not the lowercased one.
        val locationLog = LocationLog(
            countryCode = networkCountryLocalCache.lastNetworkCountryIso,
            productCode = "G_TRIP",
            type = LOG_TYPE_CURRENT_LOCATION,
            lat = latLng.latitude,
            lng = latLng.longitude,
            placeId = placeId,
            placeName = placeName
        )
        roamingRepository.logInitialLocation(locationLog)
    }

    companion object {
        const val GUAM_COUNTRY_ISO = "gu"
        const val LOG_TYPE_CURRENT_LOCATION = "CURRENT_LOC"
    }
}
