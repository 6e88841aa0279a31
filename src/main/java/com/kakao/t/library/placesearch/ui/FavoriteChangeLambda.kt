/*
 * Suspending handler that refreshes history, then notifies the fragment's listener if set; the
 * scope goes unused.
 */
package com.kakao.t.library.placesearch.ui

import kotlinx.coroutines.CoroutineScope

internal class FavoriteChangeLambda(private val fragment: SearchResultContainerFragment) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // 즐겨찾기 내역에 맞게 히스토리 리스트도 변경해준다
    fragment.viewModel.refreshHistory()

    fragment.onChangeListener?.onFavoriteChange()
  }
}
