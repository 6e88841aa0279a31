/*
 * Single suspending fetch of the home banners, which may return null.
 */
package activecount

import com.kakao.logistics.domain.model.homebanner.HomeBanners

interface HomeBannerRepository {
    suspend fun getBannerList(): HomeBanners?
}
