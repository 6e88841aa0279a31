/*
 * Fetches wheel banners for a key and biz flag through CallRepository's shared instance.
 */
package app.cache

import app.api2.CallRepository
import com.kakao.wheel.data.dto.api.WheelBannerDto

class WheelBannerSource {
    suspend fun getWheelBanners(key: String, isBiz: Boolean): List<WheelBannerDto> {
        return CallRepository.getInstance().getWheelBanners(key, isBiz)
    }
}
