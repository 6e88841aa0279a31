package nowhere.support.repo

import app.navigation3.MainTab
import app.nowhere.banner.NowHereBannerService
import app.nowhere3.NowHereSupportBanner
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportFeed
import app.nowhere3.NowHereSupportLinkInfo
import com.kakao.t.library.now.here.support.data.dto.NowHereSupportBannerDto
import com.kakao.t.library.now.here.support.data.dto.NowHereSupportBannerInfoDto
import com.kakao.t.library.now.here.support.data.dto.NowHereSupportLinkInfoDto
import nowhere.api.NowHereBannerApi

class NowHereSupportRepositoryImpl(
    private val service: NowHereBannerApi,
) : NowHereBannerService {
    /**
     * A missing banner or deeplink becomes a null field in the domain object and is not treated as
     * an error.
     */
    private fun NowHereSupportBannerDto.toDomain() = NowHereSupportBanner(banner?.toDomain(), deeplink?.toDomain())

    private fun NowHereSupportBannerInfoDto.toDomain() = NowHereSupportBannerInfo(
        feeds = this.feeds.map { NowHereSupportFeed(it.text, it.profile_image_url, it.profile_background_color) },
        callId = this.call_id,
        productCode = this.product_code,
        subTitle = this.sub_title,
        title = this.title,
    )

    private fun NowHereSupportLinkInfoDto.toDomain() = NowHereSupportLinkInfo(
        destinationPoiCode = this.destination_poi_code,
        poiCode = this.poi_code,
        regionLat = this.region_lat,
        regionLng = this.region_lng,
        sort = this.sort,
    )

    override suspend fun getNowHereBanner(
        type: MainTab,
        latitude: Double?,
        longitude: Double?,
    ): NowHereSupportBanner {
        // The tab is sent as its enum constant name, so renaming a MainTab constant changes the
        // value the server receives.
        return service.getNowHereBanner(type.name, latitude, longitude).toDomain()
    }
}
