/*
 * Reports whether search history is in use, as the rental info repository holds it.
 */
package app.rentcar.usecase

import app.rental.repository2.RentalInfoRepository

class SearchHistoryUseCase(
    private val propertiesRepository: RentalInfoRepository,
) {
    suspend operator fun invoke(): Boolean {
        return propertiesRepository.isUseSearchHistory()
    }
}
