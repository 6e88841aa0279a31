/*
 * Callable wrapper that loads wheel banners for a key and biz flag from the repository.
 */
package wheel.banner

import app.repository.WheelBannerRepository
import com.kakao.wheel.domain.model.api.WheelBanner

class WheelBannerFetcher(
    private val bannerRepository: WheelBannerRepository
) {

    suspend operator fun invoke(key: String, isBiz: Boolean): List<WheelBanner> {
        return bannerRepository.getWheelBanners(key, isBiz)
    }
}
