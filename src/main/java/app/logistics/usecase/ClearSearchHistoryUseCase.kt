/*
 * Clears both the preference storage and the search history repository in one suspend call,
 * preferences first and history second.
 */
package app.logistics.usecase

import activecount.SearchHistoryRepository2
import repository3.PreferenceStorage

class ClearSearchHistoryUseCase(
    private val searchHistoryDataSource: SearchHistoryRepository2,
    private val prefsStore: PreferenceStorage,
) {
    /**
     * Clear the stored preferences and the search history.
     */
    suspend operator fun invoke() {
        prefsStore.clear()
        searchHistoryDataSource.clear()
    }
}
