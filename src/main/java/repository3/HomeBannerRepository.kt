/*
 * Declares one suspending fetch of HomeBanners, whose result may be null.
 */
package repository3

import com.kakao.logistics.domain.model.homebanner.HomeBanners

interface HomeBannerRepository {
    suspend fun getBannerList(): HomeBanners?
}
