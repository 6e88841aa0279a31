/*
 * Suspending step for a chosen search result: when the main view model reports its location as
 * restricted, the result is only turned into a search history entry and handed to saveIfNeeded,
 * otherwise it is given to the search view model as the outcome. Any other failure is logged as a
 * warning and swallowed.
 */
package com.kakao.t.now.here.presentation.search.location

import com.kakao.t.library.core.model.SearchResult
import place.SearchRequest
import place.toSearchHistory
import java.util.concurrent.CancellationException

class SaveSearchResultCoroutine(private val activity: NowHereLocationSearchActivity, private val result: SearchResult,  private val logTree : timber.log.Timber.Forest )  {

    suspend operator fun invoke(){
        try{
            // Only address results pass their hCode; every other result kind sends null.
            if (activity.mainViewModel.isRestrictedArea(result.location, (result as? SearchResult.Address)?.hCode)){
                activity.viewModel.apply {
                    // Only product code and display target are set; the other request fields keep their defaults
                    saveIfNeeded(result.toSearchHistory(SearchRequest(searchInput.productCode, searchInput.displayTarget)).toData())
                }
            }else{
                activity.viewModel.setResultFromSearchResult(result)
            }
        }catch (t : Throwable){
            // Cancellation is rethrown so the coroutine still ends as cancelled, instead of being
            // logged and treated as handled.
            when (t) {
                is CancellationException -> throw  t
                else -> {
                    logTree.w(t)
                }
            }
        }
    }
}
