package app.promotion

import app.banner.PromotionUrl
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The gateway's promotion pages: the web address of one promotion, with its title and whether the
 * page shows its own title.
 */
interface PromotionRemoteDataSource {
    @GET("promotion/pages/{id}")
    suspend fun promotionUrl(@Path("id") id: String): PromotionUrl
}
