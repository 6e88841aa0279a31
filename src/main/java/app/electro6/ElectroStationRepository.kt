/*
 * Wraps ElectroStationApi so each suspend method forwards to one API call and returns its result
 * unchanged. Only two methods shape their arguments: the bookmark query always sends a fixed code,
 * and recharge wraps its id in a request object. The repository keeps no state beyond the api
 * reference.
 */
package app.electro6

import app.api4.ElectroStationApi
import app.electro4.BookmarkElectroStationResp
import app.electro4.ElectroRechargeRequest
import app.electro4.ElectroRechargeResp
import app.electro4.ElectroReviewRequest
import app.electro4.ElectroReviewRequestResp
import app.electro4.ElectroStationReviewResp
import app.electro4.ElectroStationReviewSummaryResp

class ElectroStationRepository(private val api: ElectroStationApi) {
    companion object {}

    suspend fun getBookmarkElectroStations(): List<BookmarkElectroStationResp> {
        // The code is fixed here, so callers cannot ask for a different one.
        return api.getBookmarkElectroStations("KTM")
    }

    suspend fun getElectroStationReviewSummary(stationId: Int): ElectroStationReviewSummaryResp {
        return api.getElectroStationReviewSummary(stationId)
    }

    suspend fun getElectroStationReviews(
        stationId: Int,
        lastId: Int
    ): List<ElectroStationReviewResp> {
        return api.getElectroStationReviews(stationId, lastId)
    }

    suspend fun postElectroStationReviews(
        request: ElectroReviewRequest
    ): ElectroReviewRequestResp {
        return api.postElectroStationReviews(request)
    }

    suspend fun putChargingStop(id: String) {
        api.putChargingStop(id)
    }

    suspend fun putRecharge(prepayId: Int): ElectroRechargeResp {
        // The prepayId is sent as the request's pickId field.
        return api.putReCharge(ElectroRechargeRequest(pickId = prepayId))
    }
}
