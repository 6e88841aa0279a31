package com.kakao.taxi.ui.home

class RefreshFavoriteHistoryCoroutine(private val fragment: SearchFragment) {

	/*
publicInterface:
	- fun invoke(): 즐겨찾기와 최근검색 목록을 새로고침합니다.
*/
	suspend operator fun invoke() {
		// Favorites are refreshed before history, one after the other on the same navigator.
		fragment.viewModel.refreshFavorite()
		fragment.viewModel.refreshHistory()
	}
}
