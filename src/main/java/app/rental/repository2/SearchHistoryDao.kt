/*
 * Declares suspending storage for car model search history: reads capped by a size,
 * insert-or-replace writes, removal by expiry time, and full clearing.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import java.time.ZonedDateTime

interface SearchHistoryDao {
    suspend fun get(maxSize: Int): List<CarModelSearchHistory>

    suspend fun insertOrReplace(carModelSearchHistory: CarModelSearchHistory)

    suspend fun deleteExpiredItem(expiredAt: ZonedDateTime)

    suspend fun deleteAll()
}
