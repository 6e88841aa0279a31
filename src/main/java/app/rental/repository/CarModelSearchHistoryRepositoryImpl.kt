/*
 * Stores car-model search history through a local DAO, mapping between domain objects and DTOs.
 * Reads purge expired rows first. Writes stamp the update time and wrap the id and coordinates in
 * PlainText.
 */
package app.rental.repository

import app.crypto.PlainText
import app.rental.repository2.SearchHistoryDao
import com.kakao.rentcar.rental.data.entity.CarModelSearchHistoryDTO
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import rental.carsearch.db.CarModelSearchHistoryDao
import rental.mapper.toCarModelSearchHistory
import java.time.ZonedDateTime

class CarModelSearchHistoryRepositoryImpl(
    private val dao: CarModelSearchHistoryDao
) : SearchHistoryDao {
    override suspend fun deleteAll() {
        dao.deleteAll()
    }

    override suspend fun deleteExpiredItem(expiredAt: ZonedDateTime) {
        dao.deleteExpiredItem(expiredAt)
    }

    override suspend fun get(maxSize: Int): List<CarModelSearchHistory> {
        val now = ZonedDateTime.now()
        // Purging with the current time before reading keeps already-expired entries out of the
        // result.
        dao.deleteExpiredItem(now)
        // mapNotNull drops any row for which the mapper returns null, so fewer than maxSize items
        // may come back.
        return dao.get(maxSize).mapNotNull { dto ->
            dto.toCarModelSearchHistory()
        }
    }

    override suspend fun insertOrReplace(carModelSearchHistory: CarModelSearchHistory) {
        // requireNotNull throws IllegalArgumentException when isJeju is null, so such an entry is
        // not written. Coordinates are stored as their toString text.
        dao.insertOrReplace(
            CarModelSearchHistoryDTO(
                id = PlainText(carModelSearchHistory.id),
                pickupLat = carModelSearchHistory.pickupLat.toString().let { PlainText(it) },
                pickupLng = carModelSearchHistory.pickupLng.toString().let { PlainText(it) },
                pickupDatetime = carModelSearchHistory.pickupDatetime,
                dropoffDateTime = carModelSearchHistory.dropoffDatetime,
                poi = carModelSearchHistory.poi,
                address = carModelSearchHistory.address,
                inventoryCarFilter = carModelSearchHistory.inventoryCarFilter,
                isJeju = requireNotNull(carModelSearchHistory.isJeju),
                updatedAt = ZonedDateTime.now(),
                expiredAt = carModelSearchHistory.expiredAt
            )
        )
    }

}
