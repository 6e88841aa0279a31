/*
 * Holds the history screen's state: the search target to load, the asynchronously loaded history
 * list, and whether a delete has finished.
 */
package com.kakao.logistics.feature.searchaddress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import logistics.searchaddress.SearchHistoryManagerArgs
import searchhistory.LogisticsSearchHistoryItem

data class SearchHistoryManagerState(
    val searchTarget: LogisticsSearchHistory.Target? = null,
    val searchHistory: Async<List<LogisticsSearchHistoryItem>> = Uninitialized,
    val isDeleteFinish: Boolean = false,
) : MavericksState {

    /**
     * Builds the initial state from navigation arguments, leaving the list uninitialized and the
     * flag false.
     */
    constructor(args: SearchHistoryManagerArgs): this(searchTarget = args.target)
}
