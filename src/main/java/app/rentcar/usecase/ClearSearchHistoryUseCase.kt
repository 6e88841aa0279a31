/*
 * Clears search history from two stores, car model searches first and then the home history.
 */
package app.rentcar.usecase

import app.rental.repository2.HomeRepository
import app.rental.repository2.SearchHistoryDao

class ClearSearchHistoryUseCase(
    private val homeRepository: HomeRepository,
    private val carModelSearchHistoryRepository: SearchHistoryDao,
) {
    suspend operator fun invoke() {
        // If this delete throws, the home history below is left untouched.
        carModelSearchHistoryRepository.deleteAll()
        homeRepository.removeAllHistories()
    }
}
