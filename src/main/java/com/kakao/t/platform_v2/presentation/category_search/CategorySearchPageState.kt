/*
 * Holds one category page's paging state: the first load, the latest next-page request, a
 * saved-result request, and the pages accumulated so far. savedPage is marked for Mavericks
 * persistence, so after a restore needToFetchInitialValue is false and the initial fetch can be
 * skipped.
 */
package com.kakao.t.platform_v2.presentation.category_search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.core.model.SearchResult
import place.search.CategorizedPlace
import place.search.Paged

data class CategorySearchPageState(
    val initialLoaded: Async<Paged<CategorizedPlace>> = Uninitialized,
    @PersistState val savedPage: Paged<CategorizedPlace>? = null,
    val nextPage: Async<Paged<CategorizedPlace>> = Uninitialized,
    val resultSaved: Async<SearchResult> = Uninitialized
) : MavericksState {

    val needToFetchInitialValue: Boolean
        get() = savedPage == null

    /**
     * Only a Success grows savedPage. With 20 saved contents and 10 new ones, savedPage ends up
     * holding 30, with the new page's other fields. Any other Async only replaces nextPage and
     * leaves savedPage as it was.
     */
    fun applyPageResult(newPage: Async<Paged<CategorizedPlace>>): CategorySearchPageState {
        return if (newPage is Success) {
            val resultPage = newPage.invoke()
            val appendedPage = savedPage?.let {
                // 기존의 결과에 append하여 확장 저장한다.
                resultPage.copy(contents = it.contents + resultPage.contents)
            } ?: resultPage
            copy(savedPage = appendedPage, nextPage = newPage)
        } else {
            copy(nextPage = newPage)
        }
    }
}
