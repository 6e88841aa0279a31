/*
 * Declares Retrofit endpoints for promotion data: screen banners, event banners, a one-time token,
 * custom-info banners and a fixed aggregation banner set. Each is a suspend function, so callers
 * run it from a coroutine. Retrofit converts each response body into the declared DTO type.
 */
package promotion.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.kakao.t.library.promotion.dto.HomeAggregationBannerDto
import com.kakao.t.library.promotion.dto.HomeCustomInfoDto
import com.kakao.t.library.promotion.dto.PromotionDto
import com.kakao.t.library.promotion.dto.PromotionEventBannerDto
import com.kakao.t.library.promotion.dto.PromotionTokenDto

interface PromotionApi {
    /**
     * The screen value fills the path segment. When lat or lng is null, Retrofit leaves that query
     * parameter out of the URL.
     */
    @GET("promotion/banners/{screen}")
    suspend fun getPromotion(
        @Path("screen") screen: String,
        @Query("product_code") productCode: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): PromotionDto

    @GET("promotion/event_banners")
    suspend fun getEventBanners(@Query("screen") screen: String): List<PromotionEventBannerDto>

    @GET("promotion/token/onetime")
    suspend fun getPromotionToken(): PromotionTokenDto

    /**
     * Each list entry becomes its own skip_recalls query parameter, e.g. [1, 2] yields
     * skip_recalls=1&skip_recalls=2.
     */
    @GET("promotion/custom_info_banners")
    suspend fun getHomeCustomInfo(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("skip_recalls") queries: List<Int>
    ): HomeCustomInfoDto

    @GET("promotion/aggregation_banners/t_home3")
    suspend fun getAggregationBanners(): HomeAggregationBannerDto
}
