/*
 * Counts the product results in the state. Yields 0 when searchResultAsync has no value or its
 * productResultList is null.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState

internal val SearchResultCountFunction = { state: BelveRoResultState ->
    (state.searchResultAsync()?.productResultList?.size ?: 0)
}
