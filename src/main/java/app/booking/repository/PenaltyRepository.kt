/*
 * Fetches the penalty count for a given year and month by delegating to PenaltyDataSource.
 */
package app.booking.repository

import app.booking5.PenaltyDataSource
import app.booking8.PenaltyCount

class PenaltyRepository(
    private val penaltyDataSource: PenaltyDataSource
) {
    suspend fun count(year: Int, month: Int): PenaltyCount {
        return penaltyDataSource.count(year, month)
    }
}
