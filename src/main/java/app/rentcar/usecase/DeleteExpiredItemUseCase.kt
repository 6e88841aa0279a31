/*
 * Removes search history entries that count as expired against the given time; the DAO does the
 * comparison.
 */
package app.rentcar.usecase

import app.rental.repository2.SearchHistoryDao
import java.time.ZonedDateTime

class DeleteExpiredItemUseCase(
    private val repository: SearchHistoryDao,
) {

    suspend operator fun invoke(expiredAt: ZonedDateTime) {
        repository.deleteExpiredItem(expiredAt)
    }
}
