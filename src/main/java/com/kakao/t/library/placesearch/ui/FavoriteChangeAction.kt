package com.kakao.t.library.placesearch.ui

internal suspend fun FavoriteChangeAction(fragment: SearchResultContainerFragment) {
    // 기록을 새로 고치고 즐겨찾기 변경을 리스너에 알린다.
    fragment.apply {
        // History refreshes first; with no listener set, only the refresh happens.
        viewModel.refreshHistory()
        onChangeListener?.onFavoriteChange()
    }
}
