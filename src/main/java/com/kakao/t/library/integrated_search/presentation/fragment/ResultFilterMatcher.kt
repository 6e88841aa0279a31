/*
 * Predicate that is true when a result state's selected filter equals the given filter option, for
 * example to check whether that filter is active.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel

class ResultFilterMatcher(
    private val filter: BelveRoViewModel.ResultFilterOption,
) : (BelveRoResultState) -> Boolean {
    override fun invoke(state: BelveRoResultState): Boolean {
        return state.selectedResultFilter == filter
    }
}
