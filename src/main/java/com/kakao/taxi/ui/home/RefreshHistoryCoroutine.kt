package com.kakao.taxi.ui.home

class RefreshHistoryCoroutine(private val fragment: SearchFragment) {

	/*
	publicInterface:
		- fun invoke(): 최근검색 목록을 새로고침합니다.
	*/
	suspend operator fun invoke() {
		// Only history is refreshed here, and favorites are left as they are.
		fragment.viewModel.refreshHistory()
	}
}
