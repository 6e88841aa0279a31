/*
 * Clears all saved preferences and then deletes every search history row, one after the other.
 */
package app.rentcar.usecase

import app.rental.repository2.SearchHistoryDao
import app.rentcar.store.AppPreferenceStore

class ClearSearchHistoryUseCase2(
    private val dataStoreRepository: AppPreferenceStore,
    private val carModelSearchHistoryRepository: SearchHistoryDao,
) {

    suspend operator fun invoke() {
        // If this call throws, the history delete below never runs.
        dataStoreRepository.clearAll()
        carModelSearchHistoryRepository.deleteAll()
    }
}
