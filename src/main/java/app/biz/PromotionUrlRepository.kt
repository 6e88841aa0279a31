/*
 * Passes promotion URL lookups by id straight to the remote data source.
 */
package app.biz

import app.promotion.PromotionRemoteDataSource

class PromotionUrlRepository(private val promotionRemoteDataSource: PromotionRemoteDataSource) {
    suspend fun promotionUrl(id: String) = promotionRemoteDataSource.promotionUrl(id)
}
