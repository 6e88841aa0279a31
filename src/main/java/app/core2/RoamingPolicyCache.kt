/*
 * Returns service policies from an in-memory list set through setPolicy, and otherwise falls back
 * to a network call keyed by the last network country.
 */
package app.core2

import app.prefs2.CountrySettings
import com.kakao.splyt.data.model.remote.ServicePolicyDto
import roaming.api.RoamingBookingApi

class RoamingPolicyCache(
    private val networkCountryLocalCache: CountrySettings,
    private val roamingService: RoamingBookingApi,
) {
    private var cachedPolicies: List<ServicePolicyDto>? = null

    suspend fun getPolicy(): List<ServicePolicyDto>? {
        // An empty cached list counts as missing, and fetched results are not stored.
        return cachedPolicies?.ifEmpty { null }
            ?: roamingService.getPolicy(
                countryCode = networkCountryLocalCache.lastNetworkCountryIso
            )
    }

    fun setPolicy(policies: List<ServicePolicyDto>) {
        cachedPolicies = policies
    }
}
