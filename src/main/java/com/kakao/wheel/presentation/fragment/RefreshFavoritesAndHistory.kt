/*
 * Always reloads favourites on the home call view model, but reloads search history only while the
 * call status is WhereDestination.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.MapDestination

internal class RefreshFavoritesAndHistory(private val fragment: SearchFragment) {

    fun refresh() {
        this.fragment.homeCallViewModel().refreshFavorite()
        if (this.fragment.callStatusViewModel().status.value is MapDestination.WhereDestination) {
            this.fragment.searchResultContainer.refreshHistory()
        }
    }
}
