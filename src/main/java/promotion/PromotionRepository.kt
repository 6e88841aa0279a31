/*
 * Wraps PromotionApi calls and converts each response to a model with toModel. Home custom info is
 * kept in memory after the first successful fetch, until clearHomeCustomInfo resets it.
 */
package promotion

import app.home.promotion.HomeCustomInfo
import com.kakao.t.library.promotion.dto.toModel
import promotion.api.PromotionApi

class PromotionRepository(private val promotionService: PromotionApi) {
    /**
     * Null means not fetched yet or cleared. A failing fetch leaves it null, since also runs only
     * after toModel succeeds.
     */
    private var cachedHomeCustomInfo: HomeCustomInfo? = null

    fun clearHomeCustomInfo() {
        cachedHomeCustomInfo = null
    }

    suspend fun getEventBanner(screen: String) = promotionService.getEventBanners(screen).map { it.toModel() }

    suspend fun getExternalPromotionUrlToken() = promotionService.getPromotionToken().token

    suspend fun getHomeAggregationBanners() = promotionService.getAggregationBanners().toModel()

    suspend fun getHomeCustomInfo(lat: Double, lng: Double, readRecallIds: List<Int> = emptyList()): HomeCustomInfo {
        // The cached value is returned whatever lat, lng or readRecallIds are passed, so a call
        // with another location gets the old result until the cache is cleared.
        cachedHomeCustomInfo?.let { return it }

        return promotionService.getHomeCustomInfo(lat, lng, readRecallIds)
            .toModel()
            .also { cachedHomeCustomInfo = it }
    }

    suspend fun getPromotion(screen: String, productCode: String, lat: Double? = null, lng: Double? = null) = promotionService.getPromotion(screen, productCode, lat, lng).toModel()
}
