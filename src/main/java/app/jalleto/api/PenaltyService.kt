/*
 * Fetches a penalty count for one year and month, both sent as integer query parameters.
 */
package app.jalleto.api

import retrofit2.http.GET
import retrofit2.http.Query

import com.kakao.mdrt.data.model.remote.PenaltyCountDto

interface PenaltyService {

    @GET("v1/mdrt/penalty/count")
    suspend fun count(
        @Query("year") year: Int,
        @Query("month") month: Int
    ): PenaltyCountDto
}
