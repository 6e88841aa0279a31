/*
 * Reads searchResultAsync() from a BelveRoResultState, giving the BelveRoResult it holds, or null
 * when the Async carries no value.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import app.ride.BelveRoResult

internal class SearchResultGetter() : (BelveRoResultState) -> BelveRoResult? {
    public override fun invoke(it: BelveRoResultState): BelveRoResult? {
        return it.searchResultAsync.invoke()
    }
}
