/*
 * Declares Retrofit coroutine endpoints for EV charging: stopping a charge, prepaying a recharge,
 * station review summaries, paged reviews, posting a review and listing bookmarked stations. Each
 * path starts with a slash, so Retrofit resolves it against the host of the base URL and drops any
 * path the base URL has.
 */
package app.api4

import app.electro4.BookmarkElectroStationResp
import app.electro4.ElectroRechargeRequest
import app.electro4.ElectroRechargeResp
import app.electro4.ElectroReviewRequest
import app.electro4.ElectroReviewRequestResp
import app.electro4.ElectroStationReviewResp
import app.electro4.ElectroStationReviewSummaryResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ElectroStationApi {

    /**
     * The id fills the {id} path segment after URL-encoding, and no response body is read back.
     */
    @PUT("/api/v1/electro/picks/{id}/stop")
    suspend fun putChargingStop(
        @Path("id") id: String
    )

    @PUT("/api/v1/electro/prepay")
    suspend fun putReCharge(
        @Body request: ElectroRechargeRequest
    ): ElectroRechargeResp

    @GET("/proxy/electro/api/gateway/v1/reviews/summary")
    suspend fun getElectroStationReviewSummary(
        @Query("meta_station_id") meta_station_id: Int
    ): ElectroStationReviewSummaryResp

    /**
     * Pages are requested by last_id plus size, and the default size of 10 applies only to Kotlin
     * callers that leave it out.
     */
    @GET("/proxy/electro/api/gateway/v1/reviews")
    suspend fun getElectroStationReviews(
        @Query("meta_station_id") meta_station_id: Int,
        @Query("last_id") last_id: Int,
        @Query("size") size: Int = 10
    ): List<ElectroStationReviewResp>

    @GET("/api/v1/electro/bookmarks")
    suspend fun getBookmarkElectroStations(
        @Query("output_coord_system") outputCoordSystem: String
    ): List<BookmarkElectroStationResp>

    @POST("/proxy/electro/api/gateway/v1/reviews")
    suspend fun postElectroStationReviews(
        @Body request: ElectroReviewRequest
    ): ElectroReviewRequestResp
}
