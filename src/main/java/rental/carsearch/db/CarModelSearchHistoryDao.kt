/*
 * Declares suspending storage operations for car model search history: reading up to maxSize
 * entries, upserting one entry, deleting expired entries, and clearing all of them.
 */
package rental.carsearch.db

import com.kakao.rentcar.rental.data.entity.CarModelSearchHistoryDTO
import java.time.ZonedDateTime

interface CarModelSearchHistoryDao {

    suspend fun get(
        maxSize: Int
    ): List<CarModelSearchHistoryDTO>

    suspend fun insertOrReplace(
        carModelSearchHistoryDTO: CarModelSearchHistoryDTO
    )

    suspend fun deleteExpiredItem(
        expiredAt: ZonedDateTime
    )

    suspend fun deleteAll()
}
