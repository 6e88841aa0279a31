package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.presentation.viewmodel.WheelCallStatus

internal class RefreshFavoritesAndHistory(private val fragment: SearchFragment) {

    fun refresh() {
        this.fragment.homeCallViewModel().refreshFavorite()
        // Favorites always refresh; history refreshes only while the status is SearchResult.
        if (this.fragment.callStatusViewModel().status.value is WheelCallStatus.SearchResult) {
            this.fragment.searchResultContainer.refreshHistory()
        }
    }
}
