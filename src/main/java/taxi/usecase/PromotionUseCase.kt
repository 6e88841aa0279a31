/*
 * Fetches promotion data. The token and screen promotions come from PromotionRepository, while
 * banners bypass it.
 */
package taxi.usecase

import app.taxi.TaxiClient
import promotion.PromotionRepository

class PromotionUseCase(
    private val promotionRepository: PromotionRepository
) {
    suspend fun getExternalPromotionToken() = promotionRepository.getExternalPromotionUrlToken()

    suspend fun getPromotion(screen: String, productCode: String, lat: Double, lng: Double) = promotionRepository.getPromotion(screen, productCode, lat, lng)

    /**
     * Banners go through the shared TaxiClient.taxi object rather than the injected repository, so
     * swapping the repository does not change them.
     */
    suspend fun getPromotionBanners(screenCode: String) = TaxiClient.taxi.getPromotionBanners(screenCode)
}
