/*
 * Supplies home banners by forwarding to an injected data source and returning its nullable result
 * unchanged.
 */
package app.data.repository2

import com.kakao.logistics.domain.model.homebanner.HomeBanners
import repository3.HomeBannerRepository
import activecount.HomeBannerRepository as ActiveHomeBannerRepository

class HomeRepositoryImpl(
    private val homeDataSource: HomeBannerRepository,
) : ActiveHomeBannerRepository {
    override suspend fun getBannerList(): HomeBanners? {
        return homeDataSource.getBannerList()
    }
}
