/*
 * Fetches the home banner lists in one GET as HomeBannerResponseDto.
 */
package logistics.remote.api

import com.kakao.logistics.data.source.remote.model.homebanner.HomeBannerResponseDto
import retrofit2.http.GET

interface HomeBannerApi {
    @GET("/logistics/home/banner_lists")
    suspend fun getBannerList(): HomeBannerResponseDto
}
