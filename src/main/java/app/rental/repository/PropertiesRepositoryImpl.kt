/*
 * Answers settings queries from one properties response. The rental API is called on first use,
 * and the result is kept for the life of the instance.
 */
package app.rental.repository

import com.kakao.rentcar.rental.data.entity.PropertiesVO
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation
import com.kakao.rentcar.rental.domain.entity.Partner
import app.rental.repository2.RentalInfoRepository
import rental.data.api.RentalApi
import rental.mapper.toJejuAirportLocation

class PropertiesRepositoryImpl(private val rentcarApi: RentalApi) : RentalInfoRepository {

    /**
     * Stays null until a fetch succeeds. If the fetch throws, it is still null, so the next getter
     * tries again. There is no locking, so concurrent first calls may each fetch.
     */
    private var properties: PropertiesVO? = null

    // Fetches the properties once and reuses the cached value afterwards.
    private suspend fun loadProperties(): PropertiesVO {
        if (properties == null) {
            properties = rentcarApi.getProperties()
        }
        // The elvis is needed because a mutable property cannot be smart-cast after the null
        // check.
        return properties ?: throw NullPointerException("PropertiesRepositoryImpl error")
    }

    override suspend fun getCancelPolicyUrl(): String {
        return loadProperties().cancel_policy_url
    }

    override suspend fun getInsuranceUrl(): String {
        return loadProperties().insurance_url
    }

    override suspend fun getJejuAirportLocation(): JejuAirportLocation {
        return loadProperties().jeju_airport_location.toJejuAirportLocation()
    }

    override suspend fun getManualUrl(): String {
        return loadProperties().manual_url
    }

    override suspend fun getPartner(id: String): Partner? {
        // Returns null when no partner has this id. If ids repeat, the first match is used.
        return loadProperties().partners.find { it.id == id }?.toPartner()
    }

    override suspend fun isUseSearchHistory(): Boolean {
        // The flag is inverted: null or false means search history is used, and only an explicit
        // true turns it off.
        return loadProperties().is_use_car_model_search_condition != true
    }
}
