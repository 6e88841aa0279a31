/*
 * Declares suspending reads of partner details, the policy, insurance and manual URLs, an airport
 * location, and a search-history flag.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation
import com.kakao.rentcar.rental.domain.entity.Partner

interface RentalInfoRepository {
    /**
     * Nullable, so callers must handle a missing partner.
     */
    suspend fun getPartner(id: String): Partner?

    suspend fun getCancelPolicyUrl(): String

    suspend fun getInsuranceUrl(): String?

    suspend fun getManualUrl(): String?

    suspend fun getJejuAirportLocation(): JejuAirportLocation

    suspend fun isUseSearchHistory(): Boolean
}
