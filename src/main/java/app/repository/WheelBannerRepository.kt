/*
 * Fetches banners for a key and biz flag from the source and maps each one to a domain
 * WheelBanner, keeping the source order.
 */
package app.repository

import app.cache.WheelBannerSource
import com.kakao.wheel.domain.model.api.WheelBanner
import mapper.toWheelBanner

class WheelBannerRepository(private val remote: WheelBannerSource) {
  suspend fun getWheelBanners(key: String, isBiz: Boolean): List<WheelBanner> {
    val source = remote.getWheelBanners(key, isBiz)
    return source.map { it.toWheelBanner() }
  }
}
