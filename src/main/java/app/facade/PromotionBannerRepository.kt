/*
 * Thin suspend wrappers over three remote APIs: banners from BannerService, promotion coupons, and
 * the roaming country for a coordinate. Each call goes straight to its service with no caching,
 * and results are mapped to app models where a converter is applied.
 */
package app.facade

import app.api.user.PromotionCouponApi
import app.api.user.RoamingCountryApi
import app.home.promo.PromotionCoupon
import app.banner.BannerCollections
import api.BannerService
import com.kakao.t.data.model.remote.RoamingCountry
import com.kakao.t.data.model.remote.toPromotionCoupon
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner
import com.kakao.t.library.pluginimpls.data.model.remote.HomeTabBanners
import com.kakao.t.library.pluginimpls.data.model.remote.toBannerCollections

class PromotionBannerRepository constructor(
    private val promotionService: BannerService,
    private val roamingService: RoamingCountryApi,
    private val commonPromotionService: PromotionCouponApi
) {
    /**
     * Each remote collection is converted one-to-one, so the output keeps the response's order and
     * size.
     */
    suspend fun getBannersCollections(screenCodes: List<String>): List<BannerCollections> =
        promotionService.getBannersCollections(screenCodes).map {
            it.toBannerCollections()
        }

    suspend fun getHomeAffordanceBanners(tabType: String): List<AffordanceBanner> =
        promotionService.getHomeAffordanceBanners(tabType)

    suspend fun getHomeTabBanners(kind: String, tabs: String): List<HomeTabBanners> {
        // Only the tabs list of the response is returned, and the rest of it is dropped.
        return promotionService.getHomeTabBanners(kind, tabs).tabs
    }

    suspend fun getPromotionCoupons(): List<PromotionCoupon> {
        return commonPromotionService.getPromotionCoupons().map {
            it.toPromotionCoupon()
        }
    }

    suspend fun getRoamingCountry(latLng: LatLng): RoamingCountry {
        // Latitude and longitude are passed as separate arguments, in that order.
        return roamingService.country(latLng.lat, latLng.lng)
    }
}
