/*
 * Saves one car model search history entry through the history store's insert-or-replace call.
 */
package app.rentcar.usecase

import app.rental.repository2.SearchHistoryDao
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

class InsertCarModelSearchHistoryUseCase(private val repository: SearchHistoryDao) {
    suspend operator fun invoke(carModelSearchHistory: CarModelSearchHistory) {
        repository.insertOrReplace(carModelSearchHistory)
    }
}
