/*
 * Fetches home banners and converts them to HomeBanners, reporting a conversion exception to the
 * data source before rethrowing it.
 */
package app.dradavex

import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.homebanner.toHomeBanners
import logistics.remote.api.HomeBannerApi
import repository3.HomeBannerRepository

class HomeBannerRepositoryImpl(
    private val homeService: HomeBannerApi,
    override val dradaVexDataSource: DradaVexDataSource
) : HomeBannerRepository, DradaVexConvertingRepository {

    override suspend fun getBannerList(): HomeBanners {
        // The request runs before tryConvert, so its own failures are not reported.
        return homeService.getBannerList().tryConvert {
            it.toHomeBanners()
        }
    }

}
