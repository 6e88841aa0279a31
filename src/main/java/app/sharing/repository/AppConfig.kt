/*
 * Exposes suspending getters for configuration values: two distances in meters, a default map zoom
 * level, free hold minutes, guide and insurance URLs, a first-entry guide URL, and a list of
 * driver verification info.
 */
package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo

interface AppConfig {
    suspend fun getCarControlMeter(): Int
    suspend fun getDefaultMapZoomLevel(): Int
    suspend fun getDriverVerifyInfo(): List<DriverVerifyInfo>
    suspend fun getFirstEntryGuideUrl(): String
    suspend fun getFreeHoldMinutes(): Int
    suspend fun getGuideUrl(): String
    suspend fun getInsuranceUrl(): String
    suspend fun getWalkingRouteVisibleMeter(): Int
}
