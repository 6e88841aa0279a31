/*
 * Serves app configuration values by fetching one properties object from the sharing API on first
 * use and answering every getter from that stored copy. Each override calls the same lazy fetch,
 * so only the first call makes the network request, and later calls reuse the result with no
 * refresh.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.AppConfig
import com.kakao.rentcar.sharing.data.entity.PropertiesVO
import com.kakao.rentcar.sharing.data.entity.mapper.toDriverVerifyInfo
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo

class SharingPropertiesRepository(
    private val sharingApi: SharingApi
) : AppConfig {
    /**
     * Stays null until a fetch succeeds; if getProperties throws, nothing is stored, so the next
     * getter tries the request again.
     */
    private var cachedProperties: PropertiesVO? = null

    private suspend fun fetchProperties(): PropertiesVO {
        if (cachedProperties != null) return cachedProperties!!

        val properties = sharingApi.getProperties()
        cachedProperties = properties
        return properties
    }

    override suspend fun getCarControlMeter(): Int {
        return fetchProperties().car_control_meter
    }

    override suspend fun getDefaultMapZoomLevel(): Int {
        return fetchProperties().default_map_zoom_level
    }

    override suspend fun getDriverVerifyInfo(): List<DriverVerifyInfo> {
        // Converts each server entry to the domain type in order; an empty server list gives an
        // empty result.
        return fetchProperties().driver_verify_info.map { it.toDriverVerifyInfo() }
    }

    override suspend fun getFirstEntryGuideUrl(): String {
        return fetchProperties().entry_guide_url
    }

    override suspend fun getFreeHoldMinutes(): Int {
        return fetchProperties().free_hold_minutes
    }

    override suspend fun getGuideUrl(): String {
        return fetchProperties().guide_url
    }

    override suspend fun getInsuranceUrl(): String {
        return fetchProperties().insurance_url
    }

    override suspend fun getWalkingRouteVisibleMeter(): Int {
        return fetchProperties().travel_time_visible_meter
    }

}
