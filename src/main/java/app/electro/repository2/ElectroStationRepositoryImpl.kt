/*
 * Adapts a remote ElectroStationRepository to the ElectroRepository interface by forwarding each
 * call with its arguments unchanged and returning the remote result as is. Every method suspends,
 * so callers need a coroutine, and any exception from the remote reaches them unhandled.
 */
package app.electro.repository2

import app.electro.repository.ElectroRepository
import app.electro4.BookmarkElectroStationResp
import app.electro4.ElectroRechargeResp
import app.electro4.ElectroReviewRequest
import app.electro4.ElectroReviewRequestResp
import app.electro4.ElectroStationReviewResp
import app.electro4.ElectroStationReviewSummaryResp
import app.electro6.ElectroStationRepository

internal class ElectroStationRepositoryImpl(private val remote: ElectroStationRepository) : ElectroRepository {

    override suspend fun getBookmarkElectroStations(): List<BookmarkElectroStationResp> =
        remote.getBookmarkElectroStations()

    override suspend fun getElectroStationReviewSummary(stationId: Int): ElectroStationReviewSummaryResp =
        remote.getElectroStationReviewSummary(stationId)

    /**
     * Both stationId and lastId go straight through, so the remote alone decides what lastId
     * selects.
     */
    override suspend fun getElectroStationReviews(
        stationId: Int,
        lastId: Int
    ): List<ElectroStationReviewResp> =
        remote.getElectroStationReviews(stationId, lastId)

    override suspend fun postElectroStationReviews(request: ElectroReviewRequest): ElectroReviewRequestResp =
        remote.postElectroStationReviews(request)

    /**
     * Declared without a return type, so any result of the remote call is discarded.
     */
    override suspend fun putChargingStop(id: String) {
        remote.putChargingStop(id)
    }

    override suspend fun putRecharge(prePayId: Int): ElectroRechargeResp =
        remote.putRecharge(prePayId)
}
