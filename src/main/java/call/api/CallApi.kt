/*
 * Retrofit interface with suspend GET endpoints: calls currently in use, recommendations related
 * to them, and history-based recommendations near a latitude and longitude. Each path is relative
 * to the Retrofit base URL.
 */
package call.api

import com.kakao.t.library.call.repository.model.Call
import com.kakao.t.library.call.repository.model.HistoryRecommendationDto
import com.kakao.t.library.call.repository.model.RecommendationDto
import retrofit2.http.GET
import retrofit2.http.Query

interface CallApi {
    // 호출한 콜 목록 조회
    @GET("calls/in_use")
    suspend fun getCalls(): List<Call>

    // 연관 호출 조회
    @GET("calls/in_use/recommendation")
    suspend fun getRecommendations(@Query("from") from: String): List<RecommendationDto>

    // 히스토리 기반 추천 호출 조회
    @GET("calls/histories/recommendation")
    suspend fun getHistoryRecommendations(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): HistoryRecommendationDto
}
