/*
 * Loads the saved search history for the state's target and deletes entries on request, writing
 * each outcome into Mavericks state. refreshHistory runs once at construction. It reads
 * searchTarget from the current state, maps each repository entry to a LogisticsSearchHistoryItem,
 * and stores the async result (loading, success or failure) in searchHistory. delete only sets a
 * completion flag and does not reload the list.
 */
package logistics.searchaddress

import activecount.SearchHistoryRepository2
import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.searchaddress.SearchHistoryManagerState
import app.koin.holder.LogisticsKoin
import searchhistory.LogisticsSearchHistoryItem

class SearchHistoryManagerViewModel2(
    initialState: SearchHistoryManagerState,
    private val searchHistoryRepository: SearchHistoryRepository2
    ) : BaseViewModel<SearchHistoryManagerState>(initialState) {

        init {
            // History is fetched once, when the view model is created.
            refreshHistory()
        }

    /**
     * The target is read from the state snapshot at call time. A later change to searchTarget does
     * not refetch.
     */
    private fun refreshHistory() = withState { state ->
            suspend { searchHistoryRepository.get(state.searchTarget).map(::LogisticsSearchHistoryItem) }
                    .execute { copy(searchHistory = it) }
        }

        /**
         * isDeleteFinish is set only on Success; loading and failure leave the state unchanged.
         */
        fun delete(list: List<LogisticsSearchHistory>) {
            suspend {
                // The repository receives a fresh ArrayList copy, not the caller's list.
                searchHistoryRepository.remove(ArrayList(list))
            }.execute { if (it is Success) copy(isDeleteFinish = true) else this }
        }

        companion object : MavericksViewModelFactory<SearchHistoryManagerViewModel2, SearchHistoryManagerState> {
            override fun create(
                    viewModelContext: ViewModelContext,
                    state: SearchHistoryManagerState
            ): SearchHistoryManagerViewModel2 {
                // Koin resolves the repository by its type, SearchHistoryRepository2.
                return SearchHistoryManagerViewModel2(state, LogisticsKoin.logisticsKoinInstance.koin.get())
            }
        }
    }
