/*
 * Retrofit endpoint that fetches a banner for a path-supplied type.
 */
package nowhere.api

import com.kakao.t.library.now.here.support.data.dto.NowHereSupportBannerDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NowHereBannerApi {
    /**
     * Retrofit leaves a null latitude or longitude out of the query string.
     */
    @GET("poi-opentalk/v1/banners/{bannerType}")
    suspend fun getNowHereBanner(
        @Path("bannerType") type: String,
        @Query("current_lat") lat: Double?,
        @Query("current_lng") lng: Double?
    ): NowHereSupportBannerDto
}
