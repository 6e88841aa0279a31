/*
 * Retrofit declarations of three banner calls, each a suspend function whose parameters become URL
 * query values.
 */
package api

import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner
import com.kakao.t.library.pluginimpls.data.model.remote.BannerCollectionsDto
import com.kakao.t.library.pluginimpls.data.model.remote.HomeTabBannerDTO
import retrofit2.http.GET
import retrofit2.http.Query

/** The gateway's promotion banners for the home screens. */
interface BannerService {
    /**
     * Retrofit repeats screen_codes once per list element, e.g. codes A and B give
     * screen_codes=A&screen_codes=B.
     */
    @GET("promotion/banner_collections")
    suspend fun getBannersCollections(@Query("screen_codes") screenCodes: List<String>): List<BannerCollectionsDto>

    @GET("promotion/affordance_banners")
    suspend fun getHomeAffordanceBanners(@Query("tab_type") tabType: String): List<AffordanceBanner>

    /**
     * tabs is a single String, so it goes out as one parameter whatever it contains.
     */
    @GET("promotion/home_tab_banners")
    suspend fun getHomeTabBanners(@Query("kind") kind: String, @Query("tabs") tabs: String): HomeTabBannerDTO
}
