/*
 * Suspending calls for charging stations, bookmarks, reviews and recharging. Each returns its
 * response model when the call completes, except putChargingStop, which returns nothing.
 */
package app.electro.repository

import app.electro4.BookmarkElectroStationResp
import app.electro4.ElectroRechargeResp
import app.electro4.ElectroReviewRequest
import app.electro4.ElectroReviewRequestResp
import app.electro4.ElectroStationReviewResp
import app.electro4.ElectroStationReviewSummaryResp

/**
 * The composite vertical's charging-station calls (ElectroStationRepositoryImpl makes them).
 */
interface ElectroRepository {
    suspend fun getBookmarkElectroStations(): List<BookmarkElectroStationResp>
    /**
     * The review summary and the review list are separate calls for the same stationId, so a
     * screen showing both makes two requests.
     */
    suspend fun getElectroStationReviewSummary(stationId: Int): ElectroStationReviewSummaryResp
    suspend fun getElectroStationReviews(stationId: Int, lastId: Int): List<ElectroStationReviewResp>
    suspend fun postElectroStationReviews(request: ElectroReviewRequest): ElectroReviewRequestResp
    suspend fun putChargingStop(id: String)
    suspend fun putRecharge(prePayId: Int): ElectroRechargeResp
}
