/*
 * Fetches the penalty count for one year and month from PenaltyService and maps it to
 * PenaltyCount.
 */
package app.booking5

import app.booking8.PenaltyCount
import app.jalleto.api.PenaltyService
import com.kakao.mdrt.data.model.remote.toPenaltyCount

class PenaltyDataSource(
    private val penaltyService: PenaltyService
) {

    suspend fun count(year: Int, month: Int): PenaltyCount {
        return penaltyService.count(year, month).toPenaltyCount()
    }
}
