/*
 * Waits for the favorite list, picks the office or home entry that matches the place type, and
 * passes it to the fragment as the destination selection.
 */
package com.kakao.taxi.ui.home

import app.favorite2.PlaceType
import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
class FavoritePlaceCoroutine(
    private val fragment: SearchFragment,
    private val placeType: PlaceType
) {
    suspend fun execute() {
        val favoriteList = fragment.viewModel.favoritePlaceUpdated.awaitValue()

        // Any other place type yields null, and selectFavorite still receives that null.
        val item = when (placeType) {
            PlaceType.OFFICE -> favoriteList.office
            PlaceType.HOME -> favoriteList.home
            else -> null
        }
        fragment.selectFavorite(item, fragment.createTargetCallback(SearchTarget.Destination), placeType)
    }
}
