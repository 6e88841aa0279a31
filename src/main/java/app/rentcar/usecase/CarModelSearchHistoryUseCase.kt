/*
 * Loads car model search history entries from the search history store, passing maxSize through
 * unchanged as the requested count.
 */
package app.rentcar.usecase

import app.rental.repository2.SearchHistoryDao
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

class CarModelSearchHistoryUseCase(private val repository: SearchHistoryDao) {
    suspend operator fun invoke(maxSize: Int): List<CarModelSearchHistory> =
        repository.get(maxSize)
}
