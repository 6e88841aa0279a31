/*
 * Loads home data and replaces its car model search histories with the DAO's get(10) result.
 */
package app.rentcar.usecase

import app.rental.repository2.HomeRepository
import app.rental.repository2.SearchHistoryDao
import com.kakao.rentcar.rental.domain.entity.Home

class HomeUseCase(
    private val homeRepository: HomeRepository,
    private val carModelSearchHistoryRepository: SearchHistoryDao,
) {

    suspend operator fun invoke(): Home {
        val searchHistories = carModelSearchHistoryRepository.get(10)
        val home = homeRepository.getHome()

        // When that result is empty, the repository's own carModelSearchHistories value is kept
        // rather than overwritten.
        return if (searchHistories.isNotEmpty()) {
            home.copy(carModelSearchHistories = searchHistories)
        } else {
            home
        }
    }

    companion object
}
