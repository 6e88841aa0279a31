/*
 * Holds the search keyword and the async convenience store list.
 */
package com.kakao.logistics.feature.talnetec.search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.conv.ConvStore

data class TalneTecListState(
    val keyword: String = "",
    val convList: Async<List<ConvStore>?> = Uninitialized
) : MavericksState {
    /**
     * Computed once, when the state is constructed, from convList.
     */
    val isLoading = convList is Loading
}
