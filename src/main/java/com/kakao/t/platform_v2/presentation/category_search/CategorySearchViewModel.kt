/*
 * Loads places of one category page by page and records a chosen result in search history, keeping
 * every outcome in Mavericks state. Construction starts the first search of ten items when the
 * initial state asks for it. Later pages go through fetchMore, which sends the savedPage kept in
 * state back to the search service. Each search call resolves its location again with
 * resolveLocation.
 */
package com.kakao.t.platform_v2.presentation.category_search

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.library.searchhistory.toSearchHistoryData
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import kotlinx.coroutines.rx2.awaitSingleOrNull

class CategorySearchViewModel(
    private val searchRepository: PlaceSearchService,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val locationProvider: LocationFlowSource,
    private val arguments: CategorySearchPageFragment.Arg,
    initialState: CategorySearchPageState
) : MavericksViewModel<CategorySearchPageState>(initialState) {

    /**
     * Is true from the moment a next-page request starts until its result is complete, so a second
     * fetchMore call in that time does nothing.
     */
    private var fetchingMore = false
    /**
     * Fallback when neither the arguments nor the location source give a location, so a search
     * still gets coordinates of 0,0.
     */
    private val defaultLocation = Location(0.0, 0.0)

    init {
        if (initialState.needToFetchInitialValue) {
            fetchInitialResults()
        }
    }

    /**
     * 저장된 위치 값이 있으면 활용, 없으면 실시간 위치 요청
     */
    private suspend fun resolveLocation(): Location {
        // Order of choice: the location passed in the arguments, then the provider's last
        // location, then defaultLocation when that source completes empty.
        return arguments.location ?: (locationProvider.lastLocation
            .awaitSingleOrNull()
            ?: defaultLocation)
    }


    private fun fetchInitialResults() {
        suspend {
            // The first request takes the empty page descriptor with its size set to 10, so the
            // page size is 10.
            searchRepository.searchByCategory(arguments.productCode,
                @Suppress("UNCHECKED_CAST") (place.search.Paged.EMPTY as place.search.Paged<place.search.CategorizedPlace>).copy(size = 10), arguments.category.name, resolveLocation())
        }.execute {
            // Only the first load writes `initialLoaded`, so loading more pages does not replace
            // the first-load status.
            applyPageResult(it).copy(initialLoaded = it)
        }
    }

    companion object : MavericksViewModelFactory<CategorySearchViewModel, CategorySearchPageState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CategorySearchPageState
        ): CategorySearchViewModel {
            val koin = KoinManager.getKoin()
            // The three Koin lookups fill the search service, the history repository and the
            // location source in constructor order, and the fragment's Arg comes from the view
            // model context.
            return CategorySearchViewModel(
                koin.get(),
                koin.get(),
                koin.get(),
                viewModelContext.args(),
                state
            )
        }
    }

    fun fetchMore() {
        withState { currentState ->
            // if paging itself is not initialized, return
            val savedPage = currentState.savedPage ?: return@withState
            // A missing savedPage means the first load has not stored a page yet, so nothing is
            // requested.
            if (fetchingMore || savedPage.last) {
                // if already fetching or it is the last page, return
                return@withState
            }
            fetchingMore = true
            suspend {
                searchRepository.searchByCategory(
                    arguments.productCode,
                    savedPage,
                    arguments.category.name,
                    resolveLocation())
            }.execute { async ->
                if (async.complete) {
                    // Loading updates leave the flag set, and both success and failure clear it,
                    // so a failed page can be asked for again.
                    fetchingMore = false
                }
                applyPageResult(async)
            }
        }
    }

    fun saveToStorage(item: SearchResult) {
        suspend {
            searchHistoryRepository.add(
                item.toSearchHistoryData(
                    arguments.productCode,
                    when (arguments.target) {
                        // Every LocationTarget value maps to either Origin or Destination, so the
                        // when needs no else branch.
                        LocationTarget.ORIGIN, LocationTarget.RETURN_ADDRESS -> SearchTarget.Origin
                        LocationTarget.DESTINATION, LocationTarget.STOP, LocationTarget.FAVORITE -> SearchTarget.Destination
                    }
                )
            )
            // The saved item becomes the success value of resultSaved.
            item
        }.execute { saveState ->
            copy(resultSaved = saveState)
        }
    }
}
